/*
 * Maps a chat message type number to the handler that inflates and fills that kind of message row:
 * text, video, voice, image, live, and type 11 for the house recommendation item. Any other number
 * gets a handler whose methods all do nothing, so produce never returns null for an unknown type.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.content.Context;
import android.view.View;

import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemHouse;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemImage;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemInterface;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemLive;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemText;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemVideo;
import com.solvivo.decoration.app.other.im.ui.ChatMsgItemVoice;

public class ChatMsgItemFactory implements ChatMsgAdapter.ChatMsgType {

	private static final int CHAT_IMAGE = 3;
	private static final int CHAT_VOICE = 2;
	private static final int CHAT_VIDEO = 1;
	private static final int CHAT_TEXT = 0;
	private static final int CHAT_LIVE = 4;
	private static final int CHAT_TUIJIAN = 11;

	/**
	 * Each call builds a new handler, so handlers are not shared between rows.
	 */
	public static ChatMsgItemInterface produce(int mType) {
		switch (mType) {
		case CHAT_TEXT:
			return new ChatMsgItemText();
		case CHAT_VIDEO:
			return new ChatMsgItemVideo();
		case CHAT_VOICE:
			return new ChatMsgItemVoice();
		case CHAT_IMAGE:
			return new ChatMsgItemImage();
		case CHAT_LIVE:
			return new ChatMsgItemLive();
		case CHAT_TUIJIAN:
			return new ChatMsgItemHouse();
		default:
			return new DefaultChatMsgItem();
		}
	}

	// 处理错误类型
	private static class DefaultChatMsgItem implements ChatMsgItemInterface {

		@Override
		public void onFinishInflate(Context context, View rootView,
				ChatMsgAdapter.ColumnsMap columnsMap) {

		}

		@Override
		public void setContent(Chat chat) {

		}

		@Override
		public void deleteContent(Chat chat) {

		}

		@Override
		public void copyContent(Chat chat) {

		}

		@Override
		public void executeOnClick(Chat chat) {

		}
	}

}
