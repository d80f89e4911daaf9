/*
 * Builds a white prompt dialog with an optional bold title, an optional message, an optional
 * single-line input and up to two buttons, from whichever constructor was used. Constructors only
 * store values; onCreate inflates dialog_white and shows or hides each view from those values.
 * Button taps go straight to the ButtonClickListener, and the dialog never dismisses itself, so
 * the listener must do that. Touch dispatch hides the soft keyboard when a press lands outside
 * rl_dialog.
 */
package com.solvivo.decoration.app.other.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.StringUtils;

public class PromptDialog extends Dialog {

	private LinearLayout ll_title, ll_btn;
	private View v_btn;
	private TextView tv_title, tv_content;
	private Button btn_left, btn_right;
	/**
	 * -1 hides the input field; 0 shows it with no length limit; any other value shows it and caps
	 * input at that many characters.
	 */
	int editTextMaxLength = -1;
	EditText et_content;
	private String title = "", content = "", leftBtn = "", rightBtn = "";
	private String et_text="";
	Context c;
	public interface ButtonClickListener {
		void leftClick(String contentinput);
		void rightClick();
	}

	public ButtonClickListener listener;
	
	/**
	 * Input-only form: no title or message, the field is pre-filled with et_text and limited by
	 * editTextMaxLength.
	 */
	public PromptDialog(Context c,String et_text,int editTextMaxLength,
			String leftBtn, String rightBtn, ButtonClickListener l) {
		super(c, R.style.Theme_Light_Dialog);
		this.c = c;
		this.editTextMaxLength = editTextMaxLength;
		this.et_text=et_text;
		listener = l;
		this.leftBtn = leftBtn;
		this.rightBtn = rightBtn;
	}

	public PromptDialog(Context c,String title,String content,int editTextMaxLength,
			String leftBtn, String rightBtn, ButtonClickListener l) {
		super(c, R.style.Theme_Light_Dialog);
		this.c = c;
		this.editTextMaxLength = editTextMaxLength;
		this.title = title;
		this.content = content;
		listener = l;
		this.leftBtn = leftBtn;
		this.rightBtn = rightBtn;
	}
	
	/**
	 * Text-only form: editTextMaxLength stays -1, so the input field is always hidden.
	 */
	public PromptDialog(Context c,String title, String content,
			String leftBtn, String rightBtn, ButtonClickListener l) {
		super(c, R.style.Theme_Light_Dialog);
		this.c = c;
		this.title = title;
		this.content = content;
		listener = l;
		this.leftBtn = leftBtn;
		this.rightBtn = rightBtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_white);

		ll_title = (LinearLayout)findViewById(R.id.ll_title);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		v_btn = findViewById(R.id.v_btn);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		// The cursor is placed after the pre-filled text, so typing continues it; "abc" puts the
		// cursor at 3.
		if (!StringUtils.isNullOrEmpty(et_text)){
			et_content.setText(et_text);
			et_content.setSelection(et_text.length());
		}
		if (editTextMaxLength != -1) {
			et_content.setVisibility(View.VISIBLE);
			if (editTextMaxLength != 0){
				et_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editTextMaxLength) });
			}
		}else {
			et_content.setVisibility(View.GONE);
		}
		if (StringUtils.isNullOrEmpty(title))
		{
			ll_title.setVisibility(View.GONE);
		}
		else
		{
			ll_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
			TextPaint tp = tv_title.getPaint();
			// Fake bold thickens the title glyphs through the paint, without changing the
			// typeface.
			tp.setFakeBoldText(true);
		}


		if (StringUtils.isNullOrEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		}

		// With both labels empty the whole button row is hidden, so the dialog can then only be
		// closed from outside this class.
		if (StringUtils.isNullOrEmpty(leftBtn)
				&& StringUtils.isNullOrEmpty(rightBtn)) {
			ll_btn.setVisibility(View.GONE);
		} else {
			// An empty left label leaves the left button showing its layout text, while the right
			// one may still be set.
			if (!StringUtils.isNullOrEmpty(leftBtn))
			{
				btn_left.setText(leftBtn);
			}
			if (!StringUtils.isNullOrEmpty(rightBtn))
			{
				btn_right.setText(rightBtn);
				TextPaint tp = btn_right.getPaint();
				tp.setFakeBoldText(true);
			}
			else
			{
				// With only a left label, the right button and its divider disappear and the left
				// button gets the btn_approve background to fill the row alone.
				btn_right.setVisibility(View.GONE);
				v_btn.setVisibility(View.GONE);
				btn_left.setBackgroundResource(R.drawable.btn_approve);
			}
		}

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed and passed even when the field is hidden, in which case it
				// is usually empty; the listener is called with no null check.
				listener.leftClick(et_content.getText().toString().trim());
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.rightClick();
			}
		});
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a press is checked: if it falls outside the dialog box while a view has focus, the
        // keyboard is hidden, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                	imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with rl_dialog's bounds in window coordinates; edges count as
     * outside. With the box at (40, 200) sized 600 × 400, x = 40 or x = 640 is outside, while x =
     * 41 to 639 with y = 201 to 599 is inside. With no rl_dialog it returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        View view = findViewById(R.id.rl_dialog);
        if (view!=null) {
            int[] leftTop = {0, 0};
            //获取对话框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom)) {
                // 点击在对话框区域之外
                return true;
            }
        }
        return false;
    }
}
