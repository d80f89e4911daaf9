/*
 * Full-screen transparent popup with three operation items, whose inner panel scales in from its
 * top-right corner when shown. The constructor inflates the layout, wires clicks and builds the
 * animations. create() must run before isShowing, showAtLocation or cancel. Tapping the outer
 * layer closes the popup, while item taps go to the DiaryOperationOnclick set through setOnClick
 * and leave it open.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;

/**
 * 纪录片列表详情操作弹窗
 *
 */

public class DiaryOperationDialog implements View.OnClickListener {
    private Context context;
    private View rootLayout;
    private PopupWindow mPopupWindow;
    private RelativeLayout rl_root_dialog;
    private LinearLayout ll_root_dialog;
    private TextView tv_writing_diary, tv_modify_housing_information, tv_delete_diary;

    private DiaryOperationOnclick onClick;
    /**
     * Both scale animations are built once in the constructor and reused on every show.
     */
    private ScaleAnimation inAnimation, outAnimation;


    public DiaryOperationDialog(Context context) {
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.dialog_diary_operation, null);
        rl_root_dialog = (RelativeLayout) rootLayout.findViewById(R.id.rl_root_dialog);
        ll_root_dialog = (LinearLayout) rootLayout.findViewById(R.id.ll_root_dialog);
        tv_writing_diary = (TextView) rootLayout.findViewById(R.id.tv_writing_diary);
        tv_modify_housing_information = (TextView) rootLayout.findViewById(R.id.tv_modify_housing_information);
        tv_delete_diary = (TextView) rootLayout.findViewById(R.id.tv_delete_diary);

        rl_root_dialog.setOnClickListener(this);
        // ll_root_dialog has no case in onClick, so taps on it are ignored instead of closing the
        // popup the way rl_root_dialog does.
        ll_root_dialog.setOnClickListener(this);
        tv_writing_diary.setOnClickListener(this);
        tv_modify_housing_information.setOnClickListener(this);
        tv_delete_diary.setOnClickListener(this);

        initRotateAnimation();
    }

    /**
     * 初始化动画
     */
    private void initRotateAnimation() {
        // Scales X and Y from 0 to 1 about a pivot at the view's right edge (pivotX 1 of its
        // width) and top edge (pivotY 0), so the panel grows out of its top-right corner.
        inAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);
        // fillAfter keeps the final scale, so the panel stays at full size after the 300 ms run.
        inAnimation.setFillAfter(true);
        // Uses the same pivot in reverse, shrinking the panel back into its top-right corner.
        outAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        outAnimation.setDuration(300);
        outAnimation.setFillAfter(true);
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
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 显示在相对位置
     */
    public void showAtLocation(View parent) {
        // The dp_48 dimension is already in pixels and is used as is.
        int mtopMargin = (int) context.getResources().getDimension(R.dimen.dp_48);//marginTop
        // Anchors to the right and top of the parent's window with an x offset of 1 and a y of the
        // dp_48 size minus 60 px; for example, a size of 144 px gives y = 84.
        mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 1, mtopMargin - 60);
        // Only the inner panel animates; the outer full-screen layer appears at once.
        ll_root_dialog.startAnimation(inAnimation);
    }

    /**
     * 销毁Dialog
     */
    public void cancel() {
        mPopupWindow.dismiss();
    }

    public void setOnClick(DiaryOperationOnclick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        // Item clicks are forwarded only when a listener is set and do not dismiss the popup; the
        // caller decides whether to call cancel().
        switch (view.getId()) {
            case R.id.rl_root_dialog:
                cancel();
                break;
            case R.id.tv_writing_diary:
                if (onClick != null) onClick.dialogWritingDiary(view);
                break;
            case R.id.tv_modify_housing_information:
                if (onClick != null) onClick.dialogModifyHousingInformation(view);
                break;
            case R.id.tv_delete_diary:
                if (onClick != null) onClick.dialogDeleteDiary(view);
                break;
        }
    }

    public interface DiaryOperationOnclick {
        void dialogWritingDiary(View v);

        void dialogModifyHousingInformation(View v);

        void dialogDeleteDiary(View v);
    }
}
