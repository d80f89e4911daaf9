/*
 * Shows a node evaluation's tags as rows of a grid, one TextView per Jiediantagbean with its
 * tagname. The adapter reads the list it was given on every call, so adding or removing tags there
 * only shows after the grid is told the data changed.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiediantagbean;

import java.util.List;

/**
 * The tags a node evaluation was given, shown read-only in the node page's grid.
 */
public class JiediantagAdapter<T extends Jiediantagbean> extends BaseAdapter {
    private List<T> list;
    private LayoutInflater inflater;

    public JiediantagAdapter(List<T> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives an empty grid.
        return list.size();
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
            convertView = inflater.inflate(R.layout.activity_comment_simpleadapter, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_gv_item);
        tv.setText(list.get(position).tagname);
        // Every tag is marked selected, so the item layout's selected styling shows on all rows;
        // nothing here clears it.
        tv.setSelected(true);
        return convertView;
    }
}
