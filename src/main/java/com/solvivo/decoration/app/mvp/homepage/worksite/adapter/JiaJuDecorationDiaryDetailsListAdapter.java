/*
 * List adapter for the follow-up entries of a decoration diary. Each row shows the stage, the
 * operator's type and name, the description, the createtocurstr text and up to nine pictures in a
 * nested grid. The class is generic, but getItemView casts every element to DiaryFollowUpList. For
 * each row it splits the comma-separated followpics string and gives the pictures to a new
 * DecorationDiaryListMyGridViewAdapter, which displays the thumbnails and handles taps.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryFollowUpList;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.Arrays;
import java.util.List;

public class JiaJuDecorationDiaryDetailsListAdapter<T> extends BaseListAdapter<T> {
    /**
     * Holds the split pictures of the row bound most recently; all rows share it and each bind
     * overwrites it.
     */
    String[] pics;

    public JiaJuDecorationDiaryDetailsListAdapter(Context context, List<T> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.jiaju_diarydetails_listview_item, null);
            holder.tv_jieduan = (TextView) convertView.findViewById(R.id.tv_jieduan);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_diary = (TextView) convertView.findViewById(R.id.tv_diary);
            holder.tv_opusertype = (TextView) convertView.findViewById(R.id.tv_opusertype);
            holder.mgv_photo = (MyGridView) convertView.findViewById(R.id.mgv_photo);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiaryFollowUpList followUp = (DiaryFollowUpList) mValues.get(position);

        holder.tv_jieduan.setText(followUp.followname);
        // opusertype and opusername are set only when non-empty; otherwise a recycled row keeps
        // its old text.
        if (!StringUtils.isNullOrEmpty(followUp.opusertype)) {
            holder.tv_opusertype.setText(followUp.opusertype);
        }
        if (!StringUtils.isNullOrEmpty(followUp.opusername)) {
            // A name of ten or more characters after trimming is cut to ten characters plus "...".
            // For example, a 12-character name shows its first 10 characters and "...".
            if (((followUp.opusername.trim()).length()) < 10) {
                holder.tv_name.setText(followUp.opusername);
            } else {
                String name = followUp.opusername.trim();
                name = name.substring(0, 10);
                name = name + "...";
                holder.tv_name.setText(name);

            }
        }
        holder.tv_diary.setText(followUp.followdesc);
        holder.tv_time.setText(followUp.createtocurstr);
        if (!StringUtils.isNullOrEmpty(followUp.followpics)) {
            holder.mgv_photo.setVisibility(View.VISIBLE);
            pics = followUp.followpics.split(",");
            // At most nine pictures reach the grid; with 12 URLs, indices 0 to 8 are kept. The
            // two-argument constructor is used, so a tap browses only the pictures shown.
            if (pics.length > 9) {
                String[] pics1 = Arrays.copyOfRange(pics, 0, 9);
                holder.mgv_photo.setAdapter(new DecorationDiaryListMyGridViewAdapter(pics1, mContext));
            } else {
                holder.mgv_photo.setAdapter(new DecorationDiaryListMyGridViewAdapter(pics, mContext));
            }
        } else {
            // The grid is hidden when the row has no pictures, so a recycled row's old grid does
            // not show.
            holder.mgv_photo.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_jieduan;
        private TextView tv_name;
        private TextView tv_diary;
        private MyGridView mgv_photo;
        private TextView tv_time;
        private TextView tv_opusertype;
    }
}
