/*
 * Binds "@me" notification items about documentary entries into RecyclerView rows.
 * CreateViewHolder inflates lv_item_mydocu_atme into an IViewHolder, which looks up the row's
 * views once. BindViewHolder fills names, times and titles, chooses the reply and comment text by
 * commenttype, picks an avatar by identity and loads the entry image with Glide. It also tags
 * ll_item and tv_replay with the row position and makes this adapter their click listener. onClick
 * logs an analytics event and then forwards the view and position to the replayClick or
 * OnRecyclerViewItemClickListener callback when one has been set.
 */
package com.solvivo.decoration.app.mvp.mine.reply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyDocuAtMeListItem;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.CircularImage;
import com.solvivo.decoration.app.view.ColorTextView;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

/**
 * The adapter is its own click listener for every row's ll_item and tv_replay, so onClick must
 * tell them apart by view id.
 */
public class MyDocuAtMeListViewAdapter extends BaseListAdapter<MyDocuAtMeListItem> implements View.OnClickListener {

    private Context mContext;
    /**
     * BindViewHolder reads rows from this reference, the list passed to the constructor, rather
     * than from the base class.
     */
    private List<MyDocuAtMeListItem> mList;

    /**
     * Stays null until setMonclick is called. While it is null, a reply tap is only logged.
     */
    private MyDocuAtMeListViewAdapter.replayClick myOnclick = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public MyDocuAtMeListViewAdapter(Context context, List<MyDocuAtMeListItem> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }


    /**
     * Registers the callback that onClick invokes when a row's tv_replay is tapped. Passing null
     * turns forwarding off.
     */
    public void setMonclick (MyDocuAtMeListViewAdapter.replayClick onclick) {
        this.myOnclick = onclick;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view is inflated with a null parent, layout parameters on the layout's root
        // element are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lv_item_mydocu_atme, null);
        IViewHolder vh = new IViewHolder(view);
        return vh;
    }




    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyDocuAtMeListViewAdapter.IViewHolder) {
            MyDocuAtMeListItem entity = mList.get(position);
            // Each empty field is set to "" rather than skipped, so a recycled row does not keep
            // text from its previous item.
            if (!StringUtils.isNullOrEmpty(entity.title)) {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_from_name.setText(entity.title);

            } else {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_from_name.setText("");
            }

            if (!StringUtils.isNullOrEmpty(entity.createtime)) {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_from_time.setText(entity.createtime);

            } else {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_from_time.setText("");
            }


            if (!StringUtils.isNullOrEmpty(entity.documentarytitle)) {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_docu_name.setText(entity.documentarytitle);

            } else {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_docu_name.setText("");
            }

            if (!StringUtils.isNullOrEmpty(entity.documentarycreatetime)) {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_docu_time.setText(entity.documentarycreatetime);

            } else {

                ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_docu_time.setText("");
            }

            // 判断是哪种类型
            if (!StringUtils.isNullOrEmpty(entity.commenttype)) {

                // For commenttype "1" only the reply line is shown and the comment line is hidden.
                // Every other non-empty type shows both lines. A null or empty commenttype changes
                // neither content view in this bind.
                if("1".equals(entity.commenttype)){

                    ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setVisibility(View.GONE);

                    if (!StringUtils.isNullOrEmpty(entity.questionreplycontent)) {

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content_reply.setText(entity.questionreplycontent);

                    } else {

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content_reply.setText("");
                    }

                }else {

                    //评论的时候，会出现回复和评论
                    if (!StringUtils.isNullOrEmpty(entity.questionreplyname)) {

                        // Builds "回复" + name + ":  " + content. For example, name "A" and content
                        // "hi" give "回复A:  hi". The full text, the name and color_ff5500 are then
                        // handed to the ColorTextView.
                        StringBuffer s = new StringBuffer();
                        s.append("回复" + entity.questionreplyname + ":  ");
                        if(!StringUtils.isNullOrEmpty(entity.questionreplycontent)){
                            s.append(entity.questionreplycontent);
                        }

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content_reply.setSpecifiedTextsColorOnce(s.toString(), entity.questionreplyname,mContext.getResources().getColor(R.color.color_ff5500));

                    } else if(!StringUtils.isNullOrEmpty(entity.questionreplycontent)){

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content_reply.setText(entity.questionreplycontent);

                    }else {

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content_reply.setText("");
                    }

                    ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setVisibility(View.VISIBLE);

                    // The comment line is built as name + ":  " + content. If both the name and
                    // the content are empty, the view that was made visible just above is cleared
                    // and hidden again.
                    if (!StringUtils.isNullOrEmpty(entity.commentname)) {
                        StringBuffer s = new StringBuffer();
                        s.append(entity.commentname + ":  ");
                        if(!StringUtils.isNullOrEmpty(entity.commentcontent)){
                            s.append(entity.commentcontent);
                        }

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setSpecifiedTextsColorOnce(s.toString(), entity.commentname,mContext.getResources().getColor(R.color.color_ff5500));

                    } else if(!StringUtils.isNullOrEmpty(entity.commentcontent)){

                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setText(entity.commentcontent);

                    }else {
                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setText("");
                        ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_content.setVisibility(View.GONE);
                    }
                }
            }

            // 获取用户id
            String soufunid = "";
            // soufunid stays empty when the item has none. It is only used to build the user image
            // URL.
            if (!StringUtils.isNullOrEmpty(entity.soufunid)) {
                soufunid = entity.soufunid;
            }
            // Identity "0" and any unmatched non-empty code, such as "5", load the user's own
            // image by soufunid with a role placeholder. Codes "1", "2", "3", "4" and "6" load a
            // fixed role drawable. A null or empty identity loads movie_header.
            if (!StringUtils.isNullOrEmpty(entity.identity)){
                if(("0").equals(entity.identity)){ // 业主
                    ((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.movie_yezhu));
                    Glide.with(mContext)
                            .load(StringUtils.getUserImgUrl(soufunid))
                            .placeholder(R.drawable.movie_yezhu).into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }else if (("1").equals(entity.identity)){ // 管家
                    Glide.with(mContext)
                            .load(R.drawable.movie_guanjia)
                            .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                } else if (("2").equals(entity.identity)){ // 设计师
                    Glide.with(mContext)
                            .load(R.drawable.movie_shejishi)
                            .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }else if (("3").equals(entity.identity)) { // 工长
                    Glide.with(mContext)
                            .load(R.drawable.movie_gongzhang)
                            .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }else if (("4").equals(entity.identity)){ // 现场监理
                    Glide.with(mContext)
                            .load(R.drawable.movie_jianli)
                            .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }else if (("6").equals(entity.identity)){ // 主材经销商
                    Glide.with(mContext)
                            .load(R.drawable.movie_zhucai)
                            .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }else {
                    ((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.movie_header));
                    Glide.with(mContext)
                            .load(StringUtils.getUserImgUrl(soufunid))
                            .placeholder(R.drawable.movie_header).into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
                }
            }else {
                Glide.with(mContext)
                        .load(R.drawable.movie_header)
                        .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_photo);
            }

            // The entry image is always requested, and loading_jiaju is shown while the load is
            // pending.
            Glide.with(mContext)
                    .load(entity.followupheadimg)
                    .placeholder(R.drawable.loading_jiaju)
                    .into(((MyDocuAtMeListViewAdapter.IViewHolder) holder).iv_docu_pic);

            ((IViewHolder) holder).ll_item.setOnClickListener(this);
            ((IViewHolder) holder).ll_item.setTag(position);

            ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_replay.setOnClickListener(this);
            ((MyDocuAtMeListViewAdapter.IViewHolder) holder).tv_replay.setTag(position);
        }
    }

    /**
     * onclick
     */
    @Override
    public void onClick(View view) {
        // tv_replay and ll_item both lead here because BindViewHolder set this adapter as their
        // listener. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.tv_replay:
                Analytics.trackEvent(UtilsLog.GA + "@我的列表页", "点击", "回复");
                // The tag is the Integer position stored on this view during its last bind, and it
                // is unboxed here.
                int myPosition = (int) view.getTag();
                if (myOnclick != null) {
                    myOnclick.isReplay(view, myPosition);
                }
                break;
            case R.id.ll_item:
                // Item taps log the same event and label as reply taps before they are forwarded.
                Analytics.trackEvent(UtilsLog.GA + "@我的列表页", "点击", "回复");
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
                break;
        }
    }

    /**
     * Callback for a tap on a row's reply view. It receives the tapped view and that row's bound
     * position.
     */
    public interface replayClick {
        void isReplay(View view, int position);
    }

    /**
     * Looks up each child view once, when the row is created. The casts assume the layout declares
     * these exact view types.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_from_name;
        TextView tv_from_time;
        TextView tv_docu_time;
        TextView tv_docu_name;
        TextView tv_replay;  // 回复
        ColorTextView tv_content_reply;  // 回复
        ColorTextView tv_content;  // 评论
        ImageView iv_docu_pic;  // 日记图片
        CircularImage iv_photo;


        public IViewHolder(View view) {
            super(view);

            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_from_name = (TextView) view.findViewById(R.id.tv_from_name);
            tv_from_time = (TextView) view.findViewById(R.id.tv_from_time);
            tv_docu_time = (TextView) view.findViewById(R.id.tv_docu_time);
            tv_docu_name = (TextView) view.findViewById(R.id.tv_docu_name);
            tv_replay = (TextView) view.findViewById(R.id.tv_replay);
            tv_content_reply = (ColorTextView) view.findViewById(R.id.tv_content_reply);
            tv_content = (ColorTextView) view.findViewById(R.id.tv_content);
            iv_docu_pic = (ImageView) view.findViewById(R.id.iv_docu_pic);
            iv_photo = (CircularImage) view.findViewById(R.id.iv_photo);
        }
    }



    /**
     * 给RecycleView Item设置点击事件
     *
     * @param OnItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener OnItemClickListener) {
        // Registers the callback for taps on a row's ll_item. Passing null turns forwarding off.
        this.mOnItemClickListener = OnItemClickListener;
    }

    /**
     * Receives the tapped ll_item view and the position stored in its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, int postion);
    }

}
