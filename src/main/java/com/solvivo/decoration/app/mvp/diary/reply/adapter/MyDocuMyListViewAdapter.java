/*
 * Builds one row per MyDocuListItem, showing the reply target, the reply content, the title, the
 * time and an avatar. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 * Every text field and the avatar is reassigned on each bind, so a reused row never shows values
 * from its previous item. The avatar depends on the item's identity code: some codes map to fixed
 * drawables, and others load a URL built from soufunid.
 */
package com.solvivo.decoration.app.mvp.diary.reply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.reply.bean.MyDocuListItem;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.CircularImage;

import java.util.ArrayList;

public class MyDocuMyListViewAdapter extends BaseAdapter {
    /**
     * The list is held by reference and not copied, so changes the caller makes to it appear after
     * the next notifyDataSetChanged. A null list yields zero rows.
     */
    private ArrayList<MyDocuListItem> lists;
    private Context context;

    public MyDocuMyListViewAdapter(Context context,
                                   ArrayList<MyDocuListItem> gl_arr) {
        this.context = context;
        this.lists = gl_arr;
    }

    @Override
    public int getCount() {
        return null != lists ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position serves as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            // Inflating with a null parent means the root's layout params are not applied against
            // the ListView.
            convertView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.my_shoucang_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
            viewHolder.tv_reply_name = (TextView) convertView.findViewById(R.id.tv_reply_name);
            viewHolder.iv_photo = (CircularImage) convertView.findViewById(R.id.iv_photo);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyDocuListItem entity = lists.get(position);
        // The default header is loaded first, so the view never keeps the previous row's avatar
        // while a branch below sets its own.
        GlideUtils.loadImageView(context, R.drawable.movie_header, viewHolder.iv_photo);
        // Each field sets an empty string when its value is missing. Without that, a recycled row
        // would keep the old item's text. For example, a questionreplyname of "A" renders as "回复A
        // : ".
        if (!StringUtils.isNullOrEmpty(entity.questionreplyname)) {
            viewHolder.tv_reply_name.setText("回复" + entity.questionreplyname + " : ");
        } else {
            viewHolder.tv_reply_name.setText("");
        }
        if (!StringUtils.isNullOrEmpty(entity.commentcontent)) {
            viewHolder.tv_reply_content.setText(entity.commentcontent);
        } else {
            viewHolder.tv_reply_content.setText("");
        }
        if (!StringUtils.isNullOrEmpty(entity.title)) {
            viewHolder.tv_name.setText(entity.title);
        } else {
            viewHolder.tv_name.setText("");
        }
        if (!StringUtils.isNullOrEmpty(entity.createtime)) {
            String time = StringUtils.getStringDateRemoveSec(entity.createtime);
            viewHolder.tv_time.setText(time);
        } else {
            viewHolder.tv_time.setText("");
        }
        // soufunid defaults to "", so getUserImgUrl never receives null when the item has no id.
        String soufunid = "";
        if (!StringUtils.isNullOrEmpty(entity.soufunid)) {
            soufunid = entity.soufunid;
        }
        // Codes "0" and any code not listed here load a photo from soufunid. Codes "1" to "4" and
        // "6" each use their own fixed drawable, and "5" falls into the else branch. An empty
        // identity leaves only the header image.
        if (!StringUtils.isNullOrEmpty(entity.identity)) {
            if ("0".equals(entity.identity)) {
                GlideUtils.loadImageView(context, StringUtils.getUserImgUrl(soufunid), viewHolder.iv_photo, R.drawable.movie_yezhu);
            } else if ("1".equals(entity.identity)) {
                GlideUtils.loadImageView(context, R.drawable.movie_guanjia, viewHolder.iv_photo);
            } else if ("2".equals(entity.identity)) {
                GlideUtils.loadImageView(context, R.drawable.movie_shejishi, viewHolder.iv_photo);
            } else if ("3".equals(entity.identity)) {
                GlideUtils.loadImageView(context, R.drawable.movie_gongzhang, viewHolder.iv_photo);
            } else if ("4".equals(entity.identity)) {
                GlideUtils.loadImageView(context, R.drawable.movie_jianli, viewHolder.iv_photo);
            } else if ("6".equals(entity.identity)) {
                GlideUtils.loadImageView(context, R.drawable.movie_zhucai, viewHolder.iv_photo);
            } else {
                Glide.with(context).load(StringUtils.getUserImgUrl(soufunid)).placeholder(R.drawable.movie_header).into(viewHolder.iv_photo);
                GlideUtils.loadImageView(context, R.drawable.movie_gongzhang, viewHolder.iv_photo);
            }
        } else {
            Glide.with(context).load(R.drawable.movie_header).into(viewHolder.iv_photo);
        }
        return convertView;
    }

    /**
     * The class is static, so it holds no reference to the adapter; it only caches the row's child
     * views.
     */
    static class ViewHolder {
        TextView tv_reply_name;
        TextView tv_name;
        TextView tv_time;
        TextView tv_reply_content;
        CircularImage iv_photo;
    }
}
