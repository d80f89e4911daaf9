package com.solvivo.decoration.app.third.share.constant;

/**
 * 关于微博开发者的常量。
 */
public interface SinaConstants {
	
	    /** 应用的 APP_KEY */
	    public static final String APP_KEY      = "YOUR_SINA_APP_KEY";

	    /** 
	     * 应用的回调页。
	     */
	public static final String REDIRECT_URL="http://www.sina.com";
	    /**
	     * 应用申请的权限。
	     */
	    public static final String SCOPE = 
	            "email,direct_messages_read,direct_messages_write,"
	            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
	            + "follow_app_official_microblog," + "invitation_write";

}
