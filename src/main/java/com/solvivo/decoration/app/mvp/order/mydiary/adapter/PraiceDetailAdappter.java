/*
 * Shows each string of the list as the text of one inflated row, reusing convertView when the list
 * widget offers one.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.ArrayList;

/**
 * The praise tags of a diary entry.
 */
public class PraiceDetailAdappter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> list;

    public PraiceDetailAdappter(Context context, ArrayList<String> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so edits to it appear after notifyDataSetChanged. A null
        // list fails here.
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
            // Inflating with a null parent ignores the layout_ attributes of the row's root, so
            // the containing widget applies its default layout parameters.
            convertView = inflater.inflate(R.layout.activity_comment_simpleadapter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_gv_item)).setText(list.get(position));
        return convertView;
    }
}
