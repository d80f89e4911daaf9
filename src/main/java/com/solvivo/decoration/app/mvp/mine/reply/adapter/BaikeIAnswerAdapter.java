/*
 * RecyclerView adapter that lists a user's answers, each row showing the question title, answer
 * time, answer content and ding count from BaikeUserAskAndAnswerData. It inflates the same item
 * layout as BaikeIAskAdapter. The adapter itself is the click listener for every inflated row.
 * BindViewHolder stores the row position in the item view's tag, and onClick reads that tag back
 * to report the click to whichever listener was registered through setOnItemClickListener.
 */
package com.solvivo.decoration.app.mvp.mine.reply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class BaikeIAnswerAdapter extends BaseListAdapter<BaikeUserAskAndAnswerData> implements View.OnClickListener{
    private Context mContext;
    private List<BaikeUserAskAndAnswerData> mList;

    public BaikeIAnswerAdapter(Context context, List<BaikeUserAskAndAnswerData> list) {
        super(context, list);
        mContext = context;
        // Binding reads rows from this reference, so changes to the caller's list show up on the
        // next bind.
        mList = list;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.baike_iaskanswer_item, null);
        IViewHolder vh = new IViewHolder(view);
        // Clicks reach onClick with the item view, whose tag holds the position from the most
        // recent bind, so a recycled view reports its current row.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IViewHolder) {
            BaikeUserAskAndAnswerData user_ask = mList.get(position);
            // The first row hides its divider, so no line is drawn above the top item.
            if (position == 0) {
                ((IViewHolder) holder).iv_head_dividerline.setVisibility(View.GONE);
            } else {
                ((IViewHolder) holder).iv_head_dividerline.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isNullOrEmpty(user_ask.Title)) {
                ((IViewHolder) holder).tv_my_qusetion_title.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).tv_my_qusetion_title.setText(user_ask.Title);
            } else {

                ((IViewHolder) holder).tv_my_qusetion_title.setVisibility(View.GONE);
            }

            ((IViewHolder) holder).tv_new_answers.setVisibility(View.INVISIBLE);
            // AnswerDate is parsed with the pattern yyyy/MM/dd HH:mm:ss and reformatted by
            // TimeUtils. If parsing or formatting throws, the raw string is shown instead. An
            // empty date leaves the field visible but blank.
            if (!StringUtils.isNullOrEmpty(user_ask.AnswerDate)) {
                ((IViewHolder) holder).tv_time_befor.setVisibility(View.VISIBLE);
                try {
                    String time = TimeUtils.getDateString1(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(user_ask.AnswerDate));
                    ((IViewHolder) holder).tv_time_befor.setText("" + time);
                } catch (Exception e) {
                    ((IViewHolder) holder).tv_time_befor.setText("" + user_ask.AnswerDate);
                }
            } else {
                ((IViewHolder) holder).tv_time_befor.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).tv_time_befor.setText("");
            }

            if (!StringUtils.isNullOrEmpty(user_ask.AnswerContent)) {
                ((IViewHolder) holder).tv_answer_content.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).tv_answer_content.setText(user_ask.AnswerContent);
            } else {
                ((IViewHolder) holder).tv_answer_content.setVisibility(View.GONE);

            }
            // An empty ding count shows "0" instead of hiding the number.
            if (!StringUtils.isNullOrEmpty(user_ask.ding)) {
                ((IViewHolder) holder).tv_ding_number.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).iv_ding.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).tv_ding_number.setText(user_ask.ding);
            } else {
                ((IViewHolder) holder).tv_ding_number.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).tv_ding_number.setText("0");

            }
            ((IViewHolder) holder).itemView.setTag(position);
        }

    }
    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Looks up every child view once, when the item view is inflated, so binding does no view
     * searches.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        TextView tv_my_qusetion_title;
        ImageView iv_head_dividerline;
        TextView tv_new_answers, tv_time_befor;
        TextView tv_answer_content, tv_answer_number, tv_ding_number;
        ImageView iv_ding;

        public IViewHolder(View view) {
            super(view);
            tv_answer_content = (TextView) view.findViewById(R.id.tv_answer_content);
            tv_answer_number = (TextView) view.findViewById(R.id.tv_answer_number);
            tv_ding_number = (TextView) view.findViewById(R.id.tv_ding_number);
            tv_my_qusetion_title = (TextView) view.findViewById(R.id.tv_my_qusetion_title);
            tv_new_answers = (TextView) view.findViewById(R.id.tv_new_answers);
            tv_time_befor = (TextView) view.findViewById(R.id.tv_time_befor);
            iv_head_dividerline = (ImageView) view.findViewById(R.id.iv_head_dividerline);
            iv_ding = (ImageView) view.findViewById(R.id.iv_ding);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
