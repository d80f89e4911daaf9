/*
 * Describes one construction calendar node: its id, name and date, its start and completion dates,
 * and the flags and score for its evaluation. Every field is a public String, so callers parse any
 * flag or score themselves.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

public class CalendarNote implements Serializable {
	/**
	 * A fixed version id keeps serialized notes compatible as long as the field set does not
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	public String noteid;
	public String notename;
	public String notedate;
	public String kaigongdate;
	public String jungongdate;
	public String kaigongflag;
	public String evaluationflag;
	public String evaluationscore;
	public String needevaluate;

	@Override
	public String toString() {
		return "CalendarNote [noteid=" + noteid + ", notename=" + notename
				+ ", notedate=" + notedate + ", kaigongdate=" + kaigongdate
				+ ", jungongdate=" + jungongdate + ", kaigongflag="
				+ kaigongflag + ", evaluationflag=" + evaluationflag
				+ ", evaluationscore=" + evaluationscore + ", needevaluate="
				+ needevaluate + "]";
	}

}
