/*
 * Binds album pictures into RecyclerView rows through BaseListAdapter's CreateViewHolder and
 * BindViewHolder hooks. Each row's image is as wide as the screen and as tall as the picture's
 * aspect ratio allows, with PContent below it as a caption. Pictures whose size is missing or zero
 * keep the layout's own height and show no image.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DecorateInspirationDetailAdapterNew extends BaseListAdapter<JiaJuAlbumDetailListOne> {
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

    public DecorateInspirationDetailAdapterNew(Context context, List<JiaJuAlbumDetailListOne> mValues) {
        super(context, mValues);
        this.mValues = mValues;
        this.mContext = context;
        pixelMap = new HashMap<String, Integer>();
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row RecyclerView layout
        // params; RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jiaju_decorate_inspiration_info_new, parent, false);
        return new ViewHolder(view);
    }
    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder){
           ViewGroup.LayoutParams lp = ((ViewHolder) viewHolder).iv_inspiration.getLayoutParams();
           // With a width of 0 the layout's width is kept.
           if (screenWidth != 0) {
               lp.width = screenWidth;
           }
           int PicWidth = StringUtils.parseInt(mValues.get(position).PicWidth);
           int PicHeight = StringUtils.parseInt(mValues.get(position).PicHeight);
           if (PicWidth != 0 && PicHeight != 0) {
               // Multiplies before dividing to keep integer precision. For example, screenWidth
               // 1080 with an 800x600 picture gives 1080*600/800 = 810.
               lp.height = screenWidth * PicHeight / PicWidth;
           } else {
               lp.height = ((ViewHolder) viewHolder).inflatedHeight;
           }
           ((ViewHolder) viewHolder).iv_inspiration.setLayoutParams(lp);
              ((ViewHolder) viewHolder).iv_inspiration.setScaleType(ImageView.ScaleType.CENTER_CROP);
              ((ViewHolder) viewHolder).tv_inspiration_name.setText(mValues.get(position).PContent);
           if (PicWidth != 0 && PicHeight != 0) {
               // Requests the picture at half its stored size, so an 800x600 picture is fetched as
               // 400x300.
               Glide.with(mContext).load(StringUtils.getImgPath(mValues.get(position).PicUrl.trim(), PicWidth/2, PicHeight/2, true)).placeholder(R.drawable.loading_jiaju2).into(((ViewHolder) viewHolder).iv_inspiration);
           } else {
               // Clearing the view cancels any load still pending for the row this holder showed
               // before, so a late image can't land in the wrong row.
               Glide.clear(((ViewHolder) viewHolder).iv_inspiration);
               ((ViewHolder) viewHolder).iv_inspiration.setImageDrawable(null);
           }
           

       }
    }


    class ViewHolder extends RecyclerView.ViewHolder{


        /**
         * 图片
         */
        ImageView iv_inspiration;
        /**
         * 文本
         */
        TextView tv_inspiration_name;
        /**
         * Height of the image as inflated from the layout.
         */
        int inflatedHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_inspiration = (ImageView) itemView.findViewById(R.id.iv_inspirationPic);
            // Read before any bind changes the same LayoutParams object, so a recycled holder can
            // return to the layout's height.
            inflatedHeight = iv_inspiration.getLayoutParams().height;
            tv_inspiration_name = (TextView) itemView.findViewById(R.id.tv_inspiration_name);
        }
    }

}
