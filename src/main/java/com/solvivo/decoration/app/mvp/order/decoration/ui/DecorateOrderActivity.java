/*
 * Shows the details of one renovation order for the signed-in user and routes taps to the order's
 * related screens. Each onResume builds a request from the current orderid and hands it to
 * DecorateOrderActivityPresenterImpl; the presenter reports back through the
 * DecorateOrderActivityView callbacks, and a successful result with an order id is stored in
 * orderInfo and drawn by fillingData. Most click handlers and the grid read orderInfo, so they
 * depend on a prior successful load. The bottom bar's text is set in fillingData and then read
 * back by fkOnClick to choose between paying, confirming a settlement and leaving an evaluation.
 * Confirming a settlement sends a second request and reloads the order on success.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.ui.VerificationPhoneActivity;
import com.solvivo.decoration.app.mvp.order.decoratedesign.DecorateDesignActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.GvDoAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SettlementPayment;
import com.solvivo.decoration.app.mvp.order.decoration.model.Item;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.DecorateOrderActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateOrderActivityView;
import com.solvivo.decoration.app.mvp.order.econtract.OrderEContractActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.JiaJuDecorateDiaryListActivity;
import com.solvivo.decoration.app.mvp.order.orderrecord.ui.JiaJuOrderRecordActivity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.RepairAfterSaleActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.JiaJuServiceTeamActivity;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.TableGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bound views come from decorateorderactivity_layout; the header buttons are taken from baseLayout
 * in initializeHeaderView instead.
 */
public class DecorateOrderActivity extends BaseActivity implements DecorateOrderActivityView {
    @BindView(R.id.textview_orderid)
    TextView textviewOrderid;
    @BindView(R.id.headerRight_img)
    ImageView headerRightImg;
    @BindView(R.id.rel_nodata)
    RelativeLayout relNodata;
    @BindView(R.id.sv_Content)
    ScrollView svContent;
    @BindView(R.id.tv_total_cash)
    TextView tvTotalCash;
    @BindView(R.id.tv_had_cash)
    TextView tvHadCash;
    @BindView(R.id.gv_orderserver)
    TableGridView gvOrderserver;
    @BindView(R.id.tv_gongdi)
    TextView tvGongdi;
    @BindView(R.id.tv_jieduan)
    TextView tvJieduan;
    @BindView(R.id.do_btBottom)
    Button doBtBottom;
    @BindView(R.id.do_tvBottom)
    TextView doTvBottom;
    @BindView(R.id.do_rlBottom)
    RelativeLayout doRlBottom;

    /**
     * Both are header buttons owned by the base layout: btn_weChat opens the order's group chat
     * and btn_right1 is styled for the header's right-hand text.
     */
    private Button btn_weChat, btn_right1;
    /**
     * Assigned only in ResultOrderDetailSuccess when the returned order id is non-empty, so it
     * stays null until that first successful load.
     */
    private OrderInfo orderInfo;
    private DecorateOrderActivityPresenterImpl decorateOrderActivityPresenter;
    private GvDoAdapter gvDoAdapter;
    /**
     * Target page for the adviser entry, handed to the presenter under the key "zxgj" in
     * zgwOnClick.
     */
    private String zxgj_url = UtilsVar.myorder_url;
    /**
     * One request code shared by the service team, material list, node calendar and e-contract
     * screens; the payment screen uses 111 instead.
     */
    private final int REQUESTCODE_FOR_PRICE = 123;
    /**
     * The same list instance is held by gvDoAdapter, so fillingData refills it in place and then
     * notifies the adapter rather than replacing it.
     */
    private List<Item> list = new ArrayList<>();
    /**
     * orderid starts empty, so the first load sends an empty OrderID; handleHeaderEvent copies
     * nextOrderId into it, and fillingData resets it to empty when the response has no next order.
     */
    private String orderid = "", nextOrderId = "";
    /**
     * Picks which of the two grid layouts GridOnClick assumes; set false only when the order type
     * is "1", so it must stay in step with the list requested in fillingData.
     */
    private boolean isDianShang = true;
    /**
     * The signed-in user's id, read once in initializeData and passed to several child screens; it
     * stays empty when no user or user id is available.
     */
    private String soufunid = "";

    /**
     * Header and data objects are set up here, but the order itself is not requested until
     * onResume, which also runs after every return from a child screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA + "装修订单详情页");
        setView(R.layout.decorateorderactivity_layout, 3);
        setPageId("page1039");
        setHeaderBar("装修订单");
        initializeHeaderView();
        initializeData();
    }

    private void initializeHeaderView() {
        btn_weChat = baseLayout.btn_cankao_left;
        btn_weChat.setBackgroundResource(R.drawable.order_qunliao2);

        btn_right1 = baseLayout.btn_right1;
        btn_right1.setTextColor(getResources().getColor(R.color.color_ff9900));
        btn_right1.setTextSize(14);
        // The chat screen opens only after the group info update reports success, so the group is
        // refreshed first; orderInfo must already be loaded or getChatNO would be called on null.
        btn_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "群聊");
                UmengUtil.TrackEvent(mContext, "2120");
                ChatGroupManager.getChatGroupProxy().updateGroupInfo(orderInfo.getChatNO(), new ExecuteCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        Intent chat = new Intent(mContext, ChatActivity.class)
                                .putExtra("groupid", orderInfo.getChatNO())
                                .putExtra("agentname", orderInfo.getYeZhuTrueName())
                                .putExtra("isGroupChat", true)
                                .putExtra("from", 7);
                        startActivityForAnima(chat);
                    }

                    // A failed group update ends the tap with no chat screen and no message.
                    @Override
                    public void onFail(String msg) {

                    }
                });

            }
        });
    }

    /**
     * Creates the adapter over the shared list and the presenter before any request can be made,
     * since onResume calls GetDateForNet right after onCreate.
     */
    private void initializeData() {
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            soufunid = SolvivoApp.getSelf().getUser_2().userid;
        }
        gvDoAdapter = new GvDoAdapter(mContext, list);
        decorateOrderActivityPresenter = new DecorateOrderActivityPresenterImpl(this);
        gvOrderserver.setAdapter(gvDoAdapter);
    }

    /**
     * Opens the bill screen with the order id, type and contract-signing flag of the loaded order.
     */
    @OnClick({R.id.do_zxdd})
    void zxddOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "装修账单");
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderInfo.getOrderId());
        bundle.putString("orderType", orderInfo.getOrderType());
        bundle.putString("isSignCon", orderInfo.getIsSignCon());
        IntentUtils.ToActivity(mContext, DecorateBillActivity.class, bundle);
    }

    /**
     * Delegates to the presenter, which receives the context, the "zxgj" key, the target url and
     * the page title.
     */
    @OnClick({R.id.do_zgw})
    void zgwOnClick(View view) {
        Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "找顾问");
        decorateOrderActivityPresenter.RequestjumpWebActiviy(
                mContext,
                "zxgj",
                zxgj_url, "装修管家", "");
    }

    /**
     * Order records are reachable only for order types "2" and "3"; other types ignore the tap,
     * and an empty order id shows a toast instead of opening the screen.
     */
    @OnClick({R.id.do_ddjl})
    void ddjlOnClick(View view) {
        if ("2".equals(orderInfo.getOrderType()) || "3".equals(orderInfo.getOrderType())) {
            Intent myIntent = new Intent(this, JiaJuOrderRecordActivity.class);
            if (orderInfo != null && !StringUtils.isNullOrEmpty(orderInfo.getOrderId())) {
                myIntent.putExtra("OrderId", orderInfo.getOrderId());
                startActivityForAnima(myIntent);
            } else {
                toast("暂时无法查看订单记录");
            }
        }
    }

    /**
     * The action is chosen by comparing the bottom text set in fillingData: the evaluation text
     * opens the company evaluation, the settlement text opens the confirmation dialog, and
     * anything else, such as the formatted amount-due text, is treated as a payment.
     */
    @OnClick({R.id.do_fk})
    void fkOnClick(View view) {
        if (doTvBottom.getText().toString().equals(getString(R.string.pjlffw))) {
            Intent intent = new Intent(mContext, EvaluationCompanyActivity.class);
            intent.putExtra("orderId", orderInfo.getOrderId());
            startActivity(intent);
        } else if (getString(R.string.jswk).equals(doTvBottom.getText().toString())) {
            Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "浮层确认");
            showDialog();
        } else {
            Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "付款");
            // Paying needs a signed-in user with a phone number; without one the phone
            // verification screen opens, and with no user at all nothing happens.
            if (SolvivoApp.getSelf().getUser_2() != null) {
                if (!StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().mobilephone)) {
                    Intent paySubmit = new Intent(mContext, ConfirmPayActivity.class)
                            .putExtra("orderId", orderInfo.getOrderId())
                            .putExtra("fromType", 4)
                            .putExtra("IsShowCashPayment", orderInfo.getIsShowCashPayment())
                            .putExtra("isSignCon", orderInfo.getIsSignCon());
                    // Request code 111 marks the return from the payment screen; the order is
                    // reloaded anyway in onResume when this screen comes back.
                    startActivityForResultAndAnima(paySubmit, 111);
                } else {
                    startActivityForAnima(new Intent(mContext,
                            VerificationPhoneActivity.class), getParent());
                }
            }
        }
    }

    /**
     * Positions are indexes into the list built by the presenter, so each case must match the
     * order of items returned by RequestGridList for the current isDianShang value.
     */
    @OnItemClick({R.id.gv_orderserver})
    void GridOnClick(AdapterView<?> parent, View view, int position, long id) {
        // In this layout positions 0 to 7 are handled: diary, design drawings, service team,
        // materials, node calendar, e-contract, after-sales repair and complaints.
        if (isDianShang) {
            switch (position) {
                case 0:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "装修日记");
                    UmengUtil.TrackEvent(mContext, "2101");
                    startActivityForAnima(new Intent(mContext,
                            JiaJuDecorateDiaryListActivity.class).putExtra("OrderID", orderInfo.getOrderId()).putExtra("identitytype", "-1").putExtra("SolvivoID", soufunid), getParent());
                    break;
                case 1:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "设计图");
                    UmengUtil.TrackEvent(mContext, "2102");
                    startActivityForAnima(new Intent(mContext,
                            DecorateDesignActivity.class).putExtra("OrderID", orderInfo.getOrderId()).putExtra("soufunid", soufunid).putExtra("flag", orderInfo.getHasDesignDraft()), getParent());
                    break;
                case 2:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "服务团队");
                    UmengUtil.TrackEvent(mContext, "2103");
                    startActivityForResultAndAnima(new Intent(mContext,
                            JiaJuServiceTeamActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("soufunid", soufunid).putExtra("flag", orderInfo.getIsHasServiceTeam()).putExtra("ordertype", orderInfo.getOrderType()).putExtra("haschat", orderInfo.getHasChat()).putExtra("chatno", orderInfo.getChatNO()).putExtra("yezhutruename", orderInfo.getYeZhuTrueName()), REQUESTCODE_FOR_PRICE, getParent());
                    break;
                case 3:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "材料清单");
                    UmengUtil.TrackEvent(mContext, "2104");
                    startActivityForResultAndAnima(new Intent(mContext,
                            CaiLiaoListActivity.class).putExtra("OrderID", orderInfo.getOrderId()).putExtra("soufunid", soufunid).putExtra("flag", orderInfo.getHasOrderForm()), REQUESTCODE_FOR_PRICE, getParent());
                    break;
                case 4:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "节点日历");
                    UmengUtil.TrackEvent(mContext, "2105");
                    // The node calendar needs order type "0" and a signed contract ("1"); the
                    // template flag then decides: "0" shows a toast, "1" opens the calendar, and
                    // any other value does nothing.
                    if ("0".equals(orderInfo.getOrderType())) {
                        if (!StringUtils.isNullOrEmpty(orderInfo.getIsSignCon()) && "1".equals(orderInfo.getIsSignCon())) {
                            if (!StringUtils.isNullOrEmpty(orderInfo.getIsHasTemplate()) && "0".equals(orderInfo.getIsHasTemplate())) {
                                toast("您的订单未配备节点日历，可以联系服务团队人员为您配备~");
                            } else if (!StringUtils.isNullOrEmpty(orderInfo.getIsHasTemplate()) && "1".equals(orderInfo.getIsHasTemplate())) {
                                startActivityForResultAndAnima(new Intent(mContext,
                                        CalendarPointActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("soufunid", soufunid), REQUESTCODE_FOR_PRICE, getParent());
                            }
                        } else {
                            toast("您的订单还未签约，暂不能使用节点日历！");
                        }
                    } else {
                        toast("程序员正在拼命开发中，敬请期待");
                    }
                    break;
                case 5:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "电子合同");
                    UmengUtil.TrackEvent(mContext, "2106");
                    // The e-contract screen opens only when IsShowESignature is "1"; otherwise a
                    // toast reports that no contract is waiting to be signed.
                    if (!StringUtils.isNullOrEmpty(orderInfo.getIsShowESignature()) && "1".equals(orderInfo.getIsShowESignature())) {
                        startActivityForResultAndAnima(new Intent(mContext, OrderEContractActivity.class).putExtra("OrderID", orderInfo.getOrderId()).putExtra("soufunid", soufunid), REQUESTCODE_FOR_PRICE, getParent());
                    } else {
                        toast("您还没有待签约的电子合同~");
                    }
                    break;
                case 6:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "售后维修");
                    UmengUtil.TrackEvent(mContext, "2107");
                    // Repair requests need order type "0" and IsJunGong "1"; otherwise the
                    // server's own message in IsJunGongToast is preferred over the fixed
                    // not-yet-completed text.
                    if ("0".equals(orderInfo.getOrderType())) {
                        if (!StringUtils.isNullOrEmpty(orderInfo.getIsJunGong()) && "1".equals(orderInfo.getIsJunGong())) {
                            startActivityForAnima(new Intent(mContext,
                                    RepairAfterSaleActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("pagetype", "repair"));
                        } else if (!StringUtils.isNullOrEmpty(orderInfo.getIsJunGongToast())) {
                            toast(orderInfo.getIsJunGongToast());
                        } else {
                            toast("当前尚未竣工，不能申请售后维修哦");
                        }
                    } else {
                        toast("程序员正在拼命开发中，敬请期待");
                    }
                    break;
                case 7:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "投诉建议");
                    UmengUtil.TrackEvent(mContext, "2108");
                    startActivityForAnima(new Intent(mContext,
                            RepairAfterSaleActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("pagetype", "complaint"));
                    break;
            }
        } else {
            // Layout used for order type "1", handling positions 0 to 3: diary, service team,
            // repair and complaints, with the same completion checks for repair as above but no
            // order type check.
            switch (position) {
                case 0:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "装修日记");
                    startActivityForAnima(new Intent(mContext,
                            JiaJuDecorateDiaryListActivity.class).putExtra("OrderID", orderInfo.getOrderId()).putExtra("SolvivoID", soufunid), getParent());
                    break;
                case 1:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "服务团队");
                    startActivityForResultAndAnima(new Intent(mContext,
                            JiaJuServiceTeamActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("soufunid", soufunid).putExtra("flag", orderInfo.getIsHasServiceTeam()).putExtra("ordertype", orderInfo.getOrderType()).putExtra("haschat", orderInfo.getHasChat()).putExtra("chatno", orderInfo.getChatNO()).putExtra("yezhutruename", orderInfo.getYeZhuTrueName()), REQUESTCODE_FOR_PRICE, getParent());
                    break;
                case 2:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "售后维修");
                    if (!StringUtils.isNullOrEmpty(orderInfo.getIsJunGong()) && "1".equals(orderInfo.getIsJunGong())) {
                        startActivityForAnima(new Intent(mContext,
                                RepairAfterSaleActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("pagetype", "repair"));
                    } else if (!StringUtils.isNullOrEmpty(orderInfo.getIsJunGongToast())) {
                        toast(orderInfo.getIsJunGongToast());
                    } else {
                        toast("当前尚未竣工，不能申请售后维修哦");
                    }
                    break;
                case 3:
                    Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "投诉建议");
                    startActivityForAnima(new Intent(mContext,
                            RepairAfterSaleActivity.class).putExtra("orderid", orderInfo.getOrderId()).putExtra("pagetype", "complaint"));
                    break;
            }
        }
    }

    /**
     * Reloads on every resume so changes made in child screens, such as payments or signed
     * contracts, are shown on return.
     */
    @Override
    protected void onResume() {
        GetDateForNet();
        super.onResume();
    }

    /**
     * Runs when the header's right button is used; fillingData only shows that button's text when
     * a next order id exists.
     */
    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        Analytics.trackEvent(UtilsLog.GA + "详情-装修订单详情页", "点击", "下个订单");
        // The next order becomes the requested one; if fillingData later finds no further order it
        // clears orderid, so the following load sends an empty id again.
        orderid = nextOrderId;
        GetDateForNet();
    }

    //加载数据
    private void GetDateForNet() {
        // messagename, Method, version, returntype and OrderTypeVersion are fixed for this
        // request; only OrderID and the optional SolvivoID vary between calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_GetMyOrderNew");
        map.put("Method", "GetMyOrderNew");
        // SolvivoID is omitted entirely when no user or user id is present, rather than sent
        // empty.
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("version", "v2.8.0");
        map.put("returntype", "1");
        map.put("OrderTypeVersion", "1");
        map.put("OrderID", orderid);
        // The map is passed through RetrofitManager.buildDESMap before the presenter sends it; the
        // answer arrives in one of the ResultOrderDetail callbacks.
        decorateOrderActivityPresenter.RequestOrderDetail(RetrofitManager.buildDESMap(map));
    }

    /**
     * Progress ends first, then an empty order id is treated as no order: the content and bottom
     * bar are hidden, the empty panel is shown, and orderInfo keeps its previous value.
     */
    @Override
    public void ResultOrderDetailSuccess(OrderInfo orderInfo) {
        onPostExecuteProgress();
        if (!StringUtils.isNullOrEmpty(orderInfo.getOrderId())) {
            doRlBottom.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.VISIBLE);
            relNodata.setVisibility(View.GONE);
            this.orderInfo = orderInfo;
            fillingData(orderInfo);
        } else {
            // showBackBtn makes the back button visible only when the caller passed isFromMyDetail
            // as true.
            doRlBottom.setVisibility(View.GONE);
            svContent.setVisibility(View.GONE);
            relNodata.setVisibility(View.VISIBLE);
            showBackBtn();
        }
    }

    /**
     * Both a rejected result and a request failure switch the base screen to its error state;
     * handleOnClickProgress then retries the same request.
     */
    @Override
    public void ResultOrderDetailNo(OrderInfo orderinfo) {
        onExecuteProgressError();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        GetDateForNet();
    }

    @Override
    public void ResultOrderDetailFailure(String errorStr) {
        onExecuteProgressError();
    }

    /**
     * The chat button is hidden while loading and shown again by fillingData only if the new order
     * has a chat.
     */
    @Override
    public void ResultOrderDetailProgress() {
        onPreExecuteProgress();
        btn_weChat.setVisibility(View.INVISIBLE);
    }

    /**
     * IsSuccess "1" reloads the order so the bottom bar reflects the settlement; any other value
     * shows the server's ErrorMessage.
     */
    @Override
    public void ResultSettlementPaymentSuccess(SettlementPayment result) {
        if ("1".equals(result.IsSuccess)) {
            GetDateForNet();
            toast("确认成功");
        } else {
            toast(result.ErrorMessage);
        }
    }

    /**
     * Network failure of the settlement request shows the generic network error text.
     */
    @Override
    public void ResultSettlementPaymentFailure(String errorStr) {
        toast(R.string.net_error);
    }

    @Override
    public void ResultSettlementPaymentStart() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultSettlementPaymentFinish() {
        onPostExecuteProgress();
    }

    //填充数据
    private void fillingData(OrderInfo orderInfo) {
        // An empty order id leaves the label blank; otherwise it is formatted through the ddbh
        // string resource.
        textviewOrderid.setText(StringUtils.isNullOrEmpty(orderInfo.getOrderId()) ? "" : getString(R.string.ddbh, orderInfo.getOrderId()));
        // The right header image appears only for order types "2" and "3", the same types for
        // which order records can be opened.
        if ("2".equals(orderInfo.getOrderType()) || "3".equals(orderInfo.getOrderType())) {
            headerRightImg.setVisibility(View.VISIBLE);
        } else {
            headerRightImg.setVisibility(View.INVISIBLE);
        }
        // A non-empty next order id stores it for handleHeaderEvent and adds the "下个订单" header
        // text; without one the header falls back to the title alone.
        if (!StringUtils.isNullOrEmpty(orderInfo.getNextOrderId())) {
            nextOrderId = orderInfo.getNextOrderId();
            setHeaderBar("装修订单","下个订单");
        } else {
            orderid="";
            setHeaderBar("装修订单");
        }
        // The grid list and isDianShang are both chosen from the order type so GridOnClick indexes
        // the same layout the adapter shows: type "1" requests list 0, every other type requests
        // list 1.
        list.clear();
        if ("1".equals(orderInfo.getOrderType())) {
            isDianShang = false;
            list.addAll(decorateOrderActivityPresenter.RequestGridList(0));
        } else {
            list.addAll(decorateOrderActivityPresenter.RequestGridList(1));
            isDianShang = true;
        }
        gvDoAdapter.notifyDataSetChanged();

        // The chat button is shown only when HasChat is "1".
        if (!StringUtils.isNullOrEmpty(orderInfo.getHasChat()) && "1".equals(orderInfo.getHasChat())) {
            btn_weChat.setVisibility(View.VISIBLE);
        } else {
            btn_weChat.setVisibility(View.INVISIBLE);
        }

        // Bottom bar priority, step one: a positive amount due shows the pay prompt; for example
        // PayMoney " 150 " is trimmed, parsed to 150, which is above 0, and formatted into the
        // dqzfje text with the pay button.
        if (!StringUtils.isNullOrEmpty(orderInfo.getPayMoney()) && StringUtils.parseDouble(orderInfo.getPayMoney().trim()) > 0) {
            String payMonry = StringUtils.formatNumber2(Double.parseDouble(orderInfo.getPayMoney().trim()));
            doTvBottom.setText(getString(R.string.dqzfje, payMonry));
            doBtBottom.setText(getString(R.string.fk));
            doRlBottom.setVisibility(View.VISIBLE);
        } else if ((!StringUtils.isNullOrEmpty(orderInfo.getOrderType()) && "2".equals(orderInfo.getOrderType())) || (!StringUtils.isNullOrEmpty(orderInfo.getOrderType()) && "3".equals(orderInfo.getOrderType()))) {
            if (!StringUtils.isNullOrEmpty(orderInfo.getIsSettlementPayment()) && "1".equals(orderInfo.getIsSettlementPayment().trim())) {
                doTvBottom.setText(getString(R.string.jswk));
                doBtBottom.setText(getString(R.string.qued));
                doRlBottom.setVisibility(View.VISIBLE);
            } else {
                doRlBottom.setVisibility(View.GONE);
            }
        } else {
            doRlBottom.setVisibility(View.GONE);
        }

        // Step three runs after the first two and can override them: with PayMoney parsed to 0 or
        // more and IsShowMeasurementButton "true", the evaluation text replaces any pay or
        // settlement text, so a positive amount due also ends in the evaluation prompt.
        if (!StringUtils.isNullOrEmpty(orderInfo.getPayMoney()) && StringUtils.parseDouble(orderInfo.getPayMoney().trim()) >= 0) {
            if ("true".equals(orderInfo.getIsShowMeasurementButton())) {
                doTvBottom.setText(getString(R.string.pjlffw));
                doBtBottom.setText(getString(R.string.qpj));
                doRlBottom.setVisibility(View.VISIBLE);
            } else {
                // A bar already made visible above is kept; any other state is set to GONE.
                if (doRlBottom.getVisibility() != View.VISIBLE) {
                    doRlBottom.setVisibility(View.GONE);
                }
            }
        } else {
            if (doRlBottom.getVisibility() != View.VISIBLE) {
                doRlBottom.setVisibility(View.GONE);
            }
        }

        // A total that is missing or parses to 0 shows "--.--"; for example Amount "0" gives 0 and
        // the placeholder, while "12000" is formatted with formatNumber2.
        if (!StringUtils.isNullOrEmpty(orderInfo.getAmount())) {
            Double amount = StringUtils.parseDouble(orderInfo.getAmount().trim());
            if (amount != 0) {
                String amounts = StringUtils.formatNumber2(amount);
                tvTotalCash.setText(amounts);
            } else {
                tvTotalCash.setText("--.--");
            }
        } else {
            tvTotalCash.setText("--.--");
        }

        // Paid must parse above 0 to be shown; empty, zero or negative values show "--.--".
        if (!StringUtils.isNullOrEmpty(orderInfo.getPaid()) && StringUtils.parseDouble(orderInfo.getPaid().trim()) > 0) {
            tvHadCash.setText(StringUtils.formatNumber2((StringUtils.parseDouble(orderInfo.getPaid().trim()))));
        } else {
            tvHadCash.setText("--.--");
        }
        // Estate and status names fall back to an empty string so an old value from a previous
        // order is not left on screen.
        tvGongdi.setText(StringUtils.isNullOrEmpty(orderInfo.getEstateName()) ? "" : orderInfo.getEstateName());
        tvJieduan.setText(StringUtils.isNullOrEmpty(orderInfo.getStatusName()) ? ""
                : orderInfo.getStatusName());
    }

    public void showBackBtn() {
        if (getIntent().getBooleanExtra("isFromMyDetail", false)) {
            baseLayout.btn_back.setVisibility(View.VISIBLE);
        }
    }

    //弹框
    private void showDialog() {
        // The dialog is shown before its content is set, so the inflated layout replaces the one
        // AlertDialog installs when shown; touching outside does not dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_service, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "弹框取消");
                dialog.dismiss();
            }
        });
        // Confirming starts the settlement request and closes the dialog at once; the outcome is
        // reported through the ResultSettlementPayment callbacks, not here.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "订单详情页", "点击", "弹框确认");
                SettlementPaymentNet();
                dialog.dismiss();
            }
        });
    }

    //请求结算付款
    private void SettlementPaymentNet() {
        // Built like the detail request but with its own message name, method and version; the
        // order id comes from the loaded orderInfo, so the dialog only makes sense after a
        // successful load.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_SettlementPayment");
        map.put("Method", "SettlementPayment");
        map.put("version", "v3.2.1");
        map.put("returntype", "1");
        // This sends the id of the order currently shown, taken from orderInfo.
        map.put("OrderID", orderInfo.getOrderId());
        // As in GetDateForNet, SolvivoID is left out when no signed-in user id is available.
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        // The presenter brackets the call with ResultSettlementPaymentStart and
        // ResultSettlementPaymentFinish, which show and hide the progress state.
        decorateOrderActivityPresenter.RequestSettlementPayment(RetrofitManager.buildDESMap(map));
    }
}
