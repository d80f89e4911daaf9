/*
 * Adapter that lists DecorateReplyComment entries, each row showing comment text, a date string
 * and the sender's name through a ViewHolder cached on the row. Comment text aimed at a recipient
 * is prefixed with 回复 and the recipient, and the recipient part is coloured. Names longer than
 * seven characters are cut to seven plus "...".
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ColorTextView;

import java.util.ArrayList;

public class OthersPraiceAdappter extends BaseAdapter {

	private ArrayList<DecorateReplyComment> lists;
	private Context context;

	public OthersPraiceAdappter(Context context,
			ArrayList<DecorateReplyComment> gl_arr) {
		super();
		this.context = context;
		this.lists = gl_arr;
		UtilsLog.i("jjjjjj", "" + lists);
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (RelativeLayout) LayoutInflater.from(context)
					.inflate(R.layout.otherpraice_list_item, null);
			holder = new ViewHolder();
			holder.diarydetails = (ColorTextView) convertView
					.findViewById(R.id.diarydetails);
			holder.personname = (TextView) convertView
					.findViewById(R.id.personname);
			holder.praice_time = (TextView) convertView
					.findViewById(R.id.praice_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DecorateReplyComment infoComment = lists.get(position);
		String tousername = null;
		// 内容
		String commentdesc = "";
		if (!StringUtils.isNullOrEmpty(infoComment.commentdesc)) {
			// The reply format needs both toidentityname and tousername, otherwise the plain
			// commentdesc is shown. For example, tousername "abcdefghij" becomes "abcdefg...",
			// giving 回复 + toidentityname + "abcdefg...:" + the comment.
			if(!StringUtils.isNullOrEmpty(infoComment.toidentityname)&&!StringUtils.isNullOrEmpty(infoComment.tousername)){
				tousername=infoComment.tousername;
				if(tousername.length()>7){//名字超过7个字符，后面的用...
					tousername= tousername.substring(0, 7);
					tousername += "...";
				}
				commentdesc = "回复"+infoComment.toidentityname+tousername+":"+infoComment.commentdesc;
				// The part passed for colouring is the recipient identity, shortened name and
				// colon; the 回复 prefix is left out of it.
				holder.diarydetails.setSpecifiedTextsColor(commentdesc,
						infoComment.toidentityname+tousername+":",
						Color.parseColor("#3fb3d8"));
			}else{
				commentdesc=infoComment.commentdesc;
				holder.diarydetails.setText(commentdesc);
			}
			
		} else {
			// Empty comment text still writes an empty string, so a recycled row does not keep old
			// text.
			holder.diarydetails.setText(commentdesc);
		}
		
		// 时间
		if (!StringUtils.isNullOrEmpty(infoComment.commentdatestr)) {
			// Set only when a date is present; otherwise a recycled row keeps the previous entry's
			// date.
			holder.praice_time.setText(infoComment.commentdatestr);
		}
		
		// 昵称
		if (!StringUtils.isNullOrEmpty(infoComment.fromusername) || !StringUtils.isNullOrEmpty(infoComment.formidentityname)) {
			// Runs when either name part is present. A null fromusername is treated as empty
			// before the seven-character cut, and a missing name likewise leaves a recycled row's
			// old name.
			String username = infoComment.fromusername == null ? "" : infoComment.fromusername;
			if(username.length()>7){//名字超过7个字符，后面的用...
				username= username.substring(0, 7);
				username += "...";
			}
			holder.personname.setText(infoComment.formidentityname + username);
		}
		
		return convertView;
	}

	static class ViewHolder {
		// 评论详情
		public ColorTextView diarydetails;
		// 评论人名字
		public TextView personname;
		// 时间
		public TextView praice_time;

	}

}
