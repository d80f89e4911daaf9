/*
 * Shows a paged, pull-to-refresh list of daily topics for the user's current city. onCreate binds
 * the list, reads the city name and asks the EveryDaySubjectPresenter for page 1; the presenter
 * answers through the IProgressListener callbacks. The isRefresh and isLoadingMore flags, set by
 * onRefresh and onLoad, decide whether the full-screen progress is shown and whether a page
 * replaces or extends mydefaultList, which the adapter displays directly. page is advanced before
 * a load-more request and stepped back when that request fails or returns nothing. onComplete
 * clears both flags at the end of each success or failure callback.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter.EverydaySubjectListAdapter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Dailytopics;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.EveryDaySubjectPresenter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.EveryDaySubjectPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.login.model.EverydaySubjectEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;

public class EverydaySubjectList extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AutoListView.OnLoadFullListener, IProgressListener {

    private EverydaySubjectListAdapter adapter;
    /**
     * Holds only the latest parsed page. mydefaultList is the accumulated list the adapter shows.
     */
    ArrayList<Dailytopics> defaultList = new ArrayList<Dailytopics>();
    ArrayList<Dailytopics> mydefaultList = new ArrayList<Dailytopics>();
    private EverydaySubjectEntity defaultResault;//对象，包含error信息 对象总数等
    private int mCurrentPage = 1;
    private Boolean isLoadingMore = false;
    private Boolean isRefresh = false;
    private Boolean isvisible = false;
    private Boolean isbottom = false;
    private Boolean isfirstRequest = true;
    private Boolean isfirstload = true;
    @BindView(R.id.ptrl_everydaysubjectlist)
    AutoListView ptrl_everydaysubjectlist;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    ArrayList<Dailytopics> entities2;
    private int page = 1;
    private EveryDaySubjectPresenter presenter;
    private String cityname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_everydaysubject_list,3);
        setPageId("page1036");
        setHeaderBar("精彩专题");
        initViews();
        initDatas();
        // cityname is read in initDatas before this point because getDailytopics takes it. The
        // presenter must exist before the first request.
        presenter = new EveryDaySubjectPresenterImpl(this);
        presenter.getDailytopics(cityname,page);
    }

    private void initViews() {
        entities2 = new ArrayList<Dailytopics>();
        ptrl_everydaysubjectlist.setPageSize(10);
        ptrl_everydaysubjectlist.setFullLoadAuto(false);
        ptrl_everydaysubjectlist.setOnLoadFullListener(this);
        ptrl_everydaysubjectlist.setOnRefreshListener(this);
        ptrl_everydaysubjectlist.setOnLoadListener(this);
        ptrl_everydaysubjectlist.setPageSize(10);
        adapter = new EverydaySubjectListAdapter(EverydaySubjectList.this, mydefaultList);
        ptrl_everydaysubjectlist.setAdapter(adapter);
    }

    private void initDatas() {
        cityname = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;
    }

    @Override
    protected void handleOnClickProgress() {
        // Retrying from the error screen repeats the request for the current page and city.
        presenter.getDailytopics(cityname,page);
    }

    @Override
    public void onLoadFull() {
        isfirstload = true;
        if (Utils.isNetConn(EverydaySubjectList.this)) {
            toast("已经到最后了");
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void onLoad() {
        isfirstload = true;
        UtilsLog.i("chouren", "更多");
        // page moves forward before the request. onLoadFailure, or an empty page, moves it back so
        // that the next pull asks for the same page again.
        page += 1;

        isLoadingMore = true;
        presenter.getDailytopics(cityname,page);
    }

    @Override
    public void onRefresh() {
        isfirstload = true;
        UtilsLog.i("chouren", "jinlailem");
        // Refresh restarts from page 1, and isRefresh marks the response as a gesture load.
        page = 1;
        isRefresh = true;
        presenter.getDailytopics(cityname,page);
    }

    private void onComplete() {
        if (isRefresh) {
            isRefresh = false;
        }
        if (isLoadingMore) {
            isLoadingMore = false;
        }
    }

    @Override
    public void onProgressLoading() {
        isfirstload = false;
        // The blocking progress screen is used only for the first load and for retries, because a
        // pull gesture already shows its own indicator.
        if (!isLoadingMore && !isRefresh) {
            onPreExecuteProgress();
        }
        isvisible = false;
    }

    @Override
    public void onLoadSuccess(String info) {
        Query<Dailytopics> result = XmlParserManager.getQuery(info, Dailytopics.class, "dailytopics", EverydaySubjectEntity.class, "root");
        // Stops the list's refresh or load indicator before the result is checked, so it clears
        // for good, empty and unparseable responses alike.
        ptrl_everydaysubjectlist.onComplete();
        if (result != null) {
            if (!isLoadingMore && !isRefresh) {
                onPostExecuteProgress();
            }

            try {
                defaultResault = (EverydaySubjectEntity) result.getBean();
                defaultList = result.getList();
                // issuccess must be "1". Any other value, or a missing bean, shows the error
                // screen.
                if (defaultResault != null && "1".equals(defaultResault.issuccess)) {
                    // An allcount that is empty or "0" shows the empty-state text in place of the
                    // list.
                    if (StringUtils.isNullOrEmpty(defaultResault.allcount) || "0".equals(defaultResault.allcount)) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        ptrl_everydaysubjectlist.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        ptrl_everydaysubjectlist.setVisibility(View.VISIBLE);
                        if (defaultList != null && defaultList.size() != 0) {
                            ptrl_everydaysubjectlist.setResultSize(defaultList.size());
                            // Any page after the first is appended. Page 1, whether from the first
                            // load or a refresh, clears and refills the shown list. For example,
                            // after onLoad moves page from 1 to 2, the new items go after the ones
                            // already shown.
                            if (isLoadingMore || page > 1) {
                                mydefaultList.addAll(defaultList);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    mydefaultList.clear();
                                    mydefaultList.addAll(defaultList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mydefaultList.clear();
                                    mydefaultList.addAll(defaultList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (!isLoadingMore && !"查询已完成，未检索到信息".equals(defaultResault.errormessage)) {
                            tv_nodata.setVisibility(View.VISIBLE);
                            ptrl_everydaysubjectlist.setVisibility(View.GONE);
                        } else {
                            page--;
                            toast("已经到最后了");
                        }
                    }
                } else {
                    onExecuteProgressError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If a load-more response cannot be parsed, the list stays on screen and its footer is
            // marked as failed; in any other case the error screen replaces the list.
            if (isLoadingMore) {
                ptrl_everydaysubjectlist.onLoadFail();
                toast(getResources().getString(R.string.net_error));
            } else {
                onExecuteProgressError();
            }

        }
        // Clears the gesture flags so that the next request is treated according to what triggered
        // it.
        onComplete();
    }

    @Override
    public void onLoadFailure() {
        ptrl_everydaysubjectlist.onComplete();
        if (isLoadingMore) {
            // Undoes the increment from onLoad so that the failed page is requested again on the
            // next pull.
            page--;
            ptrl_everydaysubjectlist.onLoadFail();
            toast(getResources().getString(R.string.net_error));
        } else {
            onExecuteProgressError();
        }
        onComplete();
    }
}
