/*
 * Serializable holder for the fields of a push notification's custom payload.
 * PushUtils.goToActivity fills it from JSON keys and passes it to NotifyUtils; toString prints
 * every field for logging.
 */
package com.solvivo.decoration.app.third.umpush;

import java.io.Serializable;

public class NoifyEntity implements Serializable{
	   public String TaskID;
	   
	   public String JumpType;
	   
	   public String Jump;
	   
	   public String ExtraParam;
	   
	   public String opcontentmsg;
	   
	   public String createtime;
	   
	   public String opusertype;
	   
	   public String orderid;
	   
	   public String QuitDel;
	   
	   /**
	    * _ID is the only non-string field; goToActivity never sets it, so there it stays 0.
	    */
	   public long _ID;

	@Override
	public String toString() {
		return "NoifyEntity [TaskID=" + TaskID + ", JumpType=" + JumpType
				+ ", Jump=" + Jump + ", ExtraParam=" + ExtraParam
				+ ", opcontentmsg=" + opcontentmsg + ", createtime="
				+ createtime + ", opusertype=" + opusertype + ", orderid="
				+ orderid + ", QuitDel=" + QuitDel + ", _ID=" + _ID + "]";
	}
}
