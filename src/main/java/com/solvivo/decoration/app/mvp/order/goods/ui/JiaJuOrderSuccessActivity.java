/*
 * Shows a completed goods order: recipient, product, prices, order number, the four order times
 * and the latest logistics entry. Each onResume, and each retry through handleOnClickProgress,
 * sends an order-details request through OrderSuccessPresenter, and the callbacks below render
 * what comes back. A non-null details result starts a second request for logistics. The logistics
 * callback ends the progress state, sets isSuccess and fills the logistics row. The product image
 * and description open wapURL in the in-app browser, while the logistics row and button open
 * LogisticsInfoActivity with the fetched data.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.presenter.OrderSuccessPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IOrderSuccessView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.wheel.EllipsizingTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 家居商城-订单详情-交易成功
 */
public class JiaJuOrderSuccessActivity extends BaseActivity implements IOrderSuccessView {

    @BindView(R.id.rl_top_state)
    RelativeLayout rl_top_state;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.etv_address)
    EllipsizingTextView etv_address;
    @BindView(R.id.tv_productname)
    TextView tv_productname;
    @BindView(R.id.rl_description)
    RelativeLayout rl_description;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.etv_description)
    EllipsizingTextView etv_description;
    @BindView(R.id.tv_currentprice)
    TextView tv_currentprice;
    @BindView(R.id.tv_oldprice)
    TextView tv_oldprice;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_totalprice)
    TextView tv_totalprice;
    @BindView(R.id.tv_label_price)
    TextView tv_label_price;
    @BindView(R.id.tv_realprice)
    TextView tv_realprice;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_createtime)
    TextView tv_createtime;
    @BindView(R.id.tv_paidtime)
    TextView tv_paidtime;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.btn_logistics)
    Button btn_logistics;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_success_time)
    TextView tv_success_time;
    @BindView(R.id.rl_logistics)
    RelativeLayout rl_logistics;
    @BindView(R.id.tv_goods_state)
    TextView tv_goods_state;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Order id read from the launching intent's "id" extra. It keys both the details request and
     * the logistics request.
     */
    private String id;
    /**
     * First entry of the last non-empty logistics list; its content and time fill the logistics
     * row.
     */
    private KDInfo kdInfo = new KDInfo();
    /**
     * Whole list from the logistics callback; it stays an empty list until a non-empty list
     * arrives.
     */
    private ArrayList<KDInfo> kdInfo1 = new ArrayList<KDInfo>();//用于传送给下个页面的
    /**
     * Bean of the last logistics result, forwarded to LogisticsInfoActivity; null until the
     * logistics callback runs.
     */
    private LogisticsInfo logisticsInfo;
    /**
     * Starts as an empty instance so the click handlers can read ID and PicUrl before the first
     * details result replaces it with the list's first entry.
     */
    private OrderProduct orderProduct = new OrderProduct();
    /**
     * Whether the logistics lookup counts as usable. It stays false until getLodisticsInfoSuccess
     * decides otherwise, and it decides what btn_logistics forwards.
     */
    private boolean isSuccess = false;
    /**
     * Product page address from the details result, opened by the image and description clicks; an
     * empty string when the result has none.
     */
    private String wapURL;

    private OrderSuccessPresenter mOrderSuccessPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initListener run after this and use the bound view fields, so this call
        // must come first.
        setView(R.layout.activity_order_success, 3);//注入视图
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the logistics or browser page, so the
        // shown state follows the server.
        GetPaidOrderDetails();
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "列表-商品（爆款）交易成功订单详情页");
        mOrderSuccessPresenter = new OrderSuccessPresenter(this);
        setHeaderBar("订单详情");
        id = getIntent().getStringExtra("id");
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价划线
    }

    private void initListener() {
        //点击查看描述跳转到商品详情
        etv_description.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        // All four views share this activity's onClick, which switches on the view id.
        btn_logistics.setOnClickListener(this);
        rl_logistics.setOnClickListener(this);
    }

    /**
     * 跳转到商品描述页面
     */
    private void jumpWebActiviy(String typeValue, String url, String headerTitle, String GAHeaderText) {
        // 记录访问网页的历史记录
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", typeValue);
        intent.putExtra("url", url);
        // With an empty headerTitle the browser is told to use the page's own title. onClick
        // always passes empty strings, so that branch is always taken and GAHeaderText is never
        // sent.
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getParent());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Image and description share one branch: with no network a toast appears instead of
            // opening wapURL.
            case R.id.iv_img:
            case R.id.etv_description:
                if (Utils.isNetworkAvailable(mContext)) {
                    jumpWebActiviy("", wapURL, "", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            // The logistics row is made visible only when a logistics list arrived, so this branch
            // forwards the data with isSuccess fixed to true.
            case R.id.rl_logistics:
                Analytics.trackEvent(UtilsLog.GA + "列表--商品（爆款）交易成功订单详情页", "点击", "物流状态");
                Intent intent2 = new Intent(this, LogisticsInfoActivity.class);
                intent2.putExtra("id", orderProduct.ID);
                intent2.putExtra("kdInfo1", kdInfo1);
                intent2.putExtra("logisticsInfo", logisticsInfo);
                intent2.putExtra("isSuccess", true);
                intent2.putExtra("imgUrl", orderProduct.PicUrl);// 商品图片
                startActivity(intent2);
                break;
            // The button can be pressed before or after the logistics callback. The list and bean
            // are forwarded only when isSuccess is true; otherwise the next page gets isSuccess
            // false plus the id and image.
            case R.id.btn_logistics:
                Analytics.trackEvent(UtilsLog.GA + "列表--商品（爆款）交易成功订单详情页", "点击", "查看物流");
                Intent intent1 = new Intent(this, LogisticsInfoActivity.class);
                if (isSuccess) {
                    intent1.putExtra("kdInfo1", kdInfo1);
                    intent1.putExtra("logisticsInfo", logisticsInfo);
                    intent1.putExtra("isSuccess", true);
                } else {
                    intent1.putExtra("isSuccess", false);
                }
                intent1.putExtra("id", orderProduct.ID);
                intent1.putExtra("imgUrl", orderProduct.PicUrl);// 商品图片
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onProgress() {
        // Started before a request; getLodisticsInfoSuccess or an error/no-data state ends it.
        onPreExecuteProgress();
    }

    @Override
    public void GetPaidOrderDetailsSuccess(Query<OrderProduct> result) {
        if (result != null) {
            // The logistics request goes out for any non-null result, even one with an empty list,
            // and its callback is the one that ends the progress state.
            getLodisticsInfo();
            if (result.getList() != null && result.getList().size() != 0) {
                // Only the first product of the list is shown.
                orderProduct = result.getList().get(0);
                //收货地址信息（姓名、手机号码、收货地址）
                tv_name.setText(StringUtils.isNullOrEmpty(orderProduct.ShouHuoName) ? "" : "" + orderProduct.ShouHuoName);
                tv_phone.setText(StringUtils.isNullOrEmpty(orderProduct.Mobile) ? "" : orderProduct.Mobile);
                etv_address.setText(StringUtils.isNullOrEmpty(orderProduct.Address) ? "收货地址：" : "收货地址：" + orderProduct.Address);
                //商品信息描述（商品名称、商品图片、商品描述）
                tv_productname.setText(StringUtils.isNullOrEmpty(orderProduct.ProductName) ? "" : orderProduct.ProductName);
                displayImage(orderProduct.PicUrl, iv_img);
                etv_description.setText(StringUtils.isNullOrEmpty(orderProduct.ProductDes) ? "" : orderProduct.ProductDes);
                //商品价格信息（现价、原价、商品数量）
                tv_currentprice.setText(StringUtils.isNullOrEmpty(orderProduct.Price) ? "" : "¥" + orderProduct.Price);
                tv_oldprice.setText(StringUtils.isNullOrEmpty(orderProduct.OldPrice) ? "" : "¥" + orderProduct.OldPrice);
                tv_quantity.setText(StringUtils.isNullOrEmpty(orderProduct.BuyNum) ? "" : "×" + orderProduct.BuyNum);
                //以下三个价格处理相同
                tv_totalprice.setText(StringUtils.isNullOrEmpty(orderProduct.TotalMoney) ? "" : StringUtils.parsemoney4(orderProduct.TotalMoney.trim(), this, R.style.style1));//商品总价
                tv_realprice.setText(StringUtils.isNullOrEmpty(orderProduct.TotalMoney) ? "" : StringUtils.parsemoney4(orderProduct.TotalMoney.trim(), this, R.style.style1));//实付金额
                tv_ordernum.setText(StringUtils.isNullOrEmpty(orderProduct.OrderID) ? "" : orderProduct.OrderID);//订单编号
                tv_freight.setText(StringUtils.isNullOrEmpty(orderProduct.Freight) ? "" : StringUtils.parsemoney4(orderProduct.Freight.trim(), this, R.style.style1));//运费
                //订单创建时间
                if (StringUtils.isNullOrEmpty(orderProduct.AddedTime)) {
                    tv_createtime.setText("");
                } else if (orderProduct.AddedTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.AddedTime);
                    tv_createtime.setText(newDate);
                } else {
                    tv_createtime.setText(orderProduct.AddedTime);
                }
                //订单支付时间
                if (StringUtils.isNullOrEmpty(orderProduct.PayTime)) {
                    tv_paidtime.setText("");
                } else if (orderProduct.PayTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.PayTime);
                    tv_paidtime.setText(newDate);
                } else {
                    tv_paidtime.setText(orderProduct.PayTime);
                }
                //订单发货时间
                if (StringUtils.isNullOrEmpty(orderProduct.FaHuoTime)) {
                    tv_send_time.setText("");
                } else if (orderProduct.FaHuoTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.FaHuoTime);
                    tv_send_time.setText(newDate);
                } else {
                    tv_send_time.setText(orderProduct.FaHuoTime);
                }
                //订单交易完成时间
                if (StringUtils.isNullOrEmpty(orderProduct.ShouHuoTime)) {
                    tv_success_time.setText("");
                } else if (orderProduct.ShouHuoTime.contains("/")) {
                    String newDate = changeTimeStyle(orderProduct.ShouHuoTime);
                    tv_success_time.setText(newDate);
                } else {
                    tv_success_time.setText(orderProduct.ShouHuoTime);
                }
                wapURL = StringUtils.isNullOrEmpty(orderProduct.WapUrl) ? "" : orderProduct.WapUrl;
            } else {
                // An empty list shows the no-data state. A null result instead shows the error
                // state, from which handleOnClickProgress retries.
                onExecuteProgressNoData("没有获取到产品订单详情数据");
            }
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    @Override
    public void getLodisticsInfoSuccess(Query<KDInfo> result) {
        // Ends the progress state started for the details request, whatever the logistics result
        // is.
        onPostExecuteProgress();
        if (result != null) {
            // Set true first, so a Result value outside both lists below, e.g. "5", leaves it
            // true.
            isSuccess = true;
            // The cast assumes the bean of this result is always a LogisticsInfo; a null bean
            // marks the lookup as failed in the Result check below.
            logisticsInfo = (LogisticsInfo) result.getBean();
            if (logisticsInfo == null || "-100".equals(logisticsInfo.Result) || "0".equals(logisticsInfo.Result) || "-2".equals(logisticsInfo.Result)) {
                isSuccess = false;
            } else if ("1".equals(logisticsInfo.Result) || "-1".equals(logisticsInfo.Result)) {
                isSuccess = true;
            }
            // Row visibility depends only on the list, not on isSuccess.
            if (result.getList() != null && result.getList().size() > 0) {
                //以下内容仅限查询到物流详情后才显示
                rl_logistics.setVisibility(View.VISIBLE);
                kdInfo = result.getList().get(0);
                kdInfo1 = result.getList();
                tv_goods_state.setText(kdInfo.KDContent);//物流文本信息
                //处理物流时间
                if (kdInfo.KDTime.contains("/")) {
                    String newDate = changeTimeStyle(kdInfo.KDTime);
                    tv_time.setText(newDate);
                } else {
                    tv_time.setText(kdInfo.KDTime);
                }
            } else {
                rl_logistics.setVisibility(View.GONE);
            }
        } else {
            // A null result clears isSuccess, so btn_logistics then forwards only the id and
            // image.
            isSuccess = false;
            rl_logistics.setVisibility(View.GONE);//没有物流详情则隐藏
        }
    }

    @Override
    public void onFailure() {
        // Shows the error state, from which handleOnClickProgress can retry.
        onExecuteProgressError();
    }

    /**
     * 产品支付成功订单详情
     */
    public void GetPaidOrderDetails() {
        // Same user id and order id as the logistics request; only messagename differs.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("soufunid", mApp.getUser_2().userid);
        map.put("id", id);
        map.put("messagename", "OrderProductInfo"); // 默认api接口参数
        mOrderSuccessPresenter.GetPaidOrderDetails(RetrofitManager.buildDESMap(map));
    }

    /**
     * 物流信息
     */
    public void getLodisticsInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "KuaiDiForApp"); // 默认api接口参数
        map.put("id", id); // 产品交易成功的id
        map.put("soufunid", mApp.getUser_2().userid); // 用户id
        mOrderSuccessPresenter.getLodisticsInfo(RetrofitManager.buildDESMap(map));
    }

    /**
     * 2016/06/16 12:34:28 时间格式的处理：改成 2016-06-16 12:34:28，解析失败返回空串
     */
    private String changeTimeStyle(String time) {
        // Parsing is lenient by default, so 2016/13/01 00:00:00 rolls over to 2017-01-01 00:00:00,
        // and any text after the seconds is ignored.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //  2016/06/16 12:34:28 格式
        Date date;
        String s = "";
        try {
            // A string without the time part, such as 2016/06/16, fails here and leaves s empty,
            // so the view shows nothing.
            date = format.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//2016-06-16 12:34:28格式
            s = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }


    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // A retry from the error state repeats the whole load: details first, then logistics.
        GetPaidOrderDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
