/*
 * Fills a recycled row for each JiaJuAlbum with its name, picture count, favorite count and cover
 * image, loading the cover with Glide.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbum;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

/**
 * Picture sets you may like: cover, name and picture count.
 */
public class GuessYouLikeAdappter extends BaseListViewAdapter<JiaJuAlbum> {

    public GuessYouLikeAdappter(Context context, List<JiaJuAlbum> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jiaju_decorate_inspiration_item, null);
        }
        // The three texts are set for every position because rows are recycled.
        JiaJuAlbum album = mValues.get(position);
        ((TextView) convertView.findViewById(R.id.tv_inspiration_name)).setText(album.specialname);
        ((TextView) convertView.findViewById(R.id.tv_discuss_num)).setText("共" + album.picnum + "张");
        ((TextView) convertView.findViewById(R.id.tv_numcollect)).setText(album.favCount);
        // With a null or empty picurl, no Glide load is started for this row.
        if (!StringUtils.isNullOrEmpty(album.picurl)) {
            // The url is trimmed before StringUtils.getImgPath builds the load path. The
            // placeholder shows until the image arrives.
            Glide.with(mContext).load(StringUtils.getImgPath(album.picurl.trim(), 400, 300, true))
                    .placeholder(R.drawable.loading_jiaju2).into((ImageView) convertView.findViewById(R.id.iv_inspirationPic));
        }
        return convertView;
    }
}
