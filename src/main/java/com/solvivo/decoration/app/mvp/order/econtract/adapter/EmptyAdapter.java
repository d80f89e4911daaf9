/*
 * Always reports no rows, so the list draws only its headers and footers.
 */
package com.solvivo.decoration.app.mvp.order.econtract.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * No rows: the list only serves as the pull-to-refresh wrapper of its header.
 */
public class EmptyAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Never called, because getCount is 0.
        return convertView;
    }
}
