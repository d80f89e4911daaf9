/*
 * Serializable snapshot of a user's points, riches, experience and level, all kept as strings.
 * BaikeMyAskPresenter parses a Query of these from the UserRich part of its reply.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class UserRichExp  implements Serializable{

	private static final long serialVersionUID = 1L;
	public String UserID;
	public String JIFen;
	public String UserRiches;
	public String UserExperience;
	public String UserLevel; //用户等级
	public String UserLevelExperience;//到下一等级所需的经验值
	public String UserLeftExperience; //升至下一等级所需的经验值
	
	
	/**
	 * Prints JIFen under the label UserJiFen, so log text does not match the field name when
	 * searching.
	 */
	@Override
	public String toString() {
		return "UserRichExp [UserID=" + UserID + ", UserJiFen=" + JIFen
				+ ", UserRiches=" + UserRiches + ", UserExperience="
				+ UserExperience + ", UserLevel=" + UserLevel
				+ ", UserLevelExperience=" + UserLevelExperience
				+ ", UserLeftExperience=" + UserLeftExperience + "]";
	}
	
	
}
