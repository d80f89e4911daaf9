/*
 * Renders each diary follow-up entry, together with its reply comments, as a RecyclerView row, and
 * forwards the user's taps to callbacks that the owning screen sets. CreateViewHolder inflates the
 * row and ButterKnife binds its views. BindViewHolder reads the NewQuery at the position: its
 * DecorateFollowUpInfo bean fills the header, rating, text, pictures and location, and its reply
 * list fills the comment section. Owner rows get delete and reply actions, and other rows get
 * flower, egg and reply actions; each callback receives the row position. State that survives
 * rebinding lives in the beans (isfreshflowers, isopen) and in singleMap.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.PicBrowserActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.MyListView;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list element pairs one follow-up bean with its list of replies. The same list is given to
 * the base adapter and also kept here for lookups by position.
 */
public class MyDecorateDiaryListAdappter extends BaseListAdapter<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> {
    private Context mContext;
    /**
     * The same list reference that was passed to the base class. BindViewHolder indexes it by
     * position, so it must stay in step with what the base adapter counts.
     */
    List<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> mValues;
    private CommentClickCallback mcommentcallback;
    private ItemCommentClickCallback mitemcommentcallback;
    private DiaryDeleteClickCallback mdiarydeletecallback;
    private MoreButtonClickCallback mmorebuttoncallback;
    private SendFlowerCallback sendflowercallback;
    private SendEggCallback sendeggcallback;
    /**
     * Caches each position's single-image orientation as "vel" (taller than wide) or "hor"
     * (otherwise), so a rebound row can size the image without measuring the bitmap again.
     */
    private Map<Integer, String> singleMap = new HashMap<>();

    /**
     * context is kept both as mContext, which is used for the nested grid and list adapters, and
     * through the base class's context field, which is used for image loading and for starting
     * activities.
     */
    public MyDecorateDiaryListAdappter(Context context, List<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> mValues) {
        super(context, mValues);
        mContext = context;
        this.mValues = mValues;
    }


    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_* attributes of the row layout are
        // not applied from a parent.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.decoratediarydetail_list_item_new, null);
        return new MyDiaryListViewHolder(view);
    }

    /**
     * Rebuilds every part of the row from the bean on each call. This matters because holders are
     * recycled, so each branch sets both the visible and the hidden state. Listeners capture
     * position, followup and holder, so a tap always refers to the row as it was at its last bind.
     */
    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyDiaryListViewHolder) {
            // When the bean is null, nothing in the row is touched, and a recycled row keeps
            // whatever its previous bind set.
            final DecorateFollowUpInfo followup = mValues.get(position).getBean();
            if (followup != null) {
                //头像
                if (!StringUtils.isNullOrEmpty(followup.opuserlogo)) {
                    // Requests a 40x40 version of the logo path. The default photo is the
                    // fallback, and it is also used directly when the logo is empty.
                    GlideUtils.safeLoad(context, StringUtils.getImgPath(followup.opuserlogo, 40, 40, true),
                            R.drawable.orderdefaultphoto, ((MyDiaryListViewHolder) holder).personphoto);
                } else {
                    ((MyDiaryListViewHolder) holder).personphoto.setImageResource(R.drawable.orderdefaultphoto);
                }
                //****************名字
                if (!StringUtils.isNullOrEmpty(followup.opusername)) {
                    // The user type is prefixed to the name, with no separator.
                    String name = followup.opusertype + followup.opusername;
                    ((MyDiaryListViewHolder) holder).personname.setText(name);
                } else {
                    ((MyDiaryListViewHolder) holder).personname.setText("");
                }
                //鲜花、鸡蛋的选中状态
                if (!StringUtils.isNullOrEmpty(followup.isfreshflowers)) {
                    // Maps isfreshflowers onto the two icons. "0" selects neither, "1" selects the
                    // flower, and any other non-empty value selects the egg. Null or empty selects
                    // neither.
                    if ("0".equals(followup.isfreshflowers)) {
                        ((MyDiaryListViewHolder) holder).flower_iv.setSelected(false);
                        ((MyDiaryListViewHolder) holder).egg_iv.setSelected(false);
                    } else if ("1".equals(followup.isfreshflowers)) {
                        ((MyDiaryListViewHolder) holder).flower_iv.setSelected(true);
                        ((MyDiaryListViewHolder) holder).egg_iv.setSelected(false);
                    } else {
                        ((MyDiaryListViewHolder) holder).flower_iv.setSelected(false);
                        ((MyDiaryListViewHolder) holder).egg_iv.setSelected(true);
                    }
                } else {
                    ((MyDiaryListViewHolder) holder).flower_iv.setSelected(false);
                    ((MyDiaryListViewHolder) holder).egg_iv.setSelected(false);
                }
                //判断是否是业主进行显示
                if ("1".equals(followup.iscustomerfollowup) || "业主".equals(followup.opusertype)
                        || (!StringUtils.isNullOrEmpty(followup.isnotefollowup) && "1".equals(followup.isnotefollowup))) {
                    //是业主的日记本  业主可以删除日记、回复
                    ((MyDiaryListViewHolder) holder).rl_yezhu.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).rl_noyezhu.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).rl_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "删除");
                            // Deletion is forwarded only when the bean has a followid. The delete
                            // callback must already be set, because it is called without a null
                            // check.
                            if (!StringUtils.isNullOrEmpty(followup.followid)) { // 删除日记
                                mdiarydeletecallback.OndiarydeleteClickListener(followup.followid, position);
                            }
                        }
                    });
                    ((MyDiaryListViewHolder) holder).rl_repaly_yezhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "回复");
                            // Passes the follow-up's id and its author's name and type, so that
                            // the reply is addressed to this diary entry.
                            mcommentcallback.OnCommentClickListener(position, followup.followid, followup.opusername, followup.opusertype);
                        }
                    });


                } else {
                    //是普通的日记本  有送鲜花、扔鸡蛋和回复
                    ((MyDiaryListViewHolder) holder).rl_yezhu.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).rl_noyezhu.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).rl_flower.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "送鲜花");
                            // Keeps the prior value, sets the bean to "1", and then calls back
                            // with that prior value: "2" when switching from egg, for example. A
                            // tap when the value is already "1" does nothing. The icons are not
                            // reselected here; they follow the bean on the next bind.
                            String priisfreshflowers = followup.isfreshflowers;
                            if (!"1".equals(followup.isfreshflowers)) {
                                followup.isfreshflowers = "1";
                                sendflowercallback.OnSendFlowerListener(position, priisfreshflowers);
                            }
                        }
                    });
                    ((MyDiaryListViewHolder) holder).rl_egg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "扔鸡蛋");
                            String priisfreshflowers = followup.isfreshflowers;
                            // Mirror of the flower tap. It sets "2" and passes the previous value,
                            // and it ignores a tap when the egg is already chosen.
                            if (!"2".equals(followup.isfreshflowers)) {
                                followup.isfreshflowers = "2";
                                sendeggcallback.OnSendEggListener(position, priisfreshflowers);
                            }
                        }
                    });
                    ((MyDiaryListViewHolder) holder).rl_repaly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "回复");
                            mcommentcallback.OnCommentClickListener(position, followup.followid, followup.opusername, followup.opusertype);
                        }
                    });
                }

                //创建时间
                if (!StringUtils.isNullOrEmpty(followup.createtocurstr)) {
                    try {
                        ((MyDiaryListViewHolder) holder).diarytime.setText(followup.createtocurstr);
                    } catch (Exception e) {
                        ((MyDiaryListViewHolder) holder).diarytime.setText(followup.createtocurstr);
                    }
                } else {
                    ((MyDiaryListViewHolder) holder).diarytime.setText("");
                }
                //********装修状态
                if (!StringUtils.isNullOrEmpty(followup.followname)) {
                    ((MyDiaryListViewHolder) holder).stage.setText(followup.followname);
                    ((MyDiaryListViewHolder) holder).stage.setVisibility(View.VISIBLE);
                } else {
                    ((MyDiaryListViewHolder) holder).stage.setVisibility(View.GONE);
                }

                //**************价格三星
                if (!StringUtils.isNullOrEmpty(followup.isnotefollowup) && "1".equals(followup.isnotefollowup)) {
                    ((MyDiaryListViewHolder) holder).stageprice.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).rb_btn_xingxing.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).price_detail.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).middle.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNullOrEmpty(followup.notetitle)) {
                        ((MyDiaryListViewHolder) holder).stageprice.setText(followup.notetitle);
                    } else {
                        ((MyDiaryListViewHolder) holder).stageprice.setText("");
                    }
                    // The rating comes from evaluationscore parsed as an integer, and an empty
                    // score shows as 5 stars.
                    if (!StringUtils.isNullOrEmpty(followup.evaluationscore)) {
                        ((MyDiaryListViewHolder) holder).rb_btn_xingxing.setRating(StringUtils.parseInt(followup.evaluationscore));
                    } else {
                        ((MyDiaryListViewHolder) holder).rb_btn_xingxing.setRating(5);
                    }
                    //**************价格点评
                    if (!StringUtils.isNullOrEmpty(followup.notetag)) {
                        ((MyDiaryListViewHolder) holder).price_detail.setVisibility(View.VISIBLE);
                        // notetag is split like the picture string, and each resulting piece
                        // becomes one cell of a new PraiceDetailAdappter.
                        ArrayList<String> praicelist = praiceList(followup.notetag);
                        PraiceDetailAdappter praicegridAdaper = new PraiceDetailAdappter(mContext, praicelist);
                        ((MyDiaryListViewHolder) holder).price_detail.setAdapter(praicegridAdaper);
                    } else {
                        ((MyDiaryListViewHolder) holder).price_detail.setVisibility(View.GONE);
                    }

                } else {  //隐藏价格三星评价
                    ((MyDiaryListViewHolder) holder).stageprice.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).rb_btn_xingxing.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).price_detail.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).middle.setVisibility(View.GONE);
                }

                //****************装修动态
                if (!StringUtils.isNullOrEmpty(followup.followdesc)) {
                    ((MyDiaryListViewHolder) holder).praice.setText(followup.followdesc);
                } else {
                    ((MyDiaryListViewHolder) holder).praice.setText(null);
                }
                //****************图片
                if (!StringUtils.isNullOrEmpty(followup.followpics)) {
                    ((MyDiaryListViewHolder) holder).gv_diary.setVisibility(View.VISIBLE);
                    // Splits the comma-separated picture string. One picture uses the single image
                    // view, two or more use the grid, and an all-comma string gives an empty array
                    // that configures neither.
                    String[] piclist = picList(followup.followpics);
                    if (piclist != null) {
                        ((MyDiaryListViewHolder) holder).rl_images.setVisibility(View.VISIBLE);
                        if (piclist.length > 0) {
                            if (piclist.length == 1) {
                                ((MyDiaryListViewHolder) holder).gv_diary.setVisibility(View.GONE);
                                ((MyDiaryListViewHolder) holder).rl_iv_diary.setVisibility(View.VISIBLE);
                                ((MyDiaryListViewHolder) holder).iv_diary.setVisibility(View.VISIBLE);
                                // The cache is keyed by adapter position, not by picture path. On
                                // a hit, the image loads straight into the view and is sized from
                                // the cached orientation. On a miss, the bitmap is fetched first
                                // so that its shape can be measured.
                                if (singleMap.containsKey(position)){
                                    Glide.with(context).load(piclist[0])
                                            .placeholder(R.drawable.morenpic).into(((MyDiaryListViewHolder) holder).iv_diary);
                                    if ("vel".equals(singleMap.get(position))) {
                                        //设置宽高
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(390, 520);
                                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                                        params.setMargins(26, 0, 0, 0);
                                        ((MyDiaryListViewHolder) holder).iv_diary.setLayoutParams(params);
                                    } else {
                                        //设置宽高
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(520, 390);
                                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                                        params.setMargins(26, 0, 0, 0);
                                        ((MyDiaryListViewHolder) holder).iv_diary.setLayoutParams(params);
                                    }
                                } else {
                                    if (!StringUtils.isNullOrEmpty(piclist[0])) {
                                        // Requests the bitmap at 400x400 through GlideUtils. The
                                        // target below sets the bitmap and the layout params
                                        // itself once the bitmap arrives.
                                        GlideUtils.loadImageViewbyContent(context, piclist[0], 400, 400, new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ((MyDiaryListViewHolder) holder).iv_diary.setImageBitmap(resource);
                                                int width = resource.getWidth();
                                                int height = resource.getHeight();
                                                // A 300x400 bitmap has height greater than width, so
                                                // it is cached as "vel" and shown in a 390x520 box.
                                                // A 400x300 or square bitmap is cached as "hor" and
                                                // gets 520x390. Both boxes are centred vertically
                                                // with a 26-pixel left margin, and the sizes are raw
                                                // pixels.
                                                if (height > width) {
                                                    singleMap.put(position, "vel");
                                                    //设置宽高
                                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(390, 520);
                                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                                    params.setMargins(26, 0, 0, 0);
                                                    ((MyDiaryListViewHolder) holder).iv_diary.setLayoutParams(params);
                                                } else {
                                                    singleMap.put(position, "hor");
                                                    //设置宽高
                                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(520, 390);
                                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                                    params.setMargins(26, 0, 0, 0);
                                                    ((MyDiaryListViewHolder) holder).iv_diary.setLayoutParams(params);

                                                }
                                            }
                                        });
                                    }
                                }
                                // The browser receives a one-element array holding just this
                                // picture, together with the row's adapter position.
                                final String[] mylistsNew = {piclist[0]};
                                ((MyDiaryListViewHolder) holder).rl_iv_diary.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        /**
                                         * 跳到图片展示页
                                         */
                                        Intent intent = new Intent(context, PicBrowserActivity.class);
                                        intent.putExtra("picArray", mylistsNew);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                ((MyDiaryListViewHolder) holder).gv_diary.setVisibility(View.VISIBLE);
                                ((MyDiaryListViewHolder) holder).rl_iv_diary.setVisibility(View.GONE);
                                int colNum;
                                // Four pictures use 2 columns, giving a 2x2 square. Any other
                                // count of two or more uses 3 columns, and the column count is
                                // also passed to the grid adapter.
                                if (piclist.length == 4) {
                                    colNum = 2;
                                    ((MyDiaryListViewHolder) holder).gv_diary.setNumColumns(2);
                                } else {
                                    colNum = 3;
                                    ((MyDiaryListViewHolder) holder).gv_diary.setNumColumns(3);
                                }
                                DiaryGrideAdappter gridAdaper = new DiaryGrideAdappter(mContext, piclist, colNum);
                                ((MyDiaryListViewHolder) holder).gv_diary.setAdapter(gridAdaper);
                            }

                        }
                    } else {
                        ((MyDiaryListViewHolder) holder).rl_images.setVisibility(View.GONE);
                        ((MyDiaryListViewHolder) holder).gv_diary.setVisibility(View.GONE);
                        ((MyDiaryListViewHolder) holder).rl_iv_diary.setVisibility(View.GONE);
                    }
                } else {
                    ((MyDiaryListViewHolder) holder).gv_diary.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).rl_iv_diary.setVisibility(View.GONE);
                }
                //***************位置
                if (!StringUtils.isNullOrEmpty(followup.postion) && !followup.postion.contains("定位失败")) {
                    ((MyDiaryListViewHolder) holder).location_tx.setText(followup.postion);
                    ((MyDiaryListViewHolder) holder).location_tx.setVisibility(View.VISIBLE);
                } else {
                    ((MyDiaryListViewHolder) holder).location_tx.setVisibility(View.GONE);
                }
                /*******************************回复列表**********************************************/
                final ArrayList<DecorateReplyComment> CommentList = mValues.get(position).getList();
                final ArrayList<DecorateReplyComment> myCommentList = new ArrayList<>();
                UtilsLog.i("jjjjjj", "666666" + CommentList);
                // With more than three replies, the comment area and the toggle bar both show. For
                // example, 5 replies that are collapsed list 3 rows under "查看全部", and expanded
                // they list all 5 under "收起". One to three replies are all listed with the toggle
                // hidden, and a null or empty list hides both.
                if (CommentList != null && CommentList.size() > 3) {
                    ((MyDiaryListViewHolder) holder).secendline.setVisibility(View.VISIBLE);
                    ((MyDiaryListViewHolder) holder).bottom.setVisibility(View.VISIBLE);
                    // isopen lives on the bean, so the expanded state survives recycling and
                    // rebinding.
                    if (!followup.isopen) {
                        for (int i = 0; i < 3; i++) {
                            myCommentList.add(CommentList.get(i));
                        }
                        ((MyDiaryListViewHolder) holder).open.setText("查看全部");
                    } else {
                        myCommentList.addAll(CommentList);
                        ((MyDiaryListViewHolder) holder).open.setText("收起");
                    }
                } else if (CommentList != null && CommentList.size() > 0 && CommentList.size() <= 3) {
                    ((MyDiaryListViewHolder) holder).secendline.setVisibility(View.VISIBLE);
                    myCommentList.addAll(CommentList);
                    ((MyDiaryListViewHolder) holder).bottom.setVisibility(View.GONE);
                } else {
                    ((MyDiaryListViewHolder) holder).secendline.setVisibility(View.GONE);
                    ((MyDiaryListViewHolder) holder).bottom.setVisibility(View.GONE);
                }
                // A fresh adapter is built on every bind from myCommentList, so the shown replies
                // always match the current isopen.
                OthersPraiceAdappter adapter = new OthersPraiceAdappter(mContext, myCommentList);
                ((MyDiaryListViewHolder) holder).other_comments.setAdapter(adapter);
                //点击某条回复
                ((MyDiaryListViewHolder) holder).other_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positionitem, long id) {
                        Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "某条回复内容");
                        // The tap is forwarded only when the follow-up id and the tapped reply's
                        // commentid, fromusername and fromsoufunid are all non-empty. positionitem
                        // indexes myCommentList, which is the list handed to this row's adapter,
                        // and the last argument is the reply's formidentityname.
                        if (!StringUtils.isNullOrEmpty(followup.followid)
                                && !StringUtils.isNullOrEmpty(myCommentList.get(positionitem).commentid)
                                && !StringUtils.isNullOrEmpty(myCommentList.get(positionitem).fromusername)
                                && !StringUtils.isNullOrEmpty(myCommentList.get(positionitem).fromsoufunid)) {
                            mitemcommentcallback.OnitemCommentClickListener(position,positionitem, followup.followid, myCommentList.get(positionitem).commentid
                                    , myCommentList.get(positionitem).fromusername
                                    , myCommentList.get(positionitem).fromsoufunid
                                    , myCommentList.get(positionitem).formidentityname);
                        }
                    }
                });
                ((MyDiaryListViewHolder) holder).bottom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Flips isopen and refills myCommentList. Collapsing takes indexes 0 to 2,
                        // which stays in range because the toggle only shows when there are more
                        // than three replies.
                        if (!followup.isopen) {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "展开");
                            followup.isopen = true;
                            myCommentList.clear();
                            myCommentList.addAll(CommentList);
                            // Rebinds every row. The rebind rebuilds this row's comment adapter
                            // from the updated isopen, so the label set next may be replaced by
                            // the one BindViewHolder chooses.
                            notifyDataSetChanged();
                            ((MyDiaryListViewHolder) holder).open.setText("收起");
                        } else {
                            Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "收起");
                            followup.isopen = false;
                            myCommentList.clear();
                            for (int i = 0; i < 3; i++) {
                                myCommentList.add(CommentList.get(i));
                            }
                            notifyDataSetChanged();
                            ((MyDiaryListViewHolder) holder).open.setText("展开");
                        }
                    }
                });
            }
        }
    }

    /****************************************Click_Bind****************************************/
    //给评论列表下面的回复设置点击事件
    public void setCommentclickCallBack(CommentClickCallback cb) {
        // Each setter stores a single callback and replaces any earlier one. Listeners call these
        // callbacks without null checks, so the matching setter must run before the user can tap.
        mcommentcallback = cb;
    }

    //给回复列表设置点击事件
    public void setItemCommentclickCallBack(ItemCommentClickCallback cb) {
        mitemcommentcallback = cb;
    }

    //给删除日记添加监听事件
    public void setdiarydeleteclickCallBack(DiaryDeleteClickCallback cb) {
        mdiarydeletecallback = cb;
    }

    //设置MoreButton的点击控制
    public void setMoreButtonClickCallback(MoreButtonClickCallback cb) {
        // Stored only. Nothing in this adapter invokes this callback.
        mmorebuttoncallback = cb;
    }

    public void setSendFlowerCallback(SendFlowerCallback cb) {
        // Fired from the flower tap with the row position and the isfreshflowers value from before
        // the tap.
        sendflowercallback = cb;
    }

    public void setSendEggCallback(SendEggCallback cb) {
        // Fired from the egg tap with the row position and the isfreshflowers value from before
        // the tap.
        sendeggcallback = cb;
    }

    /*************************************CallBack_Interface***********************************/
    //给评论列表下面的回复设置点击事件
    public interface CommentClickCallback {
        /**
         * toname and totype are the follow-up author's opusername and opusertype.
         */
        void OnCommentClickListener(int position, String followid, String toname, String totype);
    }

    //给回复列表设置点击事件
    public interface ItemCommentClickCallback {
        /**
         * preposition is the diary row and position is the reply's index within the shown reply
         * list. The last argument receives the reply's formidentityname.
         */
        void OnitemCommentClickListener(int preposition,int position, String followid, String commentid, String fromusername, String fromsoufunid,String formidentityid);
    }

    //给删除日记添加监听事件
    public interface DiaryDeleteClickCallback {
        /**
         * The callback receives the followid to delete and the row position.
         */
        void OndiarydeleteClickListener(String followid, int position);
    }

    //MoreButton的点击事件控制
    public interface MoreButtonClickCallback {
        void OnMoreButtonClickListener(int position);
    }

    public interface SendFlowerCallback {
        /**
         * priisfreshflowers is the state before this tap. The bean already holds the new value
         * when this callback runs.
         */
        void OnSendFlowerListener(int position, String priisfreshflowers);
    }

    public interface SendEggCallback {
        void OnSendEggListener(int position, String priisfreshflowers);
    }

    /*****************************************Tool***********************************************/
    public String[] picList(String picStrings) {
        // Collapses each ",," to "," and splits on commas. Java's split drops trailing empty
        // strings, so "a,,b," gives ["a","b"]. Replacement is non-overlapping, so "a,,,b" still
        // gives ["a","","b"].
        String[] picstr = picStrings.replaceAll(",,", ",").replaceAll(",", ",").split(",");
        return picstr;
    }

    public ArrayList<String> praiceList(String picStrings) {
        ArrayList<String> piclist = new ArrayList<String>();
        // Uses the same splitting as picList, with the pieces copied in order into a growable list
        // for the price grid adapter.
        String[] picstr = picStrings.replaceAll(",,", ",").replaceAll(",", ",").split(",");
        for (int i = 0; i < picstr.length; i++) {
            piclist.add(picstr[i]);
        }
        return piclist;
    }


    /***************************************ViewHolder********************************************/
    class MyDiaryListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gv_diary)
        MyGridView gv_diary;
        @BindView(R.id.price_detail)
        MyGridView price_detail;
        @BindView(R.id.other_comments)
        MyListView other_comments;
        @BindView(R.id.open)
        TextView open;
        @BindView(R.id.personphoto)
        ImageView personphoto;
        @BindView(R.id.personname)
        TextView personname;
        @BindView(R.id.diarytime)
        TextView diarytime;
        @BindView(R.id.stage)
        TextView stage;
        @BindView(R.id.diarydelete)
        TextView diarydelete;
        @BindView(R.id.praice)
        TextView praice;
        @BindView(R.id.location_tx)
        TextView location_tx;
        @BindView(R.id.stageprice)
        TextView stageprice;
        @BindView(R.id.bottom)
        RelativeLayout bottom;
        @BindView(R.id.secendline)
        LinearLayout secendline;
        @BindView(R.id.rl_flower)
        RelativeLayout rl_flower;
        @BindView(R.id.rl_egg)
        RelativeLayout rl_egg;
        @BindView(R.id.rl_repaly)
        RelativeLayout rl_repaly;
        @BindView(R.id.rl_images)
        RelativeLayout rl_images;
        @BindView(R.id.rl_noyezhu)
        RelativeLayout rl_noyezhu;
        @BindView(R.id.rl_yezhu)
        RelativeLayout rl_yezhu;
        @BindView(R.id.rl_delete)
        RelativeLayout rl_delete;
        @BindView(R.id.rl_repaly_yezhu)
        RelativeLayout rl_repaly_yezhu;
        @BindView(R.id.rl_iv_diary)
        RelativeLayout rl_iv_diary;
        @BindView(R.id.middle)
        RelativeLayout middle;
        @BindView(R.id.flower_iv)
        ImageView flower_iv;
        @BindView(R.id.egg_iv)
        ImageView egg_iv;
        @BindView(R.id.iv_diary)
        ImageView iv_diary;
        @BindView(R.id.iv_diary_hor)
        ImageView iv_diary_hor;
        @BindView(R.id.rb_btn_xingxing)
        RatingBar rb_btn_xingxing;

        public MyDiaryListViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView. The Unbinder returned here is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
