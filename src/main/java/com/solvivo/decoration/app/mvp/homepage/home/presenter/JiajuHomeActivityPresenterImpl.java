/*
 * Presenter for the decoration home screen that passes the view's data requests to one
 * JiajuHomeActivityModelImpl and hands each result back to the IJiajuHomeView. Every request
 * passes this object as the model's OnResultListener, so results return asynchronously through the
 * callback methods further down rather than as return values. It also turns taps on feed items and
 * on the top modules into activity starts or web pages. Finally, it builds the usage-statistics
 * report from stored history, user and device data.
 */
package com.solvivo.decoration.app.mvp.homepage.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.ForumMainActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiaJuDecorationCommunityActivity;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeActivityModelImpl;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeExtensionEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.SelfRunInfoEntity;
import com.solvivo.decoration.app.mvp.homepage.home.view.IJiajuHomeView;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.DecorationRaidersPage;
import com.solvivo.decoration.app.mvp.homepage.seckill.view.JiaJuSecKillActivity;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装修Activity(Presenter)
 */

public class JiajuHomeActivityPresenterImpl implements IJiajuHomeActivityPresenter,  JiajuHomeActivityModelImpl.OnResultListener {
    /**
     * Receives every result relayed from the model callbacks; set once in the constructor.
     */
    private IJiajuHomeView jiajuHomeView;
    /**
     * One model instance serves every request made by this presenter.
     */
    private JiajuHomeActivityModelImpl jiajuHomeActivityModelImpl;
    /**
     * Supplies the stored usage-history string that TongjiTask uploads.
     */
    private final CommonDaoHelper dbHelper;//埋点
    /**
     * Read in TongjiTask to add the logged-in user's fields when there is a user.
     */
    private final SolvivoApp mApp;//埋点

    public JiajuHomeActivityPresenterImpl(IJiajuHomeView mView){
        this.jiajuHomeView = mView;
        this.jiajuHomeActivityModelImpl = new JiajuHomeActivityModelImpl();
        this.dbHelper = CommonDaoHelper.getInstance();
        this.mApp=SolvivoApp.getSelf();
    }

    /**
     * 首页灵感列表
     */
    @Override
    public void getInspirationListInfo(HashMap<String, String> map) {
        // The map is handed over unchanged; the outcome arrives later through one of the
        // OnResultListener callbacks below.
        jiajuHomeActivityModelImpl.InspirationListInfo(map,this);
    }

    /**
     * 自营广告位直投
     */
    @Override
    public void getCitySelfRunTask(HashMap<String, String> map) {
        jiajuHomeActivityModelImpl.CitySelfRunTask(map,this);
    }

    /**
     * 首页广告
     */
    @Override
    public void getExtensionTask(HashMap<String, String> map) {
        jiajuHomeActivityModelImpl.ExtensionTask(map,this);
    }

    /**
     * 自营广告位信息
     */
    @Override
    public void getSelfRunAdTask(HashMap<String, String> map) {
        jiajuHomeActivityModelImpl.SelfRunAdTask(map,this);
    }

    /**
     * 首页图标及对应广告
     */
    @Override
    public void getHomeAdList(HashMap<String, String> map) {
        jiajuHomeActivityModelImpl.HomeAdList(map,this);
    }

    /**
     * 点击跳转对应的页面
     */
    @Override
    public void JumpToDetailPage(Context activity, JiajuHomeFeedFlowEntity mJiajuHomeFeedFlowEntity) {
        // The entity must not be null, since its fields are read directly. An item whose Img
        // equals the fixed marker string opens nothing. Otherwise TypeId picks the target, and a
        // TypeId outside "1" to "8", or null, also opens nothing.
        if (!"填充".equals(mJiajuHomeFeedFlowEntity.Img)) {
            if ("1".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                Intent mIntent = new Intent();
                mIntent.setClass(activity, DecorateInspirationDetailActivity.class);
                // The inspiration detail is opened by item ID, and "from" marks the feed as the
                // entry point.
                mIntent.putExtra("currentId", mJiajuHomeFeedFlowEntity.ID).putExtra("from", "_feed");
                activity.startActivity(mIntent);
            } else if ("2".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // The forum thread gets its Sign from the city config that
                // StringUtils.getCityConfig looks up for the item's City.
                activity.startActivity(new Intent(activity, ForumMainActivity.class)
                        .putExtra("MasterId", mJiajuHomeFeedFlowEntity.ID)
                        .putExtra("shareUrl", mJiajuHomeFeedFlowEntity.Url).putExtra("Topic", mJiajuHomeFeedFlowEntity.Title)
                        .putExtra("city", mJiajuHomeFeedFlowEntity.City)
                        .putExtra("Sign", StringUtils.getCityConfig(mJiajuHomeFeedFlowEntity.City).sign)
                        .putExtra("from", "fitmentforum").putExtra("from", "_feed"));
            } else if ("3".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // The article URL is built by placing the item ID between a fixed prefix and
                // ".html". The item image goes along as imageurl.
                activity.startActivity(new Intent(activity, BrowserForDecorateKnowlegeNewActivity.class).
                        putExtra("headerTitle", "装修攻略").putExtra("ID", mJiajuHomeFeedFlowEntity.ID).putExtra("url", "http://m.fang.com/zhishi/jiaju/qg_" + mJiajuHomeFeedFlowEntity.ID + ".html").
                        putExtra("news_title", mJiajuHomeFeedFlowEntity.Title).putExtra("position", "1").putExtra("imageurl", mJiajuHomeFeedFlowEntity.Img).putExtra("from", "_feed"));
            } else if ("4".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // The owner ID is sent empty because a feed item carries no owner.
                activity.startActivity(new Intent(activity, HomeDocumentaryDetailsPageActivity.class)
                        .putExtra("documentaryid", mJiajuHomeFeedFlowEntity.ID)
                        .putExtra("from", "_feed")
                        .putExtra("owerSolvivoId", ""));
            } else if ("5".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // The suffix starts with "&", so Url is expected to already contain a query
                // string.
                IntentUtils.jumpWebActiviy(activity, "", mJiajuHomeFeedFlowEntity.Url + "&from=jiajumrztfeed", "精彩知识专题", null);
            } else if ("6".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                IntentUtils.jumpWebActiviy(activity, "", mJiajuHomeFeedFlowEntity.Url, mJiajuHomeFeedFlowEntity.Title, null);
            } else if ("7".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // Coupon items go through enterCouponListPage, which supplies a default page when
                // Url is empty.
                enterCouponListPage(activity, mJiajuHomeFeedFlowEntity);
            } else if ("8".equals(mJiajuHomeFeedFlowEntity.TypeId)) {
                // Seckill items pass only the ID to the activity.
                activity.startActivity(new Intent(activity, JiaJuSecKillActivity.class).putExtra("id", mJiajuHomeFeedFlowEntity.ID));
            }
        }
    }

    /**
     * 点击顶部几个模块的跳转方法
     */
    @Override
    public void switchFunction(Context activity, int position, String city_PinYin) {
        // Position is the index of the tapped top module, 0 to 4. Any other value does nothing.
        // The URLs below take the city from the app's city switch manager rather than from
        // city_PinYin.
        switch (position) {
            case 0: // 学装修
                Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击学装修按钮", "1105");//埋点
                UmengUtil.TrackEvent(activity, "1009");
                // "Learn decoration" is the only module here that reports to both Analytics and
                // UmengUtil before opening a native page.
                activity.startActivity(new Intent(activity, DecorationRaidersPage.class));
                break;
            case 1: // 聚优惠
                Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击聚优惠按钮");//埋点
                IntentUtils.jumpWebActiviy(activity, "", URLWapConfig.getPreferential(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin), "", "");
                break;
            case 2: // 装修报价
                // Only the quote entry checks connectivity first; when offline it shows a toast
                // and opens nothing.
                if (Utils.isNetworkAvailable(activity)) {
                    IntentUtils.jumpWebActiviy(activity, "DecorationValue", URLWapConfig.getQuotedprice(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin) + "&sourcepageid=24", "装修报价", null);
                } else {
                    Utils.toast(activity, "网络连接失败，请稍后重试");
                }
                break;
            case 3: // 找公司
                Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "找公司入口");//埋点
                // The static JiaJuHomeActivity.isopencity flag chooses between two company-list
                // URLs for the same city: "1" uses getCompanys, and anything else, including null,
                // uses findCompany.
                if ("1".equals(JiaJuHomeActivity.isopencity)) {
                    String citySchemeUrl = URLWapConfig.getCompanys(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin);
                    IntentUtils.jumpWebActiviy(activity,"findcompany",citySchemeUrl,null, "");
                } else {
                    String citySchemeUrl = URLWapConfig.findCompany(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin);
                    IntentUtils.jumpWebActiviy(activity, "findcompany", citySchemeUrl, null, "");
                }
                break;
            case 4: // 来交流
                Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "点击来交流按钮");//埋点
                UmengUtil.TrackEvent(activity, "1011");
                // When JiaJuHomeActivity.iswap is "1", the community opens as a web page; any
                // other value opens the native community activity.
                if ("1".equals(JiaJuHomeActivity.iswap)) {
                    String cloudUrl = URLWapConfig.getFoldUpAndDown() + "?src=client&from =fzxapp";
                    IntentUtils.jumpWebActiviy(activity, "FoldUpAndDown", cloudUrl, null, "");
                } else {
                    activity.startActivity(new Intent(activity, JiaJuDecorationCommunityActivity.class));
                }
                break;
        }
    }

    @Override
    public void TongjiTask(Context activity) {
        // Builds the statistics upload. Fixed method fields come first, then the history, the
        // optional user fields, a device token and build info. The map then goes through
        // RetrofitManager.buildPOSTDESMap before the model posts it, and success comes back
        // through TongjiSuccess.
        HashMap<String, String> tjMap = new HashMap<String, String>();
        tjMap.put("messagename", "Gethandler_AddUseMap");
        tjMap.put("Method", "AddUseMap");
        tjMap.put("Platform", "1");
        // UseMap carries the whole stored history as the one string kept by dbHelper.
        String TongjiEntityHistoryString = dbHelper.getTongjiEntityHistoryString();
        tjMap.put("UseMap", TongjiEntityHistoryString);
        UtilsLog.i("打印", TongjiEntityHistoryString);
        tjMap.put("version", "v2.5.0");
        // User fields are added only when a user is present. Otherwise the report is sent without
        // SolvivoID, SolvivoName and Phone.
        if (null != mApp.getUser_2()) {
            tjMap.put("SolvivoID", mApp.getUser_2().userid); //用户ID
            tjMap.put("SolvivoName", mApp.getUser_2().username);//用户名字
            tjMap.put("Phone", mApp.getUser_2().mobilephone);//电话
        }
        // The token comes from the cached Apn.imei first. If that is null or empty, it is read
        // from TelephonyManager, which needs the READ_PHONE_STATE permission. If both are empty,
        // Token is left out of the report.
        if (StringUtils.isNullOrEmpty(Apn.imei)) {
            TelephonyManager mTm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String device_imei = mTm.getDeviceId();
            if (!StringUtils.isNullOrEmpty(device_imei)) {
                tjMap.put("Token", device_imei);
            }
        } else {
            tjMap.put("Token", Apn.imei);
        }
        // The OS release and device model come straight from android.os.Build.
        tjMap.put("OSVersion", android.os.Build.VERSION.RELEASE);// OS版本号
        tjMap.put("MobileBrand", android.os.Build.MODEL);// 手机型号
        jiajuHomeActivityModelImpl.Tongjitask(RetrofitManager.buildPOSTDESMap(tjMap),this);
    }

    /**
     * OnResultListener接口回调
     */

    @Override
    public void FeedFlowFailure(String failureStr) {
        // Each callback below forwards the model's result to the view unchanged and does no work
        // of its own.
        jiajuHomeView.ShowFeedFlowFailure(failureStr);
    }

    @Override
    public void FeedFlowSuccess(List<JiajuHomeFeedFlowEntity> mlist) {
        jiajuHomeView.ShowFeedFlowSuccess(mlist);
    }

    @Override
    public void CitySelfRunTaskSuccess(SelfRunInfoEntity mSellList) {
        jiajuHomeView.CitySelfRunTaskSuccess(mSellList);
    }
    @Override
    public void ExtensionTaskFailure(String failureStr) {

    }

    @Override
    public void ExtensionTaskSuccess(ArrayList<JiajuHomeExtensionEntity> mArrayList) {
        jiajuHomeView.ExtensionTaskSuccess(mArrayList);
    }

    @Override
    public void SelfRunAdInfoFailure(String failureStr) {

    }

    @Override
    public void SelfRunAdInfoSuccess(ArrayList<JiajuHomeExtensionEntity> mArrayList) {
        jiajuHomeView.SelfRunAdInfoSuccess(mArrayList);
    }

    @Override
    public void HomeAdListFailure(String failureStr) {
        jiajuHomeView.ShowHomeAdFailure(failureStr);
    }

    @Override
    public void HomeAdListSuccess(String result) {
        // The home-ad result is passed on as the raw response string, without parsing.
        jiajuHomeView.ShowHomeAdSuccess(result);
    }

    @Override
    public void TongjiSuccess() {
        // This lets the view react once the statistics upload has succeeded.
        jiajuHomeView.TongjiSuccess();
    }


    /**
     * 进入优惠券页面
     */
    private void enterCouponListPage(Context activity, JiajuHomeFeedFlowEntity mJiajuHomeFeedFlowEntity) {
        // A null entity opens nothing. A null or empty Url falls back to the getFoldUpAndDown
        // page, so a coupon item always opens some page.
        if (mJiajuHomeFeedFlowEntity != null) {
            String url;
            if (!StringUtils.isNullOrEmpty(mJiajuHomeFeedFlowEntity.Url)) {
                url = mJiajuHomeFeedFlowEntity.Url;
            } else {
                url = URLWapConfig.getFoldUpAndDown();
            }
            IntentUtils.jumpWebActiviy(activity, null, url, null, "");
        }
    }
}
