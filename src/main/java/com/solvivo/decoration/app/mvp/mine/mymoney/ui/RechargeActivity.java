/*
 * Lists income or expense records for one user, switched by a radio group; the starting tab comes
 * from the "type" extra. Every switch, and a retry from the progress view, calls getRecordList. It
 * sends a DES-encrypted query for page 1 with up to 50 records, using the date from StringUtils'
 * last-year helper as SearchDate, then rebuilds the list adapter from the XML reply. Replies that
 * arrive after the tab has changed are ignored, so a slow response cannot overwrite the other tab.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.adapter.RechargeAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.RecordInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 收支明细：type 0 收入，1 支出
 */
public class RechargeActivity extends BaseActivity {
    private ListView lv_record;
    private TextView tv_nodata;
    private RadioGroup rg_type;
    /**
     * 0 means income. Any other value selects the expense tab and the expense query.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recharge, 3);
        setHeaderBar("收支明细");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        type = getIntent().getIntExtra("type", 0);
        rg_type.check(type == 0 ? R.id.rb_income : R.id.rb_outcome);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // type is updated before the call, so the new request's tag matches and any
                // pending reply from the other tab becomes stale.
                type = checkedId == R.id.rb_income ? 0 : 1;
                getRecordList();
            }
        });
        getRecordList();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getRecordList();
    }

    private void getRecordList() {
        // Captures the tab this request was made for; onNext compares it with the current type.
        final int tag = type;
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("PassportID", mApp.getUser_2().userid);
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("SearchDate", StringUtils.getStringDateFor3DecimalByLastyear());
        // Type stays empty; the income or expense choice is made by messagename instead.
        jMap.put("Type", "");
        jMap.put("PageSize", "50");
        jMap.put("CurrentPage", "1");
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No returntype is set here, and the URL uses the "sf2014" variant.
        map.put("messagename", tag == 0 ? "GetIncomeListByCondition" : "GetOutcomeListByCondition");
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Shows the progress view when the subscription starts requesting data.
                        onPreExecuteProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onExecuteProgressError();
            }

            @Override
            public void onNext(String result) {
                // A stale reply returns before it touches the progress view or the list.
                if (tag != type) return;
                // A null from getQuery is treated as an error. A reply with no items still
                // succeeds and shows the empty-state text.
                Query<RecordInfo> qr = XmlParserManager.getQuery(result, RecordInfo.class, "Item", MyMoneyBaseInfo.class, "Content");
                if (qr == null) {
                    onExecuteProgressError();
                    return;
                }
                onPostExecuteProgress();
                // An absent list becomes an empty one, so the adapter and the isEmpty check never
                // see null.
                ArrayList<RecordInfo> list = qr.getList() == null ? new ArrayList<RecordInfo>() : qr.getList();
                // A new adapter per reply replaces all old rows, since only page 1 is ever
                // requested.
                lv_record.setAdapter(new RechargeAdapter(mContext, list, tag));
                tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
