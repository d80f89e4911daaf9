/*
 * Holds a user's profile values as strings together with showJf flag strings that pair with them
 * by suffix, for example showJfArea with Area. ZxStage has no flag of its own. Nothing here reads
 * the flags or checks that they hold an expected value; callers decide what to show.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class MyAccountInfoAll implements Serializable {
	private static final long serialVersionUID = 1L;

	public String NickName;// 昵称
	public String Area;// 面积
	public String RoomType;// 工地户型
	public String ZxBudget;// 装修预算
	public String ZxStyle;// 装修风格
	public String Sex;// 性别
	public String Age;// 年龄
	public String ZxStage;// 装修进度

	/*
	 * 是否显示性别、年龄字段。
	 * 1:隐藏、2：显示
	 */
	public String showJfNick; // 是否显示昵称
	/**
	 * Each flag below pairs with the value field of the same suffix; the flags are strings, so
	 * compare them with equals.
	 */
	public String showJfArea;// 是否显示面积
	public String showJfRoomType;// 是否显示户型
	public String showJfZxBudget;// 是否显示装修预算
	public String showJfZxStyle;// 是否显示装修风格
	public String showJfSex;// 是否性别
	public String showJfAge;// 是否年龄

	/**
	 * Prints the eight values and then the seven flags, fifteen fields in all; an unset field
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "MyAccountInfoAll{" +
				"NickName='" + NickName + '\'' +
				", Area='" + Area + '\'' +
				", RoomType='" + RoomType + '\'' +
				", ZxBudget='" + ZxBudget + '\'' +
				", ZxStyle='" + ZxStyle + '\'' +
				", Sex='" + Sex + '\'' +
				", Age='" + Age + '\'' +
				", ZxStage='" + ZxStage + '\'' +
				", showJfNick='" + showJfNick + '\'' +
				", showJfArea='" + showJfArea + '\'' +
				", showJfRoomType='" + showJfRoomType + '\'' +
				", showJfZxBudget='" + showJfZxBudget + '\'' +
				", showJfZxStyle='" + showJfZxStyle + '\'' +
				", showJfSex='" + showJfSex + '\'' +
				", showJfAge='" + showJfAge + '\'' +
				'}';
	}
}
