/*
 * Plain holder for one comment on a company detail page. It has eleven public string fields and no
 * logic. Its toString joins every field into one line for logging, with commenttype printed first.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

/**
 * 人员详情页评论数据
 *
 */
public class DecorateCommpanyDetailsCommentInfo {
	
		private static final long serialVersionUID = 1L;
		
		public String evaluateid;
		public String projectid;
		public String userlogo;
		public String username;
		/**
		 * starscount and likecount are kept as text, so callers must parse them before any
		 * arithmetic. An unset field stays null.
		 */
		public String starscount;
		public String content;
		public String createtime;
		public String likecount;
		public String liketype;
		public String lableliststr;
		public String commenttype;
		
	
		/**
		 * Reads each field at call time and prints null for any field that was never assigned.
		 */
		@Override
		public String toString() {
			return "ServiceTeamCommentInfo [commenttype="+commenttype+",evaluateid=" + evaluateid + ", projectid=" + projectid
					+ ", userlogo=" + userlogo + ", username=" + username
					+ ", starscount=" + starscount + ", content=" + content
					+ ", createtime=" + createtime + ", likecount=" + likecount
					+ ", liketype=" + liketype + ", lableliststr="
					+ lableliststr + "]";
		}
}
