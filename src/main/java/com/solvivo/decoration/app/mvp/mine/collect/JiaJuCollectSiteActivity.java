/*
 * Lists the sites the logged-in user has collected, fetched in one request with no paging and
 * shown through an inner BaseAdapter. GetSiteListTask runs on create, on the base class's retry
 * hook handleOnClickProgress and on the login-change broadcast. A successful non-empty reply
 * replaces collectSiteListInfos and builds a new adapter. Tapping a row opens the diary detail
 * screen for result, and an "ispraise" of "0" coming back removes that row. On back, the number of
 * remaining sites goes back to the caller.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;
import com.solvivo.decoration.app.mvp.mine.collect.entity.CollectSiteBean;
import com.solvivo.decoration.app.mvp.mine.collect.entity.CollectSiteListInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JiaJuCollectSiteActivity extends BaseActivity{
    private MyListView lv_mylist;
    /**
     * Replaced wholesale by each successful non-empty reply and trimmed in place when a detail
     * screen reports a site as no longer collected; click handling and the back result both read
     * it.
     */
    private ArrayList<CollectSiteListInfo> collectSiteListInfos = new ArrayList<CollectSiteListInfo>();
    /**
     * Null until the first successful non-empty reply creates it.
     */
    private CollectSiteAdapter adapter;
    private TextView tv_text;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_collect_site, 3);
        setHeaderBar("收藏的工地");
        Analytics.showPageView(UtilsLog.GA + "收藏的工地列表页");
        initView();
        GetSiteListTask();
        registerListener();
        //   注册广播
        registerBrocastReciver();
    }

    //-------------注册广播-----Change logon information-----
    private void registerBrocastReciver() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //  添加一个监听的事件-改变登录信息
        intentFilter.addAction("Change logon information");
        // 注册广播
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //   解除广播
        unregisterReceiver(receiver);
    }

    private void registerListener() {
        // The row position is also the index into collectSiteListInfos; it is sent as a string
        // under "position", and onActivityResult parses the "position" extra it gets back.
        lv_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.trackEvent(UtilsLog.GA + "收藏的工地列表页", "点击", "每条工地");
                // Request code 200 is the one onActivityResult checks for.
                startActivityForResult(new Intent(JiaJuCollectSiteActivity.this, JiaJuDecorationDiaryDetailsActivity.class)
                        .putExtra("position", ""+position)
                        .putExtra("OrderID", collectSiteListInfos.get(position).orderid)
                        .putExtra("gongditype", collectSiteListInfos.get(position).realsitetype)
                        .putExtra("GongDiX", collectSiteListInfos.get(position).posx)
                        .putExtra("GongDiY", collectSiteListInfos.get(position).posy)
                        , 200);
            }
        });
    }

    private void initView() {
        lv_mylist = (MyListView) findViewById(R.id.lv_mylist);
        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        GetSiteListTask();
    }

    private void GetSiteListTask() {
        HashMap<String, String> map = new HashMap<>();
        // Returns without requesting if no user is logged in.
        if (SolvivoApp.getSelf().getUser_2() == null) {
            return;
        }
        map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        map.put("version", "v3.0.1");
        map.put("Method", "GetMyCollectionOfRealSite");
        map.put("messagename", "Gethandler_GetMyCollectionOfRealSite");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Unlike the guide list, every request here shows the page-level progress.
                        onPreExecuteProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            //                异常
            @Override
            public void onError(Throwable e) {
                // Any failure switches the page to the base class's error state.
                onExecuteProgressError();
            }

            @Override
            public void onNext(String request) {
                // Here list entries come from "items" elements and the header bean from "root".
                Query<CollectSiteListInfo> result = XmlParserManager.getQuery(request, CollectSiteListInfo.class, "items", CollectSiteBean.class, "root");
                onPostExecuteProgress();
                if (result != null) {
                    onPostExecuteProgress();
                    CollectSiteBean bean = (CollectSiteBean) result.getBean();

                    if (bean != null) {
                        // A success flag with an empty or missing list changes nothing: the old
                        // list and adapter stay, and no empty message is shown.
                        if ("1".equals(bean.issuccess)) {
                            //  请求数据成功
                            if (result.getList() != null && result.getList().size() > 0) {
                                // The list reference is replaced, so a new adapter is built around
                                // it and any previous adapter is dropped.
                                collectSiteListInfos = result.getList();
                                adapter = new CollectSiteAdapter(collectSiteListInfos);
                                lv_mylist.setAdapter(adapter);
                            }
                        } else {
                            // Any flag other than "1" is shown as having no collected sites, not
                            // as an error.
                            tv_text.setVisibility(View.VISIBLE);
                            tv_text.setText("您还没有收藏的工地");
                        }
                    }

                } else {
                    // A reply that fails to parse is shown as an error, the same as a network
                    // failure.
                    onExecuteProgressError();
                }
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                //                接收intent传递的数据
                String ispraise = data.getStringExtra("ispraise");
                String position = data.getStringExtra("position");
                // Only "0" removes the row at the returned position; any other value leaves the
                // list as it is.
                if ("0".equals(ispraise) ) {
                    // Integer.parseInt throws NumberFormatException if the position extra is
                    // missing or not numeric.
                    collectSiteListInfos.remove(Integer.parseInt(position));
                    // update gives the adapter the same list reference again and notifies the
                    // ListView of the removal.
                    adapter.update(collectSiteListInfos);
                    if (collectSiteListInfos == null || collectSiteListInfos.size() <= 0) {
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text.setText("您还没有收藏的工地");
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets a result: code 100 and the remaining count reach the caller once
        // super finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(mContext, MyCollectActivity.class);
            // Example: three sites loaded and one removed puts "2" under "position".
            intent.putExtra("position", collectSiteListInfos == null ? 0 : (collectSiteListInfos.size() + ""));
            setResult(100, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps its own reference to the list it is given; update swaps that reference.
     */
    public class CollectSiteAdapter extends BaseAdapter {
        private ArrayList<CollectSiteListInfo> collectSiteListInfos;

        public CollectSiteAdapter(ArrayList<CollectSiteListInfo> collectSiteListInfos) {
            this.collectSiteListInfos = collectSiteListInfos;
        }

        @Override
        public int getCount() {
            return collectSiteListInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return collectSiteListInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                // With a null root, layout params declared on the row's root element are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_site_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_housetypename = (TextView) convertView.findViewById(R.id.tv_housetypename);
                viewHolder.tv_estataname = (TextView) convertView.findViewById(R.id.tv_estataname);
                viewHolder.tv_orderstatusname = (TextView) convertView.findViewById(R.id.tv_orderstatusname);
                viewHolder.iv_gongdi = (ImageView) convertView.findViewById(R.id.iv_gongdi);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CollectSiteListInfo collectSiteListInfo = collectSiteListInfos.get(position);
            viewHolder.tv_estataname.setText(StringUtils.getSubString(collectSiteListInfo.estataname,20, true));
            viewHolder.tv_housetypename.setText(StringUtils.getSubString(collectSiteListInfo.housetypename,10, true));
            viewHolder.tv_orderstatusname.setText(collectSiteListInfo.orderstatusname);
            // my_meitu is passed as the default drawable for the site image.
            displayImage(StringUtils.getImgPath(collectSiteListInfo.defalutpic, 120, 90,true), viewHolder.iv_gongdi, R.drawable.my_meitu);
            return convertView;
        }

        public void update(ArrayList<CollectSiteListInfo> mValues) {
            this.collectSiteListInfos = mValues;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches a row's four views so a recycled row can be refilled without looking them up again.
     */
    public class ViewHolder {
        private ImageView iv_gongdi;
        private TextView tv_estataname;
        private TextView tv_housetypename;
        private TextView tv_orderstatusname;
    }

    //  -------------广播类
    public class MyReceiver extends BroadcastReceiver {
        /**
         * Goes through the retry path so a login change reloads the list; if no user is logged in,
         * GetSiteListTask returns early and the old rows stay.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //          登录信息变化后重新请求网络数据
            handleOnClickProgress();
        }
    }


}
