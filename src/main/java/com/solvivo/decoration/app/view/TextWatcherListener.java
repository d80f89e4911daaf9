/*
 * Limits an EditText to textCount characters. Before each change, the text and cursor are saved if
 * the text is within the limit. After a change that goes over it, the saved text and cursor are
 * restored and the optional TextWatchToast callback is called. An optional button shows one fixed
 * label while there is text and another when the field is empty.
 */
package com.solvivo.decoration.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class TextWatcherListener implements TextWatcher {
	private EditText mEditText;
	private int beforeInt, textCount;
	private String beforeText;
	private Button mButton;
	private TextWatchToast textWatchToast;

	public String getBeforeText() {
		return beforeText;
	}

	public void setBeforeText(String beforeText) {
		this.beforeText = beforeText;
	}

	public int getBeforeInt() {
		return beforeInt;
	}

	public void setBeforeInt(int beforeInt) {
		this.beforeInt = beforeInt;
	}
	public void setTextWatchToast(TextWatchToast textWatchToast)
	{
		this.textWatchToast = textWatchToast ;
	}

	public TextWatcherListener(EditText mEditText, int textCount) {
		this.mEditText = mEditText;
		this.textCount = textCount;
	}

	public TextWatcherListener(EditText mEditText, Button mButton,
			int textCount) {
		this.mEditText = mEditText;
		this.mButton = mButton;
		this.textCount = textCount;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Over-limit states are not saved, so beforeText always holds the last text within the
		// limit.
		if (s.length() <= textCount) {
			beforeText = String.valueOf(s);
			beforeInt = mEditText.getSelectionStart();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s.length() > 0) {
			if (mButton != null) {
				mButton.setText("发送");
			}
			if (s.length() > textCount) {
				// setText runs this watcher again, but the restored text is within the limit, so
				// no second restore follows. With limit 10, typing an eleventh character brings
				// back the saved ten.
				mEditText.setText(beforeText);
				mEditText.setSelection(beforeInt);
				if(textWatchToast != null)
				{
					textWatchToast.setWatchToast();
				}
			}
		} else {
			if (mButton != null) {
				mButton.setText("取消");
			}
		}
	}

	public static interface TextWatchToast 
	{
		public Void setWatchToast();
	}
}
