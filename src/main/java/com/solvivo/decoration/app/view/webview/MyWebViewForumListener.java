/*
 * Receives the comment and activity commands that MyWebViewClient parses from waptoapp links, with
 * each JSON field passed as text.
 */
package com.solvivo.decoration.app.view.webview;

public interface MyWebViewForumListener {
	public void comment(String postId, String username, String iscenzhu,
			String nickname, String toUserId);
	public void onActivity(String forumId, String postId, String p_forumId,
			String P_postId, String signinfo, String canjoin);
}
