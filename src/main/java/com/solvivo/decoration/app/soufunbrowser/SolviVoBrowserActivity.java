/*
 * Hosts an in-app web browser whose behaviour is chosen almost everywhere by the `from` launch
 * extra. onCreate reads the extras into fields, configures the WebView, syncs cookies, then shows
 * either inline HTML or a URL. Every navigation is caught in shouldOverrideUrlLoading: app-scheme
 * links open native screens, dial links open the dialer, and web pages are reloaded through
 * loadUrl, which adds custom headers including an encrypted user string. After each page finishes,
 * injected JavaScript calls back into InJavaScriptLocalObj with a dollar-separated block and an
 * optional title, which fill page_id and the share fields that the right header button later packs
 * into a ShareInfo for SolvivoShare.
 */
package com.solvivo.decoration.app.soufunbrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.image.BitmapNetUtils;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.entity.BrowserTitleEntity;
import com.solvivo.decoration.app.soufunbrowser.entity.NewsInfo;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyWebView;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;
import com.solvivo.decoration.app.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

/**
 * Fields marked BindView hold injected view references; onCreate sets the layout before any method
 * reads them, and every other method assumes they are non-null.
 */
public class SolviVoBrowserActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult for the login screen; onActivityResult compares against it
     * to tell a login return from a file-upload result.
     */
    private static int REQUEST_CODE_LOGIN = 2016614;

    @BindView(R.id.wv_content)
    MyWebView wv_content;
    @BindView(R.id.ll_browser_back)
    LinearLayout ll_browser_back;
    @BindView(R.id.btn_close)
    Button btn_close;
    @BindView(R.id.btn_right1)
    Button btn_right1;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.tv_wap)
    TextView tv_wap;

    @BindView(R.id.rg_couponList)
    RadioGroup rg_couponList;

    @BindView(R.id.rb_button_left)
    RadioButton rb_button_left;

    @BindView(R.id.rb_button_right)
    RadioButton rb_button_right;

    @BindView(R.id.ll_browser_frame)
    LinearLayout rootLayout;
    @BindView(R.id.ll_header_left)
    LinearLayout ll_header_left;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_header_right;
    /**
     * Kept so the back key can relaunch it as MainSwitchCityActivity with the same extras after a
     * splash-ad visit.
     */
    private Intent startIntent;
    /**
     * getStringExtra returns null for a missing extra, so this "" default is overwritten with null
     * when no `from` is passed; every comparison puts the literal first so null simply matches
     * nothing.
     */
    private String from = "";
    /**
     * load_url is the last finished page and gets share=1 appended in onResume; view_url is the
     * last intercepted URL after any src=client tagging; page_id is the first field from the
     * page's soufunclient block.
     */
    private String url, headerTitle = "", fromActivity = "", load_url = "", view_url = "", page_id = "";
    /**
     * When true, every finished page runs getBrowserTitle so the header shows the page's own
     * title.
     */
    private boolean useWapTitle = false;
    private String GAHeaderText;
    private NewsInfo newsInfo;
    private String title;
    private String pageTitle;
    private String type;
    /**
     * Pieces of the page's soufunclient text after splitting on '$'; showSource maps them by
     * position onto page_id and the share fields.
     */
    private String[] soufunclient;
    /**
     * share_content and share_url come from the current page and are cleared on each finish and
     * each intercepted link; the *_from_intent values are read only by the GatherPreferential
     * share branch.
     */
    private String share_content = "", share_url = "", share_content_from_intent = "", share_url_from_intent = "",
            share_subject_from_intent = "";
    private SolvivoShare mShare;
    /**
     * Used only when `from` is "ewm" and newHandleShare finds no page-supplied share URL.
     */
    private String qrcode_share_url = "";
    private String qrcode_share_content = "";
    private ArrayList<BrowserTitleEntity.TitleEntity> titleList;

    /**
     * Filled asynchronously by the image download started in initData; stays null until that
     * finishes, and is read only by the EverdayTopic share.
     */
    private byte[] binaryImageData = null;
    private BitmapNetUtils bitmapNetUtils;
    private String ImageUrl = "";
    private String share_logourl = "";
    private int sysVersion;
    private CookieManager cookieManager;

    /**
     * Request codes for the upload flow; onActivityResult uses them to pick where the chosen
     * image's Uri comes from.
     */
    private final int UPLOAD_CAMERA = 101;
    private final int UPLOAD_ALBUM = 102;
    private String htmlData;
    /**
     * Set by getTempPath and read back when a UPLOAD_CAMERA result arrives, so the camera must
     * write to the file returned by the latest call.
     */
    private File tempFile;
    /**
     * Pending file-chooser callback; onActivityResult answers it exactly once, with a Uri or null,
     * and then clears it.
     */
    private ValueCallback<Uri> mUploadFile;
    public boolean isUploadFile = false;
    /**
     * Every URL handed to display or doWebthing is appended here; onKeyDown replays it in place of
     * WebView history when isRedirect is set.
     */
    private ArrayList<String> loadHistoryUrlList = new ArrayList<String>();
    /**
     * Switches back navigation and the close button from WebView history to loadHistoryUrlList.
     */
    private boolean isRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is set first because the bound views are used by every setup step below.
        setView(R.layout.solvivo_browser, 0);
        if (!Utils.isNetworkAvailable(this)) {
            Utils.toast(this, getResources().getString(R.string.net_error), 0);
        }
        // Order matters: initViews and initData read the extras stored here, and initData may
        // replace url before syncCookie and display use it.
        fetchIntents();
        initViews();
        initData();
        syncCookie();
        registerListener();
        // Inline HTML takes precedence; when it is present url is never loaded at start.
        if (!StringUtils.isNullOrEmpty(htmlData)) {
            diaplayHtml(htmlData);
        } else {
            display(url);
        }
        // The Bbs page shows its share button right away instead of waiting for onPageFinished.
        if ("Bbs".equals(from)) {
            btn_right1.setBackgroundResource(R.drawable.share);
            btn_right1.setVisibility(View.VISIBLE);
            btn_right1.setClickable(true);
        }
    }

    /**
     * Also called again when login returns, just before the page is reloaded.
     */
    private void syncCookie() {
        cookieManager = CookieManager.getInstance();
        Utils.synCookie(cookieManager, url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the timing that onPause closes; only two `from` values close it, each with its
        // own page code.
        CommonDaoHelper.getInstance().start();
    }

    /**
     * 记录页面打开和销毁时间
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ("fitmentforum".equals(from)) {
            CommonDaoHelper.getInstance().stop("1006");
        } else if ("EverdayTopic".equals(from)) {
            CommonDaoHelper.getInstance().stop("1007");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wv_content.clearCache(true);
        if (wv_content != null) {
            // The WebView is detached from rootLayout before destroy() is called on it.
            rootLayout.removeView(wv_content);
            wv_content.destroy();
        }
        // mShare may have been replaced by a click handler; only the current instance is cleared.
        if (mShare != null)
            mShare.clearAll();
    }

    private void fetchIntents() {
        // Absent string extras come back null and overwrite the field defaults; useWapTitle alone
        // keeps a false default.
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        url = intent.getStringExtra("url");
        ImageUrl = intent.getStringExtra("ImageUrl");
        startIntent = intent;
        // The QR-code share overrides are read only for "ewm" launches.
        if ("ewm".equals(from)) {
            qrcode_share_url = intent.getStringExtra("shareurl");
            qrcode_share_content = intent.getStringExtra("sharecontent");
        }
        htmlData = intent.getStringExtra("htmlData");
        type = intent.getStringExtra("type");
        useWapTitle = intent.getBooleanExtra("useWapTitle", false);
        headerTitle = intent.getStringExtra("headerTitle");
        GAHeaderText = intent.getStringExtra("GAHeaderText");
        fromActivity = intent.getStringExtra("fromActivity");
        newsInfo = (NewsInfo) intent.getSerializableExtra("newsInfo");
        share_content_from_intent = intent.getStringExtra("share_content_from_intent");
        share_url_from_intent = intent.getStringExtra("share_url_from_intent");
        share_subject_from_intent = intent.getStringExtra("share_subject_from_intent");
    }

    private void initViews() {
        mShare = SolvivoShare.createInstance(this);
        WebSettings mWebSettings = wv_content.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Mixed content is allowed only on versions above LOLLIPOP, so API 21 itself keeps the
        // WebView default.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // Private app directory reused as the geolocation database path set below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        mWebSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        mWebSettings.setGeolocationDatabasePath(dir);

        // The bridge name local_obj must match the scripts injected in onPageFinished and
        // getBrowserTitle; renaming one side silently breaks the title and share data.
        wv_content.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Gives pinch zoom while hiding the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv_content.getSettings().setBuiltInZoomControls(true);
            wv_content.getSettings().setDisplayZoomControls(false);
        }
        tv_header.setText(headerTitle);
        // A scanned code that is not an http(s) URL is shown as plain text; for example "hello"
        // appears in tv_wap. display still runs later, but the WebView stays hidden.
        if ("scan".equals(from) && !StringUtils.isNullOrEmpty(url))// 扫一扫
        {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                tv_wap.setVisibility(View.VISIBLE);
                tv_wap.setText(url);
                wv_content.setVisibility(View.GONE);
            } else {
                tv_wap.setVisibility(View.GONE);
                wv_content.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // A news item's own URL replaces the url extra.
        if (newsInfo != null) {
            url = newsInfo.news_url;
        }
        // For "ad" launches pointing at the rent page, an installed rent app is launched and this
        // screen finishes; otherwise url is swapped for the client download page.
        if ("ad".equals(from)) {
            if (!StringUtils.isNullOrEmpty(url) && url.endsWith("fang.com/zfb/")) {
                if (IntentUtils.isInstall(mContext, "com.solvivo.zf")) {
                    // 启动已安装的APP
                    Intent intent = getPackageManager().getLaunchIntentForPackage(
                            "com.solvivo.zf");
                    startActivity(intent);
                    finish();
                } else {
                    // 客户端下载页
                    url = "http://m.fang.com/client.jsp?city=bj&produce=soufunrent";
                }
            }
        }
        // From here on "topics" is treated as "ad", which also makes getUserInfo send the user
        // header.
        if ("topics".equals(from)) {
            from = "ad";
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            Analytics.showPageView(GAHeaderText);
        }
        // The download starts only when an image URL was passed; the listener stores the bytes for
        // the EverdayTopic share.
        BitmapNetUtils client = new BitmapNetUtils();
        if (!StringUtils.isNullOrEmpty(ImageUrl))
            client.downLoadImageByte(ImageUrl);
        client.setListener(new BitmapNetUtils.ImageResultListener() {
            @Override
            public void downLoadSuccess(Object object) {
                binaryImageData = (byte[]) object;
            }
        });
    }

    private void registerListener() {
        ll_browser_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_right1.setOnClickListener(this);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs first so the close button follows WebView history even for pages loaded
                // without going through doWebthing.
                checkCloseButton();
                super.onPageFinished(view, url);
                UtilsLog.i("msg", "onPageFinished!" + url);
                // Cleared before the injected script below refills them, so a page without a
                // soufunclient block shares with defaults.
                share_url = "";
                share_content = "";
                load_url = url;
                if (useWapTitle)
                    getBrowserTitle(wv_content);
                UtilsLog.i("result", "title-->" + view.getTitle());
                // The right button is configured only on the app's own hosts; the branch is chosen
                // by `from`.
                if (url.contains("fang.com") || url.contains("solvivo.com")) {
                    btn_right1.setVisibility(View.VISIBLE);
                    if ("xf_bbs".equals(from)) {
                        btn_right1.setText("业主圈");
                    } else if ("zxgw".equals(from)) {
                        btn_right1.setClickable(false);
                        btn_right1.setVisibility(View.VISIBLE);
                        btn_right1.setText("");
                    } else if ("appoitment".equals(from)) {
                        btn_right1.setClickable(false);
                        btn_right1.setVisibility(View.VISIBLE);
                        btn_right1.setText("");
                    } else if ("FeedBack".equals(from)) {
                        // Without a logged-in user the feedback button is hidden; with one it
                        // toggles between the feedback form and the my-feedback page by URL.
                        if (mApp.getUser_2() != null) {
                            if (url.contains(UtilsLog.MyResponseUrl)) {
                                tv_header.setText("我的反馈");
                                btn_right1.setVisibility(View.INVISIBLE);
                                btn_right1.setClickable(false);
                            } else {
                                tv_header.setText(headerTitle);
                                btn_right1.setClickable(true);
                                btn_right1.setVisibility(View.VISIBLE);
                                btn_right1.setText("我的反馈");
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, ScreenAdapiveUtils.dpToPx(48));
                                lp.setMargins(ScreenAdapiveUtils.dpToPx(9), 0, ScreenAdapiveUtils.dpToPx(9), 0);
                                btn_right1.setLayoutParams(lp);
                                btn_right1.setSingleLine();
                            }
                        } else {
                            btn_right1.setVisibility(View.INVISIBLE);
                            btn_right1.setClickable(false);
                        }
                    } else if ("DecorationValue".equals(from)) {
                        // 装修估价分享
                        btn_right1.setClickable(true);
                        btn_right1.setVisibility(View.VISIBLE);
                        btn_right1.setText("");
                        // Marks the shared PriceInfo as app-originated before any share click
                        // fills the rest.
                        PriceInfo.isfrom = true;
                        btn_right1.setBackgroundResource(R.drawable.share);
                    } else if ("CrazyDiscount".equals(from)) {
                        // 疯狂抽奖
                        btn_right1.setVisibility(View.INVISIBLE);
                        btn_right1.setClickable(false);
                    } else {
                        btn_right1.setBackgroundResource(R.drawable.share);
                    }
                }
                // Passes the first soufunclient element's HTML to showSource; if the page has no
                // such element the JavaScript throws before calling the bridge, so the share
                // fields stay cleared.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('soufunclient')[0].innerHTML);");
                // Stamps the news item with time, current city and type; a "zx" launch assumes the
                // newsInfo extra was supplied.
                if ("zx".equals(from)) {
                    newsInfo.time = System.currentTimeMillis() + "";
                    newsInfo.city = mApp.getCitySwitchManager().getCityInfo().CityName;
                    newsInfo.type = type;
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.contains("{") && url.contains("}") && url.contains("fangtxzx") && url.contains("waptoapp")) {
                    Intent i = new Intent(mContext, MainTabActivity.class).putExtra("waptoapp", url);
                    startActivity(i);
                } else if (url.contains("fangtxzx://data/")) {
                    //判断访问的url是否需要登录
                    if (url.contains("login")) {
                        // JavaScript timers are paused while the login screen is up;
                        // onActivityResult resumes them and reloads the page.
                        wv_content.pauseTimers();
                        Intent loginIntent = ApartmentStyle.jumpLogin(SolviVoBrowserActivity.this, 0);
                        startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                    } else {
                        Intent i = new Intent(mContext, MainTabActivity.class).putExtra("waptoapp", url);
                        startActivity(i);
                    }

                } else if (url.contains("fang.com/jiaju/?c=jiajuds&a=feedback")) {
                    doWebthing(url);
                } else if (url.contains("jiaju") && url.contains("getPriceDetail")) {
                    // 装修预算分享
                    share_url = url;
                    isPriceResult = true;
                    doWebthing(url);
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // Payment links go to an external app; if none can handle the intent the catch
                    // shows a dialog whose right button opens the payment service's download page.
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_white_2, null, false);
                        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                        tv_title.setVisibility(View.GONE);
                        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                        tv_content.setText("未检测到支付宝客户端\r\n请安装后重试。");
                        Button btn_left = (Button) dialogView.findViewById(R.id.btn_left);
                        Button btn_right = (Button) dialogView.findViewById(R.id.btn_right);
                        btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri issuesUrl = Uri.parse("https://d.alipay.com");
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, issuesUrl));

                            }
                        });
                        dialog.show();
                        // setContentView comes after show() because an AlertDialog installs its
                        // own layout when first shown, which would replace a view set earlier.
                        dialog.setContentView(dialogView);
                    }
                } else {
                    doWebthing(url);
                }
                return true;
            }

            // Shared path for followed links: records the URL in history, handles dial schemes,
            // tags the app's own pages with src=client, then resets the per-page share state.
            private void doWebthing(String url) {
                UtilsLog.i("msg", "shouldOverrideUrlLoading:" + url);
                try {
                    loadHistoryUrlList.add(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view_url = url;
                if (view_url.startsWith("tel:")) {
                    // The extension separator is turned into a comma, a dialer pause; for example
                    // "tel:123转45" dials "tel:123,45".
                    String tel = url.replace("转", ",");
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(tel));
                    startActivity(intent);
                } else if (url.startsWith("wtai:")) {
                    String u = url;
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(u.replace("wtai://wp/mc;", "tel:")));
                    startActivity(intent);
                } else {
                    if (!"jiajuad".equals(from) && !"jiajuTag".equals(from) && view_url.contains("show3.fang.com") || view_url.contains("show3.solvivo.com")) {
                        // The marker is appended once; "…/p?a=1" becomes "…/p?a=1&src=client".
                        if (!view_url.contains("src=client")) {
                            if (view_url.indexOf("?") > -1) {
                                view_url += "&src=client";
                            } else {
                                view_url += "?&src=client";
                            }
                        }
                        loadUrl(view_url);
                    } else if (!"jiajuad".equals(from) && !"jiajuTag".equals(from) && (view_url.indexOf("m.fang.com") > -1 || view_url.indexOf("m.solvivo.com") > -1)) {
                        if (!view_url.contains("src=client")) {
                            if (view_url.indexOf("?") > -1) {
                                view_url += "&src=client";
                            } else {
                                view_url += "?&src=client";
                            }
                        }
                        loadUrl(view_url);
                    } else if ("findCompany".equals(from) || "findDesign".equals(from) || "checkHouse".equals(from)) {
                        if (!view_url.contains("src=client")) {
                            view_url += view_url.indexOf("?") > -1 ? "&src=client" : "?&src=client";
                        }
                        loadUrl(view_url);
                    } else {
                        loadUrl(view_url);
                    }
                    UtilsLog.i("result", "view_url-->" + view_url);
                }
                // Reset so the next page's soufunclient block starts from nothing.
                page_id = "";
                share_content = "";
                share_url = "";
                share_logourl = "";
                // With replayed history the close button follows loadHistoryUrlList, because
                // WebView history is bypassed there.
                if ("myPoint".equals(from) && isRedirect) {
                    if (loadHistoryUrlList.size() > 1) {
                        btn_close.setVisibility(View.VISIBLE);
                    } else {
                        btn_close.setVisibility(View.GONE);
                    }
                } else {
                    checkCloseButton();
                }
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                try {
                    String s = message;
                    // Messages containing this retry phrase get a question mark appended before
                    // display.
                    if (s.contains("请重试")) {
                        s += "?";
                    }
                    SolvivoDialog.Builder builder = new SolvivoDialog.Builder(SolviVoBrowserActivity.this)
                            .setTitle("提示")
                            .setMessage(s)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            result.confirm();
                                            dialog.cancel();

                                        }

                                    });
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value such as 40 shows it again if hidden and
                // sets it to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only splash-ad launches take their header text from the page title.
                if ("splashAd".equals(from) && !StringUtils.isNullOrEmpty(title)) {
                    tv_header.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        // Downloads are not handled in-app; the URL is passed to whatever activity views it.
        wv_content.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Close button appears only when the WebView has pages to go back to.
     */
    private void checkCloseButton() {
        if (wv_content.canGoBack()) {
            btn_close.setVisibility(View.VISIBLE);
        } else {
            btn_close.setVisibility(View.GONE);
        }
    }

    /*
     * 获取wap页标题
     */
    private void getBrowserTitle(MyWebView wv) {
        UtilsLog.e("hwy", "getBrowserTitle");
        wv
                .loadUrl("javascript: var a = document.getElementById('apptitle'); if(a!=null){window.local_obj.setTitle(document.getElementById('apptitle').innerText);}else{window.local_obj.setTitle(null);}");
    }


    /**
     * Builds a timestamp-named jpg in the app cache directory, creating the directory if needed,
     * and remembers it in tempFile for the camera result.
     */
    public File getTempPath() {
        final File dirFile = new File(SolvivoApp.getSelf().getCacheFileDir());
        tempFile = new File(dirFile, (System.currentTimeMillis() + ".jpg"));
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        return tempFile;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Login return: fresh cookies are synced before reload so the page sees the new session,
        // and timers paused at login are resumed.
        if (REQUEST_CODE_LOGIN == requestCode) {
            syncCookie();
            wv_content.resumeTimers();
            wv_content.reload();
        } else {
            if (resultCode == RESULT_OK) {
                // An OK result with no pending chooser only shows a toast.
                if (mUploadFile == null) {
                    toast("没有选择照片");
                    return;
                }
                Uri result = null;
                // Album picks carry the Uri in the returned intent; camera shots are read from
                // tempFile.
                if (requestCode == UPLOAD_ALBUM) {
                    result = intent == null ? null : intent.getData();
                } else if (requestCode == UPLOAD_CAMERA) {
                    result = Uri.fromFile(tempFile);
                }
                mUploadFile.onReceiveValue(result);
                mUploadFile = null;
            } else {
                // Cancel answers the pending chooser with null so the page is not left waiting.
                if (mUploadFile != null) {
                    toast("没有选择照片");
                    mUploadFile.onReceiveValue(null);
                }
                mUploadFile = null;
            }
        }
        isUploadFile = false;
        // Passed on for every request code so a QQ share result is not lost.
        mShare.solvivoQQshareOnActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a WeChat share on a page whose page_id is "1", the last finished URL is reloaded
        // with share=1 appended, and both flags are cleared so it happens once.
        if (page_id != null && isPyq && "1".equals(page_id) && WXEntryActivity.isShared) {
            isPyq = false;
            WXEntryActivity.isShared = false;
            load_url += "&share=1";
            UtilsLog.i("result", "分享成功后的URL--->" + load_url);
            display(load_url);
        }

    }

    /**
     * Initial and in-app loads: the app's own hosts get src=client once, for example "…/a" becomes
     * "…/a?src=client", and the final URL is appended to loadHistoryUrlList.
     */
    private void display(String currentUrl) {
        if (!StringUtils.isNullOrEmpty(currentUrl)) {
            if (!"jiajuad".equals(from) && !"jiajuTag".equals(from) && currentUrl.contains("show3.fang.com") || currentUrl.contains("show3.solvivo.com")) {
                if (!currentUrl.contains("src=client")) {
                    if (currentUrl.indexOf("?") > -1) {
                        currentUrl += "&src=client";
                    } else {
                        currentUrl += "?&src=client";
                    }
                }
                loadUrl(currentUrl);
            } else if (!"jiajuad".equals(from) && !"jiajuTag".equals(from) && (currentUrl.indexOf("m.fang.com") > -1 || currentUrl.indexOf("m.solvivo.com") > -1)) {
                if (!currentUrl.contains("src=client")) {
                    if (currentUrl.indexOf("?") > -1) {
                        currentUrl += "&src=client";
                    } else {
                        currentUrl += "?src=client";
                    }
                }
                loadUrl(currentUrl);
            } else {
                loadUrl(currentUrl);
            }
            loadHistoryUrlList.add(currentUrl);
        }
        UtilsLog.i("msg", "currentUrl====" + currentUrl);
    }

    private void diaplayHtml(String data) {
        // Inline HTML does not add to loadHistoryUrlList, so the back key cannot replay it.
        wv_content.loadData(data, "text/html", "utf-8");
    }


    /**
     * Every programmatic load passes here; above FROYO the request carries the Apn headers plus a
     * project tag and the userinfo string from getUserInfo.
     */
    private void loadUrl(String url) {
        sysVersion = Integer.parseInt(Build.VERSION.SDK);
        if (sysVersion > Build.VERSION_CODES.FROYO) {
            Map<String, String> map = Apn.getHeads();
            map.put("shop-project", "fangzhuangxiu-app-android");
            map.put("userinfo", getUserInfo());
            wv_content.loadUrl(url, map);
        } else
            wv_content.loadUrl(url);
    }

    /**
     * Only for ad, push, hot and zx launches: builds
     * "android|imei|userid|username|city|mobile|key", with "null" for each user field when logged
     * out, where key is the DES-encoded IMEI, then DES-encodes the whole string. Any exception
     * leaves the result null.
     */
    private String getUserInfo() {
        String userinfo = null;
        if ("ad".equals(from) || "push".equals(from) || "hot".equals(from) || "zx".equals(from)) {
            String imei = Apn.getDeviceInfo(Apn.DEVICE_IMEI);
            try {
                String key = DES.encodeDES(imei, "YOUR_DES_KEY", "YOUR_DES_IV");
                User user = mApp.getUser_2();
                CityInfo cityInfo = mApp.getCitySwitchManager().getCityInfo();
                String user_value = "android|" + imei;
                if (user == null) {
                    user_value += "|null|null|" + cityInfo.CityName + "|null|" + key;
                } else {
                    user_value += "|" + user.userid + "|" + user.username + "|" + cityInfo.CityName + "|" + user.mobilephone + "|" + key;
                }
                userinfo = DES.encodeDES(user_value, "YOUR_DES_KEY", "YOUR_DES_IV");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userinfo;
    }

    @Override
    public void exit() {

        this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean kb = true;
        // Back steps inside the page only when the WebView can go back and more than one URL was
        // recorded.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_content.canGoBack() && loadHistoryUrlList.size() > 1) {
            if (isRedirect) {
                // Replay drops the current entry and reloads the new last one; [A, B, C] becomes
                // [A, B] with B loaded. loadUrl does not record, so the list only shrinks here.
                loadHistoryUrlList.remove(loadHistoryUrlList.size() - 1);
                loadUrl(loadHistoryUrlList.get(loadHistoryUrlList.size() - 1));
            } else {
                wv_content.goBack();
            }
            kb = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A visit from the splash ad returns to the main tab; a fresh install also reuses
                // the original intent to open city selection.
                if ("splashAd".equals(from))// 启动页广告跳进来
                {

                    if (startIntent.getBooleanExtra("new_install", false)) {
                        startActivity(new Intent(mContext, MainTabActivity.class));
                        startIntent.setClass(mContext, MainSwitchCityActivity.class);
                        startActivity(startIntent);
                    } else {
                        startActivity(new Intent(mContext, MainTabActivity.class));
                    }
                }

                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
            // super.onKeyDown still runs after finish(), and its result becomes the return value.
            kb = super.onKeyDown(keyCode, event);
        }
        return kb;
    }

    /**
     * Events are sent only when both the category and the label are present.
     */
    private void executeGA(String GAHeaderText, String label) {
        if (!StringUtils.isNullOrEmpty(GAHeaderText) && !StringUtils.isNullOrEmpty(label)) {
            Analytics.trackEvent(GAHeaderText, "点击", label);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_browser_back:
                executeGA(GAHeaderText, "返回上一页");
                exit();
                break;
            case R.id.btn_close:
                executeGA(GAHeaderText, "关闭");
                if (!StringUtils.isNullOrEmpty(from)) {
                }
                finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
                break;
            case R.id.btn_right1:
                // pageTitle is set only by setTitle, so it is null in the category unless the page
                // title bridge ran.
                Analytics.trackEvent(UtilsLog.GA + pageTitle + "页", "点击", "分享");
                // Loads the my-feedback page, which onPageFinished then recognises to hide this
                // button.
                if ("FeedBack".equals(from)) {
                    // 点击我的反馈
                    display(UtilsLog.MyResponseUrl);
                } else if ("EverdayTopic".equals(from)) {
                    // Uses a fresh share instance and the image bytes downloaded in initData, with
                    // headerTitle as the text when present.
                    ShareInfo info = new ShareInfo();
                    mShare = SolvivoShare.createInstance(this);
                    mShare.setShareFeedBackFlag();
                    info.title = "房天下装修";
                    if (!StringUtils.isNullOrEmpty(headerTitle)) {
                        info.content = headerTitle;
                    } else {
                        info.content = "房天下装修";
                    }
                    info.shareUrl = url;
                    info.imageUrl = ImageUrl;
                    info.drawableByte = binaryImageData;
                    info.isfrom = true;
                    mShare.setShareInfo(info);
                    mShare.showPopup(this);

                } else if ("DecorationValue".equals(from)) {
                    // Defaults are written only when no price-result link was followed; otherwise
                    // PriceInfo keeps the content and URL that showSource took from the page.
                    if (!isPriceResult) {
                        mShare.setShareFeedBackFlag();
                        PriceInfo.title = "房天下装修";
                        PriceInfo.content = "快来算一下你家装修要花多少钱吧！——房天下装修";
                        PriceInfo.isfrom = true;
                        PriceInfo.shareUrl = url + "src=client";
                    }
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);

                } else if ("findCompany".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    PriceInfo.title = "房天下装修";
                    PriceInfo.content = "百分百大牌公司，装修满意再付款，让装修省时省力更省心";
                    PriceInfo.isfrom = true;
                    PriceInfo.shareUrl = url + "&src=client";
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);

                } else if ("findDesign".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    PriceInfo.title = "房天下装修";
                    PriceInfo.content = "设计大咖云集在此，订制专属你的个性化设计！";
                    PriceInfo.isfrom = true;
                    PriceInfo.shareUrl = url + "&src=client";
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);

                } else if ("checkHouse".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    PriceInfo.title = "房天下装修";
                    PriceInfo.content = "验房真的免费咯！~权威验房报告等你来拿！";
                    PriceInfo.isfrom = true;
                    PriceInfo.shareUrl = url + "&src=client";
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);

                } else if ("GatherPreferential".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    PriceInfo.title = share_subject_from_intent;
                    PriceInfo.content = share_content_from_intent;
                    PriceInfo.isfrom = true;
                    PriceInfo.shareUrl = share_url_from_intent + "&src=client";
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);
                } else if ("Bbs".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    mShare = SolvivoShare.createInstance(this);
                    PriceInfo.title = "房天下装修";
                    PriceInfo.content = headerTitle + url + "&src=client";
                    PriceInfo.shareUrl = url + "&src=client";
                    PriceInfo.isfrom = true;
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);
                } else if ("findcompany".equals(from)) {
                    mShare.setShareFeedBackFlag();
                    PriceInfo.title = "房天下装修";
                    PriceInfo.content = "品牌馆公司";
                    PriceInfo.isfrom = true;
                    PriceInfo.shareUrl = url + "&src=client";
                    mShare.setShareInfo(PriceInfo);
                    mShare.showPopup(this);
                } else {
                    // Any other `from` shares whatever the current page supplied.
                    newHandleShare(null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Static, so it is shared by every instance of this activity; onResume clears it after a share
     * reload.
     */
    private static boolean isPyq = false;// 做WX分享标记

    /**
     * Builds the share from the current page: its URL, its title or the page-supplied text, the
     * page-supplied link and logo, falling back to launch-specific values.
     */
    private void newHandleShare(final byte[] imageData) {
        executeGA(GAHeaderText, "分享");
        if ("DecorationRaiders".equals(from)) {
            UmengUtil.TrackEvent(mContext, "2501");
        }
        ShareInfo mInfo = new ShareInfo();
        mShare.setShareFeedBackFlag();
        mInfo.title = "房天下装修";
        mInfo.isfrom = true;
        // Re-reads the current URL, so after this call url no longer holds the launch URL.
        url = wv_content.getUrl();
        // title is fetched from the WebView only while empty, so later pages reuse the first
        // value.
        if (StringUtils.isNullOrEmpty(title))
            title = wv_content.getTitle();
        // Page title is preferred only when the page gave no text and the title is not an error
        // page; otherwise the page text is used, and with neither the content stays unset.
        if (StringUtils.isNullOrEmpty(share_content) && !StringUtils.isNullOrEmpty(title) && !title.contains("找不到网页"))
            mInfo.content = title;
        else if (!StringUtils.isNullOrEmpty(share_content))
            mInfo.content = share_content;

        if (StringUtils.isNullOrEmpty(share_url)) {
            if ("ownergroup".equals(from)) {
                mInfo.shareUrl = getSubShareUrl(url);
            } else if ("ewm".equals(from) && !StringUtils.isNullOrEmpty(qrcode_share_url)) {
                mInfo.shareUrl = qrcode_share_url;
                mInfo.content = qrcode_share_content;
            } else {
                mInfo.shareUrl = url;
            }
        } else {
            if (share_url.startsWith("//"))
                share_url = "http:" + share_url;
            mInfo.shareUrl = share_url;
        }

        // The logo URL is always attached; when the bitmap is already cached it is also sent as
        // PNG bytes and flagged as thumbnail and content.
        if (!StringUtils.isNullOrEmpty(share_logourl)) {
            if (share_logourl.startsWith("//"))
                share_logourl = "http:" + share_logourl;
            mInfo.imageUrl = share_logourl;
            Bitmap bmp = getbitmapNetUtils().getBitmapFromCache(share_logourl);
            if (bmp != null && !bmp.isRecycled()) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                byte[] result = output.toByteArray();
                mInfo.drawableByte = result;
                mInfo.isThumbnail = true;
                mInfo.isContent = true;
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        mShare.setShareInfo(mInfo);
        mShare.showPopup(this);
    }

    /**
     * Cuts everything from the last "&sfut"; "p?a=1&sfut=x&b=2" becomes "p?a=1".
     */
    private String getSubShareUrl(String url) {
        if (!StringUtils.isNullOrEmpty(url) && url.contains("&sfut")) {
            int index = url.lastIndexOf("&sfut");
            url = url.substring(0, index);
        }
        return url;
    }


    /**
     * Created lazily and shared, so showSource's logo save and newHandleShare's cache lookup use
     * the same instance.
     */
    @NonNull
    private BitmapNetUtils getbitmapNetUtils() {
        if (bitmapNetUtils == null)
            bitmapNetUtils = new BitmapNetUtils();
        return bitmapNetUtils;
    }


    /**
     * Exposed to page JavaScript as local_obj; bridge calls arrive on a WebView background thread,
     * so setTitle posts its view work to the UI thread while showSource only writes fields.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

            // Html.fromHtml turns the markup into plain text before splitting; for example
            // "2$Kitchen$//h/p$//h/l.png" yields page_id "2", text "Kitchen", link "//h/p" and
            // logo "//h/l.png".
            String s = Html.fromHtml(html).toString();
            UtilsLog.i("result", "soufunclient-->" + s);
            soufunclient = s.split("\\$");
            // A price page with at least three pieces fills the shared PriceInfo with its text and
            // link.
            if ("DecorationValue".equals(from) && soufunclient.length > 2) {
                mShare.setShareFeedBackFlag();
                PriceInfo.title = "房天下装修";
                PriceInfo.content = soufunclient[1];
                PriceInfo.isfrom = true;
                PriceInfo.shareUrl = soufunclient[2];
            }
            //针对抽奖结果页面才有用
            if (soufunclient != null && ("1").equals(soufunclient[0])) {
                Analytics.showPageView("搜房-5.3.1-抽奖结果页" );
            }
            if (soufunclient != null && soufunclient.length != 0) {
                // Fields are assigned by piece count; a block with five or more pieces changes
                // nothing.
                switch (soufunclient.length) {
                    case 1:
                        page_id = soufunclient[0];

                        break;
                    case 2:
                        page_id = soufunclient[0];
                        share_content = soufunclient[1];

                        break;
                    case 3:
                        page_id = soufunclient[0];
                        share_content = soufunclient[1];
                        share_url = soufunclient[2];

                        break;
                    case 4:
                        page_id = soufunclient[0];
                        share_content = soufunclient[1];
                        share_url = soufunclient[2];
                        share_logourl = soufunclient[3];

                        break;

                    default:
                        break;
                }
                // The logo is saved at 256 by 256 so it can be in the cache when newHandleShare
                // looks for it.
                try {
                    if (!StringUtils.isNullOrEmpty(share_logourl))
                        getbitmapNetUtils().saveImage2SDCard(share_logourl, 256, 256, "", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void setTitle(final String value) {
            // Header text is shown and the coupon tabs hidden; a null value falls back to the
            // WebView's own title.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tv_header.setVisibility(View.VISIBLE);
                    rg_couponList.setVisibility(View.GONE);
                    pageTitle = null;
                    if (value != null) {
                        tv_header.setText(value);
                        pageTitle = value;
                    } else {
                        pageTitle = wv_content.getTitle();
                        tv_header.setText(pageTitle);
                    }

                }
            });
        }
    }

    /**
     * One ShareInfo reused by most share branches and by showSource, so values set on one click
     * stay in place for the next.
     */
    private ShareInfo PriceInfo = new ShareInfo();
    /**
     * Set only when a price-detail link is followed and never cleared afterwards, so
     * DecorationValue defaults stop being written from then on.
     */
    private boolean isPriceResult = false;

}
