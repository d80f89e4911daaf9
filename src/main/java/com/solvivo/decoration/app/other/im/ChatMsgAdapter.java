/*
 * Feeds a chat ListView from an in-memory list of Chat records, picks a row layout for each
 * message, and opens web links in the in-app browser. Callers fill the list through resetData, the
 * addData methods and removeData, and each of these triggers a refresh. getView builds rows with
 * newView and fills them with bindView. getMsgType classifies a message from its messagetype,
 * command and isComMsg; that code drives layout choice, recycling in getItemViewType and the
 * layout type handed to ChatMsgItem. Rows whose isComMsg is neither 0 nor 1 become card rows
 * filled from the separate IMBelowStyle list, matched by chat id, and card clicks, http links in
 * notices and the more link all end in jumpWebActiviy.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.IMBelowStyle;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItem;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天记录的适配器
 */
public class ChatMsgAdapter extends BaseAdapter {
	
	/**
	 * Received kinds take 0 to 4 and sent kinds repeat them at 5 to 9, so a sent code is its
	 * received code plus 5. Toast and house carry no direction. bindView relies on this pairing
	 * when it folds types with modulo 5.
	 */
	public interface ChatMsgType {
		// 消息类型，0代表text消息,1代表视频消息,2代表语音消息
		int CHAT_TEXT_IN = 0;
		int CHAT_VIDEO_IN = 1;
		int CHAT_VOICE_IN = 2;
		int CHAT_IMAGE_IN = 3;
		int CHAT_LIVE_IN = 4;

		int CHAT_TEXT_OUT = 5;
		int CHAT_VIDEO_OUT = 6;
		int CHAT_VOICE_OUT = 7;
		int CHAT_IMAGE_OUT = 8;
		int CHAT_LIVE_OUT = 9;
		int CHAT_TOAST = 10;
		int CHAT_HOUSE = 11;
	}

	/**
	 * Rows in display order. Index 0 is the top of the list, which getFirstItemId reads.
	 */
	private ArrayList<Chat> data = new ArrayList<Chat>();// 数据集
	/**
	 * Card contents for the non-chat rows, each tied to a message through ChatId. resetData
	 * replaces this list, while the single-message addDataToBottom only appends to it.
	 */
	private ArrayList<IMBelowStyle> listIMBelowStyle = new ArrayList<IMBelowStyle>();
	/**
	 * Handed to every ChatMsgItem in bindView. The constructor sets it to the fixed-index default.
	 */
	public ColumnsMap mColumnsMap;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holds cursor column positions for the chat record fields, either as a fixed layout or looked
	 * up by name from a real cursor.
	 */
	public static class ColumnsMap {

		/**
		 * Assigns fixed positions 1 to 33 in field order, so index 0 belongs to no field.
		 */
		public ColumnsMap() {
			mColumnCommand = 1;
			mColumnMessageid = 2;
			mColumnform = 3;
			mColumnSendto = 4;
			mColumnMessage = 5;
			mColumnMessagetime = 6;
			mColumnDatetime = 7;
			mColumnType = 8;
			mColumnClienttype = 9;
			mColumnSendtime = 10;
			mColumnState = 11;
			mColumnTypeid = 12;
			mColumnIsComMsg = 13;
			mColumnNewcount = 14;
			mColumnUsername = 15;
			mColumnTousername = 16;
			mColumnUserkey = 17;
			mColumnHouseid = 18;
			mColumnAgentname = 19;
			mColumnAgentid = 20;
			mColumnAgentcity = 21;
			mColumnFalg = 22;
			mColumnMessagekey = 23;
			mColumnAgentHead = 24;
			mColumnDataname = 25;
			mColumnHousetype = 26;
			mColumnVideoinfo = 27;
			mColumnMessagetype = 28;
			mColumnLoginname = 29;
			mColumnChattype=30;
			mColumnUsertype=31;
			mColumndataType=32;
			mColumnmoreUrl=33;
		}

		/**
		 * Looks each column up by name. A missing column is only logged and its field keeps the
		 * int default 0, so construction does not fail on a cursor that lacks some columns.
		 */
		public ColumnsMap(Cursor paramCursor) {
			try {
				mColumnCommand = paramCursor
						.getColumnIndexOrThrow("command");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnMessageid = paramCursor
						.getColumnIndexOrThrow("messageid");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnform = paramCursor.getColumnIndexOrThrow("form");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnSendto = paramCursor.getColumnIndexOrThrow("sendto");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnMessage = paramCursor.getColumnIndexOrThrow("message");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnMessagetime = paramCursor
						.getColumnIndexOrThrow("messagetime");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnDatetime = paramCursor.getColumnIndexOrThrow("datetime");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnType = paramCursor.getColumnIndexOrThrow("type");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnClienttype = paramCursor
						.getColumnIndexOrThrow("clienttype");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnSendtime = paramCursor.getColumnIndexOrThrow("sendtime");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnState = paramCursor.getColumnIndexOrThrow("state");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnTypeid = paramCursor.getColumnIndexOrThrow("typeid");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnIsComMsg = paramCursor.getColumnIndexOrThrow("isComMsg");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnNewcount = paramCursor.getColumnIndexOrThrow("newcount");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnUsername = paramCursor.getColumnIndexOrThrow("username");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnTousername = paramCursor
						.getColumnIndexOrThrow("tousername");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnUserkey = paramCursor.getColumnIndexOrThrow("user_key");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnHouseid = paramCursor.getColumnIndexOrThrow("houseid");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnAgentname = paramCursor
						.getColumnIndexOrThrow("agentname");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnAgentid = paramCursor.getColumnIndexOrThrow("agentid");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnAgentcity = paramCursor
						.getColumnIndexOrThrow("agentcity");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnFalg = paramCursor.getColumnIndexOrThrow("falg");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}

			try {
				mColumnMessagekey = paramCursor
						.getColumnIndexOrThrow("messagekey");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnAgentid = paramCursor.getColumnIndexOrThrow("agentid");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnAgentHead = paramCursor.getColumnIndexOrThrow("agenthead");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnDataname = paramCursor.getColumnIndexOrThrow("dataname");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnHousetype = paramCursor.getColumnIndexOrThrow("housetype");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnVideoinfo = paramCursor.getColumnIndexOrThrow("videoinfo");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnMessagetype = paramCursor.getColumnIndexOrThrow("messagetype");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnLoginname = paramCursor.getColumnIndexOrThrow("loginname");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnChattype = paramCursor.getColumnIndexOrThrow("chattype");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnUsertype = paramCursor.getColumnIndexOrThrow("usertype");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumndataType = paramCursor.getColumnIndexOrThrow("dataType");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			try {
				mColumnmoreUrl = paramCursor.getColumnIndexOrThrow("moreUrl");
			} catch (IllegalArgumentException ex) {
				UtilsLog.d("colsMap", ex.getMessage());
			}
			
		}
		public int mColumnCommand;
		public int mColumnMessageid;
		public int mColumnform;
		public int mColumnSendto;
		public int mColumnMessage;
		public int mColumnMessagetime;
		public int mColumnDatetime;
		public int mColumnType;
		public int mColumnClienttype;
		public int mColumnSendtime;
		public int mColumnState;
		public int mColumnTypeid;
		public int mColumnIsComMsg;
		public int mColumnNewcount;
		public int mColumnUsername;
		public int mColumnTousername;
		public int mColumnUserkey;
		public int mColumnHouseid;
		public int mColumnAgentname;
		public int mColumnAgentid; 
		public int mColumnAgentcity;
		public int mColumnFalg;
		public int mColumnMessagekey;
		public int mColumnAgentHead;
		public int mColumnDataname;
		public int mColumnHousetype;
		public int mColumnVideoinfo;
		public int mColumnMessagetype;
		public int mColumnLoginname;
		public int mColumnChattype;
		public int mColumnUsertype;
		public int mColumndataType;
		public int mColumnmoreUrl;
	}

	// 当前聊天用户的头像
	public HashMap<String, String> AvatarMap = new HashMap<String, String>();

	/**
	 * Replaces both the messages and the card styles, then refreshes. A null listImstyle leaves
	 * the style list empty. objects must not be null, because ArrayList.addAll throws
	 * NullPointerException on a null collection.
	 */
	public void resetData(ArrayList<Chat> objects,List<IMBelowStyle> listImstyle) {
		listIMBelowStyle.clear();
		if (listImstyle != null) {
			listIMBelowStyle.addAll(listImstyle);
		}
		data.clear();
		data.addAll(objects);
		notifyDataSetChanged();
	}

	/**
	 * 把单页数据追加到头部
	 */
	public int addDataToTop(ArrayList<Chat> objects) {
		// Inserts the page ahead of the existing rows, keeping its internal order. The count
		// returned is also how far every earlier row moved down; for example, prepending 20 rows
		// moves the old row 0 to position 20.
		data.addAll(0, objects);
		notifyDataSetChanged();
		return objects.size();
	}

	/**
	 * 把单页数据追加到底部
	 */
	public void addDataToBottom(ArrayList<Chat> objects) {
		// Unlike the single-message overload, this leaves listIMBelowStyle untouched.
		data.addAll(objects);
		notifyDataSetChanged();
	}
	/**
	 * 把数据追加到头部
	 */
	public void addDataToTop(Chat objects) {
		data.add(0, objects);
		notifyDataSetChanged();
	}
	/**
	 * 把数据追加到底部
	 */
	public void addDataToBottom(Chat objects,List<IMBelowStyle> listImstyle) {
		// Styles are appended without clearing, so entries for earlier messages stay available to
		// inflateIMBelow.
		if (listImstyle != null) {
			listIMBelowStyle.addAll(listImstyle);
		}
		data.add(objects);
		notifyDataSetChanged();
	}

	/**
	 * 删除消息
	 */
	public void removeData(Chat chat) {
		// Removes the first element equal to chat under Chat.equals. If none matches, the list is
		// unchanged but a refresh still runs.
		data.remove(chat);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * No item object or distinct id is exposed. Rows get their Chat through newView and bindView
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Chat chat = data.get(position);
		View view = null;
		// Chat rows (isComMsg 0 or 1) may reuse a recycled view and are always rebound. Any other
		// value builds a new card row every time, because getItemViewType marks those rows
		// IGNORE_ITEM_VIEW_TYPE and ListView does not recycle views of that type.
		if (chat.isComMsg == 1
				|| chat.isComMsg == 0) {
			view = convertView;
			if (null == view) {
				view = newView(mContext, chat);
			}
			bindView(view, chat, position);
		} else {
			view = newView(mContext, chat);
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// getMsgType returns values 0 through 11, and sent toast and house rows are moved to 12
		// and 13, so getViewTypeCount must stay at 14 or more.
		// ListView requires every view type to be below that count.
		Chat chat = data.get(position);
		// Card rows and received notices are kept out of recycling because their content is set
		// once in newView, not in bindView.
		if ((chat.isComMsg != 1 && chat.isComMsg != 0)
				|| (chat.isComMsg == 1 && "notice_msg".equals(chat.command))) {
			return IGNORE_ITEM_VIEW_TYPE;
		}
		int type = getMsgType(chat);
		if (chat.isComMsg == 0
				&& (type == ChatMsgType.CHAT_TOAST || type == ChatMsgType.CHAT_HOUSE)) {
			type += 2;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 14;
	}

	/**
	 * 绑定消息数据
	 */
	public void bindView(View view, Chat chat, int position) {
		// Only ChatMsgItem views are filled here. A view of any other class stays as newView built
		// it.
		if (view instanceof ChatMsgItem) {
			ChatMsgItem itemw = ((ChatMsgItem) view);
			itemw.bind(this, mColumnsMap, AvatarMap, data, position);
			// Folds direction away for the ten chat kinds. For example, CHAT_IMAGE_OUT 8 becomes 8
			// % 5 = 3, the same as CHAT_IMAGE_IN, while toast 10 and house 11 pass through
			// unchanged. Direction is already carried by the send or receive layout chosen in
			// newView.
			int type = getMsgType(chat);
			if (type<=9) {
				type %=5;
			}
			itemw.setLayoutType(type);
			itemw.setChatContent(chat);
		}
	}

	/**
	 * 获取第一条消息的ID
	 */
	public int getFirstItemId() {
		// Returns -1 for an empty list; otherwise returns the top row's _id cast to int.
		return data.size() != 0 ? (int) data.get(0)._id : -1;
	}

	public View newView(Context context, Chat chat) {

		View v = null;
		if (chat.isComMsg == 1
				|| chat.isComMsg == 0) {
			// isComMsg 1 takes the receive layout and 0 takes the send layout. The switch below
			// then reveals the part that matches the message type.
			if (1 == chat.isComMsg) {
				// Received notice rows use a separate text-only layout with the send time hidden,
				// and they return early, so the type switch never sees them.
				if ("notice_msg".equals(chat.command)) {// 通知消息
					v = mInflater
							.inflate(R.layout.chat_msg_item_toptext, null);
					TextView tv_sendtime = (TextView) v.findViewById(R.id.tv_sendtime);
					tv_sendtime.setVisibility(View.GONE);
					TextView tv_toptext1 = (TextView) v.findViewById(R.id.tv_toptext1);
					if (chat.message != null) {
						tv_toptext1.setText(chat.message);
						interceptHyperLink(tv_toptext1);
					}
					return v;
				}
				v = mInflater.inflate(R.layout.chat_msg_item_receive, null);
			} else {
				v = mInflater.inflate(R.layout.chat_msg_item_send, null);
			}
			// Text, voice and live parts are revealed by visibility alone. Video and image stubs
			// are inflated explicitly so that the inflated box can be resized.
			int type = getMsgType(chat);
			switch (type) {
			case ChatMsgType.CHAT_TEXT_IN:
			case ChatMsgType.CHAT_TEXT_OUT:
				v.findViewById(R.id.vs_text).setVisibility(View.VISIBLE);
				break;
			case ChatMsgType.CHAT_VIDEO_IN:
			case ChatMsgType.CHAT_VIDEO_OUT:
				ViewStub vs_video = (ViewStub) v
						.findViewById(R.id.vs_video);
				View im_view1 = vs_video.inflate();
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) im_view1
						.getLayoutParams();
				// The media box is a quarter of the screen height and half its width. On a 1080 by
				// 1920 pixel display that is 480 pixels tall and 540 wide.
				params1.height = context.getResources()
						.getDisplayMetrics().heightPixels / 4;
				params1.width = context.getResources()
						.getDisplayMetrics().widthPixels / 2;
				im_view1.setLayoutParams(params1);
				break;
			case ChatMsgType.CHAT_VOICE_IN:
			case ChatMsgType.CHAT_VOICE_OUT:
				v.findViewById(R.id.vs_voice)
						.setVisibility(View.VISIBLE);
				break;
			case ChatMsgType.CHAT_LIVE_IN:
			case ChatMsgType.CHAT_LIVE_OUT:
				v.findViewById(R.id.vs_live)
						.setVisibility(View.VISIBLE);
				break;
			case ChatMsgType.CHAT_IMAGE_IN:
			case ChatMsgType.CHAT_IMAGE_OUT:
				ViewStub vs_image = (ViewStub) v
						.findViewById(R.id.vs_image);
				View im_view = vs_image.inflate();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im_view
						.getLayoutParams();
				params.height = context.getResources()
						.getDisplayMetrics().heightPixels / 4;
				params.width = context.getResources()
						.getDisplayMetrics().widthPixels / 2;
				im_view.setLayoutParams(params);
				break;
			// getMsgType gives toast and house no direction, so both the send and the receive
			// layout reach these cases. Toast rows hide the bubble entirely.
			case ChatMsgType.CHAT_TOAST:
				v.findViewById(R.id.ll_content)
						.setVisibility(View.GONE);
				break;
			case ChatMsgType.CHAT_HOUSE:
				ViewStub vs_house = (ViewStub) v
						.findViewById(R.id.vs_house);
				vs_house.inflate();
				break;
			}
		}else {
			// Rows outside isComMsg 0 and 1 are cards chosen by dataType 1 to 4. Any other
			// dataType falls back to a default label layout.
			if (1==chat.dataType) {
				v = inflateIMBelow(chat,v,R.layout.chat_msg_item_case);
			}else if (2==chat.dataType) {
				v = inflateIMBelow(chat,v,R.layout.chat_msg_item_promotion);
			}else if (3==chat.dataType) {
				v = inflateIMBelow(chat,v,R.layout.chat_msg_item_buildingsite);
			}else if (4==chat.dataType) {
				v = inflateIMBelow(chat,v,R.layout.chat_msg_item_discount);
			}else{
				v = mInflater.inflate(R.layout.chat_msg_item_defaultlab, null);//捕获不到的数据类型
			}
		}
		return v;
	}
	
	/**
	 * Inflates the card layout, replacing whatever v was passed in, and fills up to two slots from
	 * listIMBelowStyle. Every style entry whose ChatId equals the chat's _id is applied. Id 1
	 * fills the first slot and Id 2 the second; other ids are skipped, and a later entry with the
	 * same Id overwrites an earlier one. A slot with no entry keeps the visibility its layout
	 * gives it. Each of the four card layouts must contain every view id looked up here.
	 */
	public View inflateIMBelow(final Chat chat,View v,int resource){
		v = mInflater.inflate(resource,null);
		RelativeLayout rl_caseimage1=(RelativeLayout) v.findViewById(R.id.rl_caseimage1);
		RelativeLayout rl_caseimage2=(RelativeLayout) v.findViewById(R.id.rl_caseimage2);
		LinearLayout ll_moreurl = (LinearLayout) v.findViewById(R.id.ll_moreurl);
		ImageView iv1=(ImageView) v.findViewById(R.id.iv_caseimage1);
		ImageView iv2=(ImageView) v.findViewById(R.id.iv_caseimage2);
		TextView title1=(TextView) v.findViewById(R.id.rl_title1);
		TextView title2=(TextView) v.findViewById(R.id.rl_title2);
		TextView description1=(TextView) v.findViewById(R.id.rl_description1);
		TextView description2=(TextView) v.findViewById(R.id.rl_description2);
		TextView tv_sendtime = (TextView) v.findViewById(R.id.tv_sendtime);
		// The send time is hidden on every card.
		tv_sendtime.setVisibility(View.GONE);
		for (int i = 0; i < listIMBelowStyle.size(); i++) {
			IMBelowStyle imstyle = listIMBelowStyle.get(i);
			if(chat._id==imstyle.ChatId){
				if(1==imstyle.Id){
					rl_caseimage1.setVisibility(View.VISIBLE);
					GlideUtils.safeLoad(mContext, imstyle.PicUrl, R.drawable.default_home_c, iv1);
					title1.setText(imstyle.Title);
					description1.setText(imstyle.Description);
					// Each slot's click opens that entry's AddressUrl with no header title, so the
					// browser shows the page's own title.
					final String addressUrl = imstyle.AddressUrl;
					rl_caseimage1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							jumpWebActiviy(null,addressUrl,null,null);
						}
					});
				}
				if (2==imstyle.Id) {
					rl_caseimage2.setVisibility(View.VISIBLE);
					GlideUtils.safeLoad(mContext, imstyle.PicUrl, R.drawable.default_home_c, iv2);
					title2.setText(imstyle.Title);
					description2.setText(imstyle.Description);
					final String addressUrl = imstyle.AddressUrl;
					rl_caseimage2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							jumpWebActiviy(null,addressUrl,null,null);
						}
					});
				}
			}
		}
		// The more link reads chat.moreUrl when it is clicked, not when the card is inflated.
		ll_moreurl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpWebActiviy(null,chat.moreUrl,null,null);
			}
		});
		return v;
	}

	/**
	 * Takes the place of an http URLSpan so that tapping the link opens the in-app browser instead
	 * of the default link handler.
	 */
	public class CustomUrlSpan extends ClickableSpan {
		private Context context;
		private String url;

		public CustomUrlSpan(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			jumpWebActiviy(null, url, null, null);
		}
	}
	
	/**
	 * 使链接(某个超链接标题)可以点击
	 */
	private void interceptHyperLink(TextView tv) {
		// The movement method is set before any check, so links that remain plain URLSpans are
		// still tappable.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		// Only spanned text is processed, because plain text carries no URLSpans to convert.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			if (urls.length == 0) {
				return;
			}
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			for (URLSpan u : urls) {
				String urlString = u.getURL();
				if (urlString.indexOf("http://") == 0) {
					// 自己定义URLSpan处理
					CustomUrlSpan url = new CustomUrlSpan(mContext, urlString);
					// The new span covers the same range as the original URLSpan. The original
					// span is removed from the builder.
					style.setSpan(url, sp.getSpanStart(u), sp.getSpanEnd(u),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.removeSpan(u);
				}
			}
			// The rebuilt text, carrying the CustomUrlSpans, replaces the old text.
			tv.setText(style);
		}
	}

	/**
	 * 跳转网页
	 */
	private void jumpWebActiviy(String from, String url, String headertitle,
			String gaHederText) {
		// Records the visit with an empty first value, the header title and -1, then starts
		// SolviVoBrowserActivity with the URL. Every caller in this class passes null for from,
		// headertitle and gaHederText, so useWapTitle is set and no GAHeaderText is added.
		HomeHistoryTracker.getInstance().track("", headertitle, -1);
		Intent i = new Intent(mContext, SolviVoBrowserActivity.class);
		i.putExtra("from", from);
		i.putExtra("url", url);
		if (!StringUtils.isNullOrEmpty(headertitle)) {
			i.putExtra("headerTitle", headertitle);
		} else {
			i.putExtra("useWapTitle", true);
		}
		if (!StringUtils.isNullOrEmpty(gaHederText)) {
			i.putExtra("GAHeaderText", gaHederText);
		}
		mContext.startActivity(i);
	}

	/**
	 * The given context builds the inflater and also launches the browser. The column map starts
	 * as the fixed-index default because nothing has assigned it yet.
	 */
	public ChatMsgAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		if (null == mColumnsMap) {
			mColumnsMap = new ColumnsMap();
		}
	}

	/**
	 * 获得消息类型
	 */
	private int getMsgType(Chat chat) {

		// messagetype is checked before command, so an imgMessage whose command is chat counts as
		// an image. A message that matches no rule counts as live; for example, an unknown command
		// with isComMsg 0 yields CHAT_LIVE_OUT, 9. One of the branches always overwrites this
		// starting value.
		int msgType = ChatMsgType.CHAT_VIDEO_IN;
		String messagetype = chat.messagetype;
		int isComMsg = chat.isComMsg;
		String saveaction = chat.command;

		// imgMessage图片
		// videoMessage视频
		// voiceMessage语音消息
		if ("imgMessage".equals(messagetype)) {
			// Direction tests only isComMsg == 1, so any other value, not just 0, counts as sent.
			if (isComMsg == 1) {
				msgType = ChatMsgType.CHAT_IMAGE_IN;
			} else {
				msgType = ChatMsgType.CHAT_IMAGE_OUT;
			}
		} else if ("videoMessage".equals(messagetype)) {
			if (isComMsg == 1) {
				msgType = ChatMsgType.CHAT_VIDEO_IN;
			} else {
				msgType = ChatMsgType.CHAT_VIDEO_OUT;
			}
		} else if ("voiceMessage".equals(messagetype)) {
			if (isComMsg == 1) {
				msgType = ChatMsgType.CHAT_VOICE_IN;
			} else {
				msgType = ChatMsgType.CHAT_VOICE_OUT;
			}
		} else if ("chat".equals(saveaction)
				|| "group_chat".equals(saveaction)) {
			if (isComMsg == 1) {
				msgType = ChatMsgType.CHAT_TEXT_IN;
			} else {
				msgType = ChatMsgType.CHAT_TEXT_OUT;
			}
		} else if ("toast".equals(saveaction)) {
			msgType = ChatMsgType.CHAT_TOAST;
		} else if ("house".equals(saveaction)) {
			msgType = ChatMsgType.CHAT_HOUSE;
		} else {
			if (isComMsg == 1) {
				msgType = ChatMsgType.CHAT_LIVE_IN;
			} else {
				msgType = ChatMsgType.CHAT_LIVE_OUT;
			}
		}

		return msgType;
	}

	/**
	 * 修改用户头像
	 */
	public void updateAvatar(String username, String urlstring) {
		// Null or empty names and URLs are ignored. Otherwise the latest URL for a name replaces
		// any earlier one, and all rows are invalidated so that avatars redraw.
		if (StringUtils.isNullOrEmpty(username)
				|| StringUtils.isNullOrEmpty(urlstring)) {
			return;
		}
		AvatarMap.put(username, urlstring);
		notifyDataSetInvalidated();
	}
}
