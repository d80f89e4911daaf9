/*
 * Binds diary nodes to the rows of a sticky-header list, one row per DocumentaryNodeBeenEntity,
 * grouped under stage headers. init must run first. It supplies the node list, the context, the
 * width used to size the cover image, and a map from stage id to the position of that stage's
 * first row, which getHeaderId uses to give each row its group's id. getView fills in the text,
 * the cover image, a thumbnail grid, and the like and comment state, then wires up the clicks.
 * Like, delete and edit taps go to the StickyListItemOnclick callback, while image and comment
 * taps start activities directly.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.PicBrowserActivity;
import com.solvivo.decoration.app.mvp.diary.comment.HomeDocumentaryReviewActivity;
import com.solvivo.decoration.app.mvp.diary.comment.adapter.DecorationDiaryListMyGridViewAdapter;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.DocumentaryNodeBeenEntity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.StickyListHeadersListView.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class StickyListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {
    private Context mContext;
    private int mWith;//屏幕宽度
    private ArrayList<DocumentaryNodeBeenEntity> documentaryNodeList;
    private LayoutInflater inflater;
    /**
     * Maps a stage id to the position of that stage's first row. getHeaderId reads it both ways:
     * by value to spot a group's first row, and by key to find the group of any other row.
     */
    private HashMap<String, Integer> HeaderId;
    private StickyListItemOnclick onClick;
    /**
     * Set to the first node's stage id by init, then overwritten by each getHeaderId call with the
     * stage id of the row asked about.
     */
    private String getMyNodestageid;
    
    
    /**
     * 是否是我的进度页面
     */
    private boolean isMyDetails = false;

    /**
     * Read on each bind, so rows already on screen change only after they are bound again.
     */
    public void setMyDetails(boolean isMyDetails) {
        this.isMyDetails = isMyDetails;
    }

    public String getGetMyNodestageid() {
        return getMyNodestageid;
    }

    public void setGetMyNodestageid(String getMyNodestageid) {
        this.getMyNodestageid = getMyNodestageid;
    }

    /**
     * Returns the listener it was given. With no listener set, like, delete and edit taps do
     * nothing.
     */
    public StickyListItemOnclick setStickyListItemOnclick(StickyListItemOnclick onclick) {
        this.onClick = onclick;
        return onClick;
    }


    /**
     * Must run before the adapter is used, since getCount and getView read the list set here. An
     * empty list, or a null first node, leaves getMyNodestageid unchanged.
     */
    public void init(Context mContext, ArrayList<DocumentaryNodeBeenEntity> mDocumentaryNodeList,
                     HashMap<String, Integer> headerId, int width) {
        this.documentaryNodeList = mDocumentaryNodeList;
        if (mDocumentaryNodeList.size() > 0) {
            if (mDocumentaryNodeList.get(0) != null) {
                setGetMyNodestageid(mDocumentaryNodeList.get(0).nodestageid);
            }
        }
        this.mContext = mContext;
        this.mContext = mContext;
        HeaderId = headerId;
        mWith = width;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return documentaryNodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentaryNodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row looks up its views once and keeps them in the holder stored as the tag.
        // Recycled rows reuse that holder, so each bind below must reset every view it may have
        // changed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_documentary_details_page_adapter, null);
            holder = new ViewHolder();
            holder.list_engineering_stage = (TextView) convertView.findViewById(R.id
                    .list_engineering_stage);
            holder.tv_my_delete = (TextView) convertView.findViewById(R.id.tv_my_delete);
            holder.tv_my_edit = (TextView) convertView.findViewById(R.id.tv_my_edit);
            holder.list_engineering_stage_time = (TextView) convertView.findViewById(R.id
                    .list_engineering_stage_time);
            holder.list_center_text_content_description = (TextView) convertView.findViewById(R.id
                    .list_center_text_content_description);
            holder.positionName = (TextView) convertView.findViewById(R.id
                    .positionName);
            holder.list_center_img_content_description = (ImageView) convertView.findViewById(R.id
                    .list_center_img_content_description);
            holder.header_photo = (MyGridView) convertView.findViewById(R.id
                    .header_photo);

            holder.list_center_img_number = (TextView) convertView.findViewById(R.id
                    .list_center_img_number);
            holder.list_center_img_content_description_RelativeLayout = (RelativeLayout)
                    convertView.findViewById(R.id.list_center_img_content_description_RelativeLayout);
            holder.list_point_like_relativeLayout = (RelativeLayout)
                    convertView.findViewById(R.id.list_point_like_relativeLayout);
            holder.list_center_point_like_interaction = (ImageView) convertView.findViewById(R.id
                    .list_center_point_like_interaction);
            holder.list_center_point_like_interaction_number = (TextView) convertView.findViewById(R.id
                    .list_center_point_like_interaction_number);
            holder.commentFrameImg = (ImageView) convertView.findViewById(R.id.commentFrameImg);
            holder.commentFrameNumber = (TextView) convertView.findViewById(R.id.commentFrameNumber);
            holder.commentFrame = (RelativeLayout) convertView.findViewById(R.id.commentFrame);

            holder.linear3 = convertView.findViewById(R.id
                    .linear3);

            //把处理后的Hodler存入view
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();//重用布局
        }

        //条目
        final DocumentaryNodeBeenEntity DocumentaryNodeList = documentaryNodeList.get(position);

        // Delete and edit are shown only in the my-progress mode.
        if (isMyDetails) {
            holder.tv_my_delete.setVisibility(View.VISIBLE);
            holder.tv_my_edit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_my_delete.setVisibility(View.GONE);
            holder.tv_my_edit.setVisibility(View.GONE);

        }


        if (DocumentaryNodeList != null) {
            /**节点名*/
            holder.list_engineering_stage.setText(DocumentaryNodeList.nodename);
            if (DocumentaryNodeList.orderfollowtime != null) {
                // Keeps the text before the first space, but only when splitting gives at least
                // two parts. For example, "A B" shows "A", while a value with no space shows an
                // empty string.
                String[] mTimes = DocumentaryNodeList.orderfollowtime.split(" ");
                String mTime = "";
                if (mTimes != null && mTimes.length >= 2) {
                    mTime = mTimes[0];
                }
                /**时间*/
                holder.list_engineering_stage_time.setText(mTime);
            }

            /**内容*/
            holder.list_center_text_content_description.setText(DocumentaryNodeList.documentarycontent);
            holder.positionName.setText(DocumentaryNodeList.serveridentityname + DocumentaryNodeList.serverrealname);
            //显示一张图片
            final ArrayList<String> pics = StringUtils.getImgUrl(DocumentaryNodeList.imgs);

            // The first image becomes the large cover. Its height is three quarters of the width
            // left after 25 dp; for example, a 1080 px width with dpToPx(25) returning 75 gives
            // (1080 - 75) * 3 / 4 = 753 with integer division.
            if (pics.size() > 0) {
                holder.list_center_img_content_description_RelativeLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams list_center_img_content_description = holder.list_center_img_content_description.getLayoutParams();
                list_center_img_content_description.height = (mWith - ScreenAdapiveUtils.dpToPx(25)) * 3 / 4;
                Glide.with(mContext).load(StringUtils.getImgPath(pics.get(0), 400, 300, true))
                        .placeholder(R.drawable.home_content_description)
                        .into(holder.list_center_img_content_description);
                /**图片数量*/
                holder.list_center_img_number.setText(DocumentaryNodeList.imgcount);
            } else {
                holder.list_center_img_content_description_RelativeLayout.setVisibility(View.GONE);
            }

            /** 显示后三张用GridView**/
            holder.header_photo.setVisibility(View.VISIBLE);
            // The grid shows at most the three images after the cover. With 5 images it gets
            // indices 1 to 3, and with 3 images it gets indices 1 and 2; a single image leaves the
            // grid hidden.
            if (pics.size() > 1) {
                String[] mpics = null;
                if (pics.size() >= 4) {
                    mpics = new String[3];
                    for (int i = 0; i < 3; i++) {
                        mpics[i] = pics.get(i + 1);
                    }
                } else {
                    mpics = new String[pics.size() - 1];
                    for (int i = 0; i < pics.size() - 1; i++) {
                        mpics[i] = pics.get(i + 1);
                    }
                }


                // Full copy including the cover, passed alongside the thumbnails so the grid
                // adapter has every image and not only the ones it shows.
                String[] mypics = new String[pics.size()];
                for (int i = 0; i < pics.size(); i++) {
                    mypics[i] = pics.get(i);
                }

                //大图图片数组
                DecorationDiaryListMyGridViewAdapter adapter = new DecorationDiaryListMyGridViewAdapter(mpics, mypics, true, mContext);
                //给控件设置适配器
                holder.header_photo.setAdapter(adapter);
            } else {
                //如果没有图片集，隐藏掉。
                holder.header_photo.setVisibility(View.GONE);
            }
            //大图图片点击
            holder.list_center_img_content_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Analytics.trackEvent(UtilsLog.GA +"家纪录片详情页", "点击", "节点封面图");
                    // Opens the browser on the whole image list at index 0, the cover. The
                    // listener is set again on every bind, so a recycled row opens its current
                    // images.
                    Intent intent = new Intent(mContext, PicBrowserActivity.class);
                    intent.putExtra("picList", pics);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                }
            });
            // Like state: an empty liked value or "false" gives the hollow icon with grey count
            // text, and any other value gives the filled icon with orange text. Every path sets
            // both, so a recycled row is reset.
            int mColor_444444 = mContext.getResources().getColor(R.color.color_444444);
            int mColor_ff5500 = mContext.getResources().getColor(R.color.color_ff5500);
            //是否已经点过赞
            if (!"".equals(DocumentaryNodeList.liked)) {
                if ("false".equals(DocumentaryNodeList.liked)) {
                    holder.list_center_point_like_interaction.setBackgroundResource
                            (R.drawable.mutual_praise_icon_hollow);//空心贝壳
                    holder.list_center_point_like_interaction_number.setTextColor(mColor_444444);
                } else {
                    holder.list_center_point_like_interaction.setBackgroundResource
                            (R.drawable.vuer_much_like);//实心贝壳
                    holder.list_center_point_like_interaction_number.setTextColor(mColor_ff5500);
                }
            } else {
                holder.list_center_point_like_interaction.setBackgroundResource
                        (R.drawable.mutual_praise_icon_hollow);//空心贝壳
                holder.list_center_point_like_interaction_number.setTextColor(mColor_444444);
            }
            //点赞数量
            if (StringUtils.parseInt(DocumentaryNodeList.likecount) <= 0) {
                // A like count of zero or less shows the word label instead of a number; for
                // example, "0" shows the label and "12" shows 12.
                holder.list_center_point_like_interaction_number.setText("点赞");
            } else {
                holder.list_center_point_like_interaction_number.setText(DocumentaryNodeList.likecount);
            }
            //评论数
            if (StringUtils.parseInt(DocumentaryNodeList.interactioncount) <= 0) {
                // The comment count follows the same rule: zero or less shows the word label,
                // otherwise the raw count text.
                holder.commentFrameNumber.setText("评论");
            } else {
                if (!StringUtils.isNullOrEmpty(DocumentaryNodeList.interactioncount)) {
                    holder.commentFrameNumber.setText(DocumentaryNodeList.interactioncount);
                }
            }

        }
        // Only the final row hides linear3; every other row shows it.
        if (documentaryNodeList != null && position == documentaryNodeList.size() - 1) {
            holder.linear3.setVisibility(View.GONE);
        } else {
            holder.linear3.setVisibility(View.VISIBLE);
        }
        //点赞点击事件
        holder.list_center_point_like_interaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like icon and its count both forward to the same callback with this row's
                // position. The position is captured on each bind, so a recycled row reports its
                // current index.
                if (onClick != null) {
                    onClick.onMutualPraiseClick(view, position);
                }
            }
        });
        //点赞点击事件
        holder.list_center_point_like_interaction_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onMutualPraiseClick(view, position);
                }
            }
        });

        //删除
        holder.tv_my_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onClick != null) {
                    // Delete and edit are visible only in the my-progress mode, so these callbacks
                    // fire only there.
                    onClick.onAdapterDeleteClick(view, position);
                }
            }
        });

        //编辑
        holder.tv_my_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onClick != null) {
                    onClick.onAdapterEditClick(view, position);
                }
            }
        });

        //评论
        holder.commentFrameImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the comment page for this node with its documentary id, node id and follow
                // id. The position is sent twice: as number only when the node is non-null, and
                // always as mPosition.
                Analytics.trackEvent(UtilsLog.GA +"家纪录片详情页", "点击", "评论");
                UmengUtil.TrackEvent(mContext, "2003");
                Intent mIntent = new Intent(mContext, HomeDocumentaryReviewActivity.class);
                DocumentaryNodeBeenEntity mPosition = documentaryNodeList.get(position);
                if (mPosition != null) {
                    mIntent.putExtra("parentNodeID", mPosition.documentaryid);
                    mIntent.putExtra("nodeID", mPosition.id);
                    mIntent.putExtra("number", position);
                    mIntent.putExtra("nodeFollowid", mPosition.followid);
                }
                mIntent.putExtra("mPosition", position);

                // mContext must be an Activity here, because the cast used for the slide
                // transition fails for any other Context.
                mContext.startActivity(mIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);

            }
        });

        //评论
        holder.commentFrameNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does the same as tapping the comment icon, so the count text opens the same page
                // with the same extras.
                Analytics.trackEvent(UtilsLog.GA +"家纪录片详情页", "点击", "评论");
                UmengUtil.TrackEvent(mContext, "2003");
                Intent mIntent = new Intent(mContext, HomeDocumentaryReviewActivity.class);
                DocumentaryNodeBeenEntity mPosition = documentaryNodeList.get(position);
                if (mPosition != null) {
                    mIntent.putExtra("parentNodeID", mPosition.documentaryid);
                    mIntent.putExtra("nodeID", mPosition.id);
                    mIntent.putExtra("number", position);
                    mIntent.putExtra("nodeFollowid", mPosition.followid);
                }
                mIntent.putExtra("mPosition", position);

                mContext.startActivity(mIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);

            }
        });
        return convertView;
    }

    //头部按钮的处理
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        //获取头部的条目
        View mview = LayoutInflater.from(mContext).inflate(R.layout.stickylist_header, null);

        // A fresh header view is inflated on every call without reusing convertView, and it shows
        // the stage name of the row at this position.
        TextView headView = (TextView) mview.findViewById(R.id.stickylist_header);
        LinearLayout layout = (LinearLayout) mview.findViewById(R.id.header_layout);

        //条目
        DocumentaryNodeBeenEntity DocumentaryNode = documentaryNodeList.get(position);
        /**填充阶段名*/
        headView.setText(DocumentaryNode.nodestagename);

        return mview;
    }

    /**
     * 返回头部的位置
     * @param position 头部位置
     * @return 返回头部的id
     */
    @Override
    public long getHeaderId(int position) {

        // Side effect: each call overwrites getMyNodestageid with this row's stage id, so the
        // getter returns the stage of the row most recently asked about.
        setGetMyNodestageid(documentaryNodeList.get(position).nodestageid);
        // With no map, every row is its own group, because its position is returned as its id.
        if (HeaderId != null) {

            Set<String> kSet = HeaderId.keySet();
            Iterator<String> iterator = kSet.iterator();
            // If this position is the first row of some stage, the row starts a group and its own
            // position is the id; for example, with {s1=0, s2=3}, row 3 returns 3.
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (position == HeaderId.get(next)) {
                    int returnID = position;
                    return returnID;
                }
            }
            //未命中时按阶段id取头部
            DocumentaryNodeBeenEntity bean = documentaryNodeList.get(position);
            // Other rows take their stage's first position, so with {s1=0, s2=3} a row 4 in stage
            // s2 returns 3 and shares row 3's header. The map must hold the stage id, because a
            // missing key gives null and unboxing it to int throws a NullPointerException.
            if (bean != null && !StringUtils.isNullOrEmpty(bean.nodestageid)) {
                int returnID = HeaderId.get(bean.nodestageid);
                return returnID;

            } else {
                // An empty stage id makes the row its own group.
                int returnID = position;
                return returnID;
            }
        }
        return position;
    }

    /**
     * Keeps the row's views found on first inflation, so later binds skip findViewById.
     */
    class ViewHolder {
        //节点名
        TextView list_engineering_stage;

        //删除
        TextView tv_my_delete;
        //编辑
        TextView tv_my_edit;

        //时间
        TextView list_engineering_stage_time;

        //点赞布局
        RelativeLayout list_point_like_relativeLayout;


        //中间正文
        TextView list_center_text_content_description;

        //作者名称
        TextView positionName;
        //图片数量布局
        RelativeLayout list_center_img_content_description_RelativeLayout;
        //中间图片描述
        ImageView list_center_img_content_description;
        //中间图片数量
        TextView list_center_img_number;
        //点赞
        ImageView list_center_point_like_interaction;
        //点赞数量
        TextView list_center_point_like_interaction_number;
        //评论
        ImageView commentFrameImg;
        //评论数量
        TextView commentFrameNumber;
        RelativeLayout commentFrame;//评论
        //图片列表
        MyGridView header_photo;

        View linear3;

    }

    /**
     * Row actions the hosting screen handles. Each callback receives the tapped view and the row
     * position, and none is called while no listener is set.
     */
    public interface StickyListItemOnclick {
        //点赞点击事件
        void onMutualPraiseClick(View v, int position);

        /**
         * 删除
         */
        void onAdapterDeleteClick(View v, int position);

        /**
         * 编辑
         */
        void onAdapterEditClick(View v, int position);
    }


}
