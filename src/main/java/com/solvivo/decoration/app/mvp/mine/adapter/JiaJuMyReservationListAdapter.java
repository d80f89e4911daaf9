/*
 * Shows a user's reservations in a list, filling one shared row layout in one of three modes
 * chosen by dataType: designer, foreman or model site. getItemView, an override from
 * BaseListViewAdapter, reads rows from the inherited mValues and inflates with the inherited
 * mContext. Each mode picks which item fields fill the name, subtitle, rating, marker and time
 * views, and which views are visible. The evaluate button starts JiaJuCommentActivity with the
 * row's id, name and picture in the same fields the row shows. Three helpers at the end turn
 * number strings into plain decimal text, divide amounts by ten thousand, and map stage ids to
 * names.
 */
package com.solvivo.decoration.app.mvp.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.ui.JiaJuCommentActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.BaseListViewAdapter;
import com.solvivo.decoration.app.other.entity.ReservationInfo;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.CircularImage;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的预约Adapter
 */
public class JiaJuMyReservationListAdapter extends BaseListViewAdapter<ReservationInfo> {

    //dataType: 预约工地，灵车设计页面:0，工长列表页面：1，先进样板工地：2
    private int dataType;

    /**
     * dataType is fixed for the adapter's lifetime, so every row is drawn in the same mode.
     */
    public JiaJuMyReservationListAdapter(Context context, List<ReservationInfo> values, int dataType) {
        super(context, values);
        this.dataType = dataType;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // info is final so that the click listener created further down refers to this row's own
        // item.
        final ReservationInfo info = mValues.get(position);
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated and then cached in its tag. A
        // recycled row reuses that holder, so any view state that differs between items must be
        // set again on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so the layout parameters declared on its
            // root element are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jiaju_my_reservation_item,
                    null);
            holder.tv_first_line = (TextView) convertView.findViewById(R.id.tv_first_line);
            holder.tv_second_line = (TextView) convertView.findViewById(R.id.tv_second_line);
            holder.ll_third_line = (LinearLayout) convertView.findViewById(R.id.ll_third_line);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_icon = (CircularImage) convertView.findViewById(R.id.iv_icon);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.ll_site_list = (LinearLayout) convertView.findViewById(R.id.ll_site_list);
            holder.tv_site_first_line = (TextView) convertView.findViewById(R.id.tv_site_first_line);
            holder.tv_site_second_line = (TextView) convertView.findViewById(R.id.tv_site_second_line);
            holder.iv_triangle = (ImageView) convertView.findViewById(R.id.iv_triangle);
            holder.tv_appointment_time = (TextView) convertView.findViewById(R.id.tv_appointment_time);
            holder.rb_btn = (RatingBar) convertView.findViewById(R.id.rb_btn);
            holder.bt_my_evaluate = (Button) convertView.findViewById(R.id.bt_my_evaluate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting the loading image before the Glide request stops a recycled row from showing the
        // previous item's picture while the new one loads.
        holder.iv_icon.setImageResource(R.drawable.loading_bg);

        if (dataType == 0 || dataType == 1) {
            // memberLogo is trimmed before loading when present; the same value is
            // trimmed again when the evaluate button is clicked.
            Glide.with(mContext).load(info.memberLogo == null ? null : info.memberLogo.trim()).placeholder(R.drawable.pic_loading_offline).into(holder.iv_icon);
            //真实姓名
            holder.tv_first_line.setText(info.realName);
            // Prefers ReservationTime and falls back to the lowercase reservationtime field only
            // when ReservationTime is null. For example, if ReservationTime is null and
            // reservationtime is set, the lowercase value is shown.
            holder.tv_appointment_time.setText(info.ReservationTime != null ? info.ReservationTime : info.reservationtime);
            // isPj: 1 表示已评价
            if ("1".equals(info.isPj)) {
                // In the reviewed state the button is disabled with white text on the pressed
                // background. The other branch resets all four properties, so a recycled row does
                // not keep a disabled button.
                holder.bt_my_evaluate.setText("已评价");
                holder.bt_my_evaluate.setTextColor(Color.WHITE);
                holder.bt_my_evaluate.setBackgroundResource(R.drawable.kuang_pressed);
                holder.bt_my_evaluate.setEnabled(false);
            } else {
                holder.bt_my_evaluate.setText("我要评价");
                holder.bt_my_evaluate.setTextColor(Color.parseColor("#ff5500"));
                holder.bt_my_evaluate.setBackgroundResource(R.drawable.kuang);
                holder.bt_my_evaluate.setEnabled(true);
            }
        } else {
            // Model-site rows use the site picture and the estate name instead of the member logo
            // and real name.
            Glide.with(mContext).load(info.gongdipicurl.trim()).placeholder(R.drawable.pic_loading_offline).into(holder.iv_icon);
            //工地名字
            holder.tv_first_line.setText(info.estatename);
            holder.tv_appointment_time.setText(info.createtime != null ? info.createtime : info.createtime);
        }

        // Sets the visibility of each view for the chosen mode. A dataType other than 0, 1 or 2
        // leaves these views as the layout or a recycled row left them.
        switch (dataType) {
            //灵车设计
            case 0:
                //评分
                if (StringUtils.isNullOrEmpty(info.star) || "0".equals(info.star)) {
                    // ll_third_line is hidden for an item without a rating and shown again
                    // otherwise, so a recycled row does not carry over the hidden state.
                    holder.ll_third_line.setVisibility(View.GONE);
                } else {
                    holder.ll_third_line.setVisibility(View.VISIBLE);
                }
                //公司名字
                holder.tv_second_line.setVisibility(View.VISIBLE);
                holder.tv_second_line.setText(info.company);
                // The score text comes from pjScore, while whether its line is shown depends on
                // star.
                holder.tv_score.setText(info.pjScore);
                holder.tv_price.setVisibility(View.GONE);
                // The triangle marker appears only when isDesigner is "2". INVISIBLE keeps the
                // marker's space, so the row's alignment does not shift.
                if ("2".equals(info.isDesigner)) {
                    holder.iv_triangle.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_triangle.setVisibility(View.INVISIBLE);
                }
                break;
            //工长
            case 1:
                holder.ll_third_line.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                // For example, workyear "5" gives "工龄: 5年". A null, empty or "0" value hides the
                // second line.
                if (!StringUtils.isNullOrEmpty(info.workyear) && !"0".equals(info.workyear)) {
                    holder.tv_second_line.setVisibility(View.VISIBLE);
                    holder.tv_second_line.setText("工龄: " + info.workyear + "年");
                } else {
                    holder.tv_second_line.setVisibility(View.GONE);
                }
                break;
            //先进样板工地
            case 2:
                holder.ll_third_line.setVisibility(View.GONE);
                holder.ll_site_list.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.bt_my_evaluate.setVisibility(View.GONE);
                // The site lines show the house type name and the trimmed construction stage text.
                holder.tv_site_first_line.setText(info.housetypename);
                holder.tv_site_second_line.setText(info.gongdistage.trim());
                break;
        }

        // The listener is replaced on every bind, so a recycled button always opens the comment
        // screen for the item now in the row.
        holder.bt_my_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JiaJuCommentActivity.class);
                intent.putExtra("dataType", dataType);
                // isBefore is always true from this list. evaluateID carries the item's solvivoID.
                intent.putExtra("isBefore", true);
                intent.putExtra("evaluateID", info.solvivoID);
                // The name and picture extras follow the mode, matching what the row displays. For
                // any other dataType only the first three extras are sent.
                if (dataType == 0 || dataType == 1) {
                    intent.putExtra("realName", info.realName);
                    intent.putExtra("pictureurl", info.memberLogo == null ? null : info.memberLogo.trim());
                } else if (dataType == 2) {
                    intent.putExtra("realName", info.estatename);
                    intent.putExtra("pictureurl", info.gongdipicurl.trim());
                }
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * toPlainString writes the value without exponent notation, so "1E+5" becomes "100000". A
     * non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    public String getNumberFromBigDecimal(String bigDecimal) {
        return new BigDecimal(bigDecimal).toPlainString();
    }

    /**
     * 变为万元浮点型
     */
    public String getTenThousandFloatNumber(String number) {
        // For example, "123456" is divided to 12.3456 and then formatted by
        // StringUtils.formatNumber. If the text does not parse, the method returns the original
        // string unchanged.
        try {
            double endNumber = Double.valueOf(number) / 10000;
            number = StringUtils.formatNumber(endNumber);
        } catch (NumberFormatException e) {
        }
        return number;
    }

    /**
     * 获取工地的阶段
     */
    public String getStageName(String stageId) {
        // Ids "1" to "3" map to their own stage names. "4" and every other value, including null,
        // give 完工工地.
        String stageName = "";
        if ("1".equals(stageId)) {
            stageName = "水电阶段";
        } else if ("2".equals(stageId)) {
            stageName = "瓦木阶段";
        } else if ("3".equals(stageId)) {
            stageName = "油漆阶段";
        } else if ("4".equals(stageId)) {
            stageName = "完工工地";
        } else {
            stageName = "完工工地";
        }
        return stageName;
    }

    /**
     * Holds the view lookups made once at inflation. It is stored as the row's tag and read back
     * when the row is recycled.
     */
    public class ViewHolder {
        public TextView tv_first_line;
        public TextView tv_second_line;
        public LinearLayout ll_third_line;
        public TextView tv_score;
        public TextView tv_price;
        public CircularImage iv_icon;
        public LinearLayout ll_site_list;
        public TextView tv_site_first_line;
        public TextView tv_site_second_line;
        public ImageView iv_triangle;
        public TextView tv_appointment_time;
        public RatingBar rb_btn;
        public Button bt_my_evaluate;
    }
}
