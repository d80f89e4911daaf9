/*
 * Lists the user's bound bank cards, each row showing the bank icon, the bank name and a masked
 * card line built from UserBankCardList fields. Row views are cached in a ViewHolder kept in the
 * view tag, so recycled rows are refilled in place.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.utils.GlideUtils;

import java.util.List;

public class MyBankCardAdapter extends BaseListAdapter<UserBankCardList> {
    public MyBankCardAdapter(Context context, List<UserBankCardList> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_bankcard_item, null);
            holder = new ViewHolder();
            holder.iv_bank = (ImageView) convertView.findViewById(R.id.iv_bank);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBankCardList info = mValues.get(position);
        GlideUtils.loadImageView(mContext, info.Icon, holder.iv_bank);
        holder.tv_bank_name.setText(info.BankName);
        // Keeps the first six and last four characters of CardNumber and Name minus its first
        // character; e.g. "1234567890123456" with name "ABC" gives "123456***3456      *BC". Needs
        // a CardNumber of at least six characters and a non-empty Name.
        holder.tv_card_num.setText(info.CardNumber.substring(0, 6) + "***" + info.CardNumber.substring(info.CardNumber.length() - 4, info.CardNumber.length()) + "      *" + info.Name.substring(1));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_bank;
        TextView tv_bank_name;
        TextView tv_card_num;
    }
}
