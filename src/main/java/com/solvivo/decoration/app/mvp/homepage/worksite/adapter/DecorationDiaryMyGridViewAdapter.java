/*
 * Grid adapter that shows service-team members. Each cell has a round avatar, a shortened name, an
 * identity label and a star rating. The class is generic, but getView casts every element to
 * DiaryServiceTeamUser, so the list must hold only that type. Each bind reuses the cell through
 * the ViewHolder tag, chooses divider lines by position, loads the avatar via Glide with a
 * placeholder, and then fills the texts and the rating.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryServiceTeamUser;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.CircularImage;

import java.util.List;

public class DecorationDiaryMyGridViewAdapter<T> extends BaseAdapter {
    private List<T> mList;
    private Context mContext;

    public DecorationDiaryMyGridViewAdapter(List<T> list, Context context) {
        super();
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.jiaju_diarydetails_listview_header_gridviewitem, null);
            viewHolder.ci_head_logo = (CircularImage) view.findViewById(R.id.ci_head_logo);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.rb_btn_xingxing = (RatingBar) view.findViewById(R.id.rb_btn_xingxing);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.v_heng_line = view.findViewById(R.id.v_heng_line);
            viewHolder.v_shu_line = view.findViewById(R.id.v_shu_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //区分横竖线
        if (1 == position) {
            // Only positions 1, 2 and 3 set the lines: 1 shows the horizontal line, 2 the vertical
            // line, and 3 neither. Every other position, 0 included, keeps the visibility the
            // layout or a recycled cell already had.
            viewHolder.v_heng_line.setVisibility(View.VISIBLE);
            viewHolder.v_shu_line.setVisibility(View.GONE);
        }
        if (2 == position) {
            viewHolder.v_heng_line.setVisibility(View.GONE);
            viewHolder.v_shu_line.setVisibility(View.VISIBLE);

        }
        if (3 == position) {
            viewHolder.v_heng_line.setVisibility(View.GONE);
            viewHolder.v_shu_line.setVisibility(View.GONE);
        }

        // This cast throws ClassCastException for any element that is not a DiaryServiceTeamUser.
        DiaryServiceTeamUser diaryServiceTeamUser = (DiaryServiceTeamUser) mList.get(position);
        // The avatar is requested at 30x30 through StringUtils.getImgPath, and xiana_qitaren shows
        // until it loads.
        Glide.with(mContext)
                .load(StringUtils.getImgPath(diaryServiceTeamUser.userlogo, 30, 30))
                .placeholder(R.drawable.xiana_qitaren)
                .into(viewHolder.ci_head_logo);
        // A real name is preferred over the account name. Names of four or more characters are cut
        // to three plus "..."; the length test is made on the trimmed string, the one that is cut.
        if (!StringUtils.isNullOrEmpty(diaryServiceTeamUser.usertruename)) {
            if (((diaryServiceTeamUser.usertruename.trim()).length()) < 4) {
                viewHolder.tv_name.setText(diaryServiceTeamUser.usertruename);
            } else {
                String name = diaryServiceTeamUser.usertruename.trim();
                name = name.substring(0, 3);
                name = name + "...";
                viewHolder.tv_name.setText(name);
            }
        } else if (!StringUtils.isNullOrEmpty(diaryServiceTeamUser.usersoufunname)) {
            if (((diaryServiceTeamUser.usersoufunname.trim()).length()) < 4) {
                viewHolder.tv_name.setText(diaryServiceTeamUser.usersoufunname);
            } else {
                String name = diaryServiceTeamUser.usersoufunname.trim();
                name = name.substring(0, 3);
                name = name + "...";
                viewHolder.tv_name.setText(name);
            }
        }
        // When both names are empty, tv_name keeps the text it already had. The same holds for
        // tv_type here when newuseridentityname is empty, so a recycled cell can still show the
        // previous member's texts.
        if (!StringUtils.isNullOrEmpty(diaryServiceTeamUser.newuseridentityname)) {
            viewHolder.tv_type.setText(diaryServiceTeamUser.newuseridentityname);
        }
        try {
            // starnum is turned to text, trimmed and parsed. A null or unparsable value throws,
            // the exception is caught and printed, and the rating bar keeps its previous value.
            viewHolder.rb_btn_xingxing.setRating(Float.parseFloat(diaryServiceTeamUser.starnum.toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        private CircularImage ci_head_logo;
        private TextView tv_name;
        private RatingBar rb_btn_xingxing;
        private TextView tv_type;
        private View v_heng_line;
        private View v_shu_line;
    }
}
