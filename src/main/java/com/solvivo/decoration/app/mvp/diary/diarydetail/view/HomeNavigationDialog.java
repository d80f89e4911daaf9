/*
 * Side popup that lists a documentary's stage nodes, with one node marked as selected, over a
 * cover view that fades in and out. addItem builds a parallel list of "true"/"fales" flags with
 * the first node marked, then builds the adapter; setSelectNode later moves the mark.
 * showAtLocation sizes the window to three fifths of the parent width and fades the cover in.
 * Dismissal fades the cover out and calls the HomeDialogOnclick listener, which also receives row
 * taps with their position.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.diarydetail.adapter.HomeNavigationAdapter;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.NodeStageBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页回退跟进进度的弹窗
 */

public class HomeNavigationDialog {
    private Context context;
    private View rootLayout;
    /**
     * Number of nodes from the last addItem; it bounds the loops over data and nodeStageBeen.
     */
    private int lenth = 0;
    private View cover;
    private PopupWindow mPopupWindow;
    /**
     * Flag strings parallel to nodeStageBeen, one per node and handed to the adapter; "true" marks
     * the selected node.
     */
    private ArrayList<String> data;
    private ArrayList<NodeStageBeen> nodeStageBeen;
    private ListView home_documentary_list;
    private HomeNavigationAdapter adapter;
    private AlphaAnimation coverAnimationIn, coverAnimationOut;
    private HomeDialogOnclick onClick;

    public HomeNavigationDialog(Context context) {
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.home_navigationadapter_dialog, null);
        initCoverAnimation();
    }

    public void setSelectNode(String mNodestageid) {
        // An id of "-1" leaves the current marks unchanged. addItem must have run first, because
        // the adapter it built is notified below.
        if ("-1".equals(mNodestageid)) return;
        for (int i = 0; i < lenth; i++) {
            // Compares each node's id with the requested one; with nodes A, B and C and the id of
            // B, the flags become fales, true, fales.
            if (nodeStageBeen.get(i).nodestageid.equals(mNodestageid)) {
                data.set(i, "true");
            } else {
                data.set(i, "fales");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the listener it was given. It must be set before the popup is dismissed, because the
     * dismiss handler calls it without a null check.
     */
    public HomeDialogOnclick setHomeDialogOnclick(HomeDialogOnclick onClick) {
        this.onClick = onClick;
        return this.onClick;
    }

    private void initCoverAnimation() {
        coverAnimationIn = new AlphaAnimation(0.0f, 0.4f);
        coverAnimationIn.setDuration(500);
        coverAnimationIn.setFillEnabled(true);
        // 动画结束后保留结束状态
        coverAnimationIn.setFillAfter(true);
        // The start hook makes the cover visible so the fade-in can be seen; the matching end hook
        // of the out animation hides it again.
        coverAnimationIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                cover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        coverAnimationOut = new AlphaAnimation(0.4f, 0.0f);
        coverAnimationOut.setDuration(500);
        coverAnimationOut.setFillEnabled(true);
        // 动画结束后保留结束状态
        coverAnimationOut.setFillAfter(true);
        coverAnimationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE after the fade so the transparent cover no longer takes layout space
                // or receives touches.
                cover.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置蒙层背景
     *
     * @param view
     */
    public void setBackgroundCover(View view) {
        cover = view;
    }

    /**
     * 添加数据
     *
     * @param nodeStageBeen 数据集合
     */
    public void addItem(ArrayList<NodeStageBeen> nodeStageBeen) {
        // Each call replaces the flag list and the adapter, so any earlier selection is discarded;
        // an empty list produces no rows.
        data = new ArrayList<>();
        lenth = nodeStageBeen.size();
        this.nodeStageBeen = nodeStageBeen;

        for (int i = 0; i < lenth; i++) {
            if (i == 0) {
                data.add("true");
            } else {
                data.add("fales");
            }
        }
        inView(data, this.nodeStageBeen);
    }

    private void inView(List<String> vdata, ArrayList<NodeStageBeen> nodeStageBeen) {
        // The list view is looked up again on every addItem call and gets a fresh adapter.
        home_documentary_list = (ListView) rootLayout.findViewById(R.id.home_documentary_list);
        home_documentary_list.setDivider(null);//去掉分割线
        adapter = new HomeNavigationAdapter(context, vdata, nodeStageBeen);
        home_documentary_list.setAdapter(adapter);
        home_documentary_list.setLongClickable(false);
        home_documentary_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClick != null) onClick.dialogOnclick(view, position);
            }
        });
    }

    /**
     * 创建面板
     *
     * @return
     */
    public PopupWindow create() {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.home_popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setContentView(rootLayout);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //添加pop窗口关闭事件
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever closed the window.
                onClick.setAnimationButteenIn();
                if (cover != null) cover.startAnimation(coverAnimationOut);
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
        // Width is set just before showing, using integer math; a 1080 px parent gives 1080 * 3 /
        // 5 = 648 px.
        mPopupWindow.setWidth(parent.getWidth() * 3 / 5);
        mPopupWindow.showAsDropDown(parent);
        // The cover fades in only if setBackgroundCover was called first; otherwise the popup
        // shows without it.
        if (cover != null) cover.startAnimation(coverAnimationIn);
    }

    /**
     * 销毁Dialog
     */
    public void cancel() {
        mPopupWindow.dismiss();
    }

    public interface HomeDialogOnclick {
        void dialogOnclick(View v, int position);

        void setAnimationButteenIn();
    }
}
