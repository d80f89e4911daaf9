/*
 * List adapter for foreman cases. Each row shows a case picture, the Realestatename text and the
 * stage name. getItemView inflates the row once and keeps its three views in a ViewHolder stored
 * as the view's tag. On every bind it loads PicUrl through GlideUtils with a loading placeholder
 * and sets both texts directly, so all three views of a recycled row are overwritten.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuForemanCase;
import com.solvivo.decoration.app.utils.GlideUtils;

import java.util.List;

public class ForemanPhotoAdapter extends BaseListAdapter<JiaJuForemanCase> {

    public ForemanPhotoAdapter(Context context, List<JiaJuForemanCase> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.foreman_showlist_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_foreman_show_photo);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_foreman_show_name);
            holder.stageTextView = (TextView) convertView.findViewById(R.id.tv_foreman_show_stage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JiaJuForemanCase foremanCase = mValues.get(position);
        GlideUtils.loadImageView(mContext,foremanCase.PicUrl,holder.mImageView,R.drawable.image_loding);
        // Both texts are set without any empty check, so null values go straight to setText.
        holder.mTextView.setText(foremanCase.Realestatename);
        holder.stageTextView.setText(foremanCase.StageName);
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        TextView stageTextView;
    }
}
