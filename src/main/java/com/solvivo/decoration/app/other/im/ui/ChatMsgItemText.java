/*
 * Shows a text chat message and switches its colour by direction. When dataname starts with
 * AUTOLINK_TAG, the shown text is rebuilt from the fields between braces: a clickable bracketed
 * name, the text after the closing brace, and a clickable phone number. Tapping the phone number
 * dials it, logs an analytics event and sends a statistics request that getBeanFromChat and
 * tjClick build and pass to TongJiTask. Copy puts the shown text on the clipboard. The chat field
 * keeps the last bound message so the span click can report it.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.UserMessageEntity;
import com.solvivo.decoration.app.other.im.entity.XFListInfo;
import com.solvivo.decoration.app.other.im.tools.TongJiTask;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatMsgItemText implements ChatMsgItemInterface {
	public static final String AUTOLINK_TAG = "AUTO_LINK_TAG";
	private Context mContext;
	private ChatTextView tv_msgContent;
	/**
	 * -16777216 equals 0xff000000, opaque black, the starting colour that setContent compares
	 * against.
	 */
	private int mColor = -16777216;
	private ChatMsgAdapter.ColumnsMap mColumnsMap;
	private DB mDb;
	private Chat chat;

	@Override
	public void onFinishInflate(Context context, View itemView, ChatMsgAdapter.ColumnsMap colmaps) {
		mContext = context;
		tv_msgContent = (ChatTextView) itemView.findViewById(R.id.tv_chatcontent);
		mDb = SolvivoApp.getSelf().getDb();
		mColumnsMap = colmaps;
	}

	@Override
	public void setContent(final Chat chat) {

		String mtext = chat.message;
		this.chat = chat;
		
		// Turns text white when an outgoing message is shown and records it in mColor, so later
		// binds skip the call. An incoming message on a reused view sets it back to black.
		if (mColor == 0xff000000 && chat.isComMsg == 0) {
			tv_msgContent.setTextColor(0xffffffff);
			mColor = 0xffffffff;
		} else if (mColor == 0xffffffff && chat.isComMsg != 0) {
			tv_msgContent.setTextColor(0xff000000);
			mColor = 0xff000000;
		}
		
		// A null or empty message skips setText, so the view keeps the text it already had.
		if (!StringUtils.isNullOrEmpty(mtext)) {
			tv_msgContent.setText(mtext);
		}
		// The tag must start dataname; handleAutoLinkText then replaces the text that was just
		// set.
		if(chat.dataname != null && chat.dataname.startsWith(AUTOLINK_TAG)){
			handleAutoLinkText(chat.dataname,chat.message);
		}
	}
	// The part between braces holds name;city;newcode;phone
	private void handleAutoLinkText(String autoStr,String originalText){
		
		try {
			// The text is cleared first because the parts are appended one by one.
			tv_msgContent.setText("");
			// Example: dataname "AUTO_LINK_TAG{N;C;K;P}, call " gives houseInfos [N, C, K, P], and
			// the view shows "[N], call P". A missing "}" or fewer than four fields throws and
			// falls to the catch.
			String [] houseInfos = autoStr.substring(autoStr.indexOf("{")+1,autoStr.indexOf("}")).split(";");
			SpannableString ss = new SpannableString("["+houseInfos[0]+"]");
			XFListInfo mInfo = new XFListInfo();
			mInfo.city = houseInfos[1];
			mInfo.newcode = houseInfos[2];
			// The name span carries an XFListInfo, but onClick acts only on String payloads, so
			// only the phone span responds to taps.
			TextClickSpan span = new TextClickSpan(mInfo);
			ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			
			tv_msgContent.append(ss);
			
			tv_msgContent.append(autoStr.substring(autoStr.indexOf("}")+1));
			
			SpannableString phoneSs = new SpannableString(houseInfos[3]);
			TextClickSpan phoneSpan = new TextClickSpan(houseInfos[3]);
			phoneSs.setSpan(phoneSpan, 0, phoneSs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_msgContent.append(phoneSs);
			
			// LinkMovementMethod routes taps on the text to the ClickableSpan.onClick of the span
			// that was tapped.
			tv_msgContent.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure shows the plain message instead of a partly built text.
			tv_msgContent.setText(originalText);
		}
	}

	private class TextClickSpan extends ClickableSpan {
		private Object object;

		public TextClickSpan(Object object) {
			this.object = object;
		}

		@Override
		public void onClick(View widget) {
			
			// A String payload is the phone number: it is dialled, then an analytics event and a
			// "call" statistics request are sent for the chat last bound here.
			if(!(object instanceof XFListInfo) && object instanceof String ){
				 String phone = (String ) object;
				 IntentUtils.dialPhone(mContext, phone, false);
				 Analytics.trackEvent("搜房-7.2.1-聊天页", "点击", "打电话");
				 tjClick(chat, "call");
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// It keeps ClickableSpan's default drawing, which uses the link colour and an
			// underline.
			super.updateDrawState(ds);
		}
	}

	@Override
	public void deleteContent(Chat chat) {
		mDb.deleteAndUpdateTable(chat);
	}

	@Override
	public void copyContent(Chat chat) {
		ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies what the view shows, so for link messages this is the rebuilt text, not
		// chat.message.
		cbm.setText(tv_msgContent.getText());
	}

	@Override
	public void executeOnClick(Chat chat) {

	}
	
	/**
	 * messageid must be "type@id" (part 0 is the type, part 1 the content id). The braces in
	 * dataname give the city, newcode and phone at indices 1 to 3, plus an optional zygwid at
	 * index 4. Any exception, such as no "@", returns null.
	 */
	private UserMessageEntity getBeanFromChat(Chat info) {
		UserMessageEntity entity = null;
		if(info == null){
			return entity;
		}
		try {
			entity= new UserMessageEntity();
			entity.zygwname = StringUtils.getChatNameString(info.form);
			entity.contentID= info.messageid.split("@")[1];
			entity.type = info.messageid.split("@")[0];
			String support = info.dataname;
			String [] houseInfos = support.substring(support.indexOf("{")+1,support.indexOf("}")).split(";");
			entity.newcode = houseInfos[2];
			entity.city = houseInfos[1];
			entity.telephone = houseInfos[3];
			if (houseInfos.length > 4) {
				entity.zygwid = houseInfos[4];
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}

	/**
	 * 
	 * @param beanInfo 聊天消息
	 * @param util 联系方式，电话为call
	 */
	private void tjClick(final Chat beanInfo, String util){
		if(beanInfo == null ){
			return;
		}
		final UserMessageEntity beanFromChat = getBeanFromChat(beanInfo);
		// A chat that cannot be parsed sends no statistics request.
		if(beanFromChat ==null){
			return;
		}
		// The statistics fields are built from the parsed entity; username is empty when no user
		// is set, and phone is added only for "call".
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagename", "Tongji_houseinfo");
		map.put("houseid", beanFromChat.contentID); // 房源id
		map.put("newcode", beanFromChat.newcode);
		map.put("type", util);
		map.put("channel", "messageinfo");
		map.put("housefrom", beanFromChat.type);
		map.put("agentid", beanFromChat.zygwname);
		map.put("housetype", "message");
		map.put("username", SolvivoApp.getSelf().getUser_2() != null ? SolvivoApp.getSelf().getUser_2().username : "");
		map.put("city", beanFromChat.city);
		if("call".equals(util)){
			map.put("phone", beanFromChat.telephone);
		}
		createNetRequest(map);
	}
	public static void createNetRequest(Map<String, String> map) {
		// The request goes out by passing the map to getInstance on a new TongJiTask.
		new TongJiTask().getInstance(map);
	}
}
