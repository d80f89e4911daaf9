/*
 * Full-screen, transparent popup with two choice rows for adding a diary. The constructor inflates
 * the layout and wires the clicks. create() must run before isShowing, showAtLocation or cancel,
 * since it builds the PopupWindow those methods use. Row clicks go to the AddDiaryPopClick set
 * through setmOnClick, and every dismissal calls its setAnimationPopDismiss.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvivo.decoration.app.R;

/**
 * 添加纪录片
 */

public class AddDiaryPopUpBox implements View.OnClickListener {
    private Context context;
    private View rootLayout;
    private PopupWindow mPopupWindow;
    private AddDiaryPopClick mOnClick;
    private LinearLayout ll_root, ll_new_diary, ll_writing_diary;

    public AddDiaryPopUpBox(Context context) {
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.dialog_my_diary, null);
        ll_root = (LinearLayout) rootLayout.findViewById(R.id.ll_root);
        ll_new_diary = (LinearLayout) rootLayout.findViewById(R.id.ll_new_diary);
        ll_writing_diary = (LinearLayout) rootLayout.findViewById(R.id.ll_writing_diary);
        // ll_root also gets this listener, but onClick has no case for its id, so tapping it does
        // nothing.
        ll_root.setOnClickListener(this);
        ll_new_diary.setOnClickListener(this);
        ll_writing_diary.setOnClickListener(this);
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
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setContentView(rootLayout);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //添加pop窗口关闭事件
            @Override
            public void onDismiss() {
                // Guarded because the popup can be dismissed before any listener has been set.
                if (mOnClick != null)
                    mOnClick.setAnimationPopDismiss();
            }
        });
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 显示在相对位置
     */
    public void showAtLocation(View parent) {
        // Below Android N the popup simply drops down from parent; from N on it is placed at an
        // explicit screen position instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopupWindow.showAsDropDown(parent);
        } else {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int leftBorder = location[0];
            int topBorder = location[1];
            // y is the parent's screen top plus the parent height plus the popup height. The popup
            // height was set to MATCH_PARENT (-1) in create, so a parent at top 200 with height
            // 150 gives y = 349.
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, topBorder + parent.getHeight() + mPopupWindow.getHeight());
        }
    }

    /**
     * 销毁Dialog
     */
    public void cancel() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; neither branch closes the popup, so the callback must
        // call cancel() if it should close.
        switch (v.getId()) {
            case R.id.ll_new_diary:
                if (mOnClick != null)
                    mOnClick.newDiaryOnclick(v);
                break;
            case R.id.ll_writing_diary:
                if (mOnClick != null)
                    mOnClick.writingDiaryOnclick(v);
                break;
        }
    }

    public interface AddDiaryPopClick {
        void newDiaryOnclick(View v);

        void writingDiaryOnclick(View v);

        void setAnimationPopDismiss();
    }

    public void setmOnClick(AddDiaryPopClick mOnClick) {
        this.mOnClick = mOnClick;
    }
}
