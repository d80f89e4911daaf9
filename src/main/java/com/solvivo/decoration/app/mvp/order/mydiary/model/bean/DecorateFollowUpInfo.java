/*
 * Describes one follow-up diary entry. Most values are public strings copied from the response.
 * isopen and isflow are Boolean flags that start false, and isfreshflowers holds a yes/no string.
 * toString prints most fields but leaves out identity, isflow and isfreshflowers, so they never
 * show in its output.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

/**
 * 跟进的信息
 */
@SuppressWarnings("serial")
public class DecorateFollowUpInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	public String followid;
	public String isnotefollowup;
	public String notetitle;
	public String iscustomerfollowup;
	public String evaluationscore;
	 /** 
	 * 0:无标签，1：常规检查，2：隐蔽工程，3：进场，4：完工评估，5：未知阶段/其他 
	 */
	public String notetag;
	public String isnew;//0:不新,1:新
	public String opuserlogo;
	public String opusertype;
	public String opusername;
	public String followname;
	public String followdesc;
	public String followpics;
	public String postion;
	public String createtime;
	public String createtocurstr;
	public String identity;
	/**
	 * A boxed Boolean starting at false, but it can still be assigned null, so unboxing it in a
	 * condition needs a null check first.
	 */
	public Boolean isopen = false;//是否打开评论
	public Boolean isflow = false;//判断是否加载好了
	/**
	 * Kept as the text yes or no rather than a Boolean, so tests must compare strings.
	 */
	public String isfreshflowers;//是否已经献过花了 yes  no
	
	@Override
	public String toString() {
		return "DecorateFollowUpInfo [followid=" + followid
				+ ", isnotefollowup=" + isnotefollowup + ", notetitle="
				+ notetitle + ", iscustomerfollowup=" + iscustomerfollowup
				+ ", evaluationscore=" + evaluationscore + ", notetag="
				+ notetag + ", opuserlogo=" + opuserlogo + ", opusertype="
				+ opusertype + ", opusername=" + opusername + ", followname="
				+ followname + ", followdesc=" + followdesc + ", followpics="
				+ followpics + ", postion=" + postion + ", createtime="
				+ createtime + ", createtocurstr=" + createtocurstr
				+ ", isnew=" + isnew + ", isopen=" + isopen + "]";
	}



}
