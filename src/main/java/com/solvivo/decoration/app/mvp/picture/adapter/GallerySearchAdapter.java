/*
 * Counts rows from mType and mValues and fills each recycled plain text row with a history entry's
 * content. Past the last entry, the row shows the clear-history label instead.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;

import java.util.List;

/**
 * Search history (type 1, with a last "clear history" row) or suggestions (type 2); type 0 shows nothing.
 */
public class GallerySearchAdapter extends BaseListViewAdapter<HistorySearchInfo> {
    private int mType;

    public GallerySearchAdapter(Context context, List<HistorySearchInfo> values, int type) {
        super(context, values);
        mType = type;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged after changing the type.
     */
    public void setmType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        if (mType == 0 || mValues == null) return 0;
        // Type 1 with 3 entries gives 4 rows, the fourth being the clear row. Type 1 with no
        // entries gives 0, so there is no lone clear row. Type 2 with 3 entries gives 3.
        return mValues.size() + (mType == 1 && mValues.size() > 0 ? 1 : 0);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
        }
        TextView tv = (TextView) convertView;
        tv.setText(position < mValues.size() ? mValues.get(position).getContent() : "清空搜索历史");
        return convertView;
    }
}
