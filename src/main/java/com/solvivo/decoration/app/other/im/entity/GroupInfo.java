/*
 * Serializable group record holding id, name, logo, owner, type, member count and limit, city,
 * timestamps, status and push flag, all as public strings with no checks.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 群组信息BEAN
 * 
 * 
 */
public class GroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
    public String sign;
    
    public String grouptype;

    public String groupowner;
    
    public String groupname;

    public String groupid;

    public String grouplogo;

    public String groupusercntlimit;

    public String groupusercount;

    public String loginname;

    public String cityid;
    
    public String createtime;
    
    public String status;
    
    public String updatetime;//用于更新群。
    
    public String isnotice;//是否开启推送

	/**
	 * Lists every field except updatetime and isnotice, so those two do not appear in logged
	 * output.
	 */
	@Override
	public String toString() {
		return "GroupInfo " +

				" cityid=" + cityid +
				", sign=" + sign +

				", loginname=" + loginname +
				", groupid=" + groupid +
				", groupname=" + groupname +
				", grouplogo=" + grouplogo +
				", groupowner=" + groupowner +
				", groupusercntlimit=" + groupusercntlimit +
				", groupusercount=" + groupusercount +
				", createtime=" + createtime +
				", grouptype=" + grouptype +
				", status=" + status+
				 "]";
	}


}
