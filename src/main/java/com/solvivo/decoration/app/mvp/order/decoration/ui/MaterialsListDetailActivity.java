/*
 * Shows one detail list of a decoration quote for an order. The order id, quote version and info
 * type arrive as intent extras, the info type picks the header title, and the same values go into
 * a request sent through RetrofitManager. The XML reply holds a root entity with totals and
 * discount labels, plus a list of items, and the inner BaseAdapter binds both into the MyListView.
 * The adapter reads the list and the root entity from the activity, so it is only created in
 * onNext after both are set.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MainMaterialListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MainMaterialListRootEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.MyListView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MaterialsListDetailActivity extends BaseActivity {

    private MyListView lv_material_list;
    private MainMaterialAdapter adapter;
    /**
     * Filled only when a reply succeeds with at least one item, and the adapter is created in the
     * same step, so getCount never runs while this list is null.
     */
    private ArrayList<MainMaterialListEntity> mainMaterialList;
    private String quoteversion;
    private String OrderID;
    private String infotype;
    /**
     * Root of the last parsed reply. Every row reads its amountname, amountprice, youhuiname and
     * youhuiamount, so all rows show the same summary values.
     */
    private MainMaterialListRootEntity mainMaterialRoot;
    private MainMaterialListEntity mainMateria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.materialslistdetailactivity_layout, 3);
        // fetchIntents must run before initView, which picks the title from infotype, and before
        // fillData, which sends the same values to the server.
        fetchIntents();
        initView();
        fillData();

    }

    private void fetchIntents() {
        // The extras are trimmed so stray whitespace cannot break the string comparisons in
        // initView and getView or change the request parameters.
        OrderID = getIntent().getStringExtra("OrderID").trim();
        quoteversion = getIntent().getStringExtra("quoteversion").trim();
        infotype = getIntent().getStringExtra("infotype").trim();
    }

    private void initView() {
        // Each value "1" to "6" sets its own header title, and any other value sets none here. The
        // value "6" also changes how row remarks are shown in getView.
        if ("1".equals(infotype)) {
            setHeaderBar("主材明细");
        }
        if ("2".equals(infotype)) {
            setHeaderBar("辅料明细");
        }
        if ("3".equals(infotype)) {
            setHeaderBar("项目施工");
        }
        if ("4".equals(infotype)) {
            setHeaderBar("升级清单");
        }
        if ("5".equals(infotype)) {
            setHeaderBar("折现清单");
        }

        if ("6".equals(infotype)) {
            setHeaderBar("其他费用");
        }
        lv_material_list = (MyListView) findViewById(R.id.lv_material_list);

    }


    private void fillData() {
        getMaterialListDetailData();
    }

    private void getMaterialListDetailData() {

        HashMap<String, String> map = new HashMap<>();
        // The user id is added only when a user object is present; without one the request goes
        // out without SolviVoId.
        if (SolvivoApp.getSelf().getUser_2()!=null){
            map.put("SolviVoId",  mApp.getUser_2().userid);
        }
        map.put("Method",  "GetMyQuoteInfoDetail");
        map.put("messagename",  "Gethandler_GetMyQuoteInfoDetail");
        map.put("QuoteVersion",  quoteversion);
        map.put("version",  "v3.0.0");
        map.put("OrderID",  OrderID);
        map.put("InfoType", infotype);

        // buildDESMap produces the map that is actually sent. The plain map is still passed to
        // getCacheHeader, so the cache header comes from the unencoded parameters.
        HashMap<String, String> hashMap = RetrofitManager.buildDESMap(map);
        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // may touch views directly. doOnRequest shows the progress state as soon as the subscriber
        // requests data.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(hashMap, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onPreExecuteProgress();

            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure puts the screen into its progress error state;
                // handleOnClickProgress below sends the same request again.
                onExecuteProgressError();
            }

            @Override
            public void onNext(String s) {

                // The parser is asked to map the "root" element to MainMaterialListRootEntity
                // (returned by getBean) and each "quotedetailitem" element to a
                // MainMaterialListEntity (returned by getList).
                Query<MainMaterialListEntity> result = XmlParserManager.getQuery(s, MainMaterialListEntity.class, "quotedetailitem", MainMaterialListRootEntity.class, "root");
                if (result != null) {
                    onPostExecuteProgress();
                    if (result.getBean() != null) {
                        mainMaterialRoot = (MainMaterialListRootEntity) result.getBean();
                        // Only issuccess "1" counts as success. Any other value shows the server's
                        // errormessage and closes the screen.
                        if ("1".equals(mainMaterialRoot.issuccess)) {

                            // When the list is null or empty, progress is still dismissed but no
                            // adapter is set, so the list stays blank.
                            if (result.getList() != null && result.getList().size() > 0) {
                                mainMaterialList = new ArrayList<>();
                                mainMaterialList.addAll(result.getList());
                                // Each successful reply builds a new adapter over a new list,
                                // replacing whatever a previous request showed.
                                adapter = new MainMaterialAdapter();
                                lv_material_list.setAdapter(adapter);
                            }
                        } else {
                            toast("数据获取错误:" + mainMaterialRoot.errormessage);
                            finish();
                        }
                    } else {
                        onExecuteProgressError();
                    }
                } else {
                    onExecuteProgressError();
                }

            }
        });

    }


    @Override
    protected void handleOnClickProgress() {
        getMaterialListDetailData();
    }

    class MainMaterialAdapter extends BaseAdapter {
        /**
         * One holder field is shared by all getView calls and reassigned on every call, so within
         * a call it always refers to the row being bound.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return mainMaterialList.size();
        }

        @Override
        public Object getItem(int i) {
            return mainMaterialList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(MaterialsListDetailActivity.this).inflate(R.layout.main_material_item, null);
                holder = new ViewHolder();
                holder.ll_material_list_item = (LinearLayout) view.findViewById(R.id.ll_material_list_item);

                holder.tv_material_price = (TextView) view.findViewById(R.id.tv_material_price);

                holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                holder.tv_discount_amount = (TextView) view.findViewById(R.id.tv_discount_amount);
                holder.tv_discount_amount_pic = (TextView) view.findViewById(R.id.tv_discount_amount_pic);

                holder.tv_material_list_item = (TextView) view.findViewById(R.id.tv_material_list_item);

                holder.tv_material_list_label = (TextView) view.findViewById(R.id.tv_material_list_label);
                holder.tv_youhiu_yuan = (TextView) view.findViewById(R.id.tv_youhiu_yuan);
                holder.iv_tanhao = (ImageView) view.findViewById(R.id.iv_tanhao);
                holder.tv_sj_price = (TextView) view.findViewById(R.id.tv_sj_price);


                holder.rl_tanhao = (RelativeLayout) view.findViewById(R.id.rl_tanhao);

                holder.rl_main_pic_item = (RelativeLayout) view.findViewById(R.id.rl_main_pic_item);
                holder.view_line = view.findViewById(R.id.view_line);


                // The holder is stored as the view's tag so that recycled rows skip the
                // findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final MainMaterialListEntity mainMateria = mainMaterialList.get(i);

            holder.tv_material_price.setText(mainMaterialRoot.amountname + ": ");
            // Shows the formatted total only when amountprice is non-empty and not zero. For
            // example, "1200.5" goes through parsemoney4, while "", "0" or "0.00" all show " 0".
            // The empty check comes first, so parseDouble only sees non-empty text.
            holder.tv_price.setText(!StringUtils.isNullOrEmpty(mainMaterialRoot.amountprice) &&
                    Double.parseDouble(mainMaterialRoot.amountprice) != 0.0 && !"0".equals(mainMaterialRoot.amountprice) ?
                    StringUtils.parsemoney4(mainMaterialRoot.amountprice, mContext, R.style.text20) : " 0");

            holder.tv_discount_amount.setText(mainMaterialRoot.youhuiname + ": ");
            holder.tv_discount_amount_pic.setText(mainMaterialRoot.youhuiamount);
            holder.tv_material_list_label.setText(mainMateria.quotesubname);

            //条目
            if (!StringUtils.isNullOrEmpty(mainMaterialRoot.amountname)) {
                if (i == 0) {
                    holder.rl_main_pic_item.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_main_pic_item.setVisibility(View.GONE);
                }
            }

            // The discount views are hidden when the discount name or amount is missing, the
            // amount is zero or below, or the total price is empty or zero. For example,
            // youhuiamount "50" with amountprice "1200" keeps them. The short-circuit ORs mean
            // parseDouble runs only after its own emptiness check has passed.
            if (StringUtils.isNullOrEmpty(mainMaterialRoot.youhuiname)
                    || StringUtils.isNullOrEmpty(mainMaterialRoot.youhuiamount)
                    || Double.parseDouble(mainMaterialRoot.youhuiamount) <= 0.0
                    || StringUtils.isNullOrEmpty(mainMaterialRoot.amountprice) ||
                    Double.parseDouble(mainMaterialRoot.amountprice) == 0.0) {
                holder.tv_discount_amount.setVisibility(View.GONE);

                holder.tv_discount_amount_pic.setVisibility(View.GONE);

                holder.tv_youhiu_yuan.setVisibility(View.GONE);
            }

            // The placeholder text is shown in grey #999999; every other name is shown with the
            // layout's text color.
            if ("目前没有此项内容".equals(mainMateria.quotename)) {
                holder.tv_material_list_item.setText(mainMateria.quotename);
                holder.tv_material_list_item.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tv_material_list_item.setText(mainMateria.quotename);
            }

            // The sub-label appears only for items that carry a quotesubname.
            if (!StringUtils.isNullOrEmpty(mainMateria.quotesubname)) {
                holder.tv_material_list_label.setVisibility(View.VISIBLE);

            } else {
                holder.tv_material_list_label.setVisibility(View.GONE);
            }

            // The remark is held in a final local so the click listener below can capture it for
            // the dialog.
            final String mark = mainMateria.quoteremark;
            if (!StringUtils.isNullOrEmpty(mark)) {
                // For info type "6" the remark is shown inline in tv_sj_price. For all other types
                // an icon is shown, and tapping its container opens a dialog with the remark.
                if ("6".equals(infotype)) {
                    holder.rl_tanhao.setVisibility(View.VISIBLE);
                    holder.tv_sj_price.setVisibility(View.VISIBLE);
                    holder.tv_sj_price.setText(mark);
                } else {
                    holder.rl_tanhao.setVisibility(View.VISIBLE);
                    holder.iv_tanhao.setVisibility(View.VISIBLE);
                    holder.rl_tanhao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DecorationDialog.Builder(mContext).
                                    setMessage("" + mark).
                                    setTitle("产品介绍").
                                    setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                        }
                    });
                }
            } else {
                // With no remark the whole container is hidden, which hides both the inline text
                // and the icon.
                holder.rl_tanhao.setVisibility(View.GONE);
            }

            // The divider is hidden on the last row, where i is at least size - 1. INVISIBLE still
            // keeps its space, so the last row has the same height as the others.
            if (mainMaterialList.size() - 1 <= i) {
                holder.view_line.setVisibility(View.INVISIBLE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * 主材明细
         */
        class ViewHolder {
            private RelativeLayout rl_material_item;
            private TextView tv_material_price;//材料金额
            private TextView tv_price;//金额
            private TextView tv_discount_amount;//优惠金额
            private TextView tv_discount_amount_pic;//优惠金额0

            private TextView tv_material_list_item;//item
            private TextView tv_material_list_label;//item-label
            private LinearLayout ll_material_list_item;
            private TextView tv_youhiu_yuan;
            private RelativeLayout rl_tanhao;
            private ImageView iv_tanhao;
            private TextView tv_sj_price;
            private RelativeLayout rl_main_pic_item;
            private View view_line;

        }
    }
}
