/*
 * Holds a title, an isnormal string, and a list of name and url pairs in the nested TitleEntity.
 */
package com.solvivo.decoration.app.soufunbrowser.entity;

import java.util.ArrayList;

public class BrowserTitleEntity {
	public String isnormal;
	public String title;
	public ArrayList<TitleEntity> titlelist;

	public static class TitleEntity{
		public String name;
		public String url;
	}

}
