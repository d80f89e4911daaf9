/*
 * Renders each suggestion as one text row, reusing recycled row views and putting a hash sign
 * before tag-type entries.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchSuggestion;

import java.util.List;

/**
 * Rows of search suggestions and history; each row's tag is its suggestion, which the screen's
 * item click reads.
 */
public class DecorationAskSearchSuggestionAdapter extends BaseAdapter {
    private List<DecorationAskSearchSuggestion> list;
    private Context mContext;

    public DecorationAskSearchSuggestionAdapter(List<DecorationAskSearchSuggestion> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so layout params on the item layout's root are not applied
            // during inflation.
            convertView = View.inflate(mContext, R.layout.jiaju_decoration_ask_search_suggestion_item, null);
        }
        DecorationAskSearchSuggestion s = list.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_deco_ask_search_item);
        // Tag-type suggestions get a leading '#': content "tile" with TYPE_TAG shows "#tile",
        // while any other type shows "tile".
        tv.setText(s.getType() == DecorationAskSearchSuggestion.TYPE_TAG ? "#" + s.getContent() : s.getContent());
        // Set on every bind, not only on inflate, so a recycled row never keeps the previous
        // suggestion.
        convertView.setTag(s);
        return convertView;
    }
}
