/*
 * Full-screen transparent confirmation popup with a confirm item and a cancel item. create() must
 * run before isShowing, showAtLocation or cancel. The cancel item and the outer layer close the
 * popup, while confirm passes a one-shot mType flag to the MyBottomDiaryOnclick set through
 * setmOnclik.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

/**
 * 自定义底部弹窗
 */

public class MyBottomDiaryDialog implements View.OnClickListener {
    private Context context;
    private View rootLayout;
    private PopupWindow mPopupWindow;
    private RelativeLayout rl_root_bottom;
    private LinearLayout ll_root_bottom;
    private TextView tv_ok_delete, tv_cancel;

    private MyBottomDiaryOnclick mOnclik;
    /**
     * One-shot flag passed to the confirm callback; set it with setmType, and it is reset to false
     * after each confirm that reaches a listener.
     */
    private boolean mType = false;

    public MyBottomDiaryDialog(Context context) {
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.dialog_my_bottom_diary, null);
        rl_root_bottom = (RelativeLayout) rootLayout.findViewById(R.id.rl_root_bottom);
        ll_root_bottom = (LinearLayout) rootLayout.findViewById(R.id.ll_root_bottom);
        tv_ok_delete = (TextView) rootLayout.findViewById(R.id.tv_ok_delete);
        tv_cancel = (TextView) rootLayout.findViewById(R.id.tv_cancel);
        //监听按钮
        rl_root_bottom.setOnClickListener(this);
        // ll_root_bottom has no case in onClick, so taps on it are ignored rather than closing the
        // popup.
        ll_root_bottom.setOnClickListener(this);
        tv_ok_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 创建面板
     *
     * @return
     */
    public PopupWindow create() {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable window receives key events such as back.
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setContentView(rootLayout);
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 显示在相对位置
     */
    public void showAtLocation(View parent) {
        // With MATCH_PARENT size and a 0,0 offset from the top-right, the window covers the whole
        // parent window.
        mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }

    /**
     * 销毁Dialog
     */
    public void cancel() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                cancel();
                break;
            //点击取消底部空白
            case R.id.rl_root_bottom:
                cancel();
                break;
            case R.id.tv_ok_delete:
                // Confirm does not dismiss the popup; the callback decides. The flag is cleared
                // only after a listener receives it: after setmType(true), one confirm passes
                // true, and the next confirm without setmType passes false.
                if (mOnclik != null) {
                    mOnclik.myBottomDeleteDiary(view,mType);
                    setmType(false);
                }
                break;
        }
    }

    public void setmType(boolean mType) {
        this.mType = mType;
    }

    public interface MyBottomDiaryOnclick {
        void myBottomDeleteDiary(View v, boolean type);
    }


    public void setmOnclik(MyBottomDiaryOnclick mOnclik) {
        this.mOnclik = mOnclik;
    }
}
