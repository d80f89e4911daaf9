/*
 * Binds home feed entities to list rows, using one inflated row layout that holds both an ordinary
 * feed block and an ad block. getView inflates a row only when no recycled view is passed in. It
 * caches the row's child views in a ViewHolder stored as the view tag and sizes the ad image strip
 * once. It then calls changeContent for every position. changeContent picks the ad block or the
 * feed block by the entity's TypeId, and showFeedFlow picks which children are visible and how
 * tall the image area is for each feed type. Every image size comes from the width field set in
 * the constructor. A recycled row can still carry another type's visibility and text, so most
 * branches set these explicitly.
 */
package com.solvivo.decoration.app.mvp.homepage.home.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.third.glide.GlideNoTransform;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JiajuHomeFeedFlowAdapter extends BaseAdapter{
    private Context context;
    /**
     * Kept by reference from the caller, so getCount and getItem read whatever the caller's list
     * currently holds.
     */
    private ArrayList<JiajuHomeFeedFlowEntity> list;
    private SharedPreferences couponPref;
    /**
     * Content width in pixels; every image box height in this adapter is derived from it.
     */
    private int width = 0;

    public JiajuHomeFeedFlowAdapter(ArrayList<JiajuHomeFeedFlowEntity> list,
            Context context, int ScreenWidth, int marginBoundary) {
        super();
        this.list = list;
        this.context = context;
        // Screen width minus the margin on both sides, e.g. screen 1080 with margin 30 gives width
        // 1020.
        width = (ScreenWidth - marginBoundary*2);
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
        // The position doubles as the ID, so IDs are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The findViewById lookups below run only for a newly inflated row; recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jiaju_home_feedflow, null, false);
            holder.ll_item_jiaju_block = (LinearLayout)convertView.findViewById(R.id.ll_item_jiaju_block);
            holder.tv_item_jiaju_category = (TextView)convertView.findViewById(R.id.tv_item_jiaju_category);
            holder.rl_item_jiaju_image = (RelativeLayout)convertView.findViewById(R.id.rl_item_jiaju_image);
            holder.rl_item_jiaju_image_meitu_cover = (RelativeLayout)convertView.findViewById(R.id.rl_item_jiaju_image_meitu_cover);
            holder.iv_item_jiaju_image = (ImageView)convertView.findViewById(R.id.iv_item_jiaju_image);
            holder.tv_item_jiaju_image_topic_cover = (TextView)convertView.findViewById(R.id.tv_item_jiaju_image_topic_cover);
            holder.tv_item_jiaju_meitu_title = (TextView)convertView.findViewById(R.id.tv_item_jiaju_meitu_title);
            holder.tv_item_jiaju_title = (TextView)convertView.findViewById(R.id.tv_item_jiaju_title);
            holder.tv_item_jiaju_meitu_count = (TextView)convertView.findViewById(R.id.tv_item_jiaju_meitu_count);
            holder.tv_item_jiaju_tag = (TextView)convertView.findViewById(R.id.tv_item_jiaju_tag);
            holder.tv_item_jiaju_strategy_summary = (TextView)convertView.findViewById(R.id.tv_item_jiaju_strategy_summary);
            holder.tv_item_jiaju_documentary_summary = (TextView)convertView.findViewById(R.id.tv_item_jiaju_documentary_summary);

            holder.rl_jiaju_block_ad = (RelativeLayout)convertView.findViewById(R.id.rl_jiaju_block_ad);
            holder.tv_home_feed_ad_title = (TextView)convertView.findViewById(R.id.tv_home_feed_ad_title);
            holder.ll_home_feed_ad_imgs = (LinearLayout)convertView.findViewById(R.id.ll_home_feed_ad_imgs);
            holder.iv_home_feed_ad_1 = (ImageView)convertView.findViewById(R.id.iv_home_feed_ad_1);
            holder.iv_home_feed_ad_2 = (ImageView)convertView.findViewById(R.id.iv_home_feed_ad_2);
            holder.iv_home_feed_ad_3 = (ImageView)convertView.findViewById(R.id.iv_home_feed_ad_3);
            // The order of this list decides which URL index from the ad's Img string goes into
            // which image slot.
            holder.adImgs = Arrays.asList(holder.iv_home_feed_ad_1, holder.iv_home_feed_ad_2,holder.iv_home_feed_ad_3);
            holder.tv_home_feed_ad_source = (TextView)convertView.findViewById(R.id.tv_home_feed_ad_source);
            holder.v_home_feed_divider =  convertView.findViewById(R.id.tv_home_feed_ad_title);
            // The ad strip height depends only on width, which never changes after construction,
            // so setting it once per inflated row is enough.
            adjustAdImageSize(holder);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Runs for both fresh and recycled rows, so changeContent must overwrite anything a
        // previous item left on the row.
        changeContent(holder,list.get(pos));
        return convertView;
    }

    private void adjustAdImageSize(ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.ll_home_feed_ad_imgs.getLayoutParams();
        // Height is width scaled by 82/336, e.g. width 1020 gives 83640 / 336 = 248.9, truncated
        // to 248.
        layoutParams.height = (int) (width * 82d / 336d);
        holder.ll_home_feed_ad_imgs.setLayoutParams(layoutParams);
    }

    private void changeContent(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        // TypeId is compared as a string; a null TypeId falls through to showFeedFlow, whose final
        // else hides the feed block.
        if ("6".equals(e.TypeId)) {// 显示广告
            showAd(holder,e);
        }else{
            showFeedFlow(holder,e);
        }
    }

    private void showAd(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        holder.ll_item_jiaju_block.setVisibility(View.GONE);
        holder.rl_jiaju_block_ad.setVisibility(View.VISIBLE);
        // The title is cleared rather than left untouched, so a recycled row doesn't keep the
        // previous ad's text.
        if (!StringUtils.isNullOrEmpty(e.Title)) {
            holder.tv_home_feed_ad_title.setText(e.Title);
        }else {
            holder.tv_home_feed_ad_title.setText("");
        }
        // Img holds pipe-separated URLs, and the pipe is escaped because split takes a regex, e.g.
        // "a|b" gives two URLs; a null Img gives an empty array.
        String[] imgs = e.Img == null ? new String[0] : e.Img.split("\\|");
        // Only the exact string "1" selects the single-image layout; any other value, including
        // null, uses all three slots.
        if ("1".equals(e.PictureCount)) {// 1张大图
            for (int i = 0; i < holder.adImgs.size();i++) {
                ImageView iv = holder.adImgs.get(i);
                // Only slot 0 can be shown here, and only when at least one URL exists; with an
                // empty Img all three slots are hidden.
                if (imgs.length > i&&i==0) {
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(imgs[i]).placeholder(R.drawable.home_feed_ad_default_large).dontTransform().dontAnimate().into(iv);
                }else {
                    iv.setVisibility(View.GONE);
                }
            }
        }else{// 3张小图
            for (int i = 0; i < holder.adImgs.size();i++) {
                ImageView iv = holder.adImgs.get(i);
                // All three slots stay visible in this layout; slots beyond the URL count load the
                // default drawable directly, e.g. "a|b" leaves slot 2 showing the default.
                iv.setVisibility(View.VISIBLE);
                if (imgs.length > i) {
                    Glide.with(context.getApplicationContext()).load(imgs[i]).placeholder(R.drawable.home_feed_ad_default_large).dontTransform().dontAnimate().into(iv);
                }else {
                    Glide.with(context.getApplicationContext()).load(R.drawable.home_feed_ad_default_large).dontTransform().dontAnimate().into(iv);
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(e.Brand)) {
            // Brands longer than ten characters are cut to their first ten plus "...", e.g. a
            // 12-character brand shows 10 characters and the ellipsis.
            if (e.Brand.length()>10) {
                holder.tv_home_feed_ad_source.setText(e.Brand.substring(0, 10)+"...");
            }else {
                holder.tv_home_feed_ad_source.setText(e.Brand);
            }
        }else {
            holder.tv_home_feed_ad_source.setText("");
        }
    }

    private void showFeedFlow(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        holder.ll_item_jiaju_block.setVisibility(View.VISIBLE);
        holder.rl_jiaju_block_ad.setVisibility(View.GONE);
        // The category is wrapped in dashes, e.g. Type "X" shows as "-X-".
        if (!StringUtils.isNullOrEmpty(e.Type)) {
            holder.tv_item_jiaju_category.setText("-"+e.Type+"-");
        }else {
            holder.tv_item_jiaju_category.setText("");
        }
        if ("1".equals(e.TypeId)) {// 美图
            holder.rl_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.iv_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_image_topic_cover.setVisibility(View.GONE);
            holder.rl_item_jiaju_image_meitu_cover.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_title.setVisibility(View.GONE);
            holder.tv_item_jiaju_tag.setVisibility(View.GONE);
            holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
            holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
            if(!StringUtils.isNullOrEmpty(e.Img)){
              // Height is three quarters of width, e.g. 1020 gives 765.
              int imgHeight = (int) (width * 3f / 4f);// 图片 长：宽 4：3
              // Fixes the image container to full content width and the computed height for this
              // row.
              holder.rl_item_jiaju_image.setLayoutParams(new LinearLayout.LayoutParams(width, imgHeight));
              // This literal value loads the bundled default drawable instead of treating Img as a
              // path.
              if (e.Img.equals("填充")) {
                  Glide.with(context.getApplicationContext()).load(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
                }else {
                  // Requests the 800 by 600 variant from getImgPath, which matches the 4:3 box.
                  Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(e.Img, 800, 600)).dontAnimate().placeholder(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
              }
            }else{
              // With no image the whole image container is hidden, including its cover overlay.
              holder.rl_item_jiaju_image.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(e.Title)) {
                holder.tv_item_jiaju_meitu_title.setVisibility(View.VISIBLE);
                holder.tv_item_jiaju_meitu_title.setText(e.Title);
            }else {
                holder.tv_item_jiaju_meitu_title.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(e.PictureCount)) {
                // The count line is built in two steps, set and then append, e.g. PictureCount
                // "12" and LikeCount "5" give "共12张,5收藏"; empty values show as 0.
                holder.tv_item_jiaju_meitu_count.setText("共"+e.PictureCount+"张");
            }else {
                holder.tv_item_jiaju_meitu_count.setText("共0张");
            }
            if (!StringUtils.isNullOrEmpty(e.LikeCount)) {
                holder.tv_item_jiaju_meitu_count.append(","+e.LikeCount+"收藏");
            }else {
                holder.tv_item_jiaju_meitu_count.append(",0收藏");
            }
        } else if ("3".equals(e.TypeId)){// 攻略
            // This type has no image area and shows title, tags and summary text instead.
            holder.rl_item_jiaju_image.setVisibility(View.GONE);
            holder.tv_item_jiaju_title.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_tag.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_strategy_summary.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
            // Title visibility is decided inside changeTitle, overriding the VISIBLE set just
            // above.
            changeTitle(holder,e);
            changeTags(holder,e);
            if (!StringUtils.isNullOrEmpty(e.Summary)) {
                holder.tv_item_jiaju_strategy_summary.setText(e.Summary);
            }else {
                // The summary was made visible above and is hidden again here when empty.
                holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
            }
        } else if ("4".equals(e.TypeId)){// 纪实
            holder.rl_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.iv_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_image_topic_cover.setVisibility(View.GONE);
            holder.rl_item_jiaju_image_meitu_cover.setVisibility(View.GONE);
            holder.tv_item_jiaju_title.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_tag.setVisibility(View.GONE);
            holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
            holder.tv_item_jiaju_documentary_summary.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(e.Img)) {
                // Height is nine sixteenths of width, e.g. 1020 gives 573.
                int imgHeight = (int) (width * 9f / 16f);// 图片 长：宽 16：9
                holder.rl_item_jiaju_image.setLayoutParams(new LinearLayout.LayoutParams(width, imgHeight));
                // Requests the 800 by 450 variant, which matches the 16:9 box.
                Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(e.Img, 800, 450)).dontAnimate().placeholder(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
            }else {
                holder.rl_item_jiaju_image.setVisibility(View.GONE);
            }
            changeTitle(holder,e);
            if (!StringUtils.isNullOrEmpty(e.Summary)) {
                holder.tv_item_jiaju_documentary_summary.setText(e.Summary);
            }else {
                holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
            }
        } else if ("5".equals(e.TypeId)){
            holder.rl_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.iv_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_image_topic_cover.setVisibility(View.GONE);
            holder.rl_item_jiaju_image_meitu_cover.setVisibility(View.GONE);
            holder.tv_item_jiaju_title.setVisibility(View.GONE);
            holder.tv_item_jiaju_tag.setVisibility(View.GONE);
            holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
            holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(e.Img)) {
                int imgHeight = (int) (width * 9f / 16f);// 图片 长：宽 16：9
                holder.rl_item_jiaju_image.setLayoutParams(new LinearLayout.LayoutParams(width, imgHeight));
                Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(e.Img, 800, 450)).dontAnimate().placeholder(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
            }else {
                holder.rl_item_jiaju_image.setVisibility(View.GONE);
            }
        } else if ("2".equals(e.TypeId)){// 专题封面
            holder.rl_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.iv_item_jiaju_image.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_image_topic_cover.setVisibility(View.VISIBLE);
            holder.rl_item_jiaju_image_meitu_cover.setVisibility(View.GONE);
            holder.tv_item_jiaju_title.setVisibility(View.GONE);
            holder.tv_item_jiaju_tag.setVisibility(View.GONE);
            holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
            holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(e.Img)) {
                // Height is half of width, e.g. 1020 gives 510.
                int imgHeight = (int) (width * 1f / 2f);// 图片 长：宽 2：1
                holder.rl_item_jiaju_image.setLayoutParams(new LinearLayout.LayoutParams(width, imgHeight));
                Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(e.Img, 800, 400)).dontAnimate().placeholder(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
            }else {
                holder.rl_item_jiaju_image.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(e.Title)) {
                holder.tv_item_jiaju_image_topic_cover.setVisibility(View.VISIBLE);
                holder.tv_item_jiaju_image_topic_cover.setText(e.Title);
            }else {
                holder.tv_item_jiaju_image_topic_cover.setVisibility(View.GONE);
            }
        } else if ("7".equals(e.TypeId)){
            buildingMaterialForm(holder, e);
        } else if ("8".equals(e.TypeId)){
            buildingMaterialForm(holder, e);
        } else{// 其他，暂不显示
            holder.ll_item_jiaju_block.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out an image-only row at a 2:1 ratio, like type 5 but with a different ratio. When Img
     * is empty it keeps the image area visible and shows the default drawable instead of hiding
     * the area.
     */
    private void buildingMaterialForm(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        holder.rl_item_jiaju_image.setVisibility(View.VISIBLE);
        holder.iv_item_jiaju_image.setVisibility(View.VISIBLE);
        holder.tv_item_jiaju_image_topic_cover.setVisibility(View.GONE);
        holder.rl_item_jiaju_image_meitu_cover.setVisibility(View.GONE);
        holder.tv_item_jiaju_title.setVisibility(View.GONE);
        holder.tv_item_jiaju_tag.setVisibility(View.GONE);
        holder.tv_item_jiaju_strategy_summary.setVisibility(View.GONE);
        holder.tv_item_jiaju_documentary_summary.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(e.Img)) {
            int imgHeight = (int) (width * 1f / 2f);// 图片 长：宽 2：1
            holder.rl_item_jiaju_image.setLayoutParams(new LinearLayout.LayoutParams(width, imgHeight));
            // Requests the 800 by 400 variant to match the 2:1 box.
            Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(e.Img, 800, 400)).dontAnimate().placeholder(R.drawable.default_home_c).transform(new GlideNoTransform(context)).into(holder.iv_item_jiaju_image);
        }else {
            // In this case the container's layout params are not replaced, so it keeps the size it
            // already has.
            Glide.with(context.getApplicationContext()).load(R.drawable.default_home_c).dontAnimate().dontTransform().into(holder.iv_item_jiaju_image);
        }
    }

    private void changeTags(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        // Cleared first because append accumulates, and a recycled row would otherwise keep the
        // previous item's tags.
        holder.tv_item_jiaju_tag.setText("");
        if (!StringUtils.isNullOrEmpty(e.Tag)) {
            String[] tags = e.Tag.split(",");
            // Shows at most the first three comma-separated tags, each prefixed with "#" and
            // followed by three spaces, e.g. "a,b,c,d" gives "#a   #b   #c   ".
            for (int i = 0; i < tags.length&&i<3; i++) {
                holder.tv_item_jiaju_tag.append( "#"+tags[i]+"   ");
            }
        }
    }

    /**
     * Shared by types 3 and 4; it hides the title view instead of showing an empty one when Title
     * is empty.
     */
    private void changeTitle(ViewHolder holder, JiajuHomeFeedFlowEntity e) {
        if (!StringUtils.isNullOrEmpty(e.Title)) {
            holder.tv_item_jiaju_title.setVisibility(View.VISIBLE);
            holder.tv_item_jiaju_title.setText(e.Title);
        }else {
            holder.tv_item_jiaju_title.setVisibility(View.GONE);
        }
    }

    /**
     * Cached child views for one row, stored as the row's tag so recycled rows skip the view
     * lookups.
     */
    private class ViewHolder {
         // 整个
        public LinearLayout ll_item_jiaju_block;
        public TextView tv_item_jiaju_category;
        // 上面图片部分
        public RelativeLayout rl_item_jiaju_image;
        public ImageView iv_item_jiaju_image;
        public TextView tv_item_jiaju_image_topic_cover;
        // 上面文字部分
        public TextView tv_item_jiaju_meitu_title;
        public TextView tv_item_jiaju_title;
        public RelativeLayout rl_item_jiaju_image_meitu_cover;
        public TextView tv_item_jiaju_meitu_count;
        public TextView tv_item_jiaju_tag;
        public TextView tv_item_jiaju_strategy_summary;
        public TextView tv_item_jiaju_documentary_summary;

        /**
         * Views of the ad block, shown only by showAd.
         */
        public RelativeLayout rl_jiaju_block_ad;
        public TextView tv_home_feed_ad_title;
        public LinearLayout ll_home_feed_ad_imgs;
        public ImageView iv_home_feed_ad_1,iv_home_feed_ad_2,iv_home_feed_ad_3;
        public TextView tv_home_feed_ad_source;
        public View v_home_feed_divider;
        /**
         * Holds the three ad slots in order, so slot i shows the i-th URL.
         */
        public List<ImageView> adImgs;
    }

}
