/*
 * Shows one notice: the title goes into the header bar and the message into the body text, both
 * read from Intent extras. If either extra is missing or empty, the activity finishes at once
 * without showing anything.
 */
package com.solvivo.decoration.app.other.im;

import android.os.Bundle;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.utils.StringUtils;

/**
 * 查看详细的通知信息
 * 
 */
public class Chat_Message_Notice_Activity extends BaseActivity {
	TextView tv_notice;
	String message = "";
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.chat_message_notice, 1);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		message = getIntent().getStringExtra("message");
		title = getIntent().getStringExtra("title");
		if (StringUtils.isNullOrEmpty(title) || StringUtils.isNullOrEmpty(message)) {
			finish();
		} else {
			setHeaderBar(title);
			tv_notice.setText(message);
		}
	}
}
