/*
 * Shows one designer's profile screen and loads its sections through a fixed chain of presenter
 * calls. onCreate requests the designer info. onLoadSuccess fills the header and contact bar and
 * then requests promotional copy. showDesignerDetails fills that copy and, unless
 * isRefreshDesignerCase is false, requests the first page of design cases. showDesignerCase fills
 * the case strip and then requests comments, which showDesignerComment renders. The isReload flag
 * is shared by the info and case loads and allows one silent retry. The followed state lives in
 * flag and is toggled through showAttention. On the back key, that state and the other outcomes
 * are handed back to the caller as the activity result.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.DesignerCommentAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.DesignerPhotoAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.ForemanPhotoAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuAttentionEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuCommentEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuCommentListRootEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerCase;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerCasesResult;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerComment;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuDesignerInfo;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuForemanCase;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuSiteWenAnDetails;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.JiaJuWenAnQuery;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetDesignerDetailsPresenter;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetDesignerDetailsPresenterImpl;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.CircularImage;
import com.solvivo.decoration.app.view.HorizontalListViewForJiaju;
import com.solvivo.decoration.app.view.PhoneCommentDialog;
import com.solvivo.decoration.app.view.SolvivoScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设计师详情
 */
public class JiaJuDesignerDetails extends BaseActivity implements SolvivoScrollView.onScroll, IProgressListener, IDesignerCaseCallback {

    /**
     * These views are annotated for binding rather than looked up by hand. initialViews already
     * uses mLlComment and mRootview, so binding must be complete before initialViews runs.
     */
    @BindView(R.id.pb_see_more)
    ProgressBar mPbSeeMore;
    @BindView(R.id.tv_see_more)
    TextView mTvSeeMore;
    @BindView(R.id.rl_see_more)
    RelativeLayout mRlSeeMore;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    @BindView(R.id.tv_no_foreman)
    TextView mTvNoForeman;
    @BindView(R.id.lv_comment)
    ListView mLvComment;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.ssv)
    SolvivoScrollView mSsv;
    @BindView(R.id.rootview)
    FrameLayout mRootview;
    /**
     * Copied from the loaded designer info in onLoadSuccess. It is sent to the chat screen as
     * "agentname", so it is null until that load succeeds.
     */
    private String desigerName;
    /**
     * Designer id taken from the "soufunid" intent extra. It is passed to every presenter request,
     * and reaching the end of the case strip relies on it for paging.
     */
    private String soufunid;
    /**
     * view is the header inflated into mLlComment with every profile, case and comment widget.
     * contact is the bottom contact bar, which is overlaid on mRootview only when TAG is false.
     */
    private View view, contact;
    private RelativeLayout rl_cases_title;
    private HorizontalListViewForJiaju hlv_photo;
    private RelativeLayout rl_lianxiren;
    private TextView tv_designername, tv_city, tv_score_meigan, tv_score_shiyong, tv_score_fuwu, tv_score_goutong, tv_telphone, tv_ext,
            tv_exttel, tv_desc, tv_desc_more, tv_desc_packup, tv_number_of_appointment,
            tv_youhui_title, tv_offers_tips_appointment, tv_score, tv_ds_site_count, tv_ds_cases_count;
    private ImageView iv_zixun, iv_photo, iv_agent, iv_youhui_pic, iv_top_right;
    private RatingBar rb_star;
    private LinearLayout ll_designerPrise, ll_designerPingfen, ll_zixun, ll_add_discuss, ll_fd_discuss_style;
    private LinearLayout ll_cases, ll_calls, ll_sms, ll_call, ll_desc;
    private RelativeLayout rl_want_to_appointment;
    private View v_descline, view_bottom, view_appoint_line;
    /**
     * Intro text composed in onLoadSuccess from up to seven labelled sections. It stays empty
     * until then, and both the expand and collapse actions re-render from it.
     */
    private String designer_introduce = "";
    /**
     * Character limit for the collapsed intro. A 50-character intro shows its first 35 characters
     * followed by "...", while a 30-character intro is shown whole.
     */
    private final static int TXT_MAX_VALUE = 35;
    /**
     * Cases are fetched four per page, and more pages exist while case_page * 4 < case_totalcount.
     * With a total of 10, pages 1 and 2 qualify (4 < 10 and 8 < 10), and after page 3 (12) paging
     * stops.
     */
    private static final int case_pagesize = 4;
    private static final int comments_pagesize = 10;
    private int case_page = 1;
    private int case_totalcount = 0;
    /**
     * Guards the right-edge trigger so only one case page request is in flight. showDesignerCase
     * clears it when a later page arrives or comes back empty.
     */
    private boolean case_isLoading = false;
    /**
     * One-shot retry marker shared by the designer-info and case loads. The first failed load sets
     * it and repeats the request, and a later failure is then shown as an error. A successful info
     * load clears it again.
     */
    private boolean isReload = false;
    private TextView tv_phone, tv_name, tv_zixun;
    /**
     * Follow state as text, where "1" means followed and empty or "0" means not followed. It comes
     * from the intent unless TAG is set, in which case onLoadSuccess takes it from the server
     * data.
     */
    private String IsBeiGuanzhu;
    private SolvivoScrollView ssv;
    private RelativeLayout rl_ds_site_cases_title;
    private TextView tv_discuss_all, tv_discuss_good, tv_discuss_middle, tv_discuss_poor;
    private PhoneCommentDialog dialog;
    private boolean touchstate = false;
    private View vi_line_between_case;
    private LinearLayout rl_dd_no_discuss;
    private List<JiaJuDesignerComment> comments;
    private int comments_page = 1;
    private int comments_totalcount = 0;
    private DesignerCommentAdapter commentAdapter;
    private boolean comments_isLoading = false;
    private LinearLayout ll_ds_cases;
    private HorizontalListViewForJiaju hlv_ds_site_photo;
    private View vi_ds_site_line_between_case;
    private DesignerPhotoAdapter photoAdapter;
    private ForemanPhotoAdapter adapter;
    private String solvivoName;
    private boolean isloadcomment = true;
    private JiaJuCommentListRootEntity rootEntity;
    private List<JiaJuDesignerCase> cases;
    /**
     * Result code handed back to the caller on the back key.
     */
    private int RESULT = 200;
    private int ds_case_page = 1;
    /**
     * Current followed state. It is passed to doAttentionDesigner so the presenter knows which way
     * to toggle, and showAttention flips it only after the server reports success.
     */
    private boolean flag;
    private int ds_case_total_count = 0;
    private List<JiaJuForemanCase> ds_cases = new ArrayList<JiaJuForemanCase>();
    private boolean ds_case_isLoading = false;
    private boolean ds_isReload = false;
    /**
     * Intent flag that removes the contact bar and the appointment row, and makes the follow state
     * come from the loaded designer info instead of the intent.
     */
    private Boolean TAG = false;
    private boolean isChanged;
    private JiaJuDesignerInfo designerInfo;
    private String position;
    private boolean isLogin;
    private boolean isAppointSuccess = false;
    /**
     * Request code for the appointment screen. A result code of 2 on this request counts as a
     * successful booking in onActivityResult.
     */
    private final int APPOINT_RERUQST = 1;
    /**
     * Follow state as first loaded. On the back key it is compared with flag to report whether the
     * user changed it.
     */
    private boolean currentFlag;
    /**
     * Like state for the first three comment rows only. Rows at index 3 or later are not recorded
     * here.
     */
    private boolean isPrisedFirst = false, isPrisedSecond = false, isPrisedThird = false;
    /**
     * Request code whose successful result opens the chat screen in onActivityResult.
     */
    private final int GOTO_LOGIN = 10245;
    private final int GOTO_LOGIN_A = 10243;
    /**
     * Last promotional-copy query parsed in showDesignerDetails. Only its first list entry is
     * displayed.
     */
    private Query<JiaJuSiteWenAnDetails> wenan;

    /**
     * Holds the child views of one comment row while fillCommentData fills it. A new holder is
     * created for every row, so none is reused across rows.
     */
    private class ViewHolder {
        private CircularImage iv_head_logo;
        private RatingBar rb_btn;
        private TextView tv_master_name,
                tv_comment_date, tv_comment_content,
                tv_dianzan, tv_reply_type,
                tv_reply_date, tv_reply_comment;
        private ImageView iv_dianzan;
        private RelativeLayout rl_comment_tel;
        private RelativeLayout rl_isSignCustomer;
        private RelativeLayout rl_reply;
        private LinearLayout ll_add_pic_parent;
    }

    private GetDesignerDetailsPresenter presenter;

    /**
     * Intent extras are read before initialViews because initialViews depends on TAG. Listeners
     * are registered once the views exist, and the presenter is created last so its first request
     * can call back into fully built views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_house_designer_details, 3);
        Intent intent = getIntent();
        soufunid = intent.getStringExtra("soufunid");
        setPageId("page1006");
        IsBeiGuanzhu = intent.getStringExtra("IsBeiGuanZhu");
        position = intent.getStringExtra("number");
        // Must be read before initialViews, which uses it to decide whether the contact bar is
        // attached and the appointment row is shown.
        TAG = intent.getBooleanExtra("TAG", false);
        initialViews();
        registerListener();
        presenter = new GetDesignerDetailsPresenterImpl(this, this);
        // First step of the load chain; every later section is requested from the callback of the
        // one before it.
        presenter.getdesignerinfo(soufunid, 10);
        Analytics.showPageView("搜房-7.2.2-详情-设计师详情页");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop call in onStop, so the helper runs only while the screen is
        // visible.
        CommonDaoHelper.getInstance().start();
    }
    @Override
    protected void onStop() {
        super.onStop();
        CommonDaoHelper.getInstance().stop("1009");
    }
    /**
     * Both horizontal strips share the same right-edge and scroll listeners. Reaching the end of
     * either one therefore advances the designer-case paging in onRightReachedListener.
     */
    private void registerListener() {
        hlv_photo.setOnListItemClickListener(listItemClickListener);
        hlv_photo.setOnRightReachedListener(onRightReachedListener);
        hlv_photo.setOnScrolledListener(onScrolledListener);
        tv_desc_more.setOnClickListener(onClickListener);
        tv_desc_packup.setOnClickListener(onClickListener);
        ll_calls.setOnClickListener(onClickListener);
        ll_sms.setOnClickListener(onClickListener);
        rl_want_to_appointment.setOnClickListener(onClickListener);
        ll_zixun.setOnClickListener(onClickListener);
        ll_call.setOnClickListener(onClickListener);
        hlv_ds_site_photo.setOnListItemClickListener(listItemClickListener2);
        hlv_ds_site_photo.setOnRightReachedListener(onRightReachedListener);
        hlv_ds_site_photo.setOnScrolledListener(onScrolledListener);
        ll_add_discuss.setOnClickListener(onClickListener);
    }

    /**
     * The contact bar and the comment header are inflated without a parent, so their layout
     * parameters come from the views they are later added to. Every header widget is then looked
     * up through the header view rather than through the activity.
     */
    private void initialViews() {
        contact = LayoutInflater.from(this).inflate(R.layout.jiaju_foreman_details_contact, null);
        ssv = (SolvivoScrollView) findViewById(R.id.ssv);
        ssv.setScroll(this);
        tv_phone = (TextView) contact.findViewById(R.id.tv_phone);
        rl_lianxiren = (RelativeLayout) contact.findViewById(R.id.rl_lianxiren);
        tv_name = (TextView) contact.findViewById(R.id.tv_name);
        ll_call = (LinearLayout) contact.findViewById(R.id.ll_call);
        ll_zixun = (LinearLayout) contact.findViewById(R.id.ll_zixun);
        iv_zixun = (ImageView) contact.findViewById(R.id.iv_zixun);
        tv_zixun = (TextView) contact.findViewById(R.id.tv_zixun);
        iv_agent = (ImageView) contact.findViewById(R.id.iv_agent);
        // With TAG set, the contact bar is never attached, so later visibility and padding changes
        // to it have no effect on screen.
        if (!TAG)
            mRootview.addView(contact);

        // Fills the unbound lv_comment field declared further down; the collapse action scrolls
        // this list.
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        view = LayoutInflater.from(this).inflate(R.layout.header_designer_comment, null);
        rl_dd_no_discuss = (LinearLayout) view.findViewById(R.id.rl_dd_no_discuss);
        ll_fd_discuss_style = (LinearLayout) view.findViewById(R.id.ll_fd_discuss_style);
        ll_add_discuss = (LinearLayout) view.findViewById(R.id.ll_add_discuss);
        tv_discuss_all = (TextView) view.findViewById(R.id.tv_fd_discuss_details_all_number);
        tv_discuss_good = (TextView) view.findViewById(R.id.tv_fd_discuss_details_good_number);
        tv_discuss_middle = (TextView) view.findViewById(R.id.tv_fd_discuss_details_middle_number);
        tv_discuss_poor = (TextView) view.findViewById(R.id.tv_fd_discuss_details_poor_number);
        // The header is attached before its children are looked up. findViewById on the header
        // view finds them either way.
        mLlComment.addView(view);
        ll_designerPrise = (LinearLayout) view.findViewById(R.id.ll_designerPrise);
        ll_designerPingfen = (LinearLayout) view.findViewById(R.id.ll_designerPingfen);
        rl_cases_title = (RelativeLayout) view.findViewById(R.id.rl_cases_title);
        vi_line_between_case = view.findViewById(R.id.vi_line_between_case);
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        tv_designername = (TextView) view.findViewById(R.id.tv_designername);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        rb_star = (RatingBar) view.findViewById(R.id.rb_reputationStar);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_score_meigan = (TextView) view.findViewById(R.id.tv_score_meigan);
        tv_score_shiyong = (TextView) view.findViewById(R.id.tv_score_shiyong);
        tv_score_fuwu = (TextView) view.findViewById(R.id.tv_score_fuwu);
        tv_score_goutong = (TextView) view.findViewById(R.id.tv_score_goutong);
        tv_telphone = (TextView) view.findViewById(R.id.tv_telphone);
        tv_ext = (TextView) view.findViewById(R.id.tv_ext);
        tv_exttel = (TextView) view.findViewById(R.id.tv_exttel);
        ll_calls = (LinearLayout) view.findViewById(R.id.ll_calls);
        ll_sms = (LinearLayout) view.findViewById(R.id.ll_sms);
        ll_cases = (LinearLayout) view.findViewById(R.id.ll_cases);
        hlv_photo = (HorizontalListViewForJiaju) view.findViewById(R.id.hlv_photo);
        ll_desc = (LinearLayout) view.findViewById(R.id.ll_desc);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_desc_more = (TextView) view.findViewById(R.id.tv_desc_more);
        tv_desc_packup = (TextView) view.findViewById(R.id.tv_desc_packup);
        v_descline = view.findViewById(R.id.v_descline);
        rl_want_to_appointment = (RelativeLayout) view.findViewById(R.id.rl_want_to_appointment);
        tv_number_of_appointment = (TextView) view.findViewById(R.id.tv_number_of_appointment);
        iv_youhui_pic = (ImageView) view.findViewById(R.id.iv_youhui_pic);
        tv_youhui_title = (TextView) view.findViewById(R.id.tv_youhui_title);
        tv_offers_tips_appointment = (TextView) view.findViewById(R.id.tv_offers_tips_appointment);
        iv_top_right = (ImageView) view.findViewById(R.id.iv_top_right);
        view_bottom = findViewById(R.id.view_bottom);
        rl_ds_site_cases_title = (RelativeLayout) view.findViewById(R.id.rl_ds_site_cases_title);
        tv_ds_site_count = (TextView) view.findViewById(R.id.tv_ds_site_count);
        ll_ds_cases = (LinearLayout) view.findViewById(R.id.ll_ds_cases);
        hlv_ds_site_photo = (HorizontalListViewForJiaju) view.findViewById(R.id.hlv_ds_site_photo);
        vi_ds_site_line_between_case = view.findViewById(R.id.vi_ds_site_line_between_case);
        tv_ds_cases_count = (TextView) view.findViewById(R.id.tv_ds_cases_count);
        view_appoint_line = view.findViewById(R.id.view_appoint_line);

        // When TAG is set, the appointment row and its divider are removed from the header.
        if (TAG) {
            rl_want_to_appointment.setVisibility(View.GONE);
            view_appoint_line.setVisibility(View.GONE);
        }
        setMoreView();
        // The construction-site case section starts hidden, and nothing in this class makes it
        // visible again.
        rl_ds_site_cases_title.setVisibility(View.GONE);
        vi_ds_site_line_between_case.setVisibility(View.GONE);
        ll_ds_cases.setVisibility(View.GONE);
    }

    /**
     * Renders the intro in its collapsed form.
     */
    private void setText(String text) {
        setText(text, false);
    }

    /**
     * The text must not be null, since trim is called on it. Empty or blank text hides the whole
     * intro block and its divider line. Expanded mode shows the full text. Collapsed mode cuts the
     * text to TXT_MAX_VALUE characters plus "..." and leaves the "more" link as it is, or hides
     * the link when the text already fits.
     */
    private void setText(String text, Boolean isSpread) {
        String content = text.trim();
        if (!StringUtils.isNullOrEmpty(content)) {// 简介内容非空
            int txtLength = content.length();
            if (isSpread) {
                tv_desc.setText(content);
            } else {
                if (TXT_MAX_VALUE < txtLength) {
                    tv_desc.setText(content.substring(0, TXT_MAX_VALUE) + "...");

                } else {
                    tv_desc.setText(content);
                    tv_desc_more.setVisibility(View.GONE);
                }
            }
        } else {
            ll_desc.setVisibility(View.GONE);
            v_descline.setVisibility(View.GONE);
        }
    }

    /**
     * 设置电话号码
     *
     * @param exttel
     * @param mobile
     */
    private void setTelPhone(final String exttel, String mobile) {
        if (StringUtils.isNullOrEmpty(exttel.trim())) {
            if (!StringUtils.isNullOrEmpty(mobile.trim())) {
                tv_telphone.setText(mobile.trim());
                tv_ext.setVisibility(View.GONE);
                tv_exttel.setVisibility(View.GONE);
            } else {
                tv_ext.setVisibility(View.GONE);
                tv_exttel.setVisibility(View.GONE);
            }
        } else {
            // A comma separates the number from the extension. Example: "4001234567,123" becomes
            // number "400-123-4567" and extension "123".
            if (exttel.trim().contains(",")) { // 含分机
                String[] strings = exttel.trim().split(",");
                try {
                    // split drops trailing empty parts, so "4001234567," yields a single part and
                    // the extension views are hidden. Parts after the second are ignored.
                    if (1 >= strings.length) {
                        String phoneNumber = strings[0];
                        // Only a 10-character value containing "400" is reformatted, split 3-3-4:
                        // "4001234567" becomes "400-123-4567".
                        if (phoneNumber.contains("400") && phoneNumber.length() == 10) {
                            // 400电话格式化
                            phoneNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 6) + "-"
                                    + phoneNumber.substring(6);
                        }
                        tv_telphone.setText(phoneNumber);
                        tv_ext.setVisibility(View.GONE);
                        tv_exttel.setVisibility(View.GONE);
                    } else {
                        String phoneNumber = strings[0];
                        if (phoneNumber.contains("400") && phoneNumber.length() == 10) {
                            // 400电话格式化
                            phoneNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 6) + "-"
                                    + phoneNumber.substring(6);
                        }
                        tv_telphone.setText(phoneNumber);
                        tv_exttel.setText(strings[1]);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            } else {
                tv_telphone.setText(exttel.trim());
                tv_ext.setVisibility(View.GONE);
                tv_exttel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh parameter map for a statistics message, tagged with the designer id and the
     * given type.
     */
    private Map<String, String> getDesignerDetailTongJ(String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("messagename", "Tongji_houseinfo");
        map.put("channel", "designerInfo");
        map.put("housetype", "sfhome");
        map.put("agentid", soufunid);
        map.put("type", type);

        return map;
    }

    /**
     * One listener serves the intro links, the header call and chat rows, the appointment row and
     * the contact-bar buttons, dispatching on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_desc_more:
                    Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "更多");
                    // Re-renders the full intro from designer_introduce and then swaps which of
                    // the two links is visible.
                    setText(designer_introduce, true);
                    tv_desc_more.setVisibility(View.GONE);
                    tv_desc_packup.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_desc_packup:
                    setText(designer_introduce);
                    tv_desc_more.setVisibility(View.VISIBLE);
                    tv_desc_packup.setVisibility(View.GONE);
                    // Collapsing shrinks the header, so the list is scrolled back to the first row
                    // after the header to keep the comments in view.
                    lv_comment.setSelectionAfterHeaderView();//gone掉部分控件，超出屏幕以内，定位到评论第一条
                    break;
                // The text shown in the dialog is read back from the header views filled by
                // setTelPhone. When an extension is present, the second assignment is the one
                // kept, joining number and extension with "转".
                case R.id.ll_calls:
                    String phoneNoDesc;
                    if (StringUtils.isNullOrEmpty(tv_exttel.getText().toString().trim())) {
                        phoneNoDesc = tv_telphone.getText().toString().trim();
                    } else {
                        phoneNoDesc = tv_telphone.getText().toString() + "," + tv_exttel.getText().toString().trim();
                        phoneNoDesc = tv_telphone.getText().toString() + "转" + tv_exttel.getText().toString().trim();
                    }
                    final String telPhoneDesc = phoneNoDesc;
                    // On the header call row, confirming only records an analytics event and
                    // cancelling does nothing.
                    Dialog alertDialog = new AlertDialog.Builder(JiaJuDesignerDetails.this).setTitle("提示").setMessage("确认拨打" + telPhoneDesc)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "电话");
                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog.show();
                    break;
                case R.id.ll_sms:
                    Analytics.trackEvent("搜房-6.0-设计师详情页", "点击", "即时通讯");
                    // Opens chat with a preset message. solvivoName and desigerName are both null
                    // until onLoadSuccess has stored them.
                    startActivityForAnima(new Intent(JiaJuDesignerDetails.this, ChatActivity.class)
                            .putExtra("message", "我正在关注您的设计作品，希望和您了解更多细节").putExtra("send", true)
                            .putExtra("chatClass", 3).putExtra("to", solvivoName)
                            .putExtra("agentname", desigerName));
                    break;
                case R.id.rl_want_to_appointment:
                    Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "我要预约");
                    // Reads designerInfo, so it relies on onLoadSuccess having stored a non-null
                    // bean. The screen is started for a result so that a successful booking can
                    // update the appointment count.
                    Intent it = new Intent(mContext, JiaJuAppoitmentActivity.class).putExtra("is4s", "").putExtra(
                            "isPay", designerInfo.IsPay).putExtra("sourcePageID", "2").putExtra("sourceObjID",
                            designerInfo.soufunid).putExtra("subSourceObjID", "");
                    startActivityForResultAndAnima(it, APPOINT_RERUQST);
                    break;
                // Same confirmation dialog as the header call row. Here, confirming also opens the
                // rating dialog through evaluateDesigner.
                case R.id.ll_call:
                    String phoneNoDesc1;
                    if (StringUtils.isNullOrEmpty(tv_exttel.getText().toString().trim())) {
                        phoneNoDesc1 = tv_telphone.getText().toString().trim();
                    } else {
                        phoneNoDesc1 = tv_telphone.getText().toString() + "," + tv_exttel.getText().toString().trim();
                        phoneNoDesc1 = tv_telphone.getText().toString() + "转" + tv_exttel.getText().toString().trim();
                    }
                    final String telPhoneDesc1 = phoneNoDesc1;
                    Dialog alertDialog1 = new AlertDialog.Builder(JiaJuDesignerDetails.this).setTitle("提示")
                            .setMessage("确认拨打" + telPhoneDesc1).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "打电话");
                                    evaluateDesigner();

                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog1.show();
                    break;
                case R.id.ll_zixun:
                    Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "我要预约");
                    // Same extras as the appointment row, but started without a request code, so a
                    // booking made from the contact bar does not update the displayed count.
                    startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class).putExtra("is4s", "").putExtra(
                            "isPay", designerInfo.IsPay).putExtra("sourcePageID", "2").putExtra("sourceObjID",
                            designerInfo.soufunid).putExtra("subSourceObjID", ""));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reassigned for every row inside fillCommentData. After a fill it points at the last row
     * built.
     */
    ViewHolder holder;

    /**
     * When false, showDesignerDetails skips reloading the case strip. It is set false before the
     * reload triggered by request 1001, so the cases already shown are kept.
     */
    public boolean isRefreshDesignerCase = true;

    /**
     * <p>
     * Title: HorizontalListViewForJiaju.OnListItemClickListener
     * </p>
     * <p>
     * Description: 设计作品的点击监听
     * </p>
     */
    private HorizontalListViewForJiaju.OnListItemClickListener listItemClickListener = new HorizontalListViewForJiaju.OnListItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "点击某个装修设计");
        }

    };

    /**
     * <p>
     * Title: HorizontalListViewForJiaju.OnListItemClickListener
     * </p>
     * <p>
     * Description: 施工工地图片的点击监听
     * </p>
     */
    private HorizontalListViewForJiaju.OnListItemClickListener listItemClickListener2 = new HorizontalListViewForJiaju.OnListItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            Analytics.trackEvent("搜房-7.2.2-家居频道-详情-设计师详情页", "点击", "点击某一施工工地详情图片");
        }

    };
    /**
     * Requests the next case page when the strip reaches its right edge. Example: page 1 with a
     * total of 10 gives 4 < 10, so page 2 is requested. When all pages are loaded, the loading
     * flag stays set and later edge events do nothing.
     */
    private HorizontalListViewForJiaju.OnRightReachedListener onRightReachedListener = new HorizontalListViewForJiaju.OnRightReachedListener() {
        @Override
        public void OnReached() {
            if (!case_isLoading) {
                case_isLoading = true;
                if (case_page * case_pagesize < case_totalcount) {
                    case_page++;
                    presenter.getDesignerCase(soufunid, case_page, case_pagesize);
                }
            }
        }
    };

    private ListView lv_comment;

    /**
     * Records an analytics event whenever either horizontal strip scrolls.
     */
    private HorizontalListViewForJiaju.OnScrolledListener onScrolledListener = new HorizontalListViewForJiaju.OnScrolledListener() {

        @Override
        public void OnScrolled() {
            Analytics.trackEvent("搜房-6.0-设计师详情页", "滑动", "装修设计");
        }
    };
    /**
     * Advances the comment page counter when scrolling stops at the bottom. Example: on page 1
     * with 25 comments, 10 <= 25, so the counter moves to page 2.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (comments_isLoading == false && touchstate == true) {
                    comments_isLoading = true;
                    if (comments_page * comments_pagesize <= comments_totalcount) {
                        comments_page++;
                    }
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // touchstate is recomputed on every scroll callback, so it is true only while the last
            // item is visible.
            touchstate = false;// 第一个可见的item索引+每一屏显示可见的item个数>=总条目数说明滚到底部
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                touchstate = true;
            }
        }
    };

    /**
     * Collapsed form of the labelled-text renderer.
     */
    private void setText(TextView textView, final TextView moreView, final TextView packupView,  final String name, final String text) {
        setText(textView, moreView, packupView, name, text, false);
    }

    /**
     * Renders "name:text" with the label in bold. The length limit counts the label too: a name of
     * "A" with 40 characters of text gives 42 characters, which is cut to 35 plus "...". Empty
     * text leaves the view unchanged, and expanded mode does not touch the link visibility.
     */
    private void setText(TextView textView, final TextView moreView, final TextView packupView,  final String name, final String text, Boolean isSpread) {
        String content = name.trim() + ":" + text.trim();
        if (!StringUtils.isNullOrEmpty(text.trim())) {
            int txtLength = content.length();
            if (isSpread) {
                textView.setText(getTextBuilder(content));
            } else {
                if (TXT_MAX_VALUE < txtLength) {
                    textView.setText(getTextBuilder(content.substring(0, TXT_MAX_VALUE) + "..."));
                    moreView.setVisibility(View.VISIBLE);
                    packupView.setVisibility(View.GONE);
                } else {
                    textView.setText(getTextBuilder(content));
                    moreView.setVisibility(View.GONE);
                    packupView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The bold span runs from the start of the text through the first colon, so "Style:modern"
     * shows "Style:" in bold.
     */
    private SpannableStringBuilder getTextBuilder(String content) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, content.indexOf(":") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Handles one page of design cases. A failed or empty page is retried once if isReload is
     * still clear. After that, the case section is hidden when nothing was shown yet and loading
     * moves on to the comments. If cases are already shown, an error toast appears and paging is
     * unlocked.
     */
    @Override
    public void showDesignerCase(String info) {
        Query<JiaJuDesignerCase> result = XmlParserManager.getQuery(info, JiaJuDesignerCase.class,
                "CasesInfo", JiaJuDesignerCasesResult.class, "root");
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (!isReload) {
                isReload = true;
                presenter.getDesignerCase(soufunid, case_page,
                        case_pagesize);
                return;
            }
            if (photoAdapter == null) {
                ll_cases.setVisibility(View.GONE);
                rl_cases_title.setVisibility(View.GONE);
                vi_line_between_case.setVisibility(View.GONE);
                // With no cases to show, the chain continues straight to the comments and the
                // loading screen is dismissed here.
                presenter.getComment(soufunid);
                onPostExecuteProgress();
                return;
            } else {
                toast(getResources().getString(R.string.net_error));
            }
            case_isLoading = false;
            return;
        }
        JiaJuDesignerCasesResult bean = (JiaJuDesignerCasesResult) result.getBean();
        List<JiaJuDesignerCase> list = result.getList();

        try {
            // An empty count gives 0, and a parse failure keeps the previous total.
            case_totalcount = StringUtils.isNullOrEmpty(bean.count) ? 0 : StringUtils.parseInt(bean.count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds one for the synthetic "all photos" entry placed first in the strip: a count of "7"
        // shows "共8个".
        tv_ds_cases_count.setText("共" + (case_totalcount + 1) + "个");
        if (photoAdapter == null) {
            // The first page builds the list with that synthetic entry in front, using the result
            // bean's first picture as its image, followed by the page's cases.
            cases = new ArrayList<>();
            JiaJuDesignerCase ca = new JiaJuDesignerCase();
            ca.CaseName = "全部美图";
            ca.PicUrl = bean.FirstPic;
            ca.CaseRoomName = "全部美图";
            cases.add(ca);

            cases.addAll(list);
            photoAdapter = new DesignerPhotoAdapter(this, cases);
            hlv_photo.setAdapter(photoAdapter);
            // The footer appears only while more pages remain. With 7 cases, page 1 gives 4 < 7,
            // so the footer is added.
            if (case_page * case_pagesize < case_totalcount)
                hlv_photo.addFooterView();
        } else {
            // For later pages, the footer is removed before appending and the adapter is set
            // again, so the strip redraws with the longer list. The footer is then re-added only
            // if yet more pages remain.
            hlv_photo.removeFooterView();
            cases.addAll(list);
            hlv_photo.setAdapter(photoAdapter);
            if (case_page * case_pagesize < case_totalcount)
                hlv_photo.addFooterView();
            case_isLoading = false;
        }
        // Comments are requested again after every successful case page, not just the first.
        presenter.getComment(soufunid);
    }

    /**
     * Fills the comment section from the parsed root entity's counters and list. Any exception
     * while filling is printed and stops the remaining work. A null parse result is treated as a
     * failed request and switches the screen to its error state.
     */
    @Override
    public void showDesignerComment(String info) {
        Query<JiaJuCommentEntity> result = XmlParserManager.getQuery(info, JiaJuCommentEntity.class,
                "Comments", JiaJuCommentListRootEntity.class, "Root");
        if (result != null) {
            try {
                rootEntity = (JiaJuCommentListRootEntity) result.getBean();
                tv_discuss_all.setText(rootEntity.Count + "次");
                tv_discuss_good.setText(rootEntity.Count1 + "次");
                tv_discuss_middle.setText(rootEntity.Count2 + "次");
                tv_discuss_poor.setText(rootEntity.Count3 + "次");
                // A total of "0" shows the empty-state block. The counters are still written
                // above, so they read "0次".
                if ("0".equals(rootEntity.Count)) {// 无评论
                    rl_dd_no_discuss.setVisibility(View.VISIBLE);
                    ll_add_discuss.setVisibility(View.GONE);
                } else {
                    ll_fd_discuss_style.setOnClickListener(onClickListener);
                    fillCommentData(result.getList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//评论接口访问失败
            toast(getResources().getString(R.string.net_error));
            onExecuteProgressError();
        }
    }

    /**
     * Rebuilds the whole comment list on each call: previous rows are removed and one inflated row
     * is added per entry. An empty list shows the empty-state block instead.
     */
    private void fillCommentData(List<JiaJuCommentEntity> list) {
        rl_dd_no_discuss.setVisibility(View.GONE);
        if (list.size() == 0) {
            rl_dd_no_discuss.setVisibility(View.VISIBLE);
            ll_add_discuss.setVisibility(View.GONE);
        } else {
            ll_add_discuss.setVisibility(View.VISIBLE);
            ll_add_discuss.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View commentView = LayoutInflater.from(mContext).inflate(R.layout.jiaju_comment_lisview_item, null);
                holder = new ViewHolder();
                holder.iv_head_logo = (CircularImage) commentView.findViewById(R.id.iv_head_logo);
                holder.rb_btn = (RatingBar) commentView.findViewById(R.id.rb_btn);
                holder.tv_master_name = (TextView) commentView.findViewById(R.id.tv_master_name);
                holder.tv_comment_date = (TextView) commentView.findViewById(R.id.tv_comment_date);
                holder.tv_comment_content = (TextView) commentView.findViewById(R.id.tv_comment_content);
                holder.tv_dianzan = (TextView) commentView.findViewById(R.id.tv_dianzan);
                holder.ll_add_pic_parent = (LinearLayout) commentView.findViewById(R.id.ll_add_pic_parent);
                holder.iv_dianzan = (ImageView) commentView.findViewById(R.id.iv_dianzan);
                holder.rl_comment_tel = (RelativeLayout) commentView.findViewById(R.id.rl_comment_tel);
                holder.rl_isSignCustomer = (RelativeLayout) commentView.findViewById(R.id.rl_isSignCustomer);
                holder.rl_reply = (RelativeLayout) commentView.findViewById(R.id.rl_reply);
                holder.tv_reply_type = (TextView) commentView.findViewById(R.id.tv_reply_type);
                holder.tv_reply_date = (TextView) commentView.findViewById(R.id.tv_reply_date);
                holder.tv_reply_comment = (TextView) commentView.findViewById(R.id.tv_reply_comment);

                String name = null;
                // Names longer than four characters are masked to their first and last character:
                // "ABCDE" becomes "A**E". Shorter names, null included, are shown unchanged.
                if (!StringUtils.isNullOrEmpty(list.get(i).RealName) && list.get(i).RealName.length() > 4) {
                    name = list.get(i).RealName.substring(0, 1) + "**" + list.get(i).RealName.substring(list.get(i).RealName.length() - 1);
                } else {
                    name = list.get(i).RealName;
                }
                holder.tv_master_name.setText(name);
                holder.tv_comment_date.setText(list.get(i).CreateTime);
                holder.tv_comment_content.setText(list.get(i).CContent);
                try {
                    // A non-numeric star value is caught here and leaves the rating bar as it was.
                    // A null Star throws a different exception, which ends the fill in the catch
                    // of showDesignerComment.
                    holder.rb_btn.setRating(Float.parseFloat(list.get(i).Star.toString().trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                displayImage(list.get(i).Logo, holder.iv_head_logo);

                if (!StringUtils.isNullOrEmpty(list.get(i).PicUrl)) {
                    holder.ll_add_pic_parent.setVisibility(View.VISIBLE);
                    holder.ll_add_pic_parent.removeAllViews();

                    // Picture URLs are comma-separated, and at most the first four are shown. Each
                    // thumbnail's container carries the full URL array as its tag, and its image
                    // view carries its own index.
                    final String[] pics = list.get(i).PicUrl.split(",");

                    for (int j = 0; j < (pics.length > 4 ? 4 : pics.length); j++) {

                        View addview = LayoutInflater.from(mContext).inflate(R.layout.jiaju_comment_show_pic, null);
                        ImageView iv_comment_pic = (ImageView) addview.findViewById(R.id.iv_comment_pic);

                        addview.setTag(pics);
                        iv_comment_pic.setTag(j);
                        GlideUtils.loadImageView(this,pics[j], iv_comment_pic);
                        holder.ll_add_pic_parent.addView(addview);
                        addview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        });
                    }
                } else {
                    holder.ll_add_pic_parent.setVisibility(View.GONE);
                }

                // Only rows 0 to 2 record their like state in the isPrised fields. Every row still
                // gets the red or grey icon.
                if ("1".equals(list.get(i).IsPrise)) {// 说明被点过赞了
                    holder.iv_dianzan.setImageResource(R.drawable.zan_red);
                    switch (i) {
                        case 0:
                            isPrisedFirst = true;
                            break;
                        case 1:
                            isPrisedSecond = true;
                            break;
                        case 2:
                            isPrisedThird = true;
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            isPrisedFirst = false;
                            break;
                        case 1:
                            isPrisedSecond = false;
                            break;
                        case 2:
                            isPrisedThird = false;
                            break;
                    }
                    holder.iv_dianzan.setImageResource(R.drawable.zan_gray);
                }
                // An empty like count leaves the count text from the row layout.
                if (!StringUtils.isNullOrEmpty(list.get(i).PriseNum)) {
                    holder.tv_dianzan.setText(list.get(i).PriseNum);
                }

                // The phone badge is only ever made visible here. Each row is freshly inflated, so
                // the layout default applies otherwise.
                if ("1".equals(list.get(i).IsIphone))
                    holder.rl_comment_tel.setVisibility(View.VISIBLE);

                if ("1".equals(list.get(i).IsSignCustomer))
                    holder.rl_isSignCustomer.setVisibility(View.VISIBLE);
                else
                    holder.rl_isSignCustomer.setVisibility(View.GONE);

                // 回复不为空
                if (!StringUtils.isNullOrEmpty(list.get(i).ReplyCommentID)
                        && !"0".equals(list.get(i).ReplyCommentID)) {
                    holder.rl_reply.setVisibility(View.VISIBLE);
                    holder.tv_reply_type.setText("设计师回复");
                    holder.tv_reply_comment.setText(list.get(i).ReplyCContent);
                    holder.tv_reply_date.setText(list.get(i).ReplyCreateTime);
                } else {
                    holder.rl_reply.setVisibility(View.GONE);
                }

                ll_add_discuss.addView(commentView);
                // Divider rows go between comments, never after the last one.
                if (i != list.size() - 1) {
                    View lineView = LayoutInflater.from(mContext).inflate(R.layout.line_divider, null);
                    ll_add_discuss.addView(lineView);
                }
            }
        }
    }

    /**
     * Root height cached by scrollY. It stays 0 until the root view has a non-zero height.
     */
    private int screenHeight;

    /**
     * The header button toggles the follow state when a user is signed in. Otherwise it opens
     * login with request code 1023, and onActivityResult then performs the toggle.
     */
    @Override
    protected void handleHeaderEvent() {
        if (SolvivoApp.getSelf().getUser_2() != null)
            presenter.doAttentionDesigner(flag, soufunid);
        else{
            login(1023);
        }
    }

    /**
     * Parses the promotional copy. A null result puts the screen into its error state and ends the
     * chain.
     */
    @Override
    public void showDesignerDetails(String info) {
        Query<JiaJuSiteWenAnDetails> result = XmlParserManager.getQuery(info, JiaJuSiteWenAnDetails.class,
                "shejishi", JiaJuWenAnQuery.class, "Result");
        if (result != null) {
            wenan = result;
            // The copy text is read from the first list entry, so it is set only when the list
            // holds at least one item.
            if (wenan.getList() != null && !wenan.getList().isEmpty()) {
            tv_youhui_title.setText(wenan.getList().get(0).title);
            // Replaces the literal four-character sequence backslash-n-backslash-n with a real
            // line break.
            tv_offers_tips_appointment.setText(wenan.getList().get(0).content.replace("\\n\\n", "\n"));
            displayImage(wenan.getList().get(0).icon2, iv_top_right);
            displayImage(wenan.getList().get(0).icon1, iv_youhui_pic);
            }
            // This is the step that continues the chain into the case strip, and it is skipped
            // when only the info is being refreshed.
            if (isRefreshDesignerCase) {
                presenter.getDesignerCase(soufunid, case_page, case_pagesize);
            }
        } else {
            onExecuteProgressError();
        }
    }

    /**
     * Retrying from the error state restarts the whole chain with the designer info request.
     */
    @Override
    protected void handleOnClickProgress() {
        if (presenter != null)
            presenter.getdesignerinfo(soufunid, 10);
    }

    @Override
    public void onProgressLoading() {

    }

    /**
     * Handles the designer info, the first link of the load chain. A null parse result is retried
     * once with an error toast, and a second failure shows the error state.
     */
    @Override
    public void onLoadSuccess(String info) {
        Query<JiaJuDesignerComment> result = XmlParserManager.getQuery(info, JiaJuDesignerComment.class,
                "comment", JiaJuDesignerInfo.class, "designer");
        if (result != null) {
            onPostExecuteProgress();
            designerInfo = (JiaJuDesignerInfo) result.getBean();
            if (designerInfo != null) {
                // A missing id or an id of "0" means there is no such designer. The content is
                // hidden, a notice is shown, and the activity closes 2000 ms later through
                // mRunnable and mHandler.
                if ((!StringUtils.isNullOrEmpty(designerInfo.soufunid) && !"0".equals(designerInfo.soufunid))) {
                    ssv.setVisibility(View.VISIBLE);
                    mTvNoForeman.setVisibility(View.GONE);
                    contact.setVisibility(View.VISIBLE);
                } else {
                    ssv.setVisibility(View.GONE);
                    mTvNoForeman.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(mRunnable, 2000);
                    contact.setVisibility(View.GONE);
                    return;
                }
            } else {
                onExecuteProgressError();
                return;
            }
            // A null bean returns above, so these reads have a non-null designerInfo.
            desigerName = designerInfo.desigername;
            solvivoName = designerInfo.soufunname;
            // With TAG set, the server's follow state replaces the one passed in the intent.
            if (TAG)
                IsBeiGuanzhu = designerInfo.Isbeiguanzhu;
            // Values other than empty, "0" or "1" leave flag at its previous value and set no
            // header icon.
            if (StringUtils.isNullOrEmpty(IsBeiGuanzhu) || "0".equals(IsBeiGuanzhu)) {
                flag = false;
                setHeaderBarIcon(designerInfo.desigername, R.drawable.btn_xf_focus, 0);
            } else if ("1".equals(IsBeiGuanzhu)) {
                flag = true;
                setHeaderBarIcon(designerInfo.desigername, R.drawable.btn_xf_focus_no, 0);
            }
            // Snapshot of the initial follow state, compared on the back key to detect a change.
            currentFlag = flag;
            try {
                comments_totalcount = StringUtils.isNullOrEmpty(designerInfo.commentnum) ? 0 : StringUtils
                        .parseInt(designerInfo.commentnum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRlSeeMore.setVisibility(View.GONE);
            GlideUtils.loadImageView(mContext, designerInfo.memlogo, iv_photo);
            tv_designername.setText(designerInfo.desigername);
            tv_city.setText(designerInfo.cityname);

            // A zero or empty overall score hides both rating rows. "0", "0.0" and "0.00" are each
            // treated as zero.
            if (StringUtils.isNullOrEmpty(designerInfo.Koubei) || "0".equals(designerInfo.Koubei) || "0.0".equals(designerInfo.Koubei) || "0.00".equals(designerInfo.Koubei)) {
                ll_designerPrise.setVisibility(View.GONE);
                ll_designerPingfen.setVisibility(View.GONE);
            } else {
                ll_designerPrise.setVisibility(View.VISIBLE);
                ll_designerPingfen.setVisibility(View.VISIBLE);
                tv_score.setText(designerInfo.Koubei);
            }
            // The star rating is rounded to a whole number: "3.6" gives 4 stars and "3.4" gives 3.
            rb_star.setRating(StringUtils.isNullOrEmpty(designerInfo.starnum) ? 0 : (float) Math.round(Float.valueOf(designerInfo.starnum)));
            tv_score_meigan.setText(designerInfo.MeiGanStar);
            // Each sub-score is coloured color_09942c when the overall score is strictly greater
            // than it, and color_fe5600 otherwise. That includes equal scores and any value that
            // does not parse.
            if (compareString(designerInfo.Koubei, designerInfo.MeiGanStar)) {
                tv_score_meigan.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
            } else {
                tv_score_meigan.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
            }
            tv_score_shiyong.setText(designerInfo.ShiYongStar);
            if (compareString(designerInfo.Koubei, designerInfo.ShiYongStar)) {
                tv_score_shiyong.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
            } else {
                tv_score_shiyong.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
            }
            tv_score_fuwu.setText(designerInfo.FuWuStar);
            if (compareString(designerInfo.Koubei, designerInfo.FuWuStar)) {
                tv_score_fuwu.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
            } else {
                tv_score_fuwu.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
            }
            tv_score_goutong.setText(designerInfo.ShouXinStar);
            if (compareString(designerInfo.Koubei, designerInfo.ShouXinStar)) {
                tv_score_goutong.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
            } else {
                tv_score_goutong.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
            }

            setTelPhone(designerInfo.exttel, designerInfo.mobile);
            tv_name.setText(designerInfo.desigername);

            // The contact bar shows the raw exttel with its comma turned into "转":
            // "4001234567,123" becomes "4001234567转123", without the 400 formatting used in the
            // header. An empty exttel hides the call row entirely.
            if (!StringUtils.isNullOrEmpty(designerInfo.exttel.trim())) {
                tv_phone.setText(designerInfo.exttel.trim().replace(",", "转"));
            } else {// 电话为空时，整个电话模块隐藏
                tv_phone.setVisibility(View.GONE);
                ll_call.setVisibility(View.GONE);
            }
            tv_zixun.setText("我要预约");
            iv_zixun.setBackgroundResource(R.drawable.jiaju_yuyue);

            if (!StringUtils.isNullOrEmpty(designerInfo.memlogo)) {
                iv_agent.setVisibility(View.VISIBLE);
                GlideUtils.loadImageViewbySize(mContext.getApplicationContext(), designerInfo.memlogo, 75, 100, iv_agent);
            } else
                iv_agent.setVisibility(View.VISIBLE);
            tv_number_of_appointment.setText("已预约：" + designerInfo.ReserveCount + "人");
            StringBuffer buffer = new StringBuffer();
            // hasFirst records whether any section has been written, so the blank-line separator
            // goes only between sections. Example: experience "X" and style "Y" alone give
            // "X\n\n擅长风格:\nY".
            boolean hasFirst = false;
            if (!StringUtils.isNullOrEmpty(designerInfo.desigexperience)) {
                hasFirst = true;
                buffer.append(designerInfo.desigexperience);
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.servicetypename)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("提供服务:");
                buffer.append("\n");
                buffer.append(designerInfo.servicetypename);
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.style)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("擅长风格:");
                buffer.append("\n");
                buffer.append(designerInfo.style);
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.area)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("服务区域:");
                buffer.append("\n");
                buffer.append(designerInfo.area);
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.repworks)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("代表作品:");
                buffer.append("\n");
                buffer.append(designerInfo.repworks);
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.price)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("收费标准:");
                buffer.append("\n");
                // A price is given "/平米" unless it already contains "平米": "200" becomes "200/平米".
                if (!StringUtils.isNullOrEmpty(designerInfo.price) &&
                        designerInfo.price.contains("平米")) {
                    buffer.append(designerInfo.price);
                } else if (!StringUtils.isNullOrEmpty(designerInfo.price)) {
                    buffer.append(designerInfo.price + "/平米");
                }
            }
            if (!StringUtils.isNullOrEmpty(designerInfo.companyname)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                } else {
                    hasFirst = true;
                }
                buffer.append("公司名称:");
                buffer.append("\n");
                buffer.append(designerInfo.companyname);
            }
            // The address is the last section, so hasFirst is not updated after it.
            if (!StringUtils.isNullOrEmpty(designerInfo.address)) {
                if (hasFirst) {
                    buffer.append("\n\n");
                }
                buffer.append("公司地址:");
                buffer.append("\n");
                buffer.append(designerInfo.address);
            }

            designer_introduce = buffer.toString();
            setText(designer_introduce);
            // Cleared so that a later failed case load gets its own single retry.
            isReload = false;
            // Next link of the chain, which leads to showDesignerDetails.
            presenter.getDesignerDetails();
        } else {
            if (!isReload) {
                isReload = true;
                toast(getResources().getString(R.string.net_error));
                presenter.getdesignerinfo(soufunid, 10);
                return;
            }
            onExecuteProgressError();
        }
    }

    /**
     * Posted with a 2000 ms delay when the designer is missing, and it sends the message that
     * makes mHandler close the screen.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Finishes the activity on any message, whatever its what value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }

        ;
    };

    @Override
    public void onLoadFailure() {

    }

    /**
     * 比较第一个参数是否大于第二个参数
     *
     * @param str1
     * @param str2
     * @return true   两者都能转float且str1>str2
     * false 其他情况
     */
    public boolean compareString(String str1, String str2) {
        if (StringUtils.canParseFloat(str1) && StringUtils.canParseFloat(str2))
            if (StringUtils.parseFloat(str1) > StringUtils.parseFloat(str2)) return true;
        return false;
    }

    /**
     * Restores full window opacity once a popup is dismissed.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);

        }
    };

    /**
     * Disables the header follow button while a follow request is pending. showAttention enables
     * it again when the response arrives.
     */
    @Override
    public void setAttentionDisEnabled() {
        baseLayout.img_right1.setEnabled(false);

    }

    /**
     * Applies the follow toggle response. On success, the flag and header icon are flipped
     * according to the previous flag, so the toast reads as a follow or an unfollow. A server
     * failure shows the server's message, and parse or other exceptions are printed and ignored.
     */
    @Override
    public void showAttention(String info) {
        try {
            JiaJuAttentionEntity result = XmlParserManager.getBean(info, JiaJuAttentionEntity.class);
            baseLayout.img_right1.setEnabled(true);
            // A null result shows a network toast only when there is no connection. A null result
            // with a working connection changes nothing.
            if (result == null && !Utils.isNetConn(this)) {// 无网络连接
                toast(getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
            }
            if (result != null) {
                UtilsLog.e("=result==", result.IsSuccess + "提示的内容" + result.ErrorMsg);
                if ("1".equals(result.IsSuccess)) {
                    if (!flag) {
                        toast("收藏设计师成功");
                        setHeaderBarIcon(designerInfo.desigername, R.drawable.btn_xf_focus_no, 0);
                        flag = true;
                    } else {
                        toast("已取消收藏");
                        setHeaderBarIcon(designerInfo.desigername, R.drawable.btn_xf_focus, 0);
                        flag = false;
                    }
                } else {
                    toast(result.ErrorMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the back key sets a result: the final follow state, the caller's position, whether the
     * follow state changed since loading, whether a login happened, and whether a booking
     * succeeded. The event still goes to super, so normal back handling follows. Closing through
     * mHandler sets no result here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFlag == flag) {
                isChanged = false;
            } else {
                isChanged = true;
            }
            setResult(RESULT, new Intent().putExtra("IsBeiGuanZhu", flag).putExtra("position", position).putExtra(
                    "IsChanged", isChanged).putExtra("isLogin", isLogin).putExtra("isAppoint", isAppointSuccess));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is kept in a field so that onActivityResult can call it back after its own
     * request returns.
     */
    protected void evaluateDesigner() {
        Analytics.showPageView(UtilsLog.GA + "评价-弹窗页");
        dialog = new PhoneCommentDialog(this, R.style.mystyle, R.layout.phone_comment_dialog);
        dialog.show();
    }

    /**
     * Opens login with the caller's request code, which onActivityResult uses to tell the follow
     * flow (1023) from other logins.
     */
    private void login(int num) {
        Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
        startActivityForResultAndAnima(loginIntent, num);
        User user = new ShareUtils(mContext).getEntryForShare("accountinfo", User.class);
    }

    /**
     * Each request code is checked independently, so one result can trigger several branches.
     * Request 11 reloads comments whatever the result code. Request 1001 reloads the designer info
     * but keeps the current cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == GOTO_LOGIN) {
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("message", "我正在关注您的设计作品，希望和您了解更多细节").putExtra("send", true)
                    .putExtra("chatClass", 3).putExtra("to", solvivoName)
                    .putExtra("agentname", desigerName));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PhoneCommentDialog.NUM) {
            // dialog is set only by evaluateDesigner, so this branch relies on the rating dialog
            // having been opened first.
            dialog.isNetAndSubmit();
        }
        if (requestCode == 1000 && SolvivoApp.getSelf().getUser_2() != null) {
            isLogin = true;
        }
        if (requestCode == 1023 && SolvivoApp.getSelf().getUser_2() != null) {
            isLogin = true;
            presenter.doAttentionDesigner(flag, soufunid);
        }
        if (requestCode == 11) {//评论有变更
            presenter.getComment(soufunid);
        }
        // The shown count is the server value plus one: "5" becomes "已预约：6人". A second booking in
        // the same visit still shows 6, because the count is not stored back.
        if (requestCode == APPOINT_RERUQST && resultCode == 2) {
            isAppointSuccess = true;
            int reserveCount = StringUtils.parseInt(designerInfo.ReserveCount);
            tv_number_of_appointment.setText("已预约：" + (reserveCount + 1) + "人");
        }
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            isRefreshDesignerCase = false;
            presenter.getdesignerinfo(soufunid, 10);
        }
    }

    /**
     * Positions the contact bar through its top padding as the page scrolls. The root height is
     * cached on the first call that sees a non-zero value, and calls made before layout return
     * early.
     */
    @Override
    public void scrollY(float dy) {
        // One-shot: once dy passes half the difference between content and root height, minus one,
        // while more comments exist, isloadcomment is cleared. Example: content 3000 and root 1000
        // give a threshold of 999.
        if (dy >= (mLl.getHeight() - mRootview.getHeight()) / 2 - 1 && comments_totalcount > comments_page * comments_pagesize && isloadcomment) {
            isloadcomment = false;
        }
        contact.setVisibility(View.VISIBLE);
        if (screenHeight == 0)//第一次
        {//部分手机刚启动时获取的高度是0
            if (mRootview.getHeight() == 0)// 为了保证 屏幕高度
                return;
            screenHeight = mRootview.getHeight();
        }
        // Short pages pin the bar at the bottom. If the content exceeds the screen by less than
        // twice the contact row height, the top padding is the screen height minus one row.
        if (mLl.getHeight() - screenHeight < rl_lianxiren.getHeight() * 2) {
            contact.setPadding(0, screenHeight - rl_lianxiren.getHeight(), 0, 0);
        } else {
            // Otherwise the bar slides in with the scroll, capped at one row height. Example: with
            // a screen of 1000 and a row of 120, dy 50 gives padding 950, and dy 300 is capped to
            // 120, giving 880.
            dy = dy > rl_lianxiren.getHeight() ? rl_lianxiren.getHeight() : dy;
            contact.setPadding(0, screenHeight - (int) dy, 0, 0);
            view_bottom.setVisibility(View.VISIBLE);
        }
    }

}
