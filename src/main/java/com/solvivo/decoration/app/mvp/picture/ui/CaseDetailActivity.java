/*
 * Shows the pictures of one decoration case in a swipeable pager, with a page counter, a
 * description, share and favorite buttons and a free-design request button. The "from" extra picks
 * one of two modes: "mystore" opens one entry of a passed favorites list, which starts as
 * favorited, while any other value opens one entry of a gallery list and also receives a map of
 * per-page favorite info. onCreate reads the extras and asks the presenter for the case detail and
 * for the item's favorite state. The presenter answers through the ICaseDetailView callbacks,
 * which build the adapter and set the favorite button. The isClickCollect flag moves both
 * requestAboutCollection and its result callbacks from the initial query to add/remove handling.
 * On back, the activity returns either the edited favorites list or the gallery's currentItem.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.SinglePicAdapter;
import com.solvivo.decoration.app.mvp.picture.adapter.YouLikeViewPager;
import com.solvivo.decoration.app.mvp.picture.model.CaseDetailEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseDetailRootEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.SavePicInfo;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.Shoucangmeitu2;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.presenter.CaseDetailPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.view.ICaseDetailView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.ImageOperate;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vi.com.gdi.bgl.android.java.EnvDrawText;

/**
 * 案例详情
 */
public class CaseDetailActivity extends BaseActivity implements ICaseDetailView {

    @BindView(R.id.pic_vp)
    YouLikeViewPager pic_vp;

    @BindView(R.id.pic_back_iv)
    ImageView pic_back_iv;

    @BindView(R.id.tv_currentpic)
    TextView tv_currentpic;

    @BindView(R.id.tv_totalpic)
    TextView tv_totalpic;

    @BindView(R.id.pic_share_iv)
    ImageView pic_share_iv;

    @BindView(R.id.pic_save_iv)
    ImageView pic_save_iv;

    @BindView(R.id.rl_freedesign)
    RelativeLayout rl_freedesign;

    @BindView(R.id.tv_desc_pic)
    TextView tv_desc_pic;

    @BindView(R.id.top_rl)
    RelativeLayout top_rl;

    @BindView(R.id.rl_desc_pic)
    RelativeLayout rl_desc_pic;

    @BindView(R.id.pic_iv)
    ImageView pic_iv;

    /**
     * Read from the "currentItem" extra in gallery mode and handed back unchanged as the result
     * when leaving.
     */
    private int mCurrentItem;

    /**
     * True while the top bar, the free-design button and the description are visible; clickPic in
     * the adapter flips it on each tap.
     */
    private boolean isshow = true;

    private SinglePicAdapter madapter;

    private SolvivoShare mShare;

    private ShareInfo shareinfo = new ShareInfo();

    private String imageUrl;
    private String itemid;

    private CaseDetailPresenterImpl caseDetailPresenter;
    /**
     * The favorites list passed in mystore mode; clickCollect flips the isclick flag of the entry
     * at saveposition, and the whole list is returned to the caller on back.
     */
    private List<Shoucangmeitu2> mydefaultList;

    private List<CasePictureEntity> simpleCaseEntities;//存放画廊所有图片

    /**
     * Starts as the entry's index in the gallery list from the extras, then is overwritten with
     * the pager position on each page change.
     */
    private int currentposition;
    /**
     * Page number derived from the pager position in onPageSelected, using 20 items per page.
     */
    private int pagesize;
    private String title;
    private String specialId;//标识当前item是否点击收藏的重要字段
    private String infoSolvivoId;//接口字段
    private String casePicUrl;//接口字段
    /**
     * Ids the server reported as favorited for the current page, split from HasCollected and then
     * edited locally by clickCollect so later page checks see the user's changes.
     */
    private String[] currentpageseletedIds;

    /**
     * 创建该页面的Map实例
     */
    private Map<String, SimplePicListInfo> singlepicmap = new HashMap<>();

    /**
     * 存放当前页码下已收藏的ids
     */
    private Map<String, String[]> savedmaps = new HashMap<>();

    /**
     * Pictures from the detail response; in gallery mode an ad entry may be appended at the end,
     * so its size includes the ad.
     */
    List<CaseDetailEntity> cdEntityList;
    CaseDetailRootEntity cdRootEntity;

    private String specialIds;
    private Boolean ishassavedId = false;//判断当前化廊所有图片的ids中是否有specialId
    /**
     * Page whose favorite data is in use, computed as index / 20 + 1; for example gallery index 45
     * gives 45 / 20 + 1 = 3, and the page is used as a String key into singlepicmap and savedmaps.
     */
    private int cureentpagesize;
    private boolean isClickCollect = false;//标示当前针对收藏按钮的点击行为

    /**
     * Current favorite state, kept in step with pic_save_iv's selected state;
     * requestAboutCollection also reads it to choose between the remove and add requests.
     */
    private boolean havefavorite = false;

    /**
     * City config, sent as cityId and cityName only with the add-favorite request.
     */
    private CityInfo city;

    /**
     * "mystore" selects the favorites mode; initData overwrites it with the extra, which may be
     * null, so every check goes through isNullOrEmpty first.
     */
    private String from = "";
    /**
     * Index of the opened entry in mydefaultList, kept as a String and parsed with
     * Integer.parseInt at each use, so a missing or non-numeric extra throws
     * NumberFormatException.
     */
    private String saveposition = "";
    /**
     * Set only in gallery mode; in mystore mode it stays null, so clickShare skips the image
     * preload.
     */
    private String casePicUrl_share;

    @BindView(R.id.tv_ad_title)
    TextView tv_ad_title;

    @BindView(R.id.tv_ad_brand)
    TextView tv_ad_brand;

    @BindView(R.id.ll_corner_btn)
    LinearLayout ll_corner_btn;

    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;

    /**
     * initData sends the detail and favorite requests before initListener attaches the click
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_case_detail, 2);
        Analytics.showPageView(UtilsLog.GA + "详情-案例（套图）详情");
        initData();
        initListener();
    }

    private void initListener() {
        pic_share_iv.setOnClickListener(this);
        pic_save_iv.setOnClickListener(this);
        pic_back_iv.setOnClickListener(this);
        rl_freedesign.setOnClickListener(this);
    }

    /**
     * Fills the item fields from the intent for the current mode, then creates the presenter and
     * sends the two requests, which depend on itemid and specialId being set here.
     */
    private void initData() {
        if (mApp.getUser_2() == null) {
            pic_save_iv.setSelected(false);
        }
        from = getIntent().getStringExtra("from");
        if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
            mydefaultList = (List<Shoucangmeitu2>) getIntent().getSerializableExtra("store_list");
            saveposition = getIntent().getStringExtra("position");
            // Every field in this branch comes from the entry at saveposition; InfoID serves as
            // both the detail request id and the favorite id.
            itemid = mydefaultList.get(Integer.parseInt(saveposition)).InfoID;
            casePicUrl = mydefaultList.get(Integer.parseInt(saveposition)).PicUrl;
            title = mydefaultList.get(Integer.parseInt(saveposition)).Title;
            specialId = mydefaultList.get(Integer.parseInt(saveposition)).InfoID;
            infoSolvivoId = mydefaultList.get(Integer.parseInt(saveposition)).InfoSolvivoID;
            // imageUrl is assigned only after a detail response arrives, so on first entry this
            // check finds it empty.
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                shareinfo.imageUrl = imageUrl;
            }
            city = StringUtils.getCityConfig();
            havefavorite = true;//收藏按钮初始化为已经收藏的状态
            pic_save_iv.setSelected(true);
        } else {
            simpleCaseEntities = (List<CasePictureEntity>) getIntent().getSerializableExtra("list");
            // The Serializable extras are cast and unboxed to int, so a missing "position" or
            // "currentItem" extra throws NullPointerException.
            currentposition = (int) getIntent().getSerializableExtra("position");
            mCurrentItem = (int) getIntent().getSerializableExtra("currentItem");
            singlepicmap = (Map<String, SimplePicListInfo>) getIntent().getSerializableExtra("map");
            // The gallery entry at currentposition supplies the detail id, the favorite id, the
            // picture URL used both for favoriting and sharing, and the title.
            itemid = simpleCaseEntities.get(currentposition).CaseId;
            specialId = simpleCaseEntities.get(currentposition).CaseId;
            casePicUrl = simpleCaseEntities.get(currentposition).CasePicUrl;
            casePicUrl_share = simpleCaseEntities.get(currentposition).CasePicUrl;
            title = simpleCaseEntities.get(currentposition).CaseTitle;
            if (simpleCaseEntities != null && simpleCaseEntities.size() > 0) {
                // Maps the gallery index to a 20-item page: index 0 or 19 gives page 1, and index
                // 20 gives page 2.
                if (!StringUtils.isNullOrEmpty("" + currentposition) && !StringUtils.isNullOrEmpty("" + currentposition))
                    cureentpagesize = currentposition / 20 + 1;
            }
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                shareinfo.imageUrl = imageUrl;
            }
            city = StringUtils.getCityConfig();
            // Keys of singlepicmap are page numbers as Strings; with no entries, the favorite
            // state comes only from the server query.
            if (singlepicmap == null || singlepicmap.size() <= 0) {


            } else {//存在收藏记录
                // Takes the favorited ids recorded for the page that holds the opened entry.
                SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                if (picinfo != null) {
                    specialIds = picinfo.ids;//得到当前页对应收藏的ids
                    if (mApp.getUser_2() != null) {
                    }
                }
            }
        }
        // The presenter must exist before the two requests below, because both call through it.
        caseDetailPresenter = new CaseDetailPresenterImpl(this);
        // isClickCollect is still false here, so the favorite request that follows is the query
        // variant with choice "1".
        requestCaseDetailTask();//跑接口得到图片数据

        //进入该页面先跑接口，判断当前item是否已经收藏
        requestAboutCollection();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.pic_back_iv:
                Analytics.trackEvent(UtilsLog.GA + "详情-案例（套图）详情页", "点击", "点击返回按钮");
                // Mystore mode returns the favorites list with its edited isclick flags; gallery
                // mode returns currentItem, both with RESULT_OK, before finishing.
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
                break;
            //分享
            case R.id.pic_share_iv:
                clickShare();
                break;

            //收藏
            case R.id.pic_save_iv:
                clickCollect();
                break;

            case R.id.rl_freedesign:
                Analytics.trackEvent(UtilsLog.GA + "详情-案例（套图）详情页", "点击", "点击申请免费设计");
                // Opens the appointment screen with fixed source extras and the current case's
                // specialId as subSourceObjID.
                startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class)
                        .putExtra("is4s", "")
                        .putExtra("isPay", "")
                        .putExtra("sourcePageID", "1")
                        .putExtra("sourceObjID", "")
                        .putExtra("subSourceObjID", specialId));
                break;
            default:
                break;
        }
    }

    /**
     * 点击分享的处理事件
     */
    private void clickShare() {
        // Preloads the share picture into pic_iv through Glide, then opens the share popup at
        // once; the listener callbacks run later and may still change shareinfo.
        Analytics.trackEvent(UtilsLog.GA + "详情-案例（套图）详情页", "点击", "点击分享按钮");
        if (!StringUtils.isNullOrEmpty(casePicUrl_share)) {
            GlideUtils.loadImageViewListener(mContext, casePicUrl_share, pic_iv, new RequestListener<String,GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    shareinfo.imageUrl = null;
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Gets a Bitmap from a plain bitmap drawable or the first frame of a GIF; any
                    // other drawable type gives null and clears imageUrl.
                    final Bitmap loadedBitmap = resource instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) resource).getBitmap()
                            : resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : null;
                    if (loadedBitmap != null) {
                        // The bitmap is converted with ImageOperate.Bitmap2Bytes on a new thread,
                        // keeping the work off the UI thread, and the bytes are stored in
                        // shareinfo.drawableByte.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                shareinfo.drawableByte = ImageOperate.Bitmap2Bytes(loadedBitmap, false, 50);
                            }
                        }).start();
                    } else {
                        shareinfo.imageUrl = null;
                    }
                    return false;
                }
            });
        }
        // The share link is built from the city's PinYin and specialId and stays empty when there
        // is no city config.
        String url = "";
        if (StringUtils.getCityConfig() != null) {
            url = "http://m.homesite.example/jiaju/" + StringUtils.getCityConfig().PinYin + "/case_" + specialId + ".html";
        }
        mShare = SolvivoShare.createInstance(this);
        mShare.setShareFeedBackFlag();
        // Set synchronously, so the popup sees this URL unless a load callback has already cleared
        // it.
        shareinfo.imageUrl = casePicUrl_share;
        shareinfo.title = title;
        shareinfo.content = title + "，我在美家App发现了这套美图，分享给大家~";
        shareinfo.shareUrl = url;
        shareinfo.isfrom = true;
        mShare.setShareInfo(shareinfo);
        mShare.showPopup(CaseDetailActivity.this);
    }

    /**
     * 点击收藏的处理事件
     */
    private void clickCollect() {
        // Sets isClickCollect before anything else, so this and every later requestAboutCollection
        // call sends add/remove instead of the query; this code never resets the flag.
        Analytics.trackEvent(UtilsLog.GA + "详情-案例（套图）详情页", "点击", "点击收藏按钮");
        isClickCollect = true;
        // Without a logged-in user it only opens the login screen, but isClickCollect stays true.
        if (mApp.getUser_2() == null) {//没有登录则跳转登录界面
            startActivity(ApartmentStyle.jumpLogin(CaseDetailActivity.this, 0));
        } else {//如果登录成功，判断当前item是否已经收藏
            // requestAboutCollection runs before havefavorite is flipped, so it still sees the old
            // state: true sends the remove request with choice "2", and false sends the add
            // request with choice "3".
            if (havefavorite) {//如果已经收藏则点击按钮取消收藏
                if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                    requestAboutCollection();
                    havefavorite = false;
                    // isclick true marks the entry as removed for the caller that receives the
                    // list on back; the add branch sets it back to false.
                    mydefaultList.get(Integer.parseInt(saveposition)).isclick = true;
                    pic_save_iv.setSelected(false);
                } else {
                    requestAboutCollection();
                    havefavorite = false;
                    pic_save_iv.setSelected(false);

                    //删除当前页码下该specialId并置入map中
                    if (singlepicmap.get("" + cureentpagesize) != null) {
                        if (!singlepicmap.get("" + cureentpagesize).isLoading) {
                            if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
                                ArrayList<String> listIds = new ArrayList<>();
                                for (int i = 0; i < currentpageseletedIds.length; i++) {
                                    if (!specialId.equals(currentpageseletedIds[i])) {
                                        listIds.add(currentpageseletedIds[i]);
                                    }
                                }
                                currentpageseletedIds = new String[listIds.size()];
                                for (int i = 0; i < listIds.size(); i++) {
                                    currentpageseletedIds[i] = listIds.get(i);
                                }
                            }
                        }
                    }
                }
            } else {//如果没收藏则点击按钮收藏
                if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                    requestAboutCollection();
                    havefavorite = true;
                    mydefaultList.get(Integer.parseInt(saveposition)).isclick = false;
                    pic_save_iv.setSelected(true);
                } else {
                    requestAboutCollection();
                    havefavorite = true;
                    pic_save_iv.setSelected(true);

                    //增加当前页码下该specialId并置入map中
                    if (singlepicmap.get("" + cureentpagesize) != null) {
                        if (!singlepicmap.get("" + cureentpagesize).isLoading) {
                            // Appends specialId at the end so existing ids keep their order, e.g.
                            // {"a","c"} becomes {"a","c","b"}; with no list yet, a one-element
                            // array is created.
                            if (currentpageseletedIds != null) {//如果已经收藏则扩大容量并接着添加specialId
                                String[] newids = new String[currentpageseletedIds.length + 1];
                                for (int j = 0; j < currentpageseletedIds.length; j++) {
                                    newids[j] = currentpageseletedIds[j];
                                }
                                newids[newids.length - 1] = specialId;//确保收藏列表中相对位置不变
                                currentpageseletedIds = newids;
                            } else {
                                currentpageseletedIds = new String[1];
                                currentpageseletedIds[0] = specialId;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求详情页面数据接口
     */
    private void requestCaseDetailTask() {
        // Asks for the "CaseDetail" message for itemid; buildDESMap turns the plain parameters
        // into the request map the presenter sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("messagename", "CaseDetail");
        params.put("itemid", itemid);
        caseDetailPresenter.RequestCaseDetail(RetrofitManager.buildDESMap(params));
    }

    /**
     * 请求收藏接口
     */
    private void requestAboutCollection() {
        // Sends one of three "AboutCollection" requests: the query with choice "1" and infoIds,
        // the remove request with choice "2" and infoId, or the add request with choice "3" and
        // InfoId plus user, city, title and picture fields.
        if (!isClickCollect) {//初始化界面时请求收藏接口
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "AboutCollection");
            // With no logged-in user the solvivoId key is left out of the request.
            if (mApp.getUser_2() != null) {
                map.put("solvivoId", mApp.getUser_2().userid);
            }
            if (!StringUtils.isNullOrEmpty(itemid)) {
                map.put("infoIds", itemid);
            }
            map.put("infoType", "1");
            map.put("choice", "1");
            caseDetailPresenter.RequestAboutCollection(RetrofitManager.buildDESMap(map));
        } else {//用户进行收藏或取消
            if (havefavorite) {//取消收藏操作的接口请求
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "AboutCollection");
                if (mApp.getUser_2() != null) {
                    map.put("solvivoId", mApp.getUser_2().userid);
                }
                if (!StringUtils.isNullOrEmpty(specialId)) {
                    map.put("infoId", specialId);
                }
                map.put("infoType", "1");
                map.put("choice", "2");
                caseDetailPresenter.RequestAboutCollection(RetrofitManager.buildDESMap(map));
            } else {//进入收藏操作的接口请求
                HashMap<String, String> map = new HashMap<>();
                map.put("messagename", "AboutCollection");
                if (mApp.getUser_2() != null) {
                    map.put("solvivoId", mApp.getUser_2().userid);
                    map.put("solvivoName", mApp.getUser_2().username);
                }
                if (city != null) {
                    map.put("cityId", city.CityID);
                    map.put("cityName", city.CityName);
                }
                if (!StringUtils.isNullOrEmpty(specialId)) {
                    map.put("InfoId", specialId);//当前图片的InfoId
                }
                if (!StringUtils.isNullOrEmpty(infoSolvivoId)) {
                    map.put("infoSolvivoId", infoSolvivoId);
                }
                if (!StringUtils.isNullOrEmpty(title)) {
                    map.put("title", title);
                }
                if (!StringUtils.isNullOrEmpty(casePicUrl)) {
                    map.put("picUrl", casePicUrl);
                }
                map.put("infoType", "1");//套图为1，样板间为2
                map.put("choice", "3");
                caseDetailPresenter.RequestAboutCollection(RetrofitManager.buildDESMap(map));
            }
        }
    }

    /**
     * The presenter calls this at the start of the detail request to show the loading view.
     */
    @Override
    public void ShowLoadProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultCaseDetailSuccess(Query<CaseDetailEntity> query) {
        // The response bean is cast to CaseDetailRootEntity, and its list drives the pager; an
        // empty list shows the no-data state instead.
        onPostExecuteProgress();
        cdRootEntity = (CaseDetailRootEntity) query.getBean();
        cdEntityList = query.getList();
        if (cdEntityList.size() > 0) {
            if (StringUtils.isNullOrEmpty(from) || !"mystore".equals(from)) {
                //末尾追加广告
                if (MainTabActivity.mAdEntity != null) {
                    cdEntityList.add(MainTabActivity.mAdEntity);
                }
            }

            // infoSolvivoId from the detail response replaces any value taken from the favorites
            // list and is sent with later add requests.
            infoSolvivoId = cdRootEntity.soufunid;
            // The counter and description are filled here for the first picture, because the pager
            // is placed on item 0 below.
            tv_currentpic.setText("1");
            tv_totalpic.setText("" + cdEntityList.size());
            tv_desc_pic.setText(cdEntityList.get(0).Description);
            imageUrl = cdEntityList.get(0).picurl;

            if (cdEntityList != null && cdEntityList.size() > 0) {
                // An anonymous adapter subclass whose clickPic hides or shows the top bar, the
                // free-design button and the description on each picture tap.
                madapter = new SinglePicAdapter(CaseDetailActivity.this, cdEntityList, from, imageUrl) {
                    @Override
                    public void clickPic() {
                        if (isshow) {
                            top_rl.setVisibility(View.GONE);
                            rl_freedesign.setVisibility(View.GONE);
                            rl_desc_pic.setVisibility(View.GONE);
                            isshow = false;
                        } else {
                            top_rl.setVisibility(View.VISIBLE);
                            rl_freedesign.setVisibility(View.VISIBLE);
                            rl_desc_pic.setVisibility(View.VISIBLE);
                            isshow = true;
                        }
                    }
                };
            }

            pic_vp.setAdapter(madapter);
            pic_vp.addOnPageChangeListener(onPageChangeListener);
            // The pager always opens on the first picture of the case, whatever gallery index was
            // passed in.
            pic_vp.setCurrentItem(0);
        } else {
            onExecuteProgressNoData("暂无数据");
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        requestCaseDetailTask();
    }

    /**
     * Updates the counter, description, ad views and favorite button on page changes, and shows a
     * toast when the user drags past the last page.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Set by any scroll state change and cleared on page selection, so onPageScrolled only
        // warns while a drag is in progress.
        private boolean isLast = false;

        @Override
        public void onPageSelected(int position) {
            // Every page but the last restores the normal controls and hides the ad views.
            if (position + 1 < cdEntityList.size()) {
                rl_freedesign.setVisibility(View.VISIBLE);
                tv_desc_pic.setVisibility(View.VISIBLE);
                pic_share_iv.setVisibility(View.VISIBLE);
                pic_save_iv.setVisibility(View.VISIBLE);
                rl_ad.setVisibility(View.INVISIBLE);
                ll_corner_btn.setVisibility(View.INVISIBLE);

            }
            // Mystore mode has no ad page, so reaching the last entry only shows the last-picture
            // toast.
            if (!StringUtils.isNullOrEmpty(from) && "mystore".equals(from)) {
                currentposition = position;
                tv_currentpic.setText(position + 1 + "");
                tv_totalpic.setText("" + cdEntityList.size());

                tv_desc_pic.setText(cdEntityList.get(position).Description);
                if (position + 1 < cdEntityList.size()) {

                } else {
                    Utils.toast(CaseDetailActivity.this, "这是最后一张了哦~");
                }
                imageUrl = cdEntityList.get(position).picurl;
                pic_vp.setCurrentItem(position);
            } else {
                currentposition = position;
                tv_currentpic.setText(position + 1 + "");
                tv_totalpic.setText("" + cdEntityList.size());

                tv_desc_pic.setText(cdEntityList.get(position).Description);

                // On the last page in gallery mode with an ad loaded, the controls are swapped for
                // the ad views; a brand longer than 10 characters is cut, e.g. a 12-character
                // brand shows its first 10 characters followed by "...".
                if (position + 1 < cdEntityList.size()) {
                } else {
                    if (MainTabActivity.mAdEntity != null) {
                        rl_freedesign.setVisibility(View.INVISIBLE);
                        tv_desc_pic.setVisibility(View.INVISIBLE);
                        pic_share_iv.setVisibility(View.INVISIBLE);
                        pic_save_iv.setVisibility(View.INVISIBLE);
                        rl_ad.setVisibility(View.VISIBLE);
                        ll_corner_btn.setVisibility(View.VISIBLE);
                        tv_ad_title.setText(cdEntityList.get(position).title);
                        String mbrand = cdEntityList.get(position).brand;
                        if (mbrand.length() <= 10) {
                            tv_ad_brand.setText(mbrand);
                        } else {
                            tv_ad_brand.setText(mbrand.substring(0, 10) + "...");
                        }
                        Analytics.trackEvent(UtilsLog.GA + "详情-套图详情页广告", "滑动", "最后一帧，展示广告");

                    }
                }

                imageUrl = cdEntityList.get(position).picurl;

                pic_vp.setCurrentItem(position);

                // Page number for this pager position, e.g. position 25 gives 25 / 20 + 1 = 2.
                pagesize = position / 20 + 1;
                // On the same page, the favorite button is set again from the locally kept ids
                // once the page's data has finished loading.
                if (pagesize == cureentpagesize) {
                    if (singlepicmap != null && singlepicmap.get("" + cureentpagesize) != null) {
                        if (!singlepicmap.get("" + cureentpagesize).isLoading) {
                            if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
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
                        }
                    }
                } else {//当前页码有变化，重新设置当前页码对应的收藏ids
                    // The page change is accepted only if the old page's data finished loading
                    // (isSave set, isLoading clear); otherwise cureentpagesize stays and only
                    // specialIds is refreshed from the old page.
                    if (singlepicmap.get("" + cureentpagesize) != null) {//如果当前页码有收藏数据，判断是否已经收藏
                        if (!singlepicmap.get("" + cureentpagesize).isLoading) {//验证是否正在加载
                            if (singlepicmap.get("" + cureentpagesize).isSave) {//验证是否加载完毕
                                cureentpagesize = pagesize;

                                // If the new page has already been queried, its stored ids from
                                // savedmaps decide the favorite state; otherwise only specialIds
                                // is taken from singlepicmap.
                                Boolean ishavesaved = isSave("" + cureentpagesize);
                                if (ishavesaved) {
                                    currentpageseletedIds = savedmaps.get("" + cureentpagesize);

                                    if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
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
                                    if (singlepicmap != null && singlepicmap.size() > 0) {
                                        SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                                        if (picinfo != null) {
                                            specialIds = picinfo.ids;
                                        }
                                    }
                                }
                            } else {//没有加载完毕
                                if (singlepicmap != null && singlepicmap.size() > 0) {
                                    SimplePicListInfo picinfo = singlepicmap.get("" + cureentpagesize);
                                    if (picinfo != null) {
                                        specialIds = picinfo.ids;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.isLast = false;
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires repeatedly while dragging at the last entry, as long as no new page has been
            // selected since the drag started.
            if (this.isLast && position + 1 >= cdEntityList.size()) {
                Utils.toast(CaseDetailActivity.this, "这是最后一张了哦~");
            }
        }

        // Called for every scroll state, which arms isLast for the next onPageScrolled calls.
        public void onPageScrollStateChanged(int state) {
            this.isLast = true;
        }
    };


    @Override
    public void ResultCaseDetailFailure(String failStr) {
        toast(mContext.getResources().getString(R.string.net_error));
        onExecuteProgressError();
    }

    @Override
    public void AboutCollectionProgress() {
        if (!isClickCollect) {//收藏接口初始化加载
            //正在加载，对该段数据锁定，防止请求接口过程中更新数据导致混乱
            if (singlepicmap != null) {
                if (singlepicmap.get("" + cureentpagesize) != null) {
                    singlepicmap.get("" + cureentpagesize).isLoading = true;
                }
            }
        }
    }

    @Override
    public void ResultAboutCollectionSuccess(SavePicInfo savePicInfo) {
        if (!isClickCollect) {//收藏接口初始化加载
            //获取数据成功，去除当前数据的加载状态
            if (singlepicmap != null) {
                if (singlepicmap.get("" + cureentpagesize) != null) {
                    singlepicmap.get("" + cureentpagesize).isLoading = false;
                }
            }
            if (savePicInfo != null) {
                // HasCollected is a comma-separated id list, e.g. "12,34" gives {"12","34"}; split
                // returns at least one element, and an empty string gives {""}, which matches no
                // id.
                String[] picids = savePicInfo.HasCollected.split(",");
                currentpageseletedIds = picids;
                //标记当前页码的收藏数据已加载
                if (singlepicmap.get("" + cureentpagesize) != null) {//验证当前完成数据加载
                    // isSave marks the page's data as fully loaded, which onPageSelected and
                    // isSave() check before using savedmaps.
                    singlepicmap.get("" + cureentpagesize).isSave = true;
                }
                if (picids != null && picids.length > 0) {//存在收藏id，存入该id在map中
                    savedmaps.put("" + cureentpagesize, picids);
                }

                if (currentpageseletedIds != null && currentpageseletedIds.length > 0) {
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
            }
        } else if (havefavorite) {//用户刚点击取消收藏进行的接口请求
            if (savePicInfo != null) {
                if (!StringUtils.isNullOrEmpty(savePicInfo.Detail)) {
                    toast(savePicInfo.Detail);//提示收藏操作的结果
                }
            }
        } else {//进入收藏操作的接口请求
            if (savePicInfo != null) {
                if (!StringUtils.isNullOrEmpty(savePicInfo.Detail)) {
                    toast(savePicInfo.Detail);//提示收藏操作的结果
                }
            }
        }
    }

    @Override
    public void ResultAboutCollectionFailure(String fialStr) {
        Toast.makeText(mContext, fialStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断当前页码是否已经收藏
     */
    private boolean isSave(String pagesize) {
        // True only when the page has a singlepicmap entry whose isSave flag has been set by a
        // successful favorite query.
        boolean result = false;
        if (singlepicmap != null) {
            SimplePicListInfo SimplePicListInfo1 = singlepicmap.get("" + pagesize);
            if (SimplePicListInfo1 != null) {
                if (SimplePicListInfo1.isSave) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
