/*
 * Shows selectable banks as rows of an icon and a name from bankcard_item. Each row's views are
 * cached in a ViewHolder stored in the view tag, so recycled rows are refilled without new
 * lookups. The icon goes through GlideUtils, which is passed the item's Icon string and
 * R.drawable.image_loding.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.view.RoundImageView2;

import java.util.List;

public class ChoiceBankCardAdapter extends BaseListAdapter<BankInfo> {

    public ChoiceBankCardAdapter(Context mContext, List<BankInfo> values) {
        super(mContext, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bankcard_item, null);
            holder = new ViewHolder();
            holder.ri_bank = (RoundImageView2) convertView.findViewById(R.id.ri_bank);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankInfo info = mValues.get(position);
        // Both fields are set on every bind, since a recycled row still shows the previous bank's
        // icon and name.
        GlideUtils.loadImageView(mContext, mValues.get(position).Icon, holder.ri_bank, R.drawable.image_loding);
        holder.tv_bank_name.setText(info.Name);
        return convertView;
    }

    class ViewHolder {
        private RoundImageView2 ri_bank;
        private TextView tv_bank_name;
    }
}
