/*
 * Shows the signed-in user's appointments in a pull-to-refresh list with paging turned off. The
 * first load shows the page's progress view; a refresh sets isRefreshing so the same request skips
 * that view, replaces the old rows on success and reports failure with a toast instead of the
 * error view. Tapping a row opens the worksite diary details when the appointment has a worksite
 * id.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;
import com.solvivo.decoration.app.mvp.mine.adapter.JiaJuMyReservationListAdapter;
import com.solvivo.decoration.app.mvp.mine.model.JiaJuQueryReservationList;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.ReservationInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的预约列表页
 */
public class JiaJuMyAppointmentActivity extends BaseActivity {
    private TextView no_worksite_appointment;
    /**
     * True only while a pull-to-refresh request is in flight; both callbacks clear it, so a later
     * retry runs as a first load.
     */
    private boolean isRefreshing;
    private AutoListView listView;
    /**
     * Created once in fillDatas and handed to the adapter, so refreshes change it in place.
     */
    private List<ReservationInfo> list;
    private JiaJuMyReservationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.jiaju_my_appointment, 3);
        setHeaderBar("我的预约");
        setPageId("page1058");
        Analytics.showPageView("搜房-7.0.0-家居频道-列表-我的预约列表页");
        initViews();
        // Listeners are set before the first request, and fillDatas creates list before any
        // response can add to it.
        registerListener();
        fillDatas();
    }

    private void initViews() {
        listView = (AutoListView) findViewById(R.id.worksite_listView);
        // Paging is off, so only the first load, pull-to-refresh and retry call the server.
        listView.setLoadEnable(false);
        no_worksite_appointment = (TextView) findViewById(R.id.no_worksite_appointment);
    }

    private void fillDatas() {
        list = new ArrayList<>();
        getAppointmentListData();
    }

    private void registerListener() {
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                getAppointmentListData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.trackEvent(UtilsLog.GA + "列表—我的预约列表页", "点击", "实景工地详情");
                // Click positions are one ahead of list, so position 1 maps to list.get(0).
                ReservationInfo info = list.get(position - 1);
                // Rows without a worksite id do nothing when tapped.
                if (!StringUtils.isNullOrEmpty(info.gongdiid)) {
                    startActivityForAnima(new Intent(mContext, JiaJuDecorationDiaryDetailsActivity.class)
                            .putExtra("gongditype", info.gongditype)
                            .putExtra("OrderID", info.gongdiid));
                }
            }
        });
    }

    private void getAppointmentListData() {
        if (!isRefreshing) {
            onPreExecuteProgress();
        }
        HashMap<String, String> param1 = new HashMap<String, String>();
        // Precondition: a user object must exist, since getUser_2() is dereferenced here and again
        // below without a null check.
        param1.put("soufunid", mApp.getUser_2().userid);

        String parameter = StringUtils.getUrlJsonString(param1);

        HashMap<String, String> param = new HashMap<String, String>();

        if (mApp.getUser_2().userid != null)
            param.put("soufunid", mApp.getUser_2().userid);
        param.put("Method", "MyAppointment");
        param.put("Version", "v2.4.0");
        param.put("messagename", "Gethandler_MyAppointment");
        param.put("parameter", parameter);

        // Both callbacks run on the main thread and end by clearing isRefreshing and calling
        // listView.onComplete, which ends the refresh state.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        isRefreshing = false;
                        listView.onComplete();
                    }

                    @Override
                    public void onNext(String rawResult) {
                        Query<ReservationInfo> result = XmlParserManager.getQuery(rawResult,
                                ReservationInfo.class,
                                "myorder",
                                JiaJuQueryReservationList.class,
                                "root");
                        // The empty-state text is hidden first and shown again only when a parsed
                        // result has no rows; in that case the current rows stay, even during a
                        // refresh.
                        no_worksite_appointment.setVisibility(View.GONE);
                        if (null != result) {
                            if (result.getList().size() > 0) {
                                if (isRefreshing) {
                                    list.clear();
                                }
                                list.addAll(result.getList());
                                // A first load, or a refresh before any adapter exists, builds a
                                // new adapter around list; later refreshes only notify it of the
                                // changed contents.
                                if (!isRefreshing || adapter == null) {
                                    adapter = new JiaJuMyReservationListAdapter(mContext, list, 2);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                no_worksite_appointment.setVisibility(View.VISIBLE);
                            }
                            // Only the first load hides the progress view, mirroring
                            // onPreExecuteProgress, which runs only when not refreshing.
                            if (!isRefreshing) {
                                onPostExecuteProgress();
                            }
                        } else {
                            // A response that fails to parse is handled the same way as a network
                            // error.
                            onLoadFailed();
                        }
                        isRefreshing = false;
                        listView.onComplete();
                    }
                });
    }

    /** A failed first load shows the error view; a failed refresh only toasts. */
    private void onLoadFailed() {
        if (!isRefreshing) {
            onExecuteProgressError();
        } else {
            toast(R.string.net_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void handleOnClickProgress() {
        // Retry from the error view; isRefreshing is false by then, so the request shows the
        // progress view like a first load.
        getAppointmentListData();
    }
}
