/*
 * Shows each redeem code of a voucher order with its state in a list row, reusing recycled rows.
 * The adapter keeps the caller's list by reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.solvivo.decoration.app.mvp.order.voucher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.voucher.model.RedeemCodeItem;

import java.util.ArrayList;

/**
 * The redeem codes of a voucher order and the state of each.
 */
public class VoucherCodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private ArrayList<RedeemCodeItem> list;

    public VoucherCodeAdapter(Context context, ArrayList<RedeemCodeItem> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its layout params.
            // Recycled rows have both texts overwritten below.
            convertView = inflater.inflate(R.layout.item_voucher_code, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_code)).setText("兑换码：" + list.get(position).Code);
        ((TextView) convertView.findViewById(R.id.tv_code_state)).setText(list.get(position).CodeState);
        return convertView;
    }
}
