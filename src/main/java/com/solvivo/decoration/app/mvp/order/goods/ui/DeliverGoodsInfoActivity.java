/*
 * Shows the detail of one goods order that is waiting to be delivered. onCreate reads the order id
 * from the launching intent, builds a presenter that is handed this activity as its view, and
 * sends a request keyed by the current user id, the order id and a message name. The reply comes
 * back through DeliverGoodsInfoSuccess or onFailure, which either fill the fields or switch the
 * page to its no-data or error state. The product's web address is kept from the reply so that
 * tapping the image or the description can open it in the in-app browser, after a network check.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProductInfo;
import com.solvivo.decoration.app.mvp.order.goods.presenter.DeliverGoodsInfoPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IDeliverGoodsInfoView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 待发货商品订单详情
 *
 */
public class DeliverGoodsInfoActivity extends BaseActivity implements IDeliverGoodsInfoView{
    /**
     * 收货人姓名
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * 收货人手机号
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * 收货人地址
     */
    @BindView(R.id.etv_address)
    EllipsizingTextView etv_address;
    /**
     * 商品名称
     */
    @BindView(R.id.tv_productname)
    TextView tv_productname;
    /**
     * 商品描述区域
     */
    @BindView(R.id.rl_description)
    RelativeLayout rl_description;
    /**
     * 商品图片
     */
    @BindView(R.id.iv_img)
    ImageView iv_img;
    /**
     * 商品描述
     */
    @BindView(R.id.etv_description)
    EllipsizingTextView etv_description;
    /**
     * 商品现价
     */
    @BindView(R.id.tv_currentprice)
    TextView tv_currentprice;
    /**
     * 商品原价
     */
    @BindView(R.id.tv_oldprice)
    TextView tv_oldprice;
    /**
     * 商品数量
     */
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    /**
     * 商品总价
     */
    @BindView(R.id.tv_totalprice)
    TextView tv_totalprice;
    /**
     * 实付款
     */
    @BindView(R.id.tv_realprice)
    TextView tv_realprice;
    /**
     * 订单编号
     */
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    /**
     * 下单时间
     */
    @BindView(R.id.tv_createtime)
    TextView tv_createtime;
    /**
     * 支付时间
     */
    @BindView(R.id.tv_paidtime)
    TextView tv_paidtime;
    /**
     * 运费
     */
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    /**
     * 支付时间显示
     */
    @BindView(R.id.rl_pay_time)
    RelativeLayout rl_pay_time;

    /**
     * Created in initView with this activity as its view; getDeliverGoods calls it, so it must
     * exist before the first request is sent.
     */
    private DeliverGoodsInfoPresenter mDeliverGoodsInfoPresenter;
    /**
     * Starts as an empty object and is replaced by the first list entry of each successful reply.
     */
    private OrderProduct orderProduct = new OrderProduct();
    /**
     * Read from the intent extra "id"; if that extra is absent this stays null and is still put
     * into the request map, since HashMap accepts null values.
     */
    private String id;//订单id
    /**
     * Set only by a successful reply, as the empty string when the reply has no WapUrl; before
     * that it is null and a tap passes null as the url.
     */
    private String wapURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_deliver_goods_info, 3);
        initView();
        registerListener();
    }

    private void initView(){
        setHeaderBar("订单详情");
        id = getIntent().getStringExtra("id");
        mDeliverGoodsInfoPresenter = new DeliverGoodsInfoPresenter(DeliverGoodsInfoActivity.this);
        //原价中间划线
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The id and the presenter are both set above, and this request uses both, so it has to
        // stay the last step here.
        getDeliverGoods();
    }

    private void registerListener(){
        // Both views are handled the same way in onClick: same tracking event, same network check,
        // same target page.
        iv_img.setOnClickListener(this);
        etv_description.setOnClickListener(this);
    }

    /**
     * yyyy/MM/dd HH:mm:ss----->yyyy-MM-dd HH:mm:ss
     */
    private String changeTimeStyle(String time){
        // Parses with the slash pattern, then formats the same fields with dashes between the date
        // parts.
        SimpleDateFormat sdfrom = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf = null;
        Date date = null;
        // Stays empty when parse throws; that empty string is what the caller then shows as the
        // time.
        String s = "";
        try {
            date = sdfrom.parse(time);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * 跳转web界面
     */
    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        // Every caller on this page passes an empty type, title and tracking text, so the browser
        // is always told to use the page's own title and never gets GAHeaderText.
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        // getParent() is null unless this activity is embedded in another one.
        startActivityForAnima(intent, getParent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.iv_img:
                //点击商品图片
                Analytics.trackEvent(UtilsLog.GA + "列表--商品（爆款）待发货订单详情页", "点击", "商品（爆款）详情");
                // Without a network the browser is not opened and only a toast with the net_error
                // text appears.
                if (Utils.isNetworkAvailable(mContext)) {
                    jumpWebActiviy("", wapURL, "", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
            // Same tracking label and same behaviour as a tap on the image.
            case R.id.etv_description:
                Analytics.trackEvent(UtilsLog.GA + "列表--商品（爆款）待发货订单详情页", "点击", "商品（爆款）详情");
                if (Utils.isNetworkAvailable(mContext)) {
                    jumpWebActiviy("", wapURL, "", "");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
                break;
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Repeats the request with the stored id, so the page reloads the same order.
        getDeliverGoods();
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void DeliverGoodsInfoSuccess(Query<OrderProduct> result) {
        // A null result is treated as a failure and shows the same error state as onFailure.
        if(result != null){
            // The loading state is ended before the fields are filled, even if the list then turns
            // out to be empty.
            onPostExecuteProgress();
            OrderProductInfo bean = (OrderProductInfo) result.getBean();//单个实体
            List<OrderProduct> orderProducts = result.getList();
            // Only the first order in the list is shown; a null or empty list shows the no-data
            // message instead.
            if (orderProducts != null && orderProducts.size() > 0){
                //解析数据
                if(orderProducts != null){
                    orderProduct = orderProducts.get(0);
                    // Each text field is set to the empty string when its value is null or empty,
                    // so text from an earlier load is cleared on reload.
                    tv_name.setText(StringUtils.isNullOrEmpty(orderProduct.ShouHuoName)?"":"" + orderProduct.ShouHuoName);
                    tv_phone.setText(StringUtils.isNullOrEmpty(orderProduct.Mobile)?"":orderProduct.Mobile);
                    etv_address.setText(StringUtils.isNullOrEmpty(orderProduct.Address)?"收货地址：":"收货地址：" + orderProduct.Address);
                    tv_productname.setText(StringUtils.isNullOrEmpty(orderProduct.ProductName)?"":orderProduct.ProductName);
                    displayImage(orderProduct.PicUrl, iv_img);
                    etv_description.setText(StringUtils.isNullOrEmpty(orderProduct.ProductDes)?"":orderProduct.ProductDes);
                    // Prices get a ¥ prefix and the quantity a × prefix. For example, Price "99"
                    // shows ¥99 and BuyNum "2" shows ×2; an empty value shows nothing rather than
                    // a bare sign.
                    tv_currentprice.setText(StringUtils.isNullOrEmpty(orderProduct.Price)?"":"¥" + orderProduct.Price);
                    tv_oldprice.setText(StringUtils.isNullOrEmpty(orderProduct.OldPrice)?"":"¥" + orderProduct.OldPrice);
                    tv_quantity.setText(StringUtils.isNullOrEmpty(orderProduct.BuyNum)?"":"×" + orderProduct.BuyNum);
                    // Total and amount paid are both built from TotalMoney, so the two views
                    // always show the same text.
                    tv_totalprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney,this,R.style.style1));
                    tv_realprice.setText(StringUtils.parsemoney4(orderProduct.TotalMoney,this,R.style.style1));
                    tv_ordernum.setText(StringUtils.isNullOrEmpty(orderProduct.OrderID)?"":orderProduct.OrderID);
                    tv_freight.setText(StringUtils.parsemoney4(orderProduct.Freight,this,R.style.style1));

                    // A non-empty time that contains a slash is converted to the dashed pattern.
                    // Any other non-empty value is shown as received, and an empty one clears the
                    // view.
                    if (StringUtils.isNullOrEmpty(orderProduct.AddedTime)){
                        tv_createtime.setText("");
                    }else {
                        if (orderProduct.AddedTime.contains("/")){
                            String newDate = changeTimeStyle(orderProduct.AddedTime);
                            tv_createtime.setText(newDate);
                        }else {
                            tv_createtime.setText(orderProduct.AddedTime);
                        }
                    }

                    if (StringUtils.isNullOrEmpty(orderProduct.PayTime)){
                        tv_paidtime.setText("");
                    }else {
                        if (orderProduct.PayTime.contains("/")){
                            String newDate = changeTimeStyle(orderProduct.PayTime);
                            tv_paidtime.setText(newDate);
                        }else {
                            tv_paidtime.setText(orderProduct.PayTime);
                        }
                    }

                    // Kept for the image and description taps; an empty WapUrl is stored as the
                    // empty string.
                    wapURL = StringUtils.isNullOrEmpty(orderProduct.WapUrl)?"":orderProduct.WapUrl;
                }
            }else {
                onExecuteProgressNoData("没有获取到产品订单详情数据");
            }
        }else {
            onExecuteProgressError();
        }
    }

    @Override
    public void onFailure() {
        // Shows the same error state as a null result does.
        onExecuteProgressError();
    }

    /**
     * 获取商品订单详情
     */
    public void getDeliverGoods(){
        // The request carries the current user id under soufunid, the order id and the message
        // name OrderProductInfo. The map goes through RetrofitManager.buildDESMap before the
        // presenter receives it.
        HashMap<String,String> map = new HashMap<>();
        map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);

        map.put("id", id);
        map.put("messagename", "OrderProductInfo");

        mDeliverGoodsInfoPresenter.getDeliverGoodsInfo(RetrofitManager.buildDESMap(map));
    }
}
