/*
 * Shows a menu of up to three order kinds (decoration, product and voucher) and opens the matching
 * order list on tap. Which rows, divider lines and red dots appear is decided by public static
 * flags shared across the app. onResume reapplies these flags every time the screen returns to the
 * foreground, so a flag changed elsewhere takes effect on the next resume. onCreate registers the
 * page with analytics and sets the layout and header, then hides the back button and attaches the
 * click listeners.
 */
package com.solvivo.decoration.app.mvp.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateOrderActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.GoodsOrderActivity;
import com.solvivo.decoration.app.mvp.order.voucher.ui.JiaJuVoucherOrderActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_product_reddot)
    ImageView iv_product_reddot;
    @BindView(R.id.iv_voucher_reddot)
    ImageView iv_voucher_reddot;
    @BindView(R.id.view_de_line)
    View view_de_line;
    @BindView(R.id.view_pro_line)
    View view_pro_line;
    @BindView(R.id.view_vo_line)
    View view_vo_line;
    @BindView(R.id.rl_decorationorder)
    RelativeLayout rl_decorationorder;
    @BindView(R.id.rl_productorder)
    RelativeLayout rl_productorder;
    @BindView(R.id.rl_voucherorder)
    RelativeLayout rl_voucherorder;
    /**
     * These fields control the visibility of each order row. Static booleans default to false, so
     * a row stays hidden until some other code sets its flag.
     */
    public static boolean isHasProductOrder;
    public static boolean isHasVoucherOrder;
    public static boolean isHasDecorationOrder;
    //代金券订单的红点
    public static boolean hasVoucherNew;
    //商品订单的红点
    public static boolean hasProductNew;
    public static String tvalue = "moren";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityType((byte) 0);
        Analytics.showPageView(UtilsLog.GA + "我的订单");// 跟踪我的订单统计页面（GA）
        setView(R.layout.activity_my_order, 1);
        setPageId("page1039");
        setHeaderBar("我的订单");
        initView();
        initListener();
    }

    private void initView() {
        // The back button from the base layout is hidden, so the header of this screen offers no
        // way back.
        baseLayout.btn_back.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each branch sets both states explicitly. A row hidden on an earlier resume therefore
        // reappears once its flag turns true, and a shown row hides once its flag turns false.
        if (isHasDecorationOrder)
            rl_decorationorder.setVisibility(View.VISIBLE);
        else
            rl_decorationorder.setVisibility(View.GONE);
        // The product and voucher rows show and hide their divider line together with the row.
        if (isHasProductOrder) {
            rl_productorder.setVisibility(View.VISIBLE);
            view_pro_line.setVisibility(View.VISIBLE);
        } else {
            view_pro_line.setVisibility(View.GONE);
            rl_productorder.setVisibility(View.GONE);
        }
        if (isHasVoucherOrder) {
            view_vo_line.setVisibility(View.VISIBLE);
            rl_voucherorder.setVisibility(View.VISIBLE);
        } else {
            view_vo_line.setVisibility(View.GONE);
            rl_voucherorder.setVisibility(View.GONE);
        }
        // Red dots are independent of row visibility: a dot flag can be true while its row stays
        // hidden.
        if (hasProductNew) {
            iv_product_reddot.setVisibility(View.VISIBLE);
        } else {
            iv_product_reddot.setVisibility(View.GONE);
        }
        if (hasVoucherNew) {
            iv_voucher_reddot.setVisibility(View.VISIBLE);
        } else {
            iv_voucher_reddot.setVisibility(View.GONE);
        }
    }

    /**
     * All three rows route to this activity's onClick, which dispatches by view id.
     */
    private void initListener() {
        rl_decorationorder.setOnClickListener(this);
        rl_productorder.setOnClickListener(this);
        rl_voucherorder.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class receives every click first. The switch then handles only the three row
        // ids and ignores all others.
        super.onClick(v);
        Intent intent1;
        switch (v.getId()) {
            case R.id.rl_decorationorder:
                Analytics.showPageView(UtilsLog.GA + "装修订单");
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "装修订单");
                // Only the decoration list gets extras: a from value of OrderList and
                // isFromMyDetail set to true.
                intent1 = new Intent(MyOrderActivity.this, DecorateOrderActivity.class);
                intent1.putExtra("from", "OrderList");
                intent1.putExtra("isFromMyDetail", true);
                startActivity(intent1);
                break;
            case R.id.rl_productorder:
                Analytics.showPageView(UtilsLog.GA + "商品订单");
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "商品订单");
                intent1 = new Intent(MyOrderActivity.this, GoodsOrderActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_voucherorder:
                // Unlike the other two cases, the voucher row records only the click event and no
                // page view.
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "代金券订单");
                intent1 = new Intent(MyOrderActivity.this, JiaJuVoucherOrderActivity.class);
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
