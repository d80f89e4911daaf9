/*
 * List adapter for designer case photos. Each row shows a case picture and a caption built from
 * the case's room and style names. getItemView reuses the row through the ViewHolder tag, builds a
 * 125x125 image path, logs it, and loads it with a loading placeholder.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerCase;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.List;

public class DesignerPhotoAdapter extends BaseListAdapter<JiaJuDesignerCase> {
    public DesignerPhotoAdapter(Context context, List<JiaJuDesignerCase> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.designer_showlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_show_photo);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_show_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JiaJuDesignerCase model = mValues.get(position);
        // PicUrl must be non-null, because it is trimmed before the path is built.
        String urlString = StringUtils.getImgPath(model.PicUrl.trim(), 125, 125).trim();
        UtilsLog.e("ImageURl", urlString);
        GlideUtils.loadImageView(mContext,urlString,viewHolder.mImageView,R.drawable.image_loding);
        // The caption is room-style when both names are set, otherwise whichever one is set,
        // otherwise empty. Setting empty text clears a recycled row. For example, room "Living
        // room" with style "Modern" gives "Living room-Modern".
        if (StringUtils.isNullOrEmpty(model.CaseRoomName)) {
            if (StringUtils.isNullOrEmpty(model.CaseStyleName)) {
                viewHolder.mTextView.setText("");
            } else {
                viewHolder.mTextView.setText(model.CaseStyleName);
            }
        } else {
            if (StringUtils.isNullOrEmpty(model.CaseStyleName)) {
                viewHolder.mTextView.setText(model.CaseRoomName);
            } else {
                viewHolder.mTextView.setText(model.CaseRoomName + "-" + model.CaseStyleName);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
    }
}
