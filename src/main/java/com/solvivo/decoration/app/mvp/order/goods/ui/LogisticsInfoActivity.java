/*
 * Shows shipment tracking for an order: a header with carrier state, carrier name and waybill
 * number, the product image, and a list of tracking entries, or an empty placeholder when there
 * are none. The data either comes ready-made in the launching intent, when its isSuccess extra is
 * true, or is fetched through LogisticsInfoPresenter, which reports back via onProgress,
 * getLogisticsInfoDetailsSuccess or onFailure. Both paths end in getBean, which fills the header
 * and refills the list that LogisticsInfoAdapter draws. Phone numbers in an entry become tappable,
 * and a tap opens a bottom popup that can start the dialer with that number.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.presenter.LogisticsInfoPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.ILogisticsInfoView;
import com.solvivo.decoration.app.mvp.order.goods.view.LinkClickListener;
import com.solvivo.decoration.app.mvp.order.goods.view.LinkPhoneTextView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogisticsInfoActivity extends BaseActivity implements ILogisticsInfoView, LinkClickListener {

    @BindView(R.id.iv_product)
    ImageView iv_product;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_source)
    TextView tv_source;

    @BindView(R.id.tv_waybill_no)
    TextView tv_waybill_no;

    @BindView(R.id.lv_logistics_info)
    MyListView lv_logistics_info;

    @BindView(R.id.view_vline)
    View view_vline;

    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @BindView(R.id.myscrollview)
    ScrollView scrollview;

    private LayoutInflater mLayoutInflater;

    /**
     * Order id sent in the request; it is read from the intent only when isSuccess is false.
     */
    private String id;
    /**
     * True when the caller already has the tracking data and passes it in the intent, so no
     * request is made.
     */
    private boolean isSuccess;
    private LogisticsInfo logisticsInfo;
    private String imgUrl;
    private List<KDInfo> kdInfo1;

    /**
     * Backing data for the adapter. getBean clears and refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private ArrayList<KDInfo> list = new ArrayList<>();

    private LogisticsInfoPresenter presenter;

    private LogisticsInfoAdapter adapter;

    /**
     * Scratch holder for the entry text of the row being rendered in getView; every row overwrites
     * it.
     */
    private String replace;

    private PopupWindow mPopWindow;

    /**
     * Number shown in the open popup, kept so the click listener can dial it after the popup has
     * been built.
     */
    private String mmTel;

    /**
     * initView must run before initData, because initData may call getBean or the presenter, and
     * both need the adapter and presenter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_logistics_info, 3);
        initView();
        initData();
    }

    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "详情-商品（爆款）订单物流详情页");
        Analytics.showPageView(UtilsLog.GA + "详情-物流信息页");
        setHeaderBar("查看物流");
        // A missing extra defaults to false, which selects the network path.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        mLayoutInflater = LayoutInflater.from(this);
        adapter = new LogisticsInfoAdapter();
        lv_logistics_info.setAdapter(adapter);
        presenter = new LogisticsInfoPresenter(this);
    }

    private void initData() {
        if (isSuccess) {
            logisticsInfo = (LogisticsInfo) getIntent().getSerializableExtra("logisticsInfo");
            kdInfo1 = (List<KDInfo>) getIntent().getSerializableExtra("kdInfo1");
            imgUrl = getIntent().getStringExtra("imgUrl");
        } else {
            id = getIntent().getStringExtra("id");
            imgUrl = getIntent().getStringExtra("imgUrl");
        }
        // With intent data the progress state ends at once. A null or empty entry list still fills
        // the header but shows the placeholder. For example, a kdInfo1 of size 0 leads to
        // isEmpty(true) and then getBean(logisticsInfo, null).
        if (isSuccess) {
            onPostExecuteProgress();
            if (kdInfo1 == null || kdInfo1.size() == 0) {
                isEmpty(true);
                getBean(logisticsInfo, null);
            } else {
                isEmpty(false);
                getBean(logisticsInfo, kdInfo1);
            }
        } else {
            getLogisticsInfoFromNet();
        }
        // imgUrl is read in both modes, so the product picture loads whether or not a request is
        // made; the placeholder shows until it arrives.
        Glide.with(this).load(imgUrl).placeholder(R.drawable.deco_secretary_img_default_small).into(iv_product);
    }

    private void dismissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    private void getLogisticsInfoFromNet() {
        HashMap<String, String> map = new HashMap<>();
        // soufunid is added only when the app has a current user; without one, the request still
        // goes out with just id and messagename.
        if (SolvivoApp.getSelf() != null&&SolvivoApp.getSelf().getUser_2()!=null) {
            map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("id", id);
        map.put("messagename", "KuaiDiForApp");
        // The plain map passes through RetrofitManager.buildDESMap before it reaches the
        // presenter.
        presenter.getLogisticsInfo(RetrofitManager.buildDESMap(map));
    }

    /**
     * Called by the presenter as the request starts, switching the screen into its loading state.
     */
    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    /**
     * Only a Result of "1" or "-1" counts as a valid answer. A null query, a null bean, an empty
     * Result or any other code, such as "0", shows the network-error toast and the error state,
     * from which handleOnClickProgress can retry. A valid answer with no entries still fills the
     * header and shows the placeholder.
     */
    @Override
    public void getLogisticsInfoDetailsSuccess(Query<KDInfo> kdInfoQuery) {
        if (kdInfoQuery != null) {
            LogisticsInfo bean = (LogisticsInfo) kdInfoQuery.getBean();
            if (bean != null && !StringUtils.isNullOrEmpty(bean.Result)) {
                if ("1".equals(bean.Result) || "-1".equals(bean.Result)) {
                    if (kdInfoQuery.getList() == null || kdInfoQuery.getList().size() == 0) {
                        getBean(bean, null);
                        onPostExecuteProgress();
                        isEmpty(true);
                    } else {
                        onPostExecuteProgress();
                        isEmpty(false);
                        getBean(bean, kdInfoQuery.getList());
                    }
                } else {
                    toast(R.string.net_error);
                    onExecuteProgressError();
                }
            } else {
                toast(R.string.net_error);
                onExecuteProgressError();
            }
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    @Override
    public void onFailure() {
        toast(R.string.net_error);
        onExecuteProgressError();
    }


    /**
     * Switches between the placeholder and the list with its vertical line; the two are never
     * visible together.
     */
    private void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            rl_empty.setVisibility(View.VISIBLE);
            lv_logistics_info.setVisibility(View.GONE);
            view_vline.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.GONE);
            lv_logistics_info.setVisibility(View.VISIBLE);
            view_vline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null logisticsInfo leaves the header texts as they were, but the list is still cleared, so
     * a null kdInfos leaves it empty. Scrolling back to the top keeps the header in view after new
     * data arrives.
     */
    @Override
    public void getBean(LogisticsInfo logisticsInfo, List<KDInfo> kdInfos) {
        if (logisticsInfo != null) {
            tv_status.setText(convertState(logisticsInfo.KDState));
            tv_source.setText(logisticsInfo.KDName);
            tv_waybill_no.setText(logisticsInfo.KDOrderid);
        }
        list.clear();
        if (kdInfos != null) {
            list.addAll(kdInfos);
        }
        adapter.notifyDataSetChanged();
        scrollview.smoothScrollTo(0, 0);
    }

    private String convertState(String state) {
        // Maps the carrier state code 1 to 4 to a label; any other value shows the "no status"
        // text. A null state also shows the "no status" text.
        if (state == null) return "暂无状态";
        return "1".equals(state.trim()) ? "请等待" : ("2".equals(state.trim()) ? "在途中" : ("3".equals(state.trim()) ? "签收" : ("4".equals(state.trim()) ? "问题件" : "暂无状态")));
    }


    /**
     * Reads straight from the activity's list field, so every change to that list must be followed
     * by notifyDataSetChanged, as getBean does.
     */
    private class LogisticsInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // On first use, the row is inflated and its child views are cached in a ViewHolder
            // tag; recycled rows reuse that tag and skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_logisticsdetail, null);
                viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
                viewHolder.view_vline = convertView.findViewById(R.id.view_vline);
                viewHolder.tv_detail = (LinkPhoneTextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the dot and the colors because rows are recycled through
            // convertView. Without the else branch, a reused first row would keep its red dot and
            // orange text at another position.
            if (position == 0) {
                viewHolder.iv_dot.setImageResource(R.drawable.logistics_reddot);
                viewHolder.tv_detail.setTextColor(getResources().getColor(R.color.color_ff7700));
                viewHolder.tv_time.setTextColor(getResources().getColor(R.color.color_ff7700));
            } else {
                viewHolder.iv_dot.setImageResource(R.drawable.logistics_graydot);
                viewHolder.tv_detail.setTextColor(getResources().getColor(R.color.color_444));
                viewHolder.tv_time.setTextColor(getResources().getColor(R.color.color_f999));
            }

            viewHolder.view_vline.setVisibility(View.VISIBLE);
            replace = list.get(position).KDContent;
            // Full-width brackets in the entry text are turned into ASCII brackets before link
            // matching; for example "【A】" becomes "[A]".
            if (replace.contains("【") || replace.contains("】")) {
                replace = replace.replace("【", "[");
                replace = replace.replace("】", "]");
            }
            //匹配电话
            SpannableString ss = viewHolder.tv_detail.getLinksForText(replace);
            //item点击事件
            viewHolder.tv_detail.setLinkOnClickListener(LogisticsInfoActivity.this);
            viewHolder.tv_detail.setText(ss);
            // Without LinkMovementMethod the TextView does not pass taps to the link spans, so
            // linkOnClick would never be called.
            viewHolder.tv_detail.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tv_time.setText(list.get(position).KDTime);
            return convertView;
        }

        public class ViewHolder {
            ImageView iv_dot;
            View view_vline;
            LinkPhoneTextView tv_detail;
            TextView tv_time;
        }
    }

    /**
     * Retry from the error state: runs the base handling, then requests again with the stored id.
     * presenter is checked first because initView creates it.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        if (presenter != null) {
            getLogisticsInfoFromNet();
        }
    }

    /**
     * Receives the number from a tapped link in any row.
     */
    @Override
    public void linkOnClick(String telephone) {
        showPhoneWindow(telephone);
    }

    /**
     * Acts as a toggle: a tap while the popup is open only closes it, and a tap while it is closed
     * builds a new one.
     */
    private void showPhoneWindow(String mUrl) {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            showPopupWindow(mUrl);
        }
    }

    /**
     * Each call creates a new PopupWindow and replaces mPopWindow. The window is focusable, and
     * the transparent background drawable together with outside touch lets a tap outside close it.
     * The activity is dimmed to 0.6 alpha while the popup shows, and the dismiss listener restores
     * 1, so every way of closing it, including dismissPopupWindow, undoes the dimming.
     */
    private void showPopupWindow(String telephone) {
        mmTel = telephone;
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_telephone, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        backgroundAlpha(this, 0.6f);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(LogisticsInfoActivity.this, 1f);
            }
        });
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_telephone);
        tv1.setText(telephone);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
        // The scroll view supplies the window to attach to, and Gravity.BOTTOM places the popup at
        // the bottom edge.
        mPopWindow.showAtLocation(scrollview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the given activity's window and applies it through setAttributes; 0.6 dims
     * the window while the popup is open and 1 restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * Shared by both popup texts, which are told apart by view id. The telephone text closes the
     * popup first, undoing the dimming, then opens the dialer with ACTION_DIAL, which only fills
     * in mmTel and leaves placing the call to the user.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_telephone:
                    dismissPopupWindow();
                    Intent intent01 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mmTel));
                    startActivity(intent01);
                    break;
                case R.id.tv_cancel:
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        }
    };
}
