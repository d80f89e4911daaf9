/*
 * Picks one of two layouts by multiple, and ButterKnife then binds whichever layout was inflated.
 * Views missing from that layout stay null, which is why the fields are @Nullable and the handlers
 * are @Optional. Single mode lists the names and returns the tapped item at once. Multi mode
 * toggles isclick in the grid and reports null on confirm, leaving the caller to read the
 * selection. Cancel closes the dialog without calling the listener.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.adapter.MyStyleListAdappter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

/**
 * 我的账户的选择框：单选时为列表（lv_detail），多选（装修风格）时为网格（gv_detail），选中项记在
 * MyAccountActivity.SelectedStyles
 */
public class SolvivoMyAccountDialog extends Dialog {
    @Nullable @BindView(R.id.list_title) TextView listTitle;
    @Nullable @BindView(R.id.lv_detail) ListView lvDetail;
    @Nullable @BindView(R.id.list_cancel) TextView listCancel;
    @Nullable @BindView(R.id.gv_detail) GridView gvDetail;
    @Nullable @BindView(R.id.grid_cancel) TextView gridCancel;
    @Nullable @BindView(R.id.grid_confirm) TextView gridConfirm;
    /**
     * The caller's own list; isclick marks are written into its items, so they are still there the
     * next time a dialog opens on the same list.
     */
    private final ArrayList<MyAccountInfo> list;
    private final OnSelectListener listener;
    /**
     * Set only in multi mode; only the grid click uses it.
     */
    private MyStyleListAdappter gridAdapter;

    /** 单选时 selected 为所选项；多选时为 null，所选见 MyAccountActivity.SelectedStyles */
    public interface OnSelectListener {
        void onSelect(MyAccountInfo selected);
    }

    public SolvivoMyAccountDialog(Context context, String title, ArrayList<MyAccountInfo> list, boolean multiple, OnSelectListener listener) {
        super(context, R.style.Theme_Light_Dialog);
        this.list = list;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(multiple ? R.layout.my_account_dialog_grid : R.layout.my_account_dialog_list, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (listTitle != null) listTitle.setText(title);
        if (multiple) {
            // Clears the shared selection every time a multi-select dialog is built.
            MyAccountActivity.SelectedStyles.clear();
            gridAdapter = new MyStyleListAdappter(context, list);
            gvDetail.setAdapter(gridAdapter);
        } else {
            ArrayList<String> names = new ArrayList<>();
            // Names are added in list order, so a row position is also the index into list.
            for (MyAccountInfo info : list) names.add(info.Name);
            lvDetail.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        }
    }

    @Optional @OnItemClick(R.id.lv_detail)
    void ListOnItemClick(int position) {
        // Clears every mark first, so only one item is marked after a single-choice tap.
        for (MyAccountInfo info : list) info.isclick = false;
        list.get(position).isclick = true;
        // Dismissed before the callback, so the caller's handling runs with the dialog already
        // closed.
        dismiss();
        listener.onSelect(list.get(position));
    }

    @Optional @OnItemClick(R.id.gv_detail)
    void GridOnItemClick(int position) {
        MyAccountInfo info = list.get(position);
        // Each tap flips the item's mark, and unticking also removes the item from SelectedStyles.
        info.isclick = !info.isclick;
        if (!info.isclick) MyAccountActivity.SelectedStyles.remove(info);
        // Redraws the grid so the flipped mark shows.
        gridAdapter.notifyDataSetChanged();
    }

    @Optional @OnClick({R.id.list_cancel, R.id.grid_cancel})
    void CancleOnItemClick(View v) {
        dismiss();
    }

    @Optional @OnClick(R.id.grid_confirm)
    void ConfirmOnItemClick(View v) {
        dismiss();
        // Passing null is how the listener tells a multi-select confirm from a single choice.
        listener.onSelect(null);
    }
}
