/*
 * One reply to a comment, holding replyidentity and replycontent as public strings. It is
 * Serializable, and toString prints both fields on one line.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

public class ServiceTeamCommentreplyInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String replyidentity;
		public String replycontent;
		
		@Override
		public String toString() {
			return "ServiceTeamCommentreplyInfo [replyidentity=" + replyidentity + ", replycontent="
					+ replycontent + "]";
		}
}
