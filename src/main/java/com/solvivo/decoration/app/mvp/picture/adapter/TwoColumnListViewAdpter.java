/*
 * Binds case pictures into a RecyclerView of cards, each showing a resized image and an optional
 * title. Tapping a card closes the owning fragment's filter view. It then starts
 * CaseDetailActivity for a result through that fragment, passing the entity list, the tapped
 * position, currentItem 1 and the picture info map as extras. casePictureEntities and
 * picListInfoMap keep the references given to the constructor, so the intent carries those same
 * objects.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.CasePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.ui.BeautyMapCaseFragment;
import com.solvivo.decoration.app.mvp.picture.ui.CaseDetailActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TwoColumnListViewAdpter extends BaseListAdapter<CasePictureEntity> {
    private List<CasePictureEntity> casePictureEntities;
    private Context mContext;
    private BeautyMapCaseFragment fragment;
    private Map<String, SimplePicListInfo> picListInfoMap;
    private int currentItem;
    /**
     * Request code for the detail screen; the result arrives in the fragment's onActivityResult
     * because the fragment starts the activity.
     */
    private static final int SINGLEPIC = 5;
    /**
     * Set to the tapped position on each card click.
     */
    private int sendPosition = 0;

    public TwoColumnListViewAdpter(Context context, BeautyMapCaseFragment fragment, List<CasePictureEntity> list, Map<String, SimplePicListInfo> map) {
        super(context, list);
        this.casePictureEntities = list;
        this.mContext = context;
        this.fragment = fragment;
        picListInfoMap = map;
        this.currentItem=currentItem;

    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.twocolumn_case_item, null);
        TwoColumnListViewHolder viewHolder = new TwoColumnListViewHolder(view);
        return viewHolder;

    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TwoColumnListViewHolder) {
            final CasePictureEntity detail = list.get(position);
            if (!StringUtils.isNullOrEmpty(detail.CasePicUrl)) {
                ((TwoColumnListViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                // Loading against the application context ties the Glide request to the
                // application rather than to an activity; the placeholder shows until the image
                // arrives.
                Glide.with(context.getApplicationContext()).load(StringUtils
                        .getImgPath(detail.CasePicUrl, 400, 300, true)).dontAnimate().placeholder(R.drawable.loading_jiaju2).into(((TwoColumnListViewHolder) holder).iv_pic);
            } else {
                ((TwoColumnListViewHolder) holder).iv_pic.setImageResource(R.drawable.loading_jiaju2);
            }
            if (!StringUtils.isNullOrEmpty(detail.CaseTitle)) {
                ((TwoColumnListViewHolder) holder).tv_des.setVisibility(View.VISIBLE);
                ((TwoColumnListViewHolder) holder).tv_des.setText(detail.CaseTitle);
            } else {
                ((TwoColumnListViewHolder) holder).tv_des.setVisibility(View.INVISIBLE);
            }

            ((TwoColumnListViewHolder) holder).cardview_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"列表-装修美图套图列表页", "点击", "套图美图");
                    fragment.closeFilterView();
                    Intent intent = new Intent(mContext, CaseDetailActivity.class);
                    // The extras require Serializable objects; a list or map implementation that
                    // isn't one fails these casts at click time.
                    intent.putExtra("list", (Serializable) casePictureEntities);
                    // position is the adapter position captured when this holder was bound.
                    intent.putExtra("position", position);
                    intent.putExtra("currentItem", 1);
                    sendPosition = position;
                    intent.putExtra("map", (Serializable) picListInfoMap);
                        fragment.startActivityForResult(intent, SINGLEPIC);

                }
            });
        }

    }


    public class TwoColumnListViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;// 图片
        public TextView tv_des;// 描述
        public CardView cardview_pic;

        public TwoColumnListViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            cardview_pic = (CardView) itemView.findViewById(R.id.cardview_pic);
        }
    }
}
