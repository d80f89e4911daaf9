/*
 * Holds one pop-up ad record as public string fields, including a type string, and prints each in
 * toString; Serializable with a fixed version id.
 */
package com.solvivo.decoration.app.mvp.launch.model;

import java.io.Serializable;

public class PopADBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String ID;
	public String Title;
	public String PushImgUrl;
	public String ActivityUrl;
	public String PublishTime;
	public String IsActive;
	public String GameOverTime;
	public String type;

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an unset field appears as 'null'.
		return "PopADBean{" +
				"ID='" + ID + '\'' +
				", Title='" + Title + '\'' +
				", PushImgUrl='" + PushImgUrl + '\'' +
				", ActivityUrl='" + ActivityUrl + '\'' +
				", PublishTime='" + PublishTime + '\'' +
				", IsActive='" + IsActive + '\'' +
				", GameOverTime='" + GameOverTime + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
