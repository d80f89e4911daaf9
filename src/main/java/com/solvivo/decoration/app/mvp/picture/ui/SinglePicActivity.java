/*
 * Shows a full-screen, swipeable viewer of decoration pictures with share, favorite, download and
 * free-design actions, in one of two modes picked by the "from" extra. With "mystore" it pages
 * through the caller's saved list using SinglePicSavedapter; otherwise it pages through a picture
 * list with SinglePicdapter and tracks favorites per group of 20 positions. Each page change
 * copies the shown picture's url, title, id and publisher id into fields that the share, save,
 * download and design handlers read. In the default mode, saved ids for a group are fetched once
 * through SinglePicPresenter, cached in savedmaps and flagged in singlepicmap, and are then edited
 * locally on each save or unsave. Back returns a result to the caller in both modes.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.YouLikeViewPager;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SavePicInfo;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.Shoucangmeitu2;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SimplePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.presenter.SinglePicPresenter;
import com.solvivo.decoration.app.mvp.picture.view.ISinglePicListener;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.DownLoadImageUtils;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.ImageOperate;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ISinglePicListener so the presenter built in initview reports back through
 * onProgress, JudgeIsSaveSuccess and AddAndDeleteSaveSuccess.
 */
public class SinglePicActivity extends BaseActivity implements ISinglePicListener {
    private RelativeLayout top_rl;
    private YouLikeViewPager pic_vp;
    private ImageView pic_share_iv, pic_save_iv, pic_iv,pic_back_iv;
    private SinglePicPresenter mSinglePicPresenter;
    private SinglePicdapter madapter;
    /**
     * True while the top bar and the free-design bar are visible. Every tap handler in both
     * adapters flips it, so all pages share one visibility state.
     */
    private boolean isshow = true;
    private long animDuration = 300;
    private RelativeLayout rl_freedesign;
    private CityInfo city;              //城市
    /**
     * Saved picture ids for the group cureentpagesize, as sent by the server or as edited by the
     * save button, so it need not ask again.
     */
    private String[] currentpageseletedIds;   //当前加载的Ids
    private String specialId, infoSolvivoId;  // 当前图片Id、图片发布者Id
    /**
     * Group numbers start at 1 and are position / 20 + 1. cureentpagesize is the group whose saved
     * ids are held, and its string form is the key into singlepicmap and savedmaps.
     */
    private int pagesize, cureentpagesize;
    /**
     * Mirrors the selected state of pic_save_iv and decides whether the next save click deletes or
     * adds.
     */
    private Boolean havefavorite = false;
    /**
     * Reused by every share click; the Glide callback writes the compressed bitmap into this same
     * object whenever the image arrives.
     */
    private ShareInfo shareinfo = new ShareInfo();
    private String imageUrl;
    private SolvivoShare mShare;
    private String title;
    /**
     * Keyed by group number as a string, such as "1" or "3". In the default mode it is replaced by
     * the caller's "map" extra, and its isLoading and isSave flags guard every query and cache
     * edit.
     */
    private Map<String, SimplePicListInfo> singlepicmap = new HashMap<>();
    private String specialIds;
    /**
     * Group key to saved ids, filled from query replies and from local save and unsave edits.
     * isSave checks the group's flag, not this map.
     */
    private Map<String, String[]> savedmaps = new HashMap<>();
    private Boolean ishassavedId = false;
    private PopupWindow mPopWindow;
    private SinglePicSavedapter msaveadapter;
    /**
     * Saved list from the caller in mystore mode. An item's isclick is true when it was unsaved
     * here, and the list goes back to the caller on exit.
     */
    private List<Shoucangmeitu2> mydefaultList;
    private String from = "";  // 来源
    /**
     * Index into mydefaultList kept as text and read with Integer.parseInt, which throws on a
     * non-numeric value.
     */
    private String saveposition = "";//收藏图片的position
    private int currentposition; //从主施工图过来的点击位置
    private List<SimplePictureEntity> simplePictureEntities; //从主施工图过来的点击的集合
    private String shareTitle = "";
    private AlphaAnimation alphaEnterAnimation, alphaExitAniamtion;
    /**
     * Read from the caller in the default mode and handed back unchanged as "currentItem"; in
     * mystore mode it stays 0 and is not sent.
     */
    private int mCurrentItem;//返回时回传给上一页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview must run first: initListener attaches to its views and initData uses the
        // adapters' views and the presenter it creates.
        super.onCreate(savedInstanceState);
        setPageId("page1071");
        Analytics.showPageView(UtilsLog.GA + "装修美图单图详情页");
        initview();
        initListener();
        initData();
    }

    /**
     * 屏蔽掉安卓手机默认的返回键,用自己的返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In mystore mode the caller gets back the list with the isclick flags changed in
                // this screen; otherwise it gets back mCurrentItem.
                if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("store_list", (Serializable) mydefaultList);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("currentItem", mCurrentItem);
                    setResult(RESULT_OK, intent);
                }
                finish();
                flag = true;
                break;
            default:
                // Every key other than back keeps the default handling and its return value.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    private void initview() {
        setView(R.layout.activity_single_pic, 0);
        mSinglePicPresenter = new SinglePicPresenter(this);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        rl_freedesign = (RelativeLayout) findViewById(R.id.rl_freedesign);
        pic_iv = (ImageView) findViewById(R.id.pic_iv);
        pic_back_iv = (ImageView) findViewById(R.id.pic_back_iv);
        pic_vp = (YouLikeViewPager) findViewById(R.id.pic_vp);
        pic_share_iv = (ImageView) findViewById(R.id.pic_share_iv);
        pic_save_iv = (ImageView) findViewById(R.id.pic_save_iv);
        //没有登录默认图标为未点击
        if (null == mApp.getUser_2()) {
            pic_save_iv.setSelected(false);
        }
        AnimationSet as = new AnimationSet(true);
        // The "enter" animation fades the bars out from 1 to 0 and keeps the end state, so they
        // stay hidden. The "exit" animation fades back in from 0 to 1 without keeping it, as the
        // views' own alpha is already 1.
        alphaEnterAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaEnterAnimation.setDuration(animDuration);
        alphaEnterAnimation.setFillAfter(true);
        alphaExitAniamtion = new AlphaAnimation(0.0f, 1.0f);
        alphaExitAniamtion.setDuration(animDuration);
        alphaExitAniamtion.setFillAfter(false);
        as.addAnimation(alphaEnterAnimation);
        as.addAnimation(alphaExitAniamtion);
    }

    private void initListener() {
        pic_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "分享");
                // Glide loads the image asynchronously as a bitmap and stores it as bytes with
                // quality 50 for the share sheet. Nothing is loaded when imageUrl is empty.
                if (!StringUtils.isNullOrEmpty(imageUrl)) {
                    Glide.with(mContext).load(imageUrl).asBitmap().into(new Target<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load clears the image url on shareinfo; the next click sets
                            // it again from imageUrl.
                            shareinfo.imageUrl = null;
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            shareinfo.drawableByte = ImageOperate.Bitmap2Bytes(resource, false, 50);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                        }

                        @Override
                        public void setRequest(Request request) {
                        }

                        @Override
                        public Request getRequest() {
                            return null;
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop() {
                        }

                        @Override
                        public void onDestroy() {
                        }
                    });
                }
                // The share link needs the city config's PinYin and the current picture id; with
                // no city config the link stays empty.
                String url = "";
                if (StringUtils.getCityConfig() != null) {
                    url = "https://m.decoration.example/jiaju/" + StringUtils.getCityConfig().PinYin + "/xgt_"
                            + specialId + ".html";
                }
                // Each click builds a new share instance and hands it the shared shareinfo with
                // the current picture's title and url.
                mShare = SolvivoShare.createInstance(SinglePicActivity.this);
                mShare.setShareFeedBackFlag();
                shareinfo.imageUrl = imageUrl;
                shareinfo.title = title;
                shareinfo.content = "北京手机好家装修效果图频道是国内海量全面的高质量装修效果图片库，每日更新上千套，为您装修提供全面参考。";
                shareinfo.shareUrl = url;
                shareinfo.isrecord = "0";
                shareinfo.isfrom = true;
                mShare.setShareInfo(shareinfo);
                mShare.showPopup(SinglePicActivity.this);

            }
        });
        pic_save_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "收藏");
                // Without a login the click only opens the login screen; neither the button nor
                // any cache changes.
                if (null == mApp.getUser_2()) {
                    startActivity(ApartmentStyle.jumpLogin(SinglePicActivity.this, 0));
                } else {
                    // The request is sent and the button is flipped right away.
                    // AddAndDeleteSaveSuccess only shows the server's message and leaves this
                    // state as it is.
                    if (havefavorite) {
                        if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                            GetDeleteSave();
                            havefavorite = false;
                            // isclick = true marks the item as unsaved in the list returned to the
                            // caller; it is also read again when the page is selected.
                            mydefaultList.get(Integer.parseInt(saveposition)).isclick = true;
                            pic_save_iv.setSelected(false);
                        } else {
                            GetDeleteSave();
                            havefavorite = false;
                            pic_save_iv.setSelected(false);
                            // The cached ids are edited only when the group has an entry and its
                            // query is not in flight; a pending reply replaces
                            // currentpageseletedIds anyway. When the ids are null, neither they
                            // nor savedmaps change.
                            if (singlepicmap.get("" + cureentpagesize) != null && !singlepicmap.get("" + cureentpagesize).isLoading) {
                                if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
                                    ArrayList<String> listIds = new ArrayList<String>();
                                    for (int i = 0; i < currentpageseletedIds.length; i++) {
                                        // Drops every copy of the current id. For example,
                                        // {"a","b","c"} with specialId "b" leaves {"a","c"}.
                                        if (!specialId.equals(currentpageseletedIds[i])) {
                                            listIds.add(currentpageseletedIds[i]);
                                        }
                                    }
                                    // Rebuilds the array without the removed id. The savedmaps
                                    // entry for this page is updated to the new array.
                                    currentpageseletedIds = new String[listIds.size()];
                                    for (int i = 0; i < listIds.size(); i++) {  //重新赋值操作
                                        currentpageseletedIds[i] = listIds.get(i);
                                    }
                                    savedmaps.put("" + cureentpagesize, currentpageseletedIds);
                                }
                            }
                        }
                    } else {
                        if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                            GetAddSave();
                            havefavorite = true;
                            // isclick = false marks the item as saved again, matching the check in
                            // onPageSelected.
                            mydefaultList.get(Integer.parseInt(saveposition)).isclick = false;
                            pic_save_iv.setSelected(true);
                        } else {
                            GetAddSave();
                            havefavorite = true;
                            pic_save_iv.setSelected(true);
                            // Same guard as the unsave branch: a group still loading or with no
                            // entry keeps its cache untouched.
                            if (singlepicmap.get("" + cureentpagesize) != null && !singlepicmap.get("" + cureentpagesize).isLoading) {
                                if (currentpageseletedIds != null) {
                                    // Appends the id to the end. For example, {"a","c"} plus "b"
                                    // gives {"a","c","b"}; with no cached ids the result is {"b"}.
                                    String[] newids = new String[currentpageseletedIds.length + 1];
                                    for (int i = 0; i < currentpageseletedIds.length; i++) {
                                        newids[i] = currentpageseletedIds[i];
                                    }
                                    newids[newids.length - 1] = specialId;
                                    currentpageseletedIds = newids;
                                } else {
                                    currentpageseletedIds = new String[1];
                                    currentpageseletedIds[0] = specialId;
                                }
                                savedmaps.put("" + cureentpagesize, currentpageseletedIds);
                            }
                        }
                    }
                }
            }
        });
        pic_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "返回");
                // Same result handling as the back key in onKeyDown, so both exits return the same
                // data.
                if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("store_list", (Serializable) mydefaultList);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("currentItem", mCurrentItem);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        //申请免费设计跳转
        rl_freedesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "免费申请设计");
                // Opens the appointment screen with the current picture id as subSourceObjID and
                // fixed values for the other extras.
                startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class)
                        .putExtra("is4s", "")
                        .putExtra("isPay", "")
                        .putExtra("sourcePageID", "1")
                        .putExtra("sourceObjID", "")
                        .putExtra("subSourceObjID", specialId));
            }
        });
    }

    private void initData() {
        // A missing extra gives null, which picks the default mode.
        from = getIntent().getStringExtra("from");
        if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {//从我收藏的美图过来的
            mydefaultList = (List<Shoucangmeitu2>) getIntent().getSerializableExtra("store_list");
            saveposition = getIntent().getStringExtra("position");
            if (mydefaultList != null && mydefaultList.size() > 0) {
                // The adapter is built only for a non-empty list; the picture fields below then
                // read the item at saveposition.
                msaveadapter = new SinglePicSavedapter(mydefaultList);
            }
            pic_vp.setAdapter(msaveadapter);
            pic_vp.setOnPageChangeListener(onPageChangeListener);
            pic_vp.setCurrentItem(Integer.parseInt(saveposition));
            //初始图片值
            imageUrl = mydefaultList.get(Integer.parseInt(saveposition)).PicUrl;
            title = mydefaultList.get(Integer.parseInt(saveposition)).Title;
            specialId = mydefaultList.get(Integer.parseInt(saveposition)).InfoID;
            infoSolvivoId = mydefaultList.get(Integer.parseInt(saveposition)).InfoSolvivoID;
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                shareinfo.imageUrl = imageUrl;
            }
            // Every item in a saved list starts as saved, so the button starts selected without
            // asking the server.
            havefavorite = true;
            pic_save_iv.setSelected(true);
        } else {//从主施工图过来的
            simplePictureEntities = (List<SimplePictureEntity>) getIntent().getSerializableExtra("list");
            // Both extras are unboxed from Serializable, so each must be present as an Integer or
            // this line throws.
            currentposition = (Integer) getIntent().getSerializableExtra("position");
            mCurrentItem = (Integer) getIntent().getSerializableExtra("currentItem");
            singlepicmap = (Map<String, SimplePicListInfo>) getIntent().getSerializableExtra("map");
            if (simplePictureEntities != null && simplePictureEntities.size() > 0
                    && !StringUtils.isNullOrEmpty(currentposition + "")) {
                if (!StringUtils.isNullOrEmpty(currentposition + "")) {
                    // Positions 0 to 19 fall in group 1. For example, position 45 gives 45 / 20 =
                    // 2, plus 1, so group 3.
                    cureentpagesize = (currentposition / 20) + 1;
                }
            }

            if (simplePictureEntities != null && simplePictureEntities.size() > 0) {
                madapter = new SinglePicdapter(simplePictureEntities);
            }
            pic_vp.setAdapter(madapter);
            pic_vp.setOnPageChangeListener(onPageChangeListener);
            pic_vp.setCurrentItem(currentposition);
            //初始图片值
            imageUrl = simplePictureEntities.get(currentposition).picurl;
            title = simplePictureEntities.get(currentposition).NewTitle;
            specialId = simplePictureEntities.get(currentposition).picid;
            infoSolvivoId = simplePictureEntities.get(currentposition).designerid;
            shareTitle = simplePictureEntities.get(currentposition).NewTitle;
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                shareinfo.imageUrl = imageUrl;
            }
            // A query is sent only when the caller's map has an entry for this group and the user
            // is logged in; specialIds takes that entry's ids string.
            if (singlepicmap != null && singlepicmap.size() > 0) {
                SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                if (picinfo != null) {
                    specialIds = picinfo.ids;
                    if (null != mApp.getUser_2()) {
                        GetJudgeIsSave();
                    }
                }
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) { //从我收藏的美图过来的
                saveposition = position + "";
                // mystore mode reads the item fields directly, with no paging and no server query.
                imageUrl = mydefaultList.get(position).PicUrl;
                title = mydefaultList.get(position).Title;
                specialId = mydefaultList.get(position).InfoID;
                infoSolvivoId = mydefaultList.get(position).InfoSolvivoID;
                pic_vp.setCurrentItem(position);
                // isclick true means unsaved here, so the button shows the opposite of the flag.
                if (mydefaultList.get(position).isclick) {
                    pic_save_iv.setSelected(false);
                    havefavorite = false;
                } else {
                    pic_save_iv.setSelected(true);
                    havefavorite = true;
                }
            } else {
                // The default mode stores the position and refreshes every field that the share,
                // save and download actions read.
                currentposition = position;
                imageUrl = simplePictureEntities.get(position).picurl;
                title = simplePictureEntities.get(position).NewTitle;
                specialId = simplePictureEntities.get(position).picid;
                infoSolvivoId = simplePictureEntities.get(position).designerid;
                pic_vp.setCurrentItem(position);
                // Same grouping as initData: position 19 gives group 1, position 20 gives group 2.
                pagesize = position / 20 + 1;
                if (pagesize == cureentpagesize) {  //仍在当前页，用已加载的收藏Ids判断
                    // If the group is loading, has no entry, or has no cached ids, the button
                    // keeps its previous state until a reply arrives.
                    if (singlepicmap != null && singlepicmap.get("" + cureentpagesize) != null && !singlepicmap.get("" + cureentpagesize).isLoading && currentpageseletedIds != null && currentpageseletedIds.length > 0) {
                        ishassavedId = false;
                        for (int i = 0; i < currentpageseletedIds.length; i++) {
                            // The loop runs through the whole array, so a match anywhere selects
                            // the button.
                            if (specialId.equals(currentpageseletedIds[i])) {
                                ishassavedId = true;
                                havefavorite = true;
                                pic_save_iv.setSelected(true);
                            }
                        }
                        if (!ishassavedId) {
                            havefavorite = false;
                            pic_save_iv.setSelected(false);
                        }
                    }
                } else {
                    // While the old group is loading or has no entry, nothing changes, including
                    // cureentpagesize. The pending reply then still lands on the group it was
                    // asked for.
                    if (singlepicmap.get("" + cureentpagesize) != null && !singlepicmap.get("" + cureentpagesize).isLoading) {
                        if (singlepicmap.get("" + cureentpagesize).isSave) { //当前页的收藏状态已查询过
                            // cureentpagesize moves to the new page here, and on the else branch
                            // below before its query goes out.
                            cureentpagesize = pagesize;
                            // Checks the isSave flag of the new group, set by an earlier reply for
                            // it.
                            boolean ishavesaved = isSave("" + cureentpagesize);  //看本地有没有缓存一个map
                            if (ishavesaved) { //如果保存  直接取值  省流量
                                // This may be null if the page was queried but had nothing saved.
                                // The check below then leaves the button state unchanged. An
                                // empty array, left by unsaving the page's last saved id, shows
                                // the picture unsaved.
                                currentpageseletedIds = savedmaps.get("" + cureentpagesize);
                                if (currentpageseletedIds != null) {
                                    ishassavedId = false;
                                    for (int i = 0; i < currentpageseletedIds.length; i++) {
                                        if (specialId.equals(currentpageseletedIds[i])) {
                                            ishassavedId = true;
                                            havefavorite = true;
                                            pic_save_iv.setSelected(true);
                                        }
                                    }
                                    if (!ishassavedId) {
                                        havefavorite = false;
                                        pic_save_iv.setSelected(false);
                                    }
                                }
                            } else {
                                // The new group has not been asked yet, so its ids are sent. The
                                // reply arrives in JudgeIsSaveSuccess with cureentpagesize already
                                // pointing at it.
                                if (singlepicmap != null && singlepicmap.size() > 0) {
                                    SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                                    if (picinfo != null) {
                                        specialIds = picinfo.ids;
                                        if (null != mApp.getUser_2()) {
                                            GetJudgeIsSave();
                                        }
                                    }
                                }
                            }
                        } else {
                            cureentpagesize = pagesize;
                            if (singlepicmap != null && singlepicmap.size() > 0) {
                                SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                                if (picinfo != null) {
                                    specialIds = picinfo.ids;
                                    if (null != mApp.getUser_2()) {
                                        GetJudgeIsSave();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Method:  判断该页的是否已收藏
     */
    private void GetJudgeIsSave() {
        // Asks which of the group's ids the user has saved. The map goes through
        // RetrofitManager.buildDESMap before reaching the presenter, and the reply comes back in
        // JudgeIsSaveSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "AboutCollection");
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        if (!StringUtils.isNullOrEmpty(specialIds)) {
            map.put("infoIds", specialIds);
        }
        map.put("infoType", "2");
        // The three collection requests share messagename and infoType and differ in their choice
        // value and in which fields they send.
        map.put("choice", "1");
        mSinglePicPresenter.GetJudgeIsSave(RetrofitManager.buildDESMap(map));
    }

    /**
     * Method:  添加收藏
     */
    private void GetAddSave() {
        // Sends the current picture's id, publisher id, title and url; each optional field is left
        // out when empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "AboutCollection");
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
            map.put("solvivoName", mApp.getUser_2().username);
        }
        // The city fields are sent only when city has been set.
        if (city != null) {
            map.put("cityId", city.CityID);
            map.put("cityName", city.CityName);
        }
        if (!StringUtils.isNullOrEmpty(specialId)) {
            map.put("InfoId", specialId);
        }
        if (!StringUtils.isNullOrEmpty(infoSolvivoId)) {
            map.put("infoSolvivoId", infoSolvivoId);
        }
        if (!StringUtils.isNullOrEmpty(title)) {
            map.put("title", title);
        }
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            map.put("picUrl", imageUrl);
        }
        map.put("infoType", "2");
        map.put("choice", "3");
        mSinglePicPresenter.GetAddSave(RetrofitManager.buildDESMap(map));
    }

    /**
     * Method:  删除收藏
     */
    private void GetDeleteSave() {
        // Removes the current picture from the user's saved items, identified by user id and
        // specialId.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "AboutCollection");
        if (mApp.getUser_2() != null) {
            map.put("solvivoId", mApp.getUser_2().userid);
        }
        if (!StringUtils.isNullOrEmpty(specialId)) {
            map.put("infoId", specialId);
        }
        map.put("infoType", "2");
        map.put("choice", "2");
        mSinglePicPresenter.GetDeleteSave(RetrofitManager.buildDESMap(map));
    }

    /**
     * Called by the presenter as a request starts. It flags cureentpagesize as loading, which
     * blocks cache edits and group changes until JudgeIsSaveSuccess clears it.
     */
    @Override
    public void onProgress() {
        // 标记当前页正在请求中
        if (singlepicmap != null && singlepicmap.get("" + cureentpagesize) != null) {
            singlepicmap.get("" + cureentpagesize).isLoading = true;

        }
    }

    @Override
    public void JudgeIsSaveSuccess(SavePicInfo info) {
        // 判断当前浏览的图片是否在已收藏的图片中
        if (singlepicmap != null && singlepicmap.get("" + cureentpagesize) != null) {
            // The loading flag is cleared even when info is null, so a null reply unblocks the
            // group without marking it as queried.
            singlepicmap.get("" + cureentpagesize).isLoading = false;
        }
        if (info != null) {
            // HasCollected is comma-separated: "a,b" gives {"a","b"}. An empty string gives {""},
            // which matches no id, so the picture shows as unsaved.
            String[] picids = info.HasCollected.split(",");
            currentpageseletedIds = picids;
            if (singlepicmap.get("" + cureentpagesize) != null) {
                // Marks the group as queried, so later returns to it read savedmaps instead of
                // asking again.
                singlepicmap.get("" + cureentpagesize).isSave = true;
            }
            if (picids != null && picids.length > 0) {
                savedmaps.put("" + cureentpagesize, picids);
            }
            if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
                ishassavedId = false;
                for (int i = 0; i < currentpageseletedIds.length; i++) {
                    // The loop runs through the whole array and selects the button if the current
                    // picture's id appears anywhere in the reply.
                    if (specialId.equals(currentpageseletedIds[i])) { //判断收藏的图片id里面是否包括图片id
                        ishassavedId = true;
                        havefavorite = true;
                        pic_save_iv.setSelected(true);
                    }
                }
                if (!ishassavedId) {
                    havefavorite = false;
                    pic_save_iv.setSelected(false);
                }
            }
        }
    }

    @Override
    public void AddAndDeleteSaveSuccess(SavePicInfo result) {
        // Only shows the server's Detail text; the button and cached ids were already updated when
        // the click was handled.
        if (result != null && !StringUtils.isNullOrEmpty(result.Detail)) {
            toast(result.Detail);
        }
    }

    /**
     * 判断该页的收藏状态是否已查询过
     */
    private boolean isSave(String pagesize) {
        // True only when the group has an entry whose isSave flag is set. A null map or missing
        // entry gives false.
        boolean saved = false;
        if (singlepicmap != null) {
            SimplePicListInfo picInfo = singlepicmap.get("" + pagesize);
            if (picInfo != null && picInfo.isSave) {
                saved = true;
            }
        }
        return saved;
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popw_casedetail_download, null);
        // The popup fills the screen width and is focusable, so it takes touches until it is
        // dismissed.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        TextView tv_download = (TextView) contentView.findViewById(R.id.pop_download);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.pop_cancel);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        tv_download.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_case_detail, null);
        // Gravity.BOTTOM with zero offsets places the popup along the bottom edge.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; only the two popup ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_download:
                // 下载图片
                Analytics.trackEvent(UtilsLog.GA + "详情-图库单图详情页", "点击", "保存图片");
                // The download runs on its own thread, and its callbacks post what = 1 for success
                // or 2 for failure to mHandler so the toast is shown on the main thread.
                new Thread(new DownLoadImageUtils(getApplicationContext(), imageUrl, new DownLoadImageUtils.ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {

                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        // A success with a null bitmap sends no message, so no toast appears. The
                        // file callback above sends nothing either.
                        if (bitmap != null) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onDownLoadFailed() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                })).start();
                // The popup closes right away; the result shows later as a toast.
                mPopWindow.dismiss();
                break;
            case R.id.pop_cancel:
                Analytics.trackEvent(UtilsLog.GA + "详情-图库单图详情页", "点击", "取消保存");
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Created as a field, so it binds to the thread that builds the activity, the main thread, and
     * shows toasts there. Other values of what are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplication(), "保存图片成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplication(), "保存图片失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * VidwPager的适配器
     */
    public class SinglePicdapter extends PagerAdapter {
        /**
         * Pages through the default-mode list; positions match those in onPageSelected and the
         * group numbering.
         */
        private List<SimplePictureEntity> adList; // 数据源
        MyOnClickListener listener = new MyOnClickListener();

        public SinglePicdapter(List<SimplePictureEntity> adList) {
            this.adList = adList;
        }

        @Override
        public int getCount() {
            // Must match the list initData reads, so every position in onPageSelected has an item.
            return adList.size(); // 返回ImageList大小
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Removes the page view that instantiateItem added; isViewFromObject works because that
         * view is the returned key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }

        /**
         * Each page inflates a new view. A single tap or click fades the bars in or out, and a
         * long press opens the download popup for the current imageUrl.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //滑动改变图片
            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.singlepic_vp_info, null);
            LazyZoomImageView iv_inspiration = (LazyZoomImageView) view.findViewById(R.id.iv_inspiration);
            iv_inspiration.setOnViewSingleTapUpListerner(new ImageViewAttacher.OnViewSingleTapUpListerner() {
                @Override
                public void onSingleTapUp() {
                    Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "图片");
                    if (isshow) {
                        top_rl.startAnimation(alphaEnterAnimation);
                        rl_freedesign.startAnimation(alphaEnterAnimation);
                        isshow = false;
                    } else {
                        top_rl.startAnimation(alphaExitAniamtion);
                        rl_freedesign.startAnimation(alphaExitAniamtion);
                        isshow = true;
                    }
                }
            });
            iv_inspiration.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPopupWindow();
                    return true;
                }
            });
            if (adList != null && adList.size() > 0) {
                // Loads the picture url with default_home_c as the placeholder image.
                displayImage(adList.get(position).picurl, iv_inspiration, R.drawable.default_home_c);
            }
            iv_inspiration.setOnClickListener(listener);
            // The view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        /**
         * Older overload taking a View; a failing cast or removal is caught and only printed.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same toggle as the single-tap listener, so a click and a tap both flip isshow and both
         * bars.
         */
        private class MyOnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "图片");
                if (isshow) {
                    top_rl.startAnimation(alphaEnterAnimation);
                    rl_freedesign.startAnimation(alphaEnterAnimation);
                    isshow = false;
                } else {
                    top_rl.startAnimation(alphaExitAniamtion);
                    rl_freedesign.startAnimation(alphaExitAniamtion);
                    isshow = true;
                }
            }
        }
    }

    /**
     * VidwPager的适配器
     */
    public class SinglePicSavedapter extends PagerAdapter {
        /**
         * Pages through the saved list of mystore mode, where an item's PicUrl holds its image.
         */
        private List<Shoucangmeitu2> adList; // 数据源
        MyOnClickListener listener = new MyOnClickListener();

        public SinglePicSavedapter(List<Shoucangmeitu2> adList) {
            this.adList = adList;
        }

        @Override
        public int getCount() {
            // Positions here index mydefaultList directly, matching saveposition.
            return adList.size(); // 返回ImageList大小
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }

        /**
         * Same page setup as SinglePicdapter, but the image comes from PicUrl through GlideUtils.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //滑动改变图片
            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.singlepic_vp_info, null);
            LazyZoomImageView iv_inspiration = (LazyZoomImageView) view.findViewById(R.id.iv_inspiration);
            iv_inspiration.setOnViewSingleTapUpListerner(new ImageViewAttacher.OnViewSingleTapUpListerner() {
                @Override
                public void onSingleTapUp() {
                    Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "图片");
                    if (isshow) {
                        top_rl.startAnimation(alphaEnterAnimation);
                        rl_freedesign.startAnimation(alphaEnterAnimation);
                        isshow = false;
                    } else {
                        top_rl.startAnimation(alphaExitAniamtion);
                        rl_freedesign.startAnimation(alphaExitAniamtion);
                        isshow = true;
                    }
                }
            });
            iv_inspiration.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPopupWindow();
                    return true;
                }
            });
            if (adList != null && adList.size() > 0) {
                String picUrl = adList.get(position).PicUrl;
                // picture_loading_bg is used both while loading and on error.
                GlideUtils.loadImageView(mContext, picUrl, iv_inspiration, R.drawable.picture_loading_bg, R.drawable.picture_loading_bg);
            }
            iv_inspiration.setOnClickListener(listener);
            container.addView(view);
            return view;
        }

        /**
         * Older overload taking a View; a failing cast or removal is caught and only printed.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shares isshow and both animations with the other adapter, so the bars stay in step
         * across pages.
         */
        private class MyOnClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表装修美图单图详情页", "点击", "图片");
                if (isshow) {
                    top_rl.startAnimation(alphaEnterAnimation);
                    rl_freedesign.startAnimation(alphaEnterAnimation);
                    isshow = false;
                } else {
                    top_rl.startAnimation(alphaExitAniamtion);
                    rl_freedesign.startAnimation(alphaExitAniamtion);
                    isshow = true;
                }
            }

        }

    }
}
