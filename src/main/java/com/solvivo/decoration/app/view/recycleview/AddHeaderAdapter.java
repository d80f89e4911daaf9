/*
 * Adds header views above the rows of the base list adapter, plus its optional footer row. Each
 * header is stored under its own view type key. getItemViewType and getItemCount place headers
 * first, then rows, then the footer, and onCreateViewHolder builds the holder that matches each
 * type.
 */
package com.solvivo.decoration.app.view.recycleview;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.decoration.app.R;

import java.util.List;

public abstract class AddHeaderAdapter extends BaseListAdapter {
    /**
     * Header types start here, far from the row type 0 and footer type 1 used below, so they never
     * collide.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int TYPE_HEADER = 2;
    private View headView;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<View>();

    public AddHeaderAdapter(Context context) {
        super(context);
    }

    public AddHeaderAdapter(Context context, List list) {
        super(context, list);
    }
    public void addHeadView(View headView){
        // The first header gets 100000 and the second 100001; nothing here removes headers, so
        // keys never repeat.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, headView);
    }
    public int getHeadViewCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int temp=0;
        if (position< getHeadViewCount()) {
            temp= mHeaderViews.keyAt(position);
        } else if (mShowFooter) {
            // Every non-header position other than the footer reports type 0.
            if (position + 1 == getItemCount()) {//当前位置为最后，即footer的位置
                temp=1;
            }
        }
        return temp;
    }

    @Override
    public int getItemCount() {
        int begin = getHeadViewCount();
        // With a null or empty list only headers count and no footer shows; 2 headers, 5 rows and
        // a footer give 8.
        if (list == null || list.size() == 0) {
        } else {
            if (mShowFooter) {
                begin += 1;
            }
            begin += list.size();
        }
        return begin;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Header types reuse the stored header view itself as the holder's item view instead of
        // inflating a new one.
        if (viewType == 0) {
            vh= CreateViewHolder(parent,viewType);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vh = new FooterViewHolder(view);
        }else if (mHeaderViews.get(viewType) != null){
            view=mHeaderViews.get(viewType);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vh = new HeaderViewHolder(view);
        }
        return vh;

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public HeaderViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (STATE!=3){

            }
        }
    }
}
