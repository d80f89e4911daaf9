/*
 * Shows one repair or complaint record with its threaded replies, and lets the user reply, mark
 * the record resolved or reopen it. onCreate runs initViews, which reads the intent extras, builds
 * the header and the presenter, and requests the details. The presenter's callbacks
 * (onLoadDetails*, onDetailConfirm*, onReplySuccess) then fill the header and the
 * ExpandableListView adapter from myqueryList. Taps on the header reply area, on a group or on a
 * child set ISREPLYLAYOUT, ISREPLYPARENTLAYER and the selected positions; the send button turns
 * these into REPLYTYPE and a FromID/ToID pair, and a successful reply is inserted into myqueryList
 * locally instead of being reloaded. A status change from the confirm dialog or from an incoming
 * broadcast updates repairDetailBeen.type and the label, then is sent on under the OURTYPEACTION
 * action.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.DecorationDiaryListMyGridViewAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.MaintenanceDetailsReplyAdpater;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailIn;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailOut;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ReplyToSuccessBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.MaintenanceDetailsPresenterImpl;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ImageCircleView;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.TextWatcherListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the presenter's view interface so the presenter calls back into this activity. It
 * also takes the list's group and child clicks and the input watcher's limit callback.
 */
public class MaintenanceDetailsPageActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, MaintenanceDetailsView, TextWatcherListener.TextWatchToast {

    /**
     * Header widgets live in the inflated header view and are looked up by getHeadView rather than
     * bound by ButterKnife, so they are null until initViews has run.
     */
    private TextView header_progress_label;
    private TextView header_subject_content;
    private TextView header_create_time;
    private TextView header_application_company;
    private TextView header_application_name;
    private ImageCircleView header_owner_img;
    private MyGridView header_subject_content_photo;
    private View maintenance_details_header;
    /**
     * The dialog and its ok and cancel buttons are replaced each time createrDialog runs. ok stays
     * null until the first dialog is built, which is why the confirm callbacks check it before
     * use.
     */
    private Dialog dialog;
    private Button ok, cancel;
    private TextView maintenance_details_dialog_content;
    private MaintenanceDetailsPresenterImpl maintenanceDetailsPresenterImpl;
    private LinearLayout replyLayout;

    /**
     * Reply-target flags. ISREPLYLAYOUT true means a reply to the whole record, made from the
     * header reply area. Otherwise ISREPLYPARENTLAYER picks a group-level reply (true) or a
     * child-level reply (false). onClick maps these flags to REPLYTYPE, and toReply maps them to
     * FromID and ToID.
     */
    private boolean ISREPLYPARENTLAYER = true, ISREPLYLAYOUT = false;

    //当前点击value
    private int mGroupPosition = -1, mChildPosition = -1;

    @BindView(R.id.btn_answer)
    Button btn_answer;
    @BindView(R.id.et_input_answer)
    EditText et_input_answer;
    //回复的类型 100为回复整个类型
    private String REPLYTYPE = "-1";

    /*对象是否回复成功*/
    private boolean ISSUCCESS = false;
    //输入法
    private InputMethodManager SoftKeyboard;
    /**
     * Image URLs parsed from the record's picurl in setHeadData; a null or empty array hides the
     * photo grid.
     */
    private String[] pics;
    @BindView(R.id.interface_veil_background)
    View interface_veil_background;
    @BindView(R.id.rl_input_answer)
    RelativeLayout rl_input_answer;
    @BindView(R.id.maintenance_details_bottom)
    LinearLayout maintenance_details_bottom;
    @BindView(R.id.maintenance_details_list)
    ExpandableListView maintenance_details_list;
    @BindView(R.id.maintenance_details_bottom_ok)
    TextView maintenance_details_bottom_ok;
    @BindView(R.id.view_progress)
    TextView view_progress;

    @BindView(R.id.myActity_no_data)LinearLayout myActity_no_data ;
    /*外屏点击更新数据*/
    @BindView(R.id.mybtn_refresh)
    Button  mybtn_refresh;

    /**
     * Record set by onLoadDetailsSuccess. Its type field holds the current status and is changed
     * locally by the confirm callback and by the receiver, so later clicks read the new status
     * without a reload.
     */
    private RepairDetailBeen repairDetailBeen;

    /**
     * One entry per top-level reply (getBean) with its child replies (getList). It is replaced on
     * each load and changed in place after a successful reply. Group and child positions from list
     * clicks index into it.
     */
    private ArrayList<NewQuery<RepairDetailOut, RepairDetailIn>> myqueryList = new ArrayList<>();

    private String formPageTitle = "";

    /*页面打开来源，维修还是投诉建议*/
    private String pageType = "";

    /*仅用来记录长度*/
    private TextView mmtext;

    /**
     * Created once in initViews; each successful load hands it the new list through setData before
     * it is set on the list.
     */
    private MaintenanceDetailsReplyAdpater myAdaptr;

    /*详情id*/
    private String formRepairId = "";

    /**
     * Registered in onCreate for the "Restart_MyType" action. It reads the name_State extra:
     * "Restart_MyType" sets status "0" and "OK_MyType" sets "2", updating both the label and
     * repairDetailBeen. It then sends an OURTYPEACTION broadcast with ourType. For any other
     * name_State the broadcast is still sent, without an ourType extra.
     */
    BroadcastReceiver myBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String myStype = intent.getStringExtra("name_State");

            Intent myIntent = new Intent();
            myIntent.setAction("OURTYPEACTION");

            if ("Restart_MyType".equals(myStype)) {
                setColor("0");
                repairDetailBeen.type = "0";

                myIntent.putExtra("ourType", "0");
            } else if ("OK_MyType".equals(myStype)) {
                setColor("2");
                repairDetailBeen.type = "2";
                myIntent.putExtra("ourType", "2");
            }

            MaintenanceDetailsPageActivity.this.sendBroadcast(myIntent);
        }
    };

    /**
     * Maps a status code to the label's colour and text and to the bottom button's caption. "0"
     * and "1" offer the resolve action. "2" offers reopening, with a caption chosen by pageType
     * ("222" or anything else). Any other code leaves all three widgets unchanged.
     */
    public void setColor(String s) {
        if ("0".equals(s)) {
            header_progress_label.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff5500));
            header_progress_label.setText("待解决");
            maintenance_details_bottom_ok.setText("确认已解决");
        } else if ("1".equals(s)) {
            header_progress_label.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff9900));
            header_progress_label.setText("处理中");
            maintenance_details_bottom_ok.setText("确认已解决");
        } else if ("2".equals(s)) {
            header_progress_label.setBackgroundColor(mContext.getResources().getColor(R.color.color_07c89d));
            header_progress_label.setText("已解决");
            if ("222".equals(pageType)) {
                maintenance_details_bottom_ok.setText("重新打开维修");
            } else {
                maintenance_details_bottom_ok.setText("重新打开投诉");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.maintenance_details_page, 3);
        // initViews must run before setOnclickListener, because replyLayout comes from the header
        // that initViews inflates and would otherwise still be null.
        initViews();
        setOnclickListener();

        // Listens for the same string the receiver later compares with name_State; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("Restart_MyType");
        registerReceiver(myBroadCast, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // SoftKeyboard is assigned in initViews; the null check covers a pause that happens before
        // that assignment.
        if (SoftKeyboard != null) {
            SoftKeyboard.hideSoftInputFromWindow(et_input_answer.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(myBroadCast);
    }

    @Override
    protected void handleOnClickProgress() {
        // Override of a BaseActivity hook; here it simply reloads the record through
        // getMaintenanceDetails.
        getMaintenanceDetails();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel:
                // cancel can only be clicked inside a dialog built by createrDialog, so dialog is
                // set whenever this case is reached.
                dialog.dismiss();
                break;
            case R.id.ok:
                // Sends the resolve or reopen request. The dialog stays open until
                // onDetailConfirmSuccess sees a successful result.
                detailConfirm();
                break;
            case R.id.mybtn_refresh:
                getMaintenanceDetails();
                break;
            case R.id.btn_answer:
                /*检查发送内容的合法性*/
                String mbtn_answer = btn_answer.getText().toString().trim();

                if (!StringUtils.isNullOrEmpty(mbtn_answer)) {
                    // A reply is sent only when the button's trimmed caption equals this exact
                    // literal and the input is non-empty. Otherwise nothing is sent, but the
                    // keyboard is still hidden below.
                    if ("发送".equals(mbtn_answer)) {

                        String mdesc = et_input_answer.getText().toString();

                        if (!StringUtils.isNullOrEmpty(mdesc)) {


                            // Example: after a child click both flags are false, so REPLYTYPE
                            // becomes "300". After a group click it becomes "200", and after
                            // tapping the header reply area it becomes "100". onReplySuccess reads
                            // REPLYTYPE to decide where to insert the new entry.
                            if (ISREPLYLAYOUT) {
                                REPLYTYPE = "100";
                            } else {
                                if (ISREPLYPARENTLAYER) {
                                    REPLYTYPE = "200";
                                } else {
                                    REPLYTYPE = "300";
                                }
                            }
                            toReply(mdesc);
                        }
                    }
                }
                // Runs for every send-button click, including clicks that sent nothing.
                hideKeyboard();
                break;
            case R.id.interface_veil_background:
                // The veil covers the screen while the input row is open, and tapping it closes
                // the input.
                hideKeyboard();
                break;
            case R.id.my_reply_layout:
                if ("222".equals(pageType)) {
                    Analytics.trackEvent(UtilsLog.GA + "详情-售后维修-维修详情", "点击", "回复");
                } else {
                    Analytics.trackEvent(UtilsLog.GA + "详情-投诉建议-投诉详情", "点击", "回复");
                }

                // Marks a record-level reply. The stored group and child positions are left as
                // they are, and toReply does not read them while this flag is set. The hint comes
                // from the record's replytoast.
                ISREPLYLAYOUT = true;
                displayKeyboard(repairDetailBeen.replytoast);
                break;
            // Which dialog text appears depends on repairDetailBeen.type, which the confirm
            // callback and the receiver keep current.
            case R.id.maintenance_details_bottom_ok:
                if ("222".equals(pageType)) {
                    Analytics.trackEvent(UtilsLog.GA + "详情-售后维修-维修详情", "点击", "确认已解决/重新打开");
                } else {
                    Analytics.trackEvent(UtilsLog.GA + "详情-投诉建议-投诉详情", "点击", "确认已解决/重新打开");
                }

                /*type为2（已解决）时确认是否重新打开，否则确认是否已解决*/
                if ("2".equals(repairDetailBeen.type)) {
                    if ("222".equals(pageType)) {
                        createrDialog("确定重新打开该维修？");
                    } else {
                        createrDialog("确定重新打开该投诉？");
                    }

                } else {
                    createrDialog("确定当前问题已解决？");
                }
                break;
            case R.id.view_progress:
                // The target screen depends on pageType. It receives the repairid of the loaded
                // record, so it relies on a successful load having set repairDetailBeen.
                Intent intent;
                if ("222".equals(pageType)) {
                    Analytics.trackEvent(UtilsLog.GA + "详情-售后维修-维修详情", "点击", "查看进度");
                    intent = new Intent(mContext, MaintainProgressActivity.class);
                } else {
                    intent = new Intent(mContext, ComplaintProgressActivity.class);
                    Analytics.trackEvent(UtilsLog.GA + "详情-投诉建议-投诉详情", "点击", "查看进度");
                }
                intent.putExtra("repairid", repairDetailBeen.repairid);
                startActivityForAnima(intent);
                break;
        }
    }

    public void initViews() {
        // Order matters here. getIntentDatas fills pageType and formRepairId, which the title, the
        // analytics call and the request all read. The presenter must exist before
        // getMaintenanceDetails runs at the end.
        getIntentDatas();
        maintenanceDetailsPresenterImpl = new MaintenanceDetailsPresenterImpl(this);
        //设置头部
        setHeaderBarText(formPageTitle, 0, "");
        if ("222".equals(pageType)) {
            Analytics.showPageView(UtilsLog.GA + "详情-售后维修-维修详情");
        } else {
            Analytics.showPageView(UtilsLog.GA + "详情-投诉建议-投诉详情");
        }
        //隐藏没有数据页面
        myActity_no_data.setVisibility(View.GONE);

        // Removes row dividers and the default group expand arrows.
        maintenance_details_list.setDivider(null);
        maintenance_details_list.setGroupIndicator(null);

        myAdaptr = new MaintenanceDetailsReplyAdpater();

        /*解决滚动条不靠底部的问题*/
        mmtext = new TextView(this.mContext);

        mmtext.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //获取动态布局高度
        maintenance_details_bottom.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the bottom bar reports its natural height
        // before layout. The footer spacer gets that height plus 3; for example, a 120 px bar
        // gives a 123 px footer, so the last rows can scroll clear of the bar.
        int mmHeight = maintenance_details_bottom.getMeasuredHeight() + 3;
        mmtext.setHeight(mmHeight);

        // The footer and the header are both added here, before onLoadDetailsSuccess sets the
        // adapter.
        maintenance_details_list.addFooterView(mmtext);

        maintenance_details_bottom.setVisibility(View.VISIBLE);

        // The input row and the veil start hidden; displayKeyboard shows them and hideKeyboard
        // hides them again.
        rl_input_answer.setVisibility(View.GONE);

        interface_veil_background.setVisibility(View.GONE);

        SoftKeyboard = (InputMethodManager) et_input_answer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        //加载头布局并获取布局控件
        maintenance_details_header = LayoutInflater.from(this).inflate(R.layout.maintenance_details_header, null);
        getHeadView();

        // The header becomes the list's first row, above all reply groups.
        maintenance_details_list.addHeaderView(maintenance_details_header);

        //获取初始数据
        getMaintenanceDetails();
    }

    /**
     * Looks up every header widget in the inflated header. This must run before setHeadData,
     * setColor or setOnclickListener touch those widgets.
     */
    public void getHeadView() {
        header_owner_img = (ImageCircleView) maintenance_details_header.findViewById(R.id.header_owner_img);
        header_application_name = (TextView) maintenance_details_header.findViewById(R.id.header_application_name);
        header_application_company = (TextView) maintenance_details_header.findViewById(R.id.header_application_company);
        header_create_time = (TextView) maintenance_details_header.findViewById(R.id.header_create_time);
        header_progress_label = (TextView) maintenance_details_header.findViewById(R.id.header_progress_label);
        header_subject_content = (TextView) maintenance_details_header.findViewById(R.id.header_subject_content);
        header_subject_content_photo = (MyGridView) maintenance_details_header.findViewById(R.id.header_subject_content_photo);
        replyLayout = (LinearLayout) maintenance_details_header.findViewById(R.id.my_reply_layout);
    }

    /**
     * Reads the "pagetype" and "recordid" extras. Only "222" selects the repair title; a missing
     * or different value, including null, selects the complaint title.
     */
    private void getIntentDatas() {
        if (getIntent() != null) {
            Bundle bundle = new Bundle();
            bundle = getIntent().getExtras();
            if (bundle != null) {
                pageType = bundle.getString("pagetype");
                formRepairId = bundle.getString("recordid");
            }
        }

        if ("222".equals(pageType)) {
            formPageTitle = "维修详情页";
        } else {
            formPageTitle = "投诉详情页";
        }
    }

    private void setOnclickListener() {
        maintenance_details_list.setOnGroupClickListener(this);
        maintenance_details_list.setOnChildClickListener(this);
        maintenance_details_bottom_ok.setOnClickListener(this);
        view_progress.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        interface_veil_background.setOnClickListener(this);
        // The watcher ties the input to the send button with a limit of 500 and reports back
        // through this activity's setWatchToast.
        TextWatcherListener textWatcher = new TextWatcherListener(et_input_answer, btn_answer, 500);
        textWatcher.setTextWatchToast(this);

        et_input_answer.addTextChangedListener(textWatcher);

        btn_answer.setOnClickListener(this);
        // The empty listener makes the bottom bar clickable, so taps on it are consumed by the bar
        // instead of reaching the list beneath.
        maintenance_details_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mybtn_refresh.setOnClickListener(this);
    }

    /*获取初始数据*/
    private void getMaintenanceDetails() {
        // Every request map here has the same shape. SolvivoID is added only when a user is
        // present, the version is fixed, and messagename and Method are chosen by pageType. The
        // record id is added, and the map passes through RetrofitManager.buildDESMap before the
        // presenter sends it.
        HashMap<String, String> map = new HashMap<>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("version", "v2.9.0");
        if ("222".equals(pageType)) {
            map.put("messagename", "Gethandler_RepairDetail");
            map.put("Method", "RepairDetail");
        } else {
            map.put("messagename", "Gethandler_ComplaintDetail");
            map.put("Method", "ComplaintDetail");
        }

        //记录id
        map.put("RepairID", formRepairId);

        maintenanceDetailsPresenterImpl.netMaintenanceDetails(RetrofitManager.buildDESMap(map));

    }

    private void detailConfirm() {
        // Same map layout as the details request, with the Confirm method names. The same call
        // serves both resolving and reopening; onDetailConfirmSuccess works out the new status
        // from the current one.
        HashMap<String, String> map = new HashMap<>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("version", "v2.9.0");
        if ("222".equals(pageType)) {
            map.put("messagename", "Gethandler_RepairDetailConfirm");
            map.put("Method", "RepairDetailConfirm");
        } else {
            map.put("messagename", "Gethandler_ComplaintDetailConfirm");
            map.put("Method", "ComplaintDetailConfirm");
        }
        //记录id
        map.put("RepairID", formRepairId);
        maintenanceDetailsPresenterImpl.netSureToSolved(RetrofitManager.buildDESMap(map));
    }

    /*回复内容*/
    private String mydesc = "";

    /**
     * Keeps the sent text in the field, because onReplySuccess builds the local reply entry from
     * it. The response fields read there carry no reply text.
     */
    private void toReply(String mydesc) {
        this.mydesc = mydesc;
        HashMap<String, String> map = new HashMap<>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("version", "v2.9.0");
        if ("222".equals(pageType)) {
            map.put("messagename", "Gethandler_RepairDetailReply");
            map.put("Method", "RepairDetailReply");
        } else {
            map.put("messagename", "Gethandler_ComplaintDetailReply");
            map.put("Method", "ComplaintDetailReply");
        }

        // ReplyID carries the record id, the same value sent as RepairID in the other requests.
        map.put("ReplyID", formRepairId);

        // A record-level reply sends both ids empty. A group-level reply sends the group's fromid,
        // and a child-level reply also sends the clicked child's toid. Example: a child click at
        // group 1, child 2 gives FromID = myqueryList[1].bean.fromid and ToID =
        // myqueryList[1].list[2].toid.
        if (ISREPLYLAYOUT) {
            map.put("FromID", "");
            map.put("ToID", "");
        } else {
            if (ISREPLYPARENTLAYER) {
                map.put("FromID", myqueryList.get(mGroupPosition).getBean().fromid);
                map.put("ToID", "");
            } else {
                map.put("FromID", myqueryList.get(mGroupPosition).getBean().fromid);
                map.put("ToID", myqueryList.get(mGroupPosition).getList().get(mChildPosition).toid);
            }
        }
        map.put("ReplyDesc", mydesc);

        maintenanceDetailsPresenterImpl.netToReply(RetrofitManager.buildDESMap(map));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if ("222".equals(pageType)) {
            Analytics.trackEvent(UtilsLog.GA + "详情-售后维修-维修详情", "点击", "回复");
        } else {
            Analytics.trackEvent(UtilsLog.GA + "详情-投诉建议-投诉详情", "点击", "回复");
        }
        if (mGroupPosition != groupPosition || mChildPosition != childPosition) {
            et_input_answer.setText("");
        }

        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
        ISREPLYLAYOUT = false;
        ISREPLYPARENTLAYER = false;

        String mmName = myqueryList.get(groupPosition).getList().get(childPosition).toreplytoast;

        displayKeyboard(mmName);

        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if ("222".equals(pageType)) {
            Analytics.trackEvent(UtilsLog.GA + "详情-售后维修-维修详情", "点击", "回复");
        } else {
            Analytics.trackEvent(UtilsLog.GA + "详情-投诉建议-投诉详情", "点击", "回复");
        }
        if (mGroupPosition != groupPosition) {
            et_input_answer.setText("");
        }
        mGroupPosition = groupPosition;
        ISREPLYLAYOUT = false;

        ISREPLYPARENTLAYER = true;

        String mmName = myqueryList.get(groupPosition).getBean().fromreplytoast;

        displayKeyboard(mmName);

        return false;
    }

    @Override
    public void onLoadDetailsProgres() {
        maintenance_details_list.setVisibility(View.VISIBLE);
        maintenance_details_bottom.setVisibility(View.VISIBLE);
        myActity_no_data.setVisibility(View.GONE);
        onPreExecuteProgress();
    }

    /**
     * Fills the header from repairDetailBeen. The company line appears only for the complaint
     * variant, and the status label and bottom caption are set through setColor.
     */
    public void setHeadData() {
        displayImage(repairDetailBeen.logourl, header_owner_img, R.drawable.my_icon_default);
        header_application_name.setText(repairDetailBeen.titlename);
        if ("222".equals(pageType)) {
            header_application_company.setVisibility(View.GONE);
        } else {
            String s = repairDetailBeen.companyname;

            // Names longer than 14 characters are cut to their first 14 plus "..."; for example, a
            // 20-character name shows as 17 characters. A name of exactly 14 is shown whole.
            if (14 < s.length()) {

                StringBuilder sb = new StringBuilder();

                String a = s.substring(0, 14);
                sb.append(a + "...");

                header_application_company.setText(sb);
            } else {
                header_application_company.setText(s);
            }

            header_application_company.setVisibility(View.VISIBLE);
        }
        header_create_time.setText(repairDetailBeen.createtime);
        setColor(repairDetailBeen.type);
        header_subject_content.setText(repairDetailBeen.problemdesc);
        //设置filling数据
        pics = StringUtils.getNewImgUrl(repairDetailBeen.picurl);
        // Shows the photo grid only when at least one URL was parsed.
        if (pics != null && pics.length > 0) {
            header_subject_content_photo.setVisibility(View.VISIBLE);
            header_subject_content_photo.setAdapter(new DecorationDiaryListMyGridViewAdapter(pics, mContext));
        } else {
            header_subject_content_photo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadDetailsSuccess(QueryBeanTwoList<RepairDetailBeen, RepairDetailOut, RepairDetailIn, Object> result) {
        if (result != null) {
            onPostExecuteProgress();
            repairDetailBeen = result.getBean();
            if (repairDetailBeen != null) {
                if ("1".equals(repairDetailBeen.issuccess)) {
                    //设置head
                    setHeadData();

                    /*初始化页面*/

                    myqueryList = result.getNewQueryList();

                    // A null list leaves the header filled but sets no adapter, and shows a
                    // network-error toast instead.
                    if (myqueryList != null) {
                        myAdaptr.setData(mContext, myqueryList, maintenance_details_list);
                        maintenance_details_list.setAdapter(myAdaptr);
                    } else {
                        toast(mContext.getResources().getString(R.string.net_error));
                    }

                } else {
                    if (repairDetailBeen.errormessage != null) {
                        toast(repairDetailBeen.errormessage);
                    } else {
                        toast(mContext.getResources().getString(R.string.net_error));
                    }
                    maintenance_details_list.setVisibility(View.GONE);
                    maintenance_details_bottom.setVisibility(View.GONE);
                    myActity_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                maintenance_details_list.setVisibility(View.GONE);
                maintenance_details_bottom.setVisibility(View.GONE);
                myActity_no_data.setVisibility(View.VISIBLE);
                toast(mContext.getResources().getString(R.string.net_error));
                onExecuteProgressError();
            }
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
            onExecuteProgressError();
        }
    }

    @Override
    public void onLoadDetailsFailure(String failMsg) {
        maintenance_details_list.setVisibility(View.GONE);
        maintenance_details_bottom.setVisibility(View.GONE);
        myActity_no_data.setVisibility(View.VISIBLE);
        toast(failMsg);
        onExecuteProgressError();
    }

    @Override
    public void onDetailConfirmProgress() {
        // Disables ok while the request runs, so the same dialog cannot send a second confirm;
        // onDetailConfirmSuccess enables it again.
        if (ok != null)
            ok.setEnabled(false);
    }

    @Override
    public void onDetailConfirmSuccess(ReplyToSuccessBeen result) {
        if (ok != null)
            ok.setEnabled(true);
        if (result != null) {
            if ("1".equals(result.issuccess)) {
                dialog.dismiss();
                Intent myIntent = new Intent();
                myIntent.setAction("OURTYPEACTION");

                if ("2".equals(repairDetailBeen.type)) {
                    setColor("0");
                    repairDetailBeen.type = "0";
                    myIntent.putExtra("ourType", "0");
                } else {
                    setColor("2");
                    repairDetailBeen.type = "2";
                    myIntent.putExtra("ourType", "2");
                }

                sendBroadcast(myIntent);
            } else if (result.errormessage != null) {
                toast(result.errormessage);
            } else {
                toast("提交失败，请重新尝试");
            }
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void onReplySuccess(ReplyToSuccessBeen result) {
        if (result != null) {
            if (!StringUtils.isNullOrEmpty(result.issuccess)) {
                if ("1".equals(result.issuccess)) {
                    ISSUCCESS = true;
                    if ("100".equals(REPLYTYPE)) {
                        NewQuery<RepairDetailOut, RepairDetailIn> myNewQuery = new NewQuery<>();
                        RepairDetailOut myRepairDetailOut = new RepairDetailOut();
                        myRepairDetailOut.fromid = result.id;
                        myRepairDetailOut.fromsoufunid = SolvivoApp.getSelf().getUser_2().userid;
                        myRepairDetailOut.fromtile = result.title;
                        myRepairDetailOut.createtime = result.createtime;
                        myRepairDetailOut.fromdesc = mydesc;
                        myRepairDetailOut.logourl = repairDetailBeen.logourl;
                        myRepairDetailOut.fromreplytoast = result.toast;
                        myRepairDetailOut.isto = "0";//0代表新建的，1代表存在的
                        myNewQuery.setBean(myRepairDetailOut);
                        myqueryList.add(0, myNewQuery);
                    } else {
                        if ("200".equals(REPLYTYPE)) {//视为最外层的
                            RepairDetailIn newRepairDetailIn = new RepairDetailIn();
                            newRepairDetailIn.toid = result.id;
                            newRepairDetailIn.tosoufunid = SolvivoApp.getSelf().getUser_2().userid;
                            newRepairDetailIn.totitle = result.title;
                            newRepairDetailIn.toreplytoast = result.toast;
                            newRepairDetailIn.createtime = result.createtime;
                            newRepairDetailIn.logourl = repairDetailBeen.logourl;
                            newRepairDetailIn.todesc = mydesc;

                            if (myqueryList.get(mGroupPosition).getList() != null) {
                                myqueryList.get(mGroupPosition).getList().add(newRepairDetailIn);
                            } else {
                                ArrayList<RepairDetailIn> newArratlist = new ArrayList<>();
                                newArratlist.add(newRepairDetailIn);
                                myqueryList.get(mGroupPosition).setList(newArratlist);
                            }
                        } else if ("300".equals(REPLYTYPE)) {//视为有修改对象的
                            RepairDetailIn newRepairDetailIn = new RepairDetailIn();
                            newRepairDetailIn.toid = result.id;
                            newRepairDetailIn.tosoufunid = SolvivoApp.getSelf().getUser_2().userid;
                            newRepairDetailIn.totitle = result.title;
                            newRepairDetailIn.toreplytoast = result.toast;
                            newRepairDetailIn.createtime = result.createtime;
                            newRepairDetailIn.logourl = repairDetailBeen.logourl;
                            newRepairDetailIn.todesc = mydesc;


                            // A "300" reply comes from a child click, so this group already had a
                            // child list when the click was made.
                            myqueryList.get(mGroupPosition).getList().add(newRepairDetailIn);

                        }
                    }
                    // The adapter was given this same myqueryList in setData, so notifying it
                    // redraws the inserted entry.
                    myAdaptr.notifyDataSetChanged();
                } else {
                    if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                        toast(result.errormessage);
                    } else {
                        toast("提交失败，请重新尝试");
                    }
                }
            } else {
                if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                    toast(result.errormessage);
                } else {
                    toast("提交失败，请重新尝试");
                }
            }
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
        }
    }

    private void createrDialog(String create) {
        // Builds a new Dialog with the given message on each call. ok and cancel are routed to
        // onClick, where ok calls detailConfirm and cancel dismisses the dialog.
        View myView = LayoutInflater.from(this).inflate(R.layout.maintenance_details_dialog, null);
        maintenance_details_dialog_content = (TextView) myView.findViewById(R.id.maintenance_details_dialog_content);
        maintenance_details_dialog_content.setText(create);
        ok = (Button) myView.findViewById(R.id.ok);
        cancel = (Button) myView.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog = new Dialog(mContext, R.style.maintenance_details_dialog_style);
        dialog.setContentView(myView);
        dialog.show();
    }


    /**
     * Opens the reply input with hint s. The bottom bar is hidden, the input row and veil are
     * shown, focus is forced onto the input, and the IME is shown with SHOW_FORCED. The text is
     * cleared only once any reply has succeeded; before that, an unsent draft is kept.
     */
    public void displayKeyboard(String s) {
        if (ISSUCCESS) {
            et_input_answer.setText("");
        }
        et_input_answer.setHint(s);
        maintenance_details_bottom.setVisibility(View.GONE);
        rl_input_answer.setVisibility(View.VISIBLE);
        interface_veil_background.setVisibility(View.VISIBLE);
        et_input_answer.setFocusable(true);
        et_input_answer.setFocusableInTouchMode(true);
        et_input_answer.requestFocus();
        SoftKeyboard.showSoftInput(et_input_answer, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard() {
        // Reverses displayKeyboard. setAnimationIn brings the bottom bar back before the input row
        // and veil are hidden and focus is removed.
        setAnimationIn();
        rl_input_answer.setVisibility(View.GONE);
        interface_veil_background.setVisibility(View.GONE);
        et_input_answer.setFocusable(false);
        et_input_answer.setFocusableInTouchMode(false);
        SoftKeyboard.hideSoftInputFromWindow(et_input_answer.getWindowToken(), 0);
    }


    private void setAnimationIn() {
        // true makes the set share its interpolator with its child; the set holds only the single
        // translation below.
        AnimationSet setIn = new AnimationSet(true);
        // Slides the bar up from 100 px below its final place over 500 ms. The bar is made
        // visible before the animation starts and stays visible when it ends.
        TranslateAnimation tran = new TranslateAnimation(0.0f, 0.0f, 100.0f, 0.0f);
        tran.setDuration(500);
        tran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                maintenance_details_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maintenance_details_bottom.setVisibility(View.VISIBLE);
            }
        });
        setIn.addAnimation(tran);
        maintenance_details_bottom.setVisibility(View.VISIBLE);
        // Making the bar visible before starting means the slide begins from a shown view rather
        // than a hidden one.
        maintenance_details_bottom.startAnimation(setIn);
    }

    @Override
    public Void setWatchToast() {
        toast("每次回复最多可输入500字");
        return null;
    }
}
