/*
 * Lets a signed-in user rate one decoration worker on four star scales, write a text comment of 6
 * to 200 characters and, for some worker types, attach up to four photos, then submit it all as
 * one request. Intent extras pick one of two flows: the normal flow keyed by "type" and the
 * isBefore flow keyed by "dataType", and that choice sets the labels, the hint and the request
 * parameters. Photos come from the camera or an album picker, are uploaded by an AsyncTask, and
 * their returned URLs go into imageUrlList, which also backs the photo grid. On success the screen
 * broadcasts an action, sets RESULT_OK and closes, or first offers a dialog when the server
 * reports a reward.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuSentCommentEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.ScreenUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.CircularImage;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiaJuCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int CHOOSE_CAMERA = 10;
    public static final int CHOOSE_ALBUM = 40;
    /**
     * Action of the broadcast that successFinish sends, with the extras commentType and dataType.
     */
    public static final String SUCCEE_SENT_SECOMMENT = "com.solvivo.action.comment.succee";
    /**
     * Worker kind 0 to 4 for the normal flow, set only by fetchIntents; it stays -1 in the
     * isBefore flow, so the type branches in submistCommentAsy are skipped there.
     */
    private int type = -1;
    /**
     * Worker kind for the isBefore flow, read by initBeforeDate; it stays -1 in the normal flow,
     * which is how the submit result handler tells the two flows apart.
     */
    private int dataType = -1;
    private String title;
    private String realName;
    private String commentWho;
    private boolean isProgress = false;
    private Dialog dialog;
    private Dialog dialog1;
    public String URL_JIFEN_STORE = "http://m.store.example/index.html?src=client";

    private CircularImage iv_head_logo;
    private TextView tv_name;
    private TextView tv_star1;
    private TextView tv_star2;
    private TextView tv_star3;
    private TextView tv_star4;
    private RatingBar rb_star_fuwu;
    private RatingBar rb_star_sudu;
    private RatingBar rb_star_zhuanye;
    private RatingBar rb_star_xinyu;
    private LinearLayout ll_et;
    private LinearLayout ll_all;
    private EditText et_comment;
    private TextView tv_already_input;
    private LinearLayout ll_inputnum;
    private LinearLayout ll_tupian;
    private TextView tv_fuwen1;
    private TextView tv_fuwen2;
    private TextView tv_fuwen3;
    private TextView tv_fuwen4;
    private ScrollView scrollView;

    /**
     * Star scores for the four rating bars, 1 to 5 once rated and 0 while unrated; any zero blocks
     * submission and counts as an unsaved edit on back press.
     */
    private int value1 = 0;
    private int value2 = 0;
    private int value3 = 0;
    private int value4 = 0;
    private boolean isBefore = false;
    private String evaluateID;
    private String pictureurl;
    /**
     * Limits the comment to 200 characters by trimming the newly inserted text after each change
     * and keeps the character counter up to date.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        // Amount by which the last change would exceed 200 characters; it is written only when
        // that change goes over the limit.
        private int ll = 0;
        private int Cstart;
        private int Cafter;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;

        }

        // Works out the length the text will have after the change from the current length,
        // removed count and inserted count, and saves where the insertion lands.
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Analytics.trackEvent(UtilsLog.GA + title, "输入内容", "输入框");
            // Example: 195 characters with 10 pasted and none removed gives l = 205, so ll = 5.
            int l = s.length() - count + after;
            if (l > 200) {
                ll = l - 200;
            }
            Cstart = start;
            Cafter = after;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Updates the visible counter on every change, including the change caused by the
            // delete below.
            int textLength = et_comment.getText().toString().length();
            tv_already_input.setText(String.valueOf(textLength));
            if (textLength > 200) {
                toast("评论字数范围：6—200", Toast.LENGTH_SHORT);
                // Removes the last ll characters of the inserted run; in the example with start
                // 195 and after 10 it deletes range 200 to 205, leaving exactly 200.
                s.delete(Cstart + Cafter - ll, Cstart + Cafter);
            }
        }

    };
    /**
     * Shared click handler for the short-comment dialog button (ok) and the two buttons of the
     * reward dialog (positive and negative).
     */
    View.OnClickListener onClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    dialog1.dismiss();
                    break;
                // Opens the integral shop page in the in-app browser and leaves this screen and
                // its dialog open underneath.
                case R.id.positive_button:
                    String city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;
                    try {
                        // The encoded city goes only into the log line below; the URL put in the
                        // intent carries just the project parameter.
                        city = URLEncoder.encode(city, "UTF-8");
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", URLWapConfig.getIntegralshop() + "&project=fangzhuangxiu-app-android");
                    UtilsLog.i("tag", URLWapConfig.getIntegralshop() + "&city=" + city + "&project=fangzhuangxiu-app-android");
                    intent.putExtra("userWapTitle", true);
                    intent.putExtra("from", "myPoint");
                    intent.putExtra("headerTitle", "积分商城");
                    intent.setClass(mContext, SolviVoBrowserActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                // Declining the reward dialog completes the success path with the entity saved
                // from the last successful submit.
                case R.id.negative_button:
                    jifenDialog.dismiss();
                    successFinish(sentCommentEntity);
                    break;
                default:
                    break;
            }
        }
    };
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }

    };
    /**
     * Runs on the main thread and shows the per-photo failure toasts posted from the upload task's
     * background thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 100 carries the local path of a photo whose upload returned nothing or a
                // non-image result.
                case 100:
                    if (msg.obj != null) {
                        toast((String) msg.obj + "上传失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Uploaded image URLs in display order, plus the addStr placeholder as the last entry whenever
     * hasEnd is true; the grid adapter and getUrls both read it.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Copy of imageUrlList taken just before a picker is opened, so that onCancelled can restore
     * it if the user backs out of an upload.
     */
    private List<String> before_imageUrlList = new ArrayList<>();
    /**
     * Placeholder entry that draws the add-photo cell; MyAdapter compares entries against the same
     * literal text.
     */
    String addStr = "myAdd";
    /**
     * True while the placeholder sits at the end of imageUrlList, false once four photos fill the
     * grid and no add cell is shown.
     */
    private boolean hasEnd = true;
    /**
     * Camera output file created by AlbumAndComera.getTempPath before the camera starts and read
     * back in onActivityResult.
     */
    private File tempFile = null;
    /**
     * Picked album items; each entry's isLoaded flag keeps a photo from being uploaded twice, and
     * its url links a grid entry back to its item for deletion.
     */
    private ArrayList<ImageItem> pics = new ArrayList<>();
    private ArrayList<ImageItem> before_pics = new ArrayList<>();
    /**
     * Local path of the camera shot handed to the upload task; doInBackground then overwrites it
     * with each upload's returned URL.
     */
    private String imgPath = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    Dialog myDialog = null;
    /**
     * Joined image URL string from the most recent submit, kept so a failed submit can clear it.
     */
    private StringBuffer imgurl;

    /**
     * Order matters: the views must exist before setPicName fills them, and setPicName reads
     * isBefore, which selects the flow; the flow sets title, which setHeaderBar needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.jiaju_comment, 1);
        initViews();
        setPicName();
        if (isBefore) {
            initBeforeDate();
        } else {
            fetchIntents();
        }
        setHeaderBar(title, "完成");
        registerListener();
    }

    /**
     * Reads the extras shared by both flows (isBefore, the worker's name, evaluateID and avatar
     * URL) and shows the name and avatar.
     */
    private void setPicName() {
        isBefore = getIntent().getBooleanExtra("isBefore", false);
        realName = getIntent().getStringExtra("realName");
        tv_name.setText(realName);
        evaluateID = getIntent().getStringExtra("evaluateID");
        pictureurl = getIntent().getStringExtra("pictureurl");
        displayImage(pictureurl, iv_head_logo, R.drawable.agent_default);

    }

    /**
     * Normal flow: maps type 0 to 4 to a title and four star labels, and hides the photo section
     * for every type except 2; any other type leaves the title null and the labels unchanged.
     */
    private void fetchIntents() {
        et_comment.setHint("评价多于30字送500积分哦~还不赶快留言？");
        type = getIntent().getIntExtra("type", 0);
        isProgress = getIntent().getBooleanExtra("isProgress", false);
        // The type extra defaults to 0 here, while the field starts at -1, so a missing extra is
        // treated as type 0.
        switch (type) {
            case 0:
                title = "评价工程管家";
                commentWho = "评价工程管家";
                ll_tupian.setVisibility(View.GONE);
                setStarText("认真仔细", "公正无私", "服务态度", "售后服务");
                break;
            case 1:
                title = "评价家装顾问";
                commentWho = "评价家装顾问";
                ll_tupian.setVisibility(View.GONE);
                setStarText("专业水准", "沟通及时", "服务态度", "售后服务");
                break;
            case 2:
                title = "评价签约项目经理";
                commentWho = "评价签约项目经理";
                setStarText("施工质量", "施工进度", "工地整洁", "服务态度");
                break;
            case 3:
                title = "评价签约设计师";
                commentWho = "评价签约设计师";
                ll_tupian.setVisibility(View.GONE);
                setStarText("设计美感", "报价合理", "空间利用", "服务态度");
                break;
            case 4:
                title = "评价主材顾问";
                commentWho = "评价主材顾问";
                ll_tupian.setVisibility(View.GONE);
                setStarText("材料丰富", "货到及时", "退货补货", "服务态度");
                break;


            default:
                break;
        }
    }

    /**
     * isBefore flow: dataType 0 and 1 get their own labels, and only 1 keeps the photo section;
     * dataType 2 gets an empty title and leaves the labels as they were inflated.
     */
    private void initBeforeDate() {
        dataType = getIntent().getIntExtra("dataType", -1);
        et_comment.setHint("客官，好赖说两句吧~");
        switch (dataType) {
            case 0:
                title = "评价预约设计师";
                ll_tupian.setVisibility(View.GONE);
                setStarText("服务态度", "方案设计", "参观样板间", "预算报价");
                break;
            case 1:
                title = "评价预约工长";
                setStarText("服务态度", "收房验房", "量房报价", "参观工地");
                break;
            case 2:
                title = "";
                break;

            default:
                break;
        }
    }

    /**
     * Looks up every view, seeds the photo grid, then moves initial focus onto the scroll view.
     */
    private void initViews() {
        setRighttextColor("#ff5500");
        iv_head_logo = (CircularImage) findViewById(R.id.iv_head_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_star1 = (TextView) findViewById(R.id.tv_text_star_fuwu);
        tv_star2 = (TextView) findViewById(R.id.tv_text_star_sudu);
        tv_star3 = (TextView) findViewById(R.id.tv_text_star_zhuanye);
        tv_star4 = (TextView) findViewById(R.id.tv_text_star_xinyu);
        rb_star_fuwu = (RatingBar) findViewById(R.id.rb_star_fuwu);
        rb_star_sudu = (RatingBar) findViewById(R.id.rb_star_sudu);
        rb_star_zhuanye = (RatingBar) findViewById(R.id.rb_star_zhuanye);
        rb_star_xinyu = (RatingBar) findViewById(R.id.rb_star_xinyu);
        ll_et = (LinearLayout) findViewById(R.id.ll_et);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_already_input = (TextView) findViewById(R.id.tv_already_input);
        ll_inputnum = (LinearLayout) findViewById(R.id.ll_inputnum);
        ll_tupian = (LinearLayout) findViewById(R.id.ll_tupian);
        tv_fuwen1 = (TextView) findViewById(R.id.tv_fuwen1);
        tv_fuwen2 = (TextView) findViewById(R.id.tv_fuwen2);
        tv_fuwen3 = (TextView) findViewById(R.id.tv_fuwen3);
        tv_fuwen4 = (TextView) findViewById(R.id.tv_fuwen4);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Adds the addStr placeholder before anything else, so a fresh screen shows a single add
        // cell and imageUrlList has size 1.
        choosePic();

        // Making the scroll view focusable and giving it focus keeps the first focus off the
        // comment box, and the page starts scrolled to the top.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        ScreenUtils.keywordsSet(ll_all, ll_et);

    }

    /**
     * Sets the four captions in the same order as the rating bars, so label n names the score
     * stored in valuen.
     */
    private void setStarText(String a, String b, String c, String d) {
        tv_star1.setText(a);
        tv_star2.setText(b);
        tv_star3.setText(c);
        tv_star4.setText(d);
    }

    private void registerListener() {
        et_comment.addTextChangedListener(textWatcher);
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent scroll view from taking over drags that begin in the comment
                // box, so long text scrolls inside the box; returning false lets the EditText
                // still handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        starListener();
    }

    /**
     * Header "完成" button: the checks run in a fixed order, unrated stars first, then a comment
     * shorter than 6 characters after trim, then network, then a verified phone, and only the last
     * passing case submits.
     */
    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        Analytics.trackEvent(UtilsLog.GA + title, "点击", "完成");
        if (value1 == 0 || value2 == 0 || value3 == 0 || value4 == 0) {
            ArrayList<String> list = new ArrayList<>();
            if (value1 == 0) {
                list.add(tv_star1.getText().toString());
            }
            if (value2 == 0) {
                list.add(tv_star2.getText().toString());
            }
            if (value3 == 0) {
                list.add(tv_star3.getText().toString());
            }
            if (value4 == 0) {
                list.add(tv_star4.getText().toString());
            }
            // List.toString gives "[a, b]" and the substring strips the brackets; with stars 1 and
            // 3 unrated under type 0 the toast names "认真仔细, 服务态度".
            String s = list.toString().substring(1, list.toString().length() - 1);
            toast("您还没有对" + s + "项评分");
        } else if (et_comment.getText().toString().trim().length() < 6) {
            LayoutInflater factory = LayoutInflater.from(this);
            Analytics.trackEvent(UtilsLog.GA + "评价不能低于6个字的弹窗", "点击", "GO");
            final View myView = factory.inflate(R.layout.maintenance_details_dialog, null);
            TextView maintenance_details_dialog_content = (TextView) myView.findViewById(R.id.maintenance_details_dialog_content);
            maintenance_details_dialog_content.setText("亲，评论不能低于6个字，再来点吧！");
            maintenance_details_dialog_content.setTextColor(Color.parseColor("#ff5500"));
            maintenance_details_dialog_content.setTextSize(18);
            Button ok = (Button) myView.findViewById(R.id.ok);
            ok.setText("GO");
            Button cancel = (Button) myView.findViewById(R.id.cancel);
            cancel.setVisibility(View.GONE);
            // The GO button goes through onClickListner, whose ok case dismisses dialog1.
            ok.setOnClickListener(onClickListner);
            dialog1 = new Dialog(mContext, R.style.maintenance_details_dialog_style);
            dialog1.setContentView(myView);
            dialog1.show();
        } else {
            if (Utils.isNetConn(mContext)) {
                ShareUtils mShare = new ShareUtils(mContext);
                User user = mShare.getEntryForShare("accountinfo",
                        User.class);
                // Only a stored account whose ismobilevalid is "1" may post; anyone else gets a
                // toast and, after a 3 second wait on a new thread, is sent to
                // VerificationPhoneActivity.
                if ("1".equals(user.ismobilevalid)) {
                    // The progress dialog is stored in a field because the request callbacks
                    // dismiss it on every outcome.
                    dialog = Utils.showProcessDialog(mContext, "正在发表评论");
                    submistCommentAsy();
                } else {
                    toast("祖国法规要求：只有验证手机的用户才能发布内容", 3000);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                Intent i = new Intent(mContext, VerificationPhoneActivity.class);
                                startActivityForAnima(i);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Last successful server response, kept so the reward dialog's negative button can finish with
     * it.
     */
    JiaJuSentCommentEntity sentCommentEntity;

    /**
     * Builds the comment request from the flow and the scores, sends it on an IO thread and
     * handles the XML reply on the main thread.
     */
    private void submistCommentAsy() {
        HashMap<String, String> map = new HashMap<>();
        // Each worker type uses its own message name and score keys; values are sent as decimal
        // strings, so a 4 star rating becomes "4".
        if (type == 0) {
            map.put("messagename", "AddZhuangXiuJianLiComment");
            map.put("zhuangxiujianliid", evaluateID);
            map.put("fwtdscore", value1 + "");
            map.put("xysdscore", value2 + "");
            map.put("zycdscore", value3 + "");
            map.put("cssxscore", value4 + "");
        } else if (type == 1) {
            map.put("messagename", "AddZhuangXiuGuWenComment");
            map.put("zhuangxiuguwenid", evaluateID);
            map.put("fwtdscore", value1 + "");
            map.put("xysdscore", value2 + "");
            map.put("zycdscore", value3 + "");
            map.put("cssxscore", value4 + "");
        } else if (type == 2) {            //评价签约项目经理
            map.put("messagename", "AddCommentForSign");
            map.put("objid", evaluateID);
            map.put("gstar", value1 + "");
            map.put("jstar", value2 + "");
            map.put("tstar", value3 + "");
            map.put("sstar", value4 + "");
            map.put("commenttype", "16");


        } else if (type == 3) {        //评价签约设计师
            map.put("messagename", "AddCommentForSign");
            map.put("objid", evaluateID);
            map.put("gstar", value1 + "");
            map.put("jstar", value2 + "");
            map.put("tstar", value3 + "");
            map.put("sstar", value4 + "");
            map.put("commenttype", "15");
        } else if (type == 4) {        //评价主材顾问
            // Type 4 sends the same score keys as types 2 and 3 plus isiphone, and repeats
            // evaluateID under issign.
            map.put("messagename", "AddCommentForSign");
            map.put("objid", evaluateID);
            map.put("commenttype", "14");
            map.put("isiphone", "1");
            map.put("issign", evaluateID);
            map.put("gstar", value1 + "");
            map.put("jstar", value2 + "");
            map.put("tstar", value3 + "");
            map.put("sstar", value4 + "");
        }


        // This block only applies in the isBefore flow, because dataType is -1 in the normal flow;
        // likewise type is -1 here, so the two blocks never both add keys.
        if (dataType == 0) {
            map.put("messagename", "AddDesignerComment");
            map.put("designerid", evaluateID);
            map.put("gstar", value1 + "");
            map.put("jstar", value2 + "");
            map.put("tstar", value3 + "");
            map.put("sstar", value4 + "");
        } else if (dataType == 1) {
            map.put("messagename", "AddgongzhangComment");
            map.put("gongzhangid", evaluateID);
            map.put("gstar", value1 + "");
            map.put("jstar", value2 + "");
            map.put("tstar", value3 + "");
            map.put("sstar", value4 + "");
        }

        // User identity is added only when the app-wide user has a non-empty userid.
        if (!StringUtils.isNullOrEmpty(mApp.getUser_2().userid)) {
            map.put("soufunid", mApp.getUser_2().userid);
            map.put("soufunname", mApp.getUser_2().username);
            map.put("city", mApp.getUser_2().city);
        }
        map.put("pcontent", et_comment.getText().toString());
        map.put("projecttype", "0");
        // With photos a and b plus the placeholder this gives "a;b;", and with none it gives an
        // empty string.
        imgurl = getUrls();
        map.put("imgurl", imgurl.toString());

        UtilsLog.e("result", imgurl.toString());

        UtilsLog.e("result", value1 + "-" + value2 + "-" + value3 + "-" + value4);

        // The map is turned into a DES parameter map for the body and also used to build the cache
        // header.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map),
                OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    // On transport failure the progress dialog is closed and a network error toast
                    // is shown; the screen stays open for a retry.
                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        toast(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(String rawResult) {
                        // A reply that cannot be parsed leaves result null and falls through to
                        // the generic error branch below.
                        JiaJuSentCommentEntity result = null;
                        try {
                            result = XmlParserManager.getBean(rawResult, JiaJuSentCommentEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        if (result != null && "1".equals(result.result)) {
                            UtilsLog.e("result", "-->" + result.toString());
                            sentCommentEntity = result;
                            // A negative dataType means the normal flow, which may grant a reward:
                            // a positive sendjf shows the reward dialog and defers finishing to
                            // its buttons.
                            if (dataType < 0) {
                                if (!StringUtils.isNullOrEmpty(result.sendjf) && StringUtils.parseInt(result.sendjf) > 0) {
                                    showJiFenDialog();
                                } else {
                                    toast(result.message);
                                    successFinish(result);
                                }
                            } else {
                                toast("评价成功");
                                successFinish(result);
                                finish();
                            }
                        } else if (result != null && "0".equals(result.result)) {
                            if (!StringUtils.isNullOrEmpty(result.message)) {
                                toast(result.message);
                            } else {
                                toast("评价提交失败，再试一次呗~");
                            }
                        } else {
                            UtilsLog.e("result", "-->" + (result == null ? "null" : result.toString()));
                            toast(getResources().getString(R.string.net_error));
                            // Clears the joined URL string after a failed submit; the next submit
                            // rebuilds it from imageUrlList.
                            if (!StringUtils.isNullOrEmpty(imgurl.toString())) {
                                imgurl.delete(0, imgurl.length());
                            }
                        }
                    }
                });
    }

    Dialog jifenDialog;

    /**
     * Shows the reward dialog built from comment_jifen_dialog, with both buttons routed to
     * onClickListner.
     */
    private void showJiFenDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_jifen_dialog, null);
        Button positive_button = (Button) view.findViewById(R.id.positive_button);
        Button negative_button = (Button) view.findViewById(R.id.negative_button);
        positive_button.setOnClickListener(onClickListner);
        negative_button.setOnClickListener(onClickListner);
        final float scale = getResources().getDisplayMetrics().density;
        final int width = getResources().getDisplayMetrics().widthPixels;
        jifenDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dialog width is the screen width minus 30 dp; on a 1080 px wide screen with density 3
        // that is 1080 - 90 = 990 px.
        params.width = (int) (width - 30 * scale);
        jifenDialog.setContentView(view, params);
        jifenDialog.show();
    }

    /**
     * Marks the activity RESULT_OK, broadcasts SUCCEE_SENT_SECOMMENT with the server's type and
     * the local dataType, and closes with a slide-out animation.
     */
    private void successFinish(JiaJuSentCommentEntity result) {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        mIntent.putExtra("commentType", result.type);
        mIntent.putExtra("dataType", dataType);
        mIntent.setAction(SUCCEE_SENT_SECOMMENT);
        sendBroadcast(mIntent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Wires the photo grid to this activity's click handler and to MyAdapter, which draws
     * imageUrlList.
     */
    private void choosePic() {
        gv_img = (MyGridView) findViewById(R.id.gv_img);
        gv_img.setOnItemClickListener(this);

        imageUrlList.add(addStr);
        myAdapter = new MyAdapter();
        gv_img.setAdapter(myAdapter);
    }

    // When hasEnd is set, the last entry is the add-button placeholder and is skipped
    private StringBuffer getUrls() {
        // Entries are joined with ";"; in the hasEnd branch every real URL is followed by ";", so
        // ["a", "b", "myAdd"] gives "a;b;".
        StringBuffer imgUrls = new StringBuffer();
        if (hasEnd) {
            if (imageUrlList != null && imageUrlList.size() != 0) {
                for (int i = 0; i < imageUrlList.size() - 1; i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 1 != i) {
                        imgUrls.append(";");
                    }
                }

            }
        } else {
            // A full grid with no placeholder, such as ["a", "b", "c", "d"], gives "a;b;c;d" with
            // no trailing separator.
            if (imageUrlList != null && imageUrlList.size() != 0) {
                for (int i = 0; i < imageUrlList.size(); i++) {
                    imgUrls.append(imageUrlList.get(i));
                    if (imageUrlList.size() - 1 != i) {
                        imgUrls.append(";");
                    }
                }
            }
        }
        return imgUrls;

    }

    /**
     * Only a tap on the final cell while the placeholder is shown opens the photo source dialog;
     * taps on photos do nothing here, and deletion uses the cell's own icon.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (hasEnd) {
            if (position == imageUrlList.size() - 1) {
                //添加图片
                addPicDialog();
            }
        }
    }

    /**
     * Handles returns from the camera and the album picker; both removed the placeholder before
     * starting, so each outcome either starts an upload, which re-adds the placeholder when it
     * finishes, or re-adds it here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears any earlier camera path so a stale value is never uploaded again.
        imgPath = "";
        if (requestCode == CHOOSE_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker returns the whole selection, so pics is replaced rather than appended
                // to; items already marked isLoaded are skipped by the upload task.
                pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
                new upLoadImageAsyncTask().execute(1);
            } else {
                if (hasEnd) {
                    imageUrlList.add(addStr);
                    myAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {//拍照
            // The shot is compressed in place before upload, and the task is started only when the
            // path is non-empty.
            try {
                if (tempFile.length() > 0) {
                    if (tempFile != null) {
                        if (tempFile.length() > 0) {
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            try {
                                imgPath = tempFile.getAbsolutePath();
                                AlbumAndComera.compressForupload(imgPath);
                                if (!StringUtils.isNullOrEmpty(imgPath)) {
                                    new upLoadImageAsyncTask().execute(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (hasEnd) {
                            imageUrlList.add(addStr);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            //选择照片/拍照取消
            if (resultCode == RESULT_CANCELED) {
                if (hasEnd) {
                    imageUrlList.add(addStr);
                    myAdapter.notifyDataSetChanged();
                }

            }


    }

    /**
     * Bottom dialog that offers the camera or the album; both options snapshot the grid state and
     * drop the placeholder before leaving this screen.
     */
    private void addPicDialog() {
        final float scale = getResources().getDisplayMetrics().density;
        final int width = getResources().getDisplayMetrics().widthPixels;
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.jiaju_add_pic_dialogs, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView title_dialog = (TextView) view.findViewById(R.id.title_dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same width rule as the reward dialog: screen width less 30 dp.
        params.width = (int) (width - 30 * scale);
        dialog.setContentView(view, params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        tv_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null temp file means no storage is available, and the camera is not started.
                tempFile = AlbumAndComera.getTempPath();
                if (tempFile == null) {
                    toast("SD卡不可用");
                } else {
                    before_imageUrlList.clear();
                    before_imageUrlList.addAll(imageUrlList);
                    if (hasEnd) {
                        // Removes the trailing add cell so that imageUrlList holds only real URLs
                        // while the camera is open.
                        imageUrlList.remove(imageUrlList.size() - 1);
                    }
                    Intent intent = IntentUtils.createShotIntent(tempFile);
                    startActivityForResult(intent, CHOOSE_CAMERA);
                    dialog.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The album path also snapshots pics, so onCancelled can roll back both the URLs
                // and the selection.
                before_imageUrlList.clear();
                before_imageUrlList.addAll(imageUrlList);
                before_pics.clear();
                before_pics.addAll(pics);
                if (hasEnd) {
                    imageUrlList.remove(imageUrlList.size() - 1);
                }
                // PIC_NUM 4 is the grid's maximum and PICS_NUM is the count already uploaded,
                // taken after the placeholder was removed.
                startActivityForResult(new Intent()
                        .setClass(mContext, SelectPicsActivity.class)
                        .putExtra("pics", pics).putExtra("PIC_NUM", 4).putExtra("PICS_NUM", imageUrlList.size()), CHOOSE_ALBUM);
                dialog.dismiss();
            }
        });
        title_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private MyAdapter myAdapter;
    private MyGridView gv_img;

    /**
     * Grid adapter over imageUrlList, with one cell per entry and the placeholder drawn as the add
     * button.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through ViewHoler; the delete icon is hidden first so a recycled cell
         * never keeps it when it turns into the add cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler holder;
            if (convertView == null) {
                holder = new ViewHoler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mygridview_item, null);
                holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler) convertView.getTag();
            }
            holder.iv_delete.setVisibility(View.GONE);
            // Matches the addStr value; such a cell shows the add icon and has no delete action.
            if (imageUrlList.get(position).equals("myAdd")) {
                displayImage(R.drawable.add_pic, holder.iv_photo);
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                displayImage(imageUrlList.get(position).trim(),holder.iv_photo,R.drawable.default_home_c);
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Drops the album item whose uploaded URL matches this cell, so a later
                        // album pick neither reselects nor re-counts it.
                        for (int i = 0; i < pics.size(); i++) {
                            if (imageUrlList.get(position).equals(pics.get(i).url)) {
                                pics.remove(i);
                            }
                        }
                        imageUrlList.remove(position);
                        // Deleting from a full grid (hasEnd false) brings the add cell back; when
                        // the placeholder is already there, removing the photo is enough.
                        if (!hasEnd) {
                            imageUrlList.add(addStr);
                            hasEnd = true;
                        }
                        myAdapter.notifyDataSetChanged();

                    }
                });
            }

            return convertView;
        }

        class ViewHoler {
            ImageView iv_photo;
            ImageView iv_delete;
        }
    }

    /**
     * Search is swallowed; Back asks for confirmation if any star is set, the comment is
     * non-empty, or the grid holds anything besides the lone add cell.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (isCanSearch()) {
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // imageUrlList size 1 is the untouched state with only the placeholder, so any photo,
            // or a full grid of four, counts as an edit.
            if ((0.0 != value1) || (0.0 != value2) || (0.0 != value3) || (0.0 != value4)
                    || !(StringUtils.isNullOrEmpty(et_comment.getText().toString())) || imageUrlList.size() != 1) {
                DecorationDialog dialog = new DecorationDialog.Builder(this).setDialogType(0)
                        .setTitle("").setMessage("是否放弃本次编辑")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create();
                dialog.show();
                return true;
            }
            // With nothing entered the screen closes right away; the super call below still runs
            // with the same key.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Installs four identical listeners, one per rating bar, each storing its score in the
     * matching valueN and placing a caption under the chosen star.
     */
    private void starListener() {
        rb_star_fuwu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                Analytics.trackEvent(UtilsLog.GA + title, "点击或滑动", "星星");

                // Only rating - 1 is cast, so a 2.5 rating uses 1; with a 500 px bar and rating 3,
                // x = 2 * 500 / 5 + 4 = 204.
                int x = (int) (rating - 1) * rb_star_fuwu.getWidth() / 5 + 4;
                // Fractional ratings are truncated, so 2.5 counts as 2; each case nudges the
                // caption by a fixed offset (+9, or -12 for the longer five-star text).
                switch ((int) rating) {
                    case 1:
                        value1 = 1;
                        tv_fuwen1.setPadding(x, 0, 0, 0);
                        tv_fuwen1.setText("烂到家");
                        break;
                    case 2:
                        value1 = 2;
                        tv_fuwen1.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen1.setText("呵呵");
                        break;
                    case 3:
                        value1 = 3;
                        tv_fuwen1.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen1.setText("无感");
                        break;
                    case 4:
                        value1 = 4;
                        tv_fuwen1.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen1.setText("满意");
                        break;
                    case 5:
                        value1 = 5;
                        tv_fuwen1.setPadding(x - 12, 0, 0, 0);
                        tv_fuwen1.setText("强烈推荐");
                        break;
                    // Rating 0, the cleared state, resets the score to 0, which again blocks
                    // submission, and blanks the caption.
                    default:
                        value1 = 0;
                        tv_fuwen1.setText("");
                }


            }
        });

        rb_star_sudu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                Analytics.trackEvent(UtilsLog.GA + title, "点击或滑动", "星星");
                // Same position rule and caption scheme as the first bar, writing value2 and
                // tv_fuwen2.
                int x = (int) (rating - 1) * rb_star_sudu.getWidth() / 5 + 4;
                switch ((int) rating) {
                    case 1:
                        value2 = 1;
                        tv_fuwen2.setPadding(x, 0, 0, 0);
                        tv_fuwen2.setText("烂到家");
                        break;
                    case 2:
                        value2 = 2;
                        tv_fuwen2.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen2.setText("呵呵");
                        break;
                    case 3:
                        value2 = 3;
                        tv_fuwen2.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen2.setText("无感");
                        break;
                    case 4:
                        value2 = 4;
                        tv_fuwen2.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen2.setText("满意");
                        break;
                    case 5:
                        value2 = 5;
                        tv_fuwen2.setPadding(x - 12, 0, 0, 0);
                        tv_fuwen2.setText("强烈推荐");
                        break;
                    default:
                        value2 = 0;
                        tv_fuwen2.setText("");
                }


            }
        });

        rb_star_zhuanye.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                Analytics.trackEvent(UtilsLog.GA + title, "点击或滑动", "星星");
                // Same position rule and caption scheme as the first bar, writing value3 and
                // tv_fuwen3.
                int x = (int) (rating - 1) * rb_star_zhuanye.getWidth() / 5 + 4;
                switch ((int) rating) {
                    case 1:
                        value3 = 1;
                        tv_fuwen3.setPadding(x, 0, 0, 0);
                        tv_fuwen3.setText("烂到家");
                        break;
                    case 2:
                        value3 = 2;
                        tv_fuwen3.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen3.setText("呵呵");
                        break;
                    case 3:
                        value3 = 3;
                        tv_fuwen3.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen3.setText("无感");
                        break;
                    case 4:
                        value3 = 4;
                        tv_fuwen3.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen3.setText("满意");
                        break;
                    case 5:
                        value3 = 5;
                        tv_fuwen3.setPadding(x - 12, 0, 0, 0);
                        tv_fuwen3.setText("强烈推荐");
                        break;
                    default:
                        value3 = 0;
                        tv_fuwen3.setText("");
                }

            }
        });

        rb_star_xinyu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                Analytics.trackEvent(UtilsLog.GA + title, "点击或滑动", "星星");
                // Same position rule and caption scheme as the first bar, writing value4 and
                // tv_fuwen4.
                int x = (int) (rating - 1) * rb_star_xinyu.getWidth() / 5 + 4;
                switch ((int) rating) {
                    case 1:
                        value4 = 1;
                        tv_fuwen4.setPadding(x, 0, 0, 0);
                        tv_fuwen4.setText("烂到家");
                        break;
                    case 2:
                        value4 = 2;
                        tv_fuwen4.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen4.setText("呵呵");
                        break;
                    case 3:
                        value4 = 3;
                        tv_fuwen4.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen4.setText("无感");
                        break;
                    case 4:
                        value4 = 4;
                        tv_fuwen4.setPadding(x + 9, 0, 0, 0);
                        tv_fuwen4.setText("满意");
                        break;
                    case 5:
                        value4 = 5;
                        tv_fuwen4.setPadding(x - 12, 0, 0, 0);
                        tv_fuwen4.setText("强烈推荐");
                        break;
                    default:
                        value4 = 0;
                        tv_fuwen4.setText("");
                }
            }
        });
    }

    @Override
    protected void handleOnClickProgress() {
        super.onPreExecuteProgress();
    }

    /**
     * Uploads photos off the main thread; an argument of 1 uploads the checked album items in
     * pics, and 0 uploads the single camera file in imgPath.
     */
    class upLoadImageAsyncTask extends AsyncTask<Integer, Void, String> {
        boolean isCancel = false;
        /**
         * Local paths of album items that failed, removed from pics in onPostExecute so they can
         * be picked again.
         */
        private List<String> flag = new ArrayList<>();

        String photo_path = "";

        /**
         * Shows a blocking progress dialog whose Back key cancels the task, which routes the
         * rollback through onCancelled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCancel = false;
            myDialog = Utils.showProcessDialog(mContext, "正在上传图片");
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听back键

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false still lets the dialog handle the key itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Setting the flag makes doInBackground skip the remaining album items,
                        // since cancel alone does not stop the loop.
                        isCancel = true;
                        cancel(true);
                    }
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Integer... params) {
            photo_path = "";
            flag.clear();
            // Album mode: each checked item not yet loaded is uploaded in list order and appended
            // to imageUrlList when the result looks like an image.
            if (params[0] == 1) {
                if (pics != null) {
                    for (int i = 0; i < pics.size(); i++) {
                        UtilsLog.log("isCancel", pics.size() + "==>" + i + "   isCancel==>" + isCancel);
                        if (!isCancel) {
                            ImageItem pic = pics.get(i);
                            if (pic.isChecked) {
                                if (!pic.isLoaded) {
                                    imgPath = HttpApi.uploadFile(pic.path);
                                    // The item is marked loaded before its result is checked, so a
                                    // failed item is not retried within this selection.
                                    pic.isLoaded = true;
                                    if (imgPath != null) {
                                        if (AlbumAndComera.isImage(imgPath)) {
                                            pic.url = imgPath;
                                            imageUrlList.add(imgPath);
                                        } else {
                                            // Failures are posted to mHandler because toasts must
                                            // be shown from the main thread.
                                            Message msg = new Message();
                                            msg.what = 100;
                                            msg.obj = pic.path;
                                            mHandler.sendMessage(msg);
                                            flag.add(pic.path);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 100;
                                        msg.obj = pic.path;
                                        mHandler.sendMessage(msg);
                                        flag.add(pic.path);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (params[0] == 0) {
                // Camera mode: an empty path or a non-image reply is reported through the returned
                // text rather than through the handler.
                if (!StringUtils.isNullOrEmpty(imgPath)) {
                    imgPath = HttpApi.uploadFile(imgPath);
                    if (AlbumAndComera.isImage(imgPath)) {
                        imageUrlList.add(imgPath);
                    } else {
                        photo_path = "上传失败";
                    }
                } else {
                    photo_path = "上传失败";
                }
            }
            // Returns "上传失败" only on a camera failure; album failures are reported per photo and
            // return an empty string.
            return photo_path;
        }

        /**
         * Runs on the main thread after an upload that was not cancelled; it removes failed album
         * items and then restores the add cell unless the grid is full.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (result.equals("上传失败")) {
                Utils.toast(mContext, "上传失败");
            }
            // Builds the filtered list in a copy so pics is not changed while it is being scanned.
            if (flag.size() != 0) {
                ArrayList<ImageItem> copy_pics = new ArrayList<>();
                copy_pics.addAll(pics);
                for (int j = 0; j < flag.size(); j++) {
                    String path = flag.get(j);
                    for (int i = 0; i < pics.size(); i++) {
                        if (pics.get(i).path.equals(path)) {
                            copy_pics.remove(pics.get(i));
                        }
                    }
                }
                pics.clear();
                pics.addAll(copy_pics);
            }

            // Re-adds the placeholder while fewer than four photos are present; for example 2
            // earlier plus 2 new makes 4, so hasEnd becomes false and no add cell appears.
            if (!isCancel) {
                if (imageUrlList.size() < 4) {
                    imageUrlList.add(addStr);
                    hasEnd = true;
                } else {
                    if (imageUrlList.size() == 4) {
                        hasEnd = false;
                    }
                }
                myAdapter.notifyDataSetChanged();
            }

        }

        /**
         * Back during the upload restores the URL list and the album selection captured when the
         * picker was opened, discarding anything this run added.
         */
        protected void onCancelled() {
            super.onCancelled();
            isCancel = true;
            imageUrlList.clear();
            imageUrlList.addAll(before_imageUrlList);
            pics.clear();
            pics.addAll(before_pics);
            myAdapter.notifyDataSetChanged();
        }
    }

}
