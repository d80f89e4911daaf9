/*
 * ListView adapter that lists a user's questions, each row showing the title, a new-answers badge,
 * the answer count and the ask time from BaikeUserAskAndAnswerData. getItemView inflates the item
 * layout once per recycled view and caches its child views in a ViewHolder stored in the view's
 * tag. It then hands the holder to setDatas, which fills it from the base class's mValues at that
 * position. The item layout is the same one BaikeIAnswerAdapter uses.
 */
package com.solvivo.decoration.app.mvp.mine.reply.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class BaikeIAskAdapter extends BaseListAdapter<BaikeUserAskAndAnswerData> {

    public BaikeIAskAdapter(Context context, List<BaikeUserAskAndAnswerData> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.baike_iaskanswer_item, null);
            holder = new ViewHolder();

            holder.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_answer_content);
            holder.tv_answer_number = (TextView) convertView.findViewById(R.id.tv_answer_number);
            holder.tv_ding_number = (TextView) convertView.findViewById(R.id.tv_ding_number);
            holder.tv_my_qusetion_title = (TextView) convertView.findViewById(R.id.tv_my_qusetion_title);
            holder.tv_new_answers = (TextView) convertView.findViewById(R.id.tv_new_answers);
            holder.tv_time_befor = (TextView) convertView.findViewById(R.id.tv_time_befor);
            holder.iv_head_dividerline = (ImageView) convertView.findViewById(R.id.iv_head_dividerline);

            // The holder is cached on the view so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDatas(holder, position);
        return convertView;
    }

    private void initDatas(ViewHolder holder) {

    }

    public void setDatas(ViewHolder holder, int position) {
        // Reads the row from the base class's mValues at this position.
        BaikeUserAskAndAnswerData user_ask = mValues.get(position);
        // The first row hides its divider, so no line is drawn above the top item.
        if (position == 0) {
            holder.iv_head_dividerline.setVisibility(View.GONE);
        } else {
            holder.iv_head_dividerline.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isNullOrEmpty(user_ask.Title)) {
            holder.tv_my_qusetion_title.setVisibility(View.VISIBLE);
            holder.tv_my_qusetion_title.setText(user_ask.Title);
        } else {

            holder.tv_my_qusetion_title.setVisibility(View.GONE);
        }

        // Both numeric branches show the badge, so any parsed count other than 0 or -1 makes it
        // visible. An empty count, "0" or "-1" hides it.
        if (!StringUtils.isNullOrEmpty(user_ask.NewAnswerCount) && !"0".equalsIgnoreCase(user_ask.NewAnswerCount) && !"-1".equalsIgnoreCase(user_ask.NewAnswerCount) && Integer.parseInt(user_ask.NewAnswerCount) < 100) {
            holder.tv_new_answers.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isNullOrEmpty(user_ask.NewAnswerCount) && !"0".equalsIgnoreCase(user_ask.NewAnswerCount) && !"-1".equalsIgnoreCase(user_ask.NewAnswerCount) && Integer.parseInt(user_ask.NewAnswerCount) > 99) {
            holder.tv_new_answers.setVisibility(View.VISIBLE);
        } else if ("-1".equalsIgnoreCase(user_ask.NewAnswerCount)) {
            holder.tv_new_answers.setVisibility(View.GONE);
        } else {
            holder.tv_new_answers.setVisibility(View.GONE);
        }

        // A count of 5 reads "5人回答". An empty count reads "0回复".
        if (!StringUtils.isNullOrEmpty(user_ask.AnswerCount)) {
            holder.tv_answer_number.setVisibility(View.VISIBLE);
            holder.tv_answer_number.setText(user_ask.AnswerCount + "人回答");
        } else {
            holder.tv_answer_number.setVisibility(View.VISIBLE);
            holder.tv_answer_number.setText("0回复");
        }

        // AskDate is parsed with the pattern yyyy/MM/dd HH:mm:ss and reformatted by TimeUtils. The
        // raw string is shown if that throws, and an empty date leaves the field visible but
        // blank.
        if (!StringUtils.isNullOrEmpty(user_ask.AskDate)) {
            holder.tv_time_befor.setVisibility(View.VISIBLE);
            try {
                String time = TimeUtils.getDateString1(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(user_ask.AskDate));
                holder.tv_time_befor.setText(time);
            } catch (Exception e) {
                holder.tv_time_befor.setText(user_ask.AskDate);
            }
        } else {
            holder.tv_time_befor.setVisibility(View.VISIBLE);
            holder.tv_time_befor.setText("");
        }

    }

    /**
     * Child views looked up once per inflated row and reused on every later bind of that view.
     */
    public class ViewHolder {
        TextView tv_my_qusetion_title;
        ImageView iv_head_dividerline;
        TextView tv_new_answers, tv_time_befor;
        TextView tv_answer_content, tv_answer_number, tv_ding_number;
    }
}
