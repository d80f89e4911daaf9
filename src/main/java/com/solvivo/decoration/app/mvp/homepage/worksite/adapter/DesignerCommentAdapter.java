/*
 * List adapter for designer comments. Each row shows a star rating and a text of the form
 * name:content, with the name part in bold. Texts longer than 35 characters are cut and shown with
 * a "more" view. Tapping it shows the full text and a "pack up" view, and tapping that restores
 * the cut form. Both setText overloads lead into the six-argument version, which builds the
 * string, picks the cut or full form, and sets the toggle views; the click listeners also set the
 * toggles themselves.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerComment;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

public class DesignerCommentAdapter extends BaseListAdapter<JiaJuDesignerComment> {
    /**
     * The limit counts the whole joined string, so the name and the colon count too.
     */
    private static final int TXT_MAX_VALUE = 35;

    public DesignerCommentAdapter(Context context, List<JiaJuDesignerComment> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.designer_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_desc_more = (TextView) convertView.findViewById(R.id.tv_desc_more);
            viewHolder.tv_desc_packup = (TextView) convertView.findViewById(R.id.tv_desc_packup);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final JiaJuDesignerComment comment = mValues.get(position);
        // An empty starnum becomes 0. A decimal value such as "4.5" is kept, and a value that
        // cannot be read as a number becomes 0.
        viewHolder.rb_star.setRating(StringUtils.isNullOrEmpty(comment.starnum) ? 0 : StringUtils.parseFloat(comment.starnum));
        // Each bind starts from the collapsed form, so a recycled row does not stay expanded.
        setText(viewHolder.tv_desc, viewHolder.tv_desc_more, viewHolder.tv_desc_packup, comment.soufunname, comment.content);

        final ViewHolder holder = viewHolder;
        viewHolder.tv_desc_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isSpread true, setText shows the full text and leaves the toggles
                // unchanged; the next two lines swap them.
                setText(holder.tv_desc, holder.tv_desc_more, holder.tv_desc_packup, comment.soufunname, comment.content, true);
                holder.tv_desc_more.setVisibility(View.GONE);
                holder.tv_desc_packup.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.tv_desc_packup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setText(holder.tv_desc, holder.tv_desc_more, holder.tv_desc_packup, comment.soufunname, comment.content);
                holder.tv_desc_more.setVisibility(View.VISIBLE);
                holder.tv_desc_packup.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    private void setText(TextView textView, TextView moreView, TextView packupView, String name, String text) {
        setText(textView, moreView, packupView, name, text, false);
    }

    private void setText(TextView textView, TextView moreView, TextView packupView, String name, String text, Boolean isSpread) {
        // name and text must both be non-null, because each is trimmed before the join.
        String content = name.trim() + ":" + text.trim();
        // If the content is empty after trimming, the TextView and both toggles are left
        // unchanged, even when a name is present.
        if (!StringUtils.isNullOrEmpty(text.trim())) {
            int txtLength = content.length();
            if (isSpread) {
                textView.setText(getTextBuilder(content));
            } else if (TXT_MAX_VALUE < txtLength) {
                textView.setText(getTextBuilder(content.substring(0, TXT_MAX_VALUE) + "..."));
                moreView.setVisibility(View.VISIBLE);
                packupView.setVisibility(View.GONE);
            } else {
                textView.setText(getTextBuilder(content));
                moreView.setVisibility(View.GONE);
                packupView.setVisibility(View.GONE);
            }
        }
    }

    private SpannableStringBuilder getTextBuilder(String content) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The bold span runs from the start through the first colon. The trimmed name comes first,
        // so that colon is the separator unless the name itself contains a colon.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, content.indexOf(":") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    class ViewHolder {
        RatingBar rb_star;
        TextView tv_desc;
        TextView tv_desc_more;
        TextView tv_desc_packup;
    }
}
