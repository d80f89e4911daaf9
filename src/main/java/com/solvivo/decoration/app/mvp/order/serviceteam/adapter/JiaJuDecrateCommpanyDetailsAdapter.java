/*
 * Fills a ListView with evaluations from a list of NewQuery pairs. Each item's getBean gives one
 * evaluation and getList its replies. getView recycles convertView and sets every field on each
 * bind, so no text from a previous item survives in a reused row. The list is held by reference,
 * so the caller can change it and call notifyDataSetChanged.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentReplyInfo;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

/**
 * The owners' evaluations of a decoration company, each with its stars, tags and replies.
 */
public class JiaJuDecrateCommpanyDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<NewQuery<DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo>> list;

    public JiaJuDecrateCommpanyDetailsAdapter(Context context, List<NewQuery<DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo>> list) {
        this.context = context;
        // Stored as given, not copied, so later changes by the caller are seen on the next
        // refresh.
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
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up with findViewById on every bind, since no holder is kept on the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_comment, parent, false);
        }
        DecorateCommpanyDetailsCommentInfo info = list.get(position).getBean();
        // Glide shows agent_default until the user logo loads. Just below, a null or empty
        // starscount gives zero stars instead of being parsed.
        Glide.with(context).load(info.userlogo).placeholder(R.drawable.agent_default).into((ImageView) convertView.findViewById(R.id.iv_logo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.username);
        ((RatingBar) convertView.findViewById(R.id.rb_star)).setRating(StringUtils.isNullOrEmpty(info.starscount) ? 0 : Float.parseFloat(info.starscount));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(info.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.createtime);
        ((TextView) convertView.findViewById(R.id.tv_tags)).setText(info.lableliststr);
        ((TextView) convertView.findViewById(R.id.tv_like)).setText(info.likecount);
        // Replies are joined as "identity：content", with a newline only between entries. For
        // example, two replies A and B give "A-identity：A-content\nB-identity：B-content".
        StringBuilder replies = new StringBuilder();
        // A null reply list is treated the same as an empty one.
        if (list.get(position).getList() != null) {
            for (DecorateCommpanyDetailsCommentReplyInfo reply : list.get(position).getList()) {
                replies.append(replies.length() > 0 ? "\n" : "").append(reply.replyidentity).append("：").append(reply.replycontent);
            }
        }
        TextView tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
        tv_reply.setText(replies);
        // setText always runs first, so a recycled row is reset. The view is hidden when no reply
        // was added, so it leaves no blank space.
        tv_reply.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
