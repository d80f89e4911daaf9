/*
 * Contract that each chat row type implements: onFinishInflate caches the views once, setContent
 * runs on each bind, and the delete, copy and click actions each receive the row's chat.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.view.View;

import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.entity.Chat;

public interface ChatMsgItemInterface {

	public abstract void onFinishInflate(Context context, View source, ChatMsgAdapter.ColumnsMap colmaps);

	public abstract void setContent(Chat chat);

	public abstract void deleteContent(Chat chat);

	public abstract void copyContent(Chat chat);

	public abstract void executeOnClick(Chat chat);
}
