/*
 * Lists style names and highlights the ones whose isclick flag is set. As a side effect of
 * drawing, it records each highlighted entry in the static MyAccountActivity.SelectedStyles.
 */
package com.solvivo.decoration.app.mvp.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.ui.MyAccountActivity;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;

/**
 * 喜欢的风格 adapter
 */
public class MyStyleListAdappter extends BaseAdapter {
    private ArrayList<MyAccountInfo> lists;
    private Context context;

    public MyStyleListAdappter(Context context, ArrayList<MyAccountInfo> gl_arr) {
        this.context = context;
        this.lists = gl_arr;
    }

    public int getCount() {
        // A null list is treated as empty.
        return lists == null ? 0 : lists.size();
    }

    public Object getItem(int position) {
        return lists.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout l = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.selectstyle_item, null);
            convertView = l;
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.ll_grideview = (LinearLayout) convertView.findViewById(R.id.ll_grideview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's views as they were when inflated or recycled.
        MyAccountInfo entity = (MyAccountInfo) lists.get(position);
        if (entity != null) {
            holder.detail.setText(entity.Name);
            if (entity.isclick) {
                // The contains check keeps an entry from being added twice when its row is
                // redrawn. An entry whose isclick is false is not removed here.
                if (!MyAccountActivity.SelectedStyles.contains(entity)) {
                    MyAccountActivity.SelectedStyles.add(entity);
                }
                // The selected state and text colour are set in both branches, so a recycled row
                // does not keep the previous item's highlight.
                holder.detail.setSelected(true);
                holder.detail.setTextColor(Color.parseColor("#ff5500"));
            } else {
                holder.detail.setSelected(false);
                holder.detail.setTextColor(Color.parseColor("#000000"));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView detail;
        LinearLayout ll_grideview;
    }
}
