/*
 * Plain holder for one reply, with replyidentity and replycontent as public strings and a toString
 * that prints both for logging.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

public class DecorateCommpanyDetailsCommentReplyInfo {
		private static final long serialVersionUID = 1L;

		public String replyidentity;
		public String replycontent;
		
		@Override
		public String toString() {
			return "ServiceTeamCommentreplyInfo [replyidentity=" + replyidentity + ", replycontent="
					+ replycontent + "]";
		}
}
