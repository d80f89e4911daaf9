/*
 * Caps the length of an EditText's text at textCount characters. beforeTextChanged keeps a
 * snapshot of the last text that fitted and its cursor position. onTextChanged puts that snapshot
 * back when an edit goes over the limit, and then calls the optional TextWatchToast. When a Button
 * is given, its label switches between two strings depending on whether the field is empty.
 */
package com.solvivo.decoration.app.mvp.diary.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class TextWatcherListener implements TextWatcher {
    /**
     * Maximum allowed length in chars; text of exactly this length is still accepted and
     * snapshotted.
     */
    private int textCount;
    private String beforeText;
    private int beforeInt;
    private EditText mEditText;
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

    public void setTextWatchToast(TextWatchToast textWatchToast) {
        this.textWatchToast = textWatchToast;
    }

    public TextWatcherListener(EditText mEditText, int textCount) {
        this.mEditText = mEditText;
        this.textCount = textCount;
    }

    public TextWatcherListener(EditText mEditText, Button mButton, int textCount) {
        this.mEditText = mEditText;
        this.mButton = mButton;
        this.textCount = textCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // remember the last text that still fits the limit, to restore it on overflow
        if (s.length() <= this.textCount) {
            this.beforeText = String.valueOf(s);
            // Cursor position before the edit, reused after a restore. With limit 5 and "abcde"
            // with the cursor at 5, typing "f" gives length 6, so the field goes back to "abcde"
            // with the cursor at 5.
            this.beforeInt = this.mEditText.getSelectionStart();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            if (this.mButton != null) {
                mButton.setText("发送");
            }
            if (s.length() > this.textCount) {
                // setText re-enters this watcher. beforeTextChanged sees the over-limit text and
                // skips the snapshot, and onTextChanged then sees a length within the limit, so
                // the restore does not loop.
                this.mEditText.setText((beforeText));
                this.mEditText.setSelection(beforeInt);
                if (textWatchToast != null) {
                    textWatchToast.setWatchToast();
                }
            }
        } else {
            if (this.mButton != null) {
                mButton.setText("取消");
            }
        }
    }

    public interface TextWatchToast {
        /**
         * Called after an over-limit edit was reverted; the declared Void return lets
         * implementations only return null.
         */
        Void setWatchToast();
    }
}
