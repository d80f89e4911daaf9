/*
 * Shows each Item in a grid as an icon and a name. It keeps the caller's list, so later changes to
 * that list appear once the grid is redrawn, and each item's position also serves as its id.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.Item;

import java.util.List;

public class GvDoAdapter extends BaseAdapter {
    private List<Item> list;
    private LayoutInflater inflater;

    public GvDoAdapter(Context context, List<Item> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given and inflates only when none is; passing false
        // leaves attaching the view to the grid.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gv_do, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(list.get(position).getSrcId());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        // Both the icon and the name are set on every call, so a reused view never keeps the
        // previous item's content.
        return convertView;
    }
}
