/*
 * Row handler that only caches its two views, the database and the column map in onFinishInflate.
 * Its bind, copy and click methods are empty, so the row shows whatever its layout holds. Delete
 * is its only action, and it removes the chat from the database.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

public class ChatMsgItemLive implements ChatMsgItemInterface {
	private TextView tv_chat_list_studio_wordinfo;
	private ImageView iv_chat_list_studio_icon;
	private SolvivoDialog statioDialogKnow = null;

	ChatMsgAdapter.ColumnsMap mColumnsMap;
	Chat chat;
	Context mContext;
	DB mDb;

	@Override
	public void onFinishInflate(Context context, View itemView, ChatMsgAdapter.ColumnsMap colmaps) {
		mContext = context;
		tv_chat_list_studio_wordinfo = (TextView) itemView.findViewById(R.id.tv_chat_list_studio_wordinfo);
		iv_chat_list_studio_icon = (ImageView) itemView.findViewById(R.id.iv_chat_list_studio_icon);
		mDb = SolvivoApp.getSelf().getDb();
		mColumnsMap = colmaps;
	}

	@Override
	public void setContent(Chat chat) {
	}

	@Override
	public void deleteContent(Chat chat) {
		// Unlike the image and video rows, this removes no cached file, only the database entry.
		mDb.deleteAndUpdateTable(chat);
	}

	@Override
	public void copyContent(Chat chat) {
	}

	@Override
	public void executeOnClick(Chat chat) {
	}

}
