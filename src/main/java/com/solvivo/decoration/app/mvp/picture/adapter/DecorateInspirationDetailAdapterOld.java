/*
 * Fills ListView rows for album pictures through BaseListViewAdapter's getItemView hook. It reuses
 * convertView, keeping its ViewHolder in the view's tag. Each image is screen-wide, with a height
 * scaled from the picture's size, and shows PContent as a caption. When the size is missing, the
 * row keeps its inflated height and Glide shows the loading drawable.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailBean;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListOne;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListThree;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DecorateInspirationDetailAdapterOld extends BaseListViewAdapter<JiaJuAlbumDetailListOne> {

    private Context mContext;
    private List<JiaJuAlbumDetailListOne> mValues;
    private ArrayList<JiaJuAlbumDetailListThree> discusses;
    private boolean isSlide = false;

    /**
     * Read once, when the adapter is created.
     */
    private int screenWidth = UtilsVar.screenWidth;
    private int tag;
    private JiaJuAlbumDetailBean albumDetail;
    public static HashMap<String, Integer> pixelMap;

    public DecorateInspirationDetailAdapterOld(Context context, List<JiaJuAlbumDetailListOne> mValues) {
        super(context, mValues);
        this.mValues = mValues;
        this.mContext = context;
        pixelMap = new HashMap<String, Integer>();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when the ListView has no view to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jiaju_decorate_inspiration_info_new, null);
            holder = new ViewHolder();
            holder.iv_inspiration = (ImageView) convertView.findViewById(R.id.iv_inspirationPic);
            holder.tv_inspiration_name = (TextView) convertView.findViewById(R.id.tv_inspiration_name);
            holder.tv_discuss_num = (TextView) convertView.findViewById(R.id.tv_discuss_num);
            // Captured only while the row is new, before later binds overwrite lp.height, so a
            // reused row can go back to the layout's height.
            holder.inflatedHeight = holder.iv_inspiration.getLayoutParams().height;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams lp = holder.iv_inspiration.getLayoutParams();
        // With a width of 0 the layout's width is kept.
        if (screenWidth != 0) {
            lp.width = screenWidth;
        }
        int PicWidth = StringUtils.parseInt(mValues.get(position).PicWidth);
        int PicHeight = StringUtils.parseInt(mValues.get(position).PicHeight);
        // Zero or unparsable sizes fall back to the height inflated from the layout.
        if (PicWidth != 0 && PicHeight != 0) {
            // For example, screenWidth 720 with a 1000x1500 picture gives 720*1500/1000 = 1080.
            lp.height = screenWidth * PicHeight / PicWidth;
        } else {
            lp.height = holder.inflatedHeight;
        }
        holder.iv_inspiration.setLayoutParams(lp);
        holder.iv_inspiration.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.tv_inspiration_name.setText(mValues.get(position).PContent);
        // With no size the picture is not loaded and the row shows the loading drawable.
        if (PicWidth != 0 && PicHeight != 0) {
            // Fetches the picture at half its stored size, for example 1000x1500 as 500x750.
            Glide.with(mContext).load(StringUtils.getImgPath(mValues.get(position).PicUrl.trim(), PicWidth / 2, PicHeight / 2, true)).placeholder(R.drawable.loading_jiaju2).into(holder.iv_inspiration);
        } else {
            // Loading through Glide also replaces any request still pending for this reused view,
            // so an older picture can't arrive over the placeholder.
            Glide.with(mContext).load(R.drawable.loading_jiaju2).into(holder.iv_inspiration);
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * 图片
         */
        private ImageView iv_inspiration;
        /**
         * 文本
         */
        private TextView tv_inspiration_name;
        private TextView tv_discuss_num;
        private int inflatedHeight;
    }
}
