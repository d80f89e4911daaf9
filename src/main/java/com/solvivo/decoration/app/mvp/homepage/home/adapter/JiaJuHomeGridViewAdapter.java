/*
 * Grid adapter for the home screen that turns each map in the list into a cell with an image and a
 * label. Each map supplies an image URL, a fallback drawable resource and the label text. getView
 * reuses recycled cells through a ViewHolder kept in the view's tag.
 */
package com.solvivo.decoration.app.mvp.homepage.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class JiaJuHomeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each map must hold itemImageurl (non-null, read with toString), itemImage (an int resource
     * id, used when the URL is empty) and itemText (a CharSequence).
     */
    private List<HashMap<String, Object>> list;

    public JiaJuHomeGridViewAdapter(Context mContext, List<HashMap<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View conventView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its child views are cached once on the tag.
        if (conventView == null) {
            holder = new ViewHolder();
            conventView = LayoutInflater.from(mContext).inflate(R.layout.jiaju_home_item, null);
            holder.iv_home_item = (ImageView) conventView.findViewById(R.id.iv_home_item);
            holder.tv_home_item = (TextView) conventView.findViewById(R.id.tv_home_item);
            conventView.setTag(holder);
        } else {
            holder = (ViewHolder) conventView.getTag();
        }
        if (!StringUtils.isNullOrEmpty(list.get(i).get("itemImageurl").toString())) {
            GlideUtils.safeLoad(mContext, list.get(i).get("itemImageurl").toString(), -1, holder.iv_home_item);
        } else {
            // On a recycled cell this cancels any Glide load still pending for the previous
            // position and drops its image, so the fallback background is not covered by an old
            // picture.
            Glide.clear(holder.iv_home_item);
            holder.iv_home_item.setImageDrawable(null);
            holder.iv_home_item.setBackgroundResource((int) list.get(i).get("itemImage"));
        }
        holder.tv_home_item.setText((CharSequence) list.get(i).get("itemText"));
        return conventView;
    }

    public class ViewHolder {
        ImageView iv_home_item;
        TextView tv_home_item;
    }
}
