/*
 * Groups a list of DecorationSecretaryContentItemEntity entries under an _id and a dateTime
 * string.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.util.ArrayList;

/*
 *装修管家消息实体类
 * 
 * 
 */
public class DecorationSecretaryContentEntity {
	public String _id;
	public String dateTime;
	public ArrayList<DecorationSecretaryContentItemEntity> itemList;
	
}
