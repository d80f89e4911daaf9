/*
 * RecyclerView adapter for the collected decoration companies, built on BaseListAdapter's list and
 * its CreateViewHolder/BindViewHolder hooks. Each row caches its four views in IViewHolder.
 * Binding fills the name, the city, the formatted collection time and the logo loaded by Glide.
 * The row click uses the same CollectionCompanyInfo to pass url and headerTitle to
 * SolviVoBrowserActivity.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.collect.entity.CollectionCompanyInfo;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

/**
 * 收藏的装修公司；点击在内置浏览器打开公司页
 */
public class DecorationComAdapter extends BaseListAdapter<CollectionCompanyInfo> {
    /**
     * Kept as an Activity because it is needed for startActivity and as the context Glide.with
     * ties the image load to.
     */
    private Activity activity;

    public DecorationComAdapter(Activity activity, List<CollectionCompanyInfo> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent twice.
        return new IViewHolder(LayoutInflater.from(activity).inflate(R.layout.collected_company_item, parent, false));
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below captures the item for this exact position.
        final CollectionCompanyInfo info = list.get(position);
        IViewHolder h = (IViewHolder) holder;
        h.tv_name.setText(info.companyname);
        h.tv_city.setText(info.cityname);
        // A missing createtime leaves the field empty instead of showing the prefix alone;
        // otherwise the prefix is followed by the date text from getStringForDate.
        h.tv_time.setText(StringUtils.isNullOrEmpty(info.createtime) ? "" : "收藏于 " + StringUtils.getStringForDate(info.createtime));
        // The placeholder shows while the logo loads, and also covers a recycled row until its new
        // logo arrives; dontAnimate skips the fade-in.
        Glide.with(activity).load(info.companylogo).placeholder(R.drawable.image_loding).dontAnimate().into(h.iv_logo);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a companyurl stay clickable but do nothing.
                if (!StringUtils.isNullOrEmpty(info.companyurl)) {
                    activity.startActivity(new Intent(activity, SolviVoBrowserActivity.class)
                            .putExtra("url", info.companyurl).putExtra("headerTitle", info.companyname));
                }
            }
        });
    }

    /**
     * Looks up the four child views once per created row, so binding does no repeated
     * findViewById.
     */
    static class IViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_city, tv_time;

        IViewHolder(View view) {
            super(view);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
