/*
 * Groups a list of NoticeDesc entries under one notice id, record id and time; toString prints the
 * list through each entry's own toString.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeItem implements Serializable {
	public String noticeid;
	public String _id;
	public String time;
	public List<NoticeDesc> noticeList;

	@Override
	public String toString() {
		return "NoticeItem [noticeid=" + noticeid + ", _id=" + _id + ", time="
				+ time + ", noticeList=" + noticeList + "]";
	}
}
