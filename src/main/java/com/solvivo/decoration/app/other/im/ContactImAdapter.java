/*
 * Renders each Chat in the conversation list as one row with a display name, a time, a preview
 * line, an unread indicator and an avatar. Names and avatars that the Chat does not carry are
 * looked up through the app's DB. Those lookups use where-clauses built from quoted strings, with
 * the values passed through escapeSql first. The chattype string picks the branch at each step:
 * "0" for one-to-one, "1" for groups, and "3" to "6" for system conversations with built-in titles
 * and icons. Rows are recycled through ViewHolder, so each view whose state differs between rows
 * is set or reset on every call.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.List;

public class ContactImAdapter extends BaseListAdapter<Chat> {
	/**
	 * Database handle taken once from the application object at construction; getName, getPic and
	 * getGroupMemberName all query through it.
	 */
	DB mDb;

	public ContactImAdapter(Context context, List<Chat> datas) {
		super(context, datas);
		mDb = SolvivoApp.getSelf().getDb();
	}

	@Override
	protected View getItemView(View view, int position) {
		// Reuses the tagged holder when the list passes back a recycled row, so findViewById runs
		// only when a row is first inflated.
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.chat_list_item, null);
			holder = new ViewHolder();

			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_pic);
			holder.tv_message = (TextView) view.findViewById(R.id.tv_message);
			holder.tv_notice_tip = (TextView) view.findViewById(R.id.tv_notice_tip);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.iv_agent = (ImageView) view.findViewById(R.id.iv_agent);
			holder.img_chat_news=(ImageView)view.findViewById(R.id.img_chat_news);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Chat chat = mValues.get(position);
		String username = "";
		// Reset first because a recycled row may still show the icon from a system conversation;
		// only the unread branch below turns it back on.
		holder.img_chat_news.setVisibility(View.GONE);
		// One-to-one chats try the saler nickname and fall back to the raw id from
		// getChatNameString. Groups try the group name from chat_groups and fall back to a fixed
		// label. Any chattype not listed leaves the name empty.
		if (chat.chattype.equals("0")) {
			username = getName(StringUtils.getChatNameString(chat.tousername), 0);
			if (StringUtils.isNullOrEmpty(username)) {
				username = StringUtils.getChatNameString(chat.tousername);
			}
		} else if (chat.chattype.equals("1")) {
			username = getName(StringUtils.getChatNameString(chat.tousername), 1);
			if (StringUtils.isNullOrEmpty(username)) {
				username = "群消息";
			}
		} else if (chat.chattype.equals("4")) {
			username = "装修小秘书";
		} 
		else if (chat.chattype.equals("3")) {
			username = "通知消息";
		} 
		else if (chat.chattype.equals("5")) {
			username = "装修问答";
		} 
		else if (chat.chattype.equals("6")) {
			username = "热门活动";
		} 
		holder.tv_name.setText(username);
		
		
		// Type "6" rows are timed by sendtime and every other type by messagetime, both formatted
		// by Tools.getChatListTime.
		if (chat.chattype.equals("6")) {
			holder.tv_time.setText(Tools.getChatListTime(chat.sendtime));
		} else {
			holder.tv_time.setText(Tools.getChatListTime(chat.messagetime));
		}
		
		
		// Media commands overwrite chat.message on the Chat object itself with a bracketed label,
		// so later reads of that object see the label instead of the original text.
		if ("img".equals(chat.command) || "group_img".equals(chat.command)) {
			chat.message = "[图片]";
		} else if ("video".equals(chat.command) || "group_video".equals(chat.command)) {
			chat.message = "[视频]";
		} else if ("handupvideo".equals(chat.command) || "repvideo".equals(chat.command)) {
			chat.message = "[直播看房]";
		} else if ("voice".equals(chat.command) || "group_voice".equals(chat.command)) {
			chat.message = "[语音]";
		}
		// Group rows, except toast commands, prefix the preview with the sender: the member's real
		// name from the DB if found, otherwise the sender id. For example, sender real name
		// "memberA" with an image message gives "memberA:[图片]". With neither sender nor message
		// the preview is blank.
		if ("1".equals(chat.chattype) && !"toast".equals(chat.command)) {
			if (StringUtils.isNullOrEmpty(chat.form) && StringUtils.isNullOrEmpty(chat.message)) {
				holder.tv_message.setText("");
			} else {
				if (chat.chattype.equals("1")) {
					String membername = getGroupMemberName(StringUtils.getChatNameString(chat.tousername),
							StringUtils.getChatNameString(chat.form));
					if (!StringUtils.isNullOrEmpty(membername)) {
						holder.tv_message.setText(membername + ":" + chat.message);
					} else {
						if (StringUtils.isNullOrEmpty(chat.form)) {
							holder.tv_message.setText("");
						} else {
							holder.tv_message.setText(StringUtils.getChatNameString(chat.form) + ":" + chat.message);
						}
					}
				}
			}
		} else {
			holder.tv_message.setText(chat.message);
		}
		
		try{
			// newcount is a string; if it does not parse as a number, the catch below hides the
			// count and the avatar steps in this block are skipped for this row.
			int newcount = Integer.valueOf(chat.newcount);
			// Zero unread, or a client_notice command, hides the count entirely.
			if (newcount == 0 || "client_notice".equals(chat.command)) {
				holder.tv_title.setVisibility(View.GONE);
			} else {
				holder.tv_title.setVisibility(View.VISIBLE);
				if (newcount > 99) {
					holder.tv_title.setText("99+");
				}
				if( "3".equals(chat.chattype) || "4".equals(chat.chattype) || "5".equals(chat.chattype)|| "6".equals(chat.chattype)){//特殊会话类型不显示未读数，只显示提示图标
					holder.img_chat_news.setVisibility(View.VISIBLE);
					holder.tv_title.setVisibility(View.GONE);
				}else{
					// Counts above 99 are capped in the text, so 150 shows as "99+" and 7 shows as
					// "7".
					holder.tv_title.setText(newcount > 99 ? "99+" : newcount + "");
				}		
			}

			// A qwt_notice houseType overrides every chattype with one fixed icon.
			if ("qwt_notice".equals(chat.houseType)) {
				holder.iv_agent.setImageResource(R.drawable.weixinshare);
			} else if (StringUtils.isNullOrEmpty(chat.agenthead)) {
				String image = "";
				if ("0".equals(chat.chattype)) {
					image = getPic(StringUtils.getChatNameString(chat.tousername), 0);
					image = StringUtils.getImgPath(image, 75, 100, true);
					Glide.with(mContext)
					.load(image)
					.placeholder(R.drawable.agent_default)
					.into(holder.iv_agent);
				} else if ("1".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.group_logo_blue);
				} else if ("3".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.notify);
				} else if ("4".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.ftxxms);
				} else if ("5".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.ask);
				} else if ("6".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.hotactivity_icon);
				} else {
					image = chat.agenthead;
					Glide.with(mContext)
					.load(image)
					.placeholder(R.drawable.agent_default)
					.into(holder.iv_agent);
				}
			} else {
				// With agenthead present, it is loaded for one-to-one and unlisted types, while
				// group and system types still use their bundled drawables.
				if ("0".equals(chat.chattype)) {
					Glide.with(mContext)
					.load(chat.agenthead)
					.placeholder(R.drawable.agent_default)
					.into(holder.iv_agent);
				} else if ("1".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.group_logo_blue);
				} else if ("3".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.notify);
				} else if ("4".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.ftxxms);
				} else if ("5".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.ask);
				} else if ("6".equals(chat.chattype)) {
					holder.iv_agent.setImageResource(R.drawable.hotactivity_icon);
				} else {
					Glide.with(mContext)
					.load(chat.agenthead)
					.placeholder(R.drawable.agent_default)
					.into(holder.iv_agent);
				}
			}
		}catch(Exception e){
			holder.tv_title.setVisibility(View.GONE);
		}
				
		// The notice tip view is hidden on every row.
		holder.tv_notice_tip.setVisibility(View.GONE);
		return view;
	}

	// 转义单引号，避免拼接 SQL 条件时被注入
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text "null", and each quote is doubled, so a'b
		// becomes a''b inside the quoted literal.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Reads memberrealname from chat_groupmember for the group id and member name and returns the
	 * first non-empty value. It returns "" when the query gives null, no rows or only empty
	 * values.
	 */
	private String getGroupMemberName(String id, String membername) {
		String returnaName = null;
		List<String> agentname = mDb.queryStrings("chat_groupmember", "groupid='" + escapeSql(id) + "' and membername='"
				+ escapeSql(membername) + "'", "memberrealname");
		if (agentname != null && agentname.size() != 0) {
			for (String head : agentname) {
				if (!StringUtils.isNullOrEmpty(head)) {
					returnaName = head;
					break;
				}
			}
		}
		if (StringUtils.isNullOrEmpty(returnaName)) {
			returnaName = "";
		}
		return returnaName;
	}

	/**
	 * Type 1 reads groupname from chat_groups by groupid; any other type reads nickname from saler
	 * by username. Like getGroupMemberName, it returns the first non-empty value or "".
	 */
	private String getName(String id, int type) {
		String returnaName = null;
		List<String> agentname = mDb.queryStrings(type == 1 ? "chat_groups" : "saler", type == 1 ? "groupid='" + escapeSql(id)
				+ "'" : "username=" + "'" + escapeSql(id) + "'", type == 1 ? "groupname" : "nickname");
		if (agentname != null && agentname.size() != 0) {
			for (String head : agentname) {
				if (!StringUtils.isNullOrEmpty(head)) {
					returnaName = head;
					break;
				}
			}
		}
		if (StringUtils.isNullOrEmpty(returnaName)) {
			returnaName = "";
		}
		return returnaName;
	}

	/**
	 * Same first-non-empty rule, reading memberavatar from chat_groupmember for type 1 or picture
	 * from saler otherwise; in this class it is called only with type 0.
	 */
	private String getPic(String id, int type) {
		String returnaPic = null;
		List<String> agentname = mDb.queryStrings(type == 1 ? "chat_groupmember" : "saler", type == 1 ? "membername='"
				+ escapeSql(id) + "'" : "username=" + "'" + escapeSql(id) + "'", type == 1 ? "memberavatar" : "picture");
		if (agentname != null && agentname.size() != 0) {
			for (String head : agentname) {
				if (!StringUtils.isNullOrEmpty(head)) {
					returnaPic = head;
					break;
				}
			}
		}
		if (returnaPic == null) {
			returnaPic = "";
		}
		return returnaPic;
	}

	/**
	 * Caches a row's child views on the row's tag so recycled rows skip the view lookups.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_title;
		TextView tv_message;
		TextView tv_notice_tip;
		TextView tv_time;
		ImageView iv_tel;
		ImageView iv_sms;
		ImageView iv_agent;
		ImageView img_chat_news;
	}
}
