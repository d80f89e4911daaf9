/*
 * Lists the voucher's rule lines, one TextView row per string of the array. The array is read
 * directly on each call, so it must be non-null and must not be swapped without making a new
 * adapter.
 */
package com.solvivo.decoration.app.mvp.order.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

/**
 * One row per rule line of the voucher's usage rules.
 */
public class VoucherRoleAdapter extends BaseAdapter {
    private String[] roles;
    private LayoutInflater inflater;

    public VoucherRoleAdapter(Context context, String[] roles) {
        this.roles = roles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return roles.length;
    }

    @Override
    public Object getItem(int position) {
        return roles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout params of the item's root
            // and leaves adding the row to the list.
            convertView = inflater.inflate(R.layout.item_voucher_role, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_role)).setText(roles[position]);
        return convertView;
    }
}
