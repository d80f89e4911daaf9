/*
 * Shows the voucher usage rules screen: onCreate sets the layout and header, finds the list view,
 * then calls fillDate, which fetches the rule text from the server and binds it to the list.
 * fillDate sends a GetVoucherUseRole request through RetrofitManager on an IO thread and handles
 * the reply on the main thread. The reply is parsed from XML and its text is split on "|" into
 * rows. The same request is sent again whenever the base class calls handleOnClickProgress.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.VoucherRoleAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.entity.JiaJuVoucherGuizeEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 抵用券使用规则
 */
public class JiaJuVoucherGuizeActivity extends BaseActivity {

    private ListView lv_guize_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.jiajuvoucherguizeactivity_layout, 3);
        setHeaderBar("使用规则");
        initView();
        // initView must run first because fillDate's main-thread callback writes to lv_guize_list.
        fillDate();
    }

    private void fillDate() {

        // The request takes no arguments, so an empty map is serialized and still sent as
        // "parameter".
        HashMap<String, String> jMap = new HashMap<String, String>();
        String parameter = StringUtils.getUrlJsonString(jMap);
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("Method", "GetVoucherUseRole");
        map.put("messagename", "GetHandler_GetVoucherUseRole");
        map.put("Version", "v2.3.0");
        map.put("parameter", parameter);

        RetrofitManager
                .builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map),OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String o) {
                        try {
                            JiaJuVoucherGuizeEntity result = XmlParserManager
                                    .getBean(o,JiaJuVoucherGuizeEntity.class);
                            if (!StringUtils.isNullOrEmpty(result.issuccess)
                                    && result.issuccess.equals("1")) {
                                onPostExecuteProgress();
                                String wenan = result.wenan;
                                Log.i("tag1111", wenan);
                                String[] splitwenan;
                                if (!StringUtils.isNullOrEmpty(wenan)
                                        && wenan.contains("|")) {
                                    // The regex is written "[|]" because a bare "|" is regex
                                    // alternation of two empty patterns and would split between
                                    // every character. Example: "a|b|c" gives ["a","b","c"], while
                                    // "a|b|" gives ["a","b"] since split drops trailing empty
                                    // strings.
                                    splitwenan=wenan.split("[|]");
                                } else {
                                    // Text without a separator becomes a single row holding the
                                    // whole string.
                                    splitwenan=new String[]{wenan};
                                }
                                VoucherRoleAdapter adapter = new VoucherRoleAdapter(mContext, splitwenan);
                                lv_guize_list.setAdapter(adapter);
                            } else {
                                onExecuteProgressNoData(result.errormessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onExecuteProgressError();
                        }

                    }
                });
    }

    /**
     * 初始化View
     */
    private void initView() {
        lv_guize_list = (ListView) findViewById(R.id.lv_guize_list);

    }

    @Override
    protected void handleOnClickProgress() {
        // Re-issues the same request, which also rebuilds the adapter from the fresh reply.
        fillDate();
    }
}
