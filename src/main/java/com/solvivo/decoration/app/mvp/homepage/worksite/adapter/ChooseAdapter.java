/*
 * Adapts a list of strings for a grid of options, with one cell highlighted. The selection is kept
 * as a position. setSelected and updateData both redraw the grid. updateData does not reset the
 * selection, so the same position stays highlighted in the new list.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.List;

/**
 * The filter grid of the worksite map (states or house types), the selected cell highlighted.
 */
public class ChooseAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    /**
     * -1 means no cell is highlighted; the value is not checked against the list size.
     */
    private int selected = -1;

    public ChooseAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference but keeps the selection index.
     */
    public void updateData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.worksite_choose_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_choose_item);
        tv.setText(list.get(position));
        // Both colors are set on every bind, because a recycled cell may still carry the highlight
        // color; e.g. with selected 2, only position 2 shows #ff6600.
        tv.setTextColor(position == selected ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        return convertView;
    }
}
