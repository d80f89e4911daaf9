/*
 * A RecyclerView adapter for a list of MaterialBean articles. Each row shows the title, the first
 * tag, the like count and a 400x300 picture. Tapping a row opens
 * BrowserForDecorateKnowlegeNewActivity with the article's id, url, image, tags and title, under
 * the header title given to the adapter. The context and list come from BaseListAdapter.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

/**
 * Articles of the material or feng shui guide; a tap opens the article under the guide's title.
 */
public class MaterialRaidersAdapter extends BaseListAdapter<MaterialBean> {
    /**
     * Header title for every article opened from this list; it is fixed at construction.
     */
    private String title;

    public MaterialRaidersAdapter(Context context, List<MaterialBean> list, String title) {
        super(context, list);
        this.title = title;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.material_raiders_item, parent, false));
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaterialBean bean = list.get(position);
        ViewHolder h = (ViewHolder) holder;
        // zhishiapptitle is preferred, and newstitle is used only when it is null or empty.
        h.tv_title.setText(StringUtils.isNullOrEmpty(bean.zhishiapptitle) ? bean.newstitle : bean.zhishiapptitle);
        // Only the first comma-separated tag is shown with a "#": "wood,floor" gives "#wood". An
        // empty tag clears the text, so a recycled row never keeps an old tag.
        h.tv_tag.setText(StringUtils.isNullOrEmpty(bean.newstag) ? "" : "#" + bean.newstag.split(",")[0]);
        // A missing count shows as "0"; the text is set on every bind so recycled rows stay
        // correct.
        h.tv_zan.setText(StringUtils.isNullOrEmpty(bean.zancount) ? "0" : bean.zancount);
        // The image is loaded with the application context and a 400x300 size, with R.drawable.mo
        // passed as the extra drawable argument.
        GlideUtils.loadImageViewbySize(context.getApplicationContext(), bean.imagepath, 400, 300, h.iv_pic, R.drawable.mo);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final, so the click opens the article bound to this row; IsCollection is
                // always sent as true.
                context.startActivity(new Intent(context, BrowserForDecorateKnowlegeNewActivity.class)
                        .putExtra("headerTitle", title).putExtra("ID", bean.newsid).putExtra("url", bean.app_url)
                        .putExtra("imageurl", bean.imagepath).putExtra("IsCollection", true)
                        .putExtra("KnowledgeTag", bean.newstag).putExtra("news_title", bean.newstitle));
            }
        });
    }

    /**
     * Finds the four row views once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title, tv_tag, tv_zan;

        ViewHolder(View v) {
            super(v);
            iv_pic = (ImageView) v.findViewById(R.id.iv_raiders_pic);
            tv_title = (TextView) v.findViewById(R.id.tv_raiders_title);
            tv_tag = (TextView) v.findViewById(R.id.tv_raiders_tag);
            tv_zan = (TextView) v.findViewById(R.id.tv_raiders_zan);
        }
    }
}
