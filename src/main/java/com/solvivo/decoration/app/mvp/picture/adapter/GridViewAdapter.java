/*
 * Lists filter option strings in recycled grid cells and styles the cell at selected differently
 * from the rest.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.List;

/**
 * Filter options of the case list; the selected one is highlighted.
 */
public class GridViewAdapter extends BaseListViewAdapter<String> {
    /**
     * -1 means nothing is selected, so every cell starts with the plain style.
     */
    private int selected = -1;

    public GridViewAdapter(Context context, List<String> values) {
        super(context, values);
    }

    public void setSelected(int position) {
        selected = position;
        // Redraws all cells, so both the old and the new selection are restyled.
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choosestylespace, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item);
        tv.setText(mValues.get(position));
        // Both branches set the background and the color because a recycled cell may still carry
        // the selected style.
        tv.setBackgroundResource(position == selected ? R.drawable.shape_tv2 : R.drawable.shape_tv);
        tv.setTextColor(Color.parseColor(position == selected ? "#ff5500" : "#666666"));
        return convertView;
    }
}
