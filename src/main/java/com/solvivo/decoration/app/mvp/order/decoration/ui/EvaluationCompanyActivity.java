/*
 * Screen for rating the decoration companies of one order. onCreate reads orderId, builds the
 * presenter and a discard confirmation dialog, then requests star tags and the company list
 * through the presenter. The presenter reports back through the Result callbacks, which group tags
 * by star into allTags and build the adapter. Tapping publish in the header checks that at least
 * one company has stars, then sends the rated rows as JSON. The submit callbacks either close the
 * page or enable the button again.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.EvaluationAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.EvaluationTag;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Result;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.EvaluationCompanyActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.EvaluationCompanyActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.LinearLayoutForListView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价公司
 */
public class EvaluationCompanyActivity extends BaseActivity implements EvaluationCompanyActivityView {

    /**
     * Set only in ResultGetListSuccess for a non-empty list, which is also the only place the
     * publish button is made visible.
     */
    private EvaluationAdapter adapter;

    private DecorationDialog.Builder builder;

    private LinearLayoutForListView listView;

    /**
     * Confirmation shown by exit while the publish button is visible; its positive button finishes
     * the activity.
     */
    private Dialog dialog;

    /**
     * Read from the "orderId" intent extra and sent with both the list request and the submit
     * request.
     */
    private String orderId;

    private List<EvaluationInfo> data = new ArrayList<>();

    /** Tags grouped by star rating, one list per star from 1 to 5 */
    private List<List<EvaluationTag>> allTags = new ArrayList<>();

    private EvaluationCompanyActivityPresenterImpl evaluationCompanyActivityPresenter;

    private TextView evaluation_nocompany;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.evaluationcompanyactivity_layout, 3);
        setHeaderBar("评价", "发布");
        // orderId must be read before initData, because getList puts it into the request.
        getIntents();
        initViews();
        initData();
    }

    private void getIntents() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initViews() {
        evaluationCompanyActivityPresenter = new EvaluationCompanyActivityPresenterImpl(this);
        evaluation_nocompany = (TextView) findViewById(R.id.evaluation_nocompany);
        // Hidden until the company list arrives. Its visibility also decides in exit whether
        // leaving needs confirmation.
        baseLayout.btn_right1.setVisibility(View.GONE);
        listView = (LinearLayoutForListView) findViewById(R.id.evaluation_lv);
        builder = new DecorationDialog.Builder(this);
        builder.setMessage("确认放弃评价?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
    }

    private void initData() {
        getTags();
        getList();
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // Disabled first so a repeat tap cannot submit twice. It is re-enabled when nothing
        // is rated or when the submit does not succeed.
        baseLayout.btn_right1.setClickable(false);
        if (isEvaluated()) {
            submitEvaluation();
        } else {
            baseLayout.btn_right1.setClickable(true);
            toast("您未评价装饰公司");
        }
    }

    /**
     * Adds up StarsCount over every row and is true when the sum is positive. Example: counts
     * "0","3","0" give 3, so true; all "0" gives false.
     */
    private boolean isEvaluated() {
        int rate = 0;
        List<EvaluationInfo> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                rate += StringUtils.parseInt(data.get(i).StarsCount);
            }
        }
        return rate > 0 ? true : false;
    }

    @Override
    public void exit() {
        // A visible publish button means companies are listed and the rating has not been sent, so
        // the user is asked first. Otherwise the screen exits directly.
        if (baseLayout.btn_right1.getVisibility() == View.VISIBLE) {
            dialog.show();
        } else {
            super.exit();
        }
    }


    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Repeats both startup requests when the progress view is tapped.
        getTags();
        getList();
    }

    /**
     * Builds the list request; the map passes through RetrofitManager.buildDESMap before it
     * reaches the presenter.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_UnCompanyInfo");
        map.put("Method", "UnCompanyInfo");
        map.put("Version", "v3.4.0");
        map.put("SolvivoId", mApp.getUser_2().userid);
        map.put("OrderId", orderId);

        evaluationCompanyActivityPresenter.RequestGetList(RetrofitManager.buildDESMap(map));
    }


    @Override
    public void ResultGetListSuccess(Query<EvaluationInfo> result) {
        // Progress ends before the result is checked, so it also closes for an empty list.
        onPostExecuteProgress();

        List<EvaluationInfo> list = result.getList();
        if (list != null && list.size() > 0) {
            baseLayout.btn_right1.setVisibility(View.VISIBLE);
            // The adapter gets the allTags list filled by ResultGetTagsSuccess.
            adapter = new EvaluationAdapter(mContext, list, allTags);
            listView.setAdapter(adapter);
        } else {
            // With no companies, the publish button stays hidden, so exit leaves without the
            // dialog.
            evaluation_nocompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ResultGetListFailure(String errorStr) {
        // Puts the progress view into its error state.
        onExecuteProgressError();
    }

    @Override
    public void ResultGetListStart() {
        onPreExecuteProgress();
    }

    /**
     * 根据星级对评价标签分组
     */
    @Override
    public void ResultGetTagsSuccess(List<EvaluationTag> result) {
        // Tags whose lablestarnum is not "1" to "5", including null, are dropped. Example: tags
        // with "2","5","2","7" give group sizes 0,2,0,0,1, and the "7" tag is lost.
        if (result != null && result.size() > 0) {
            List<EvaluationTag> oneStarTags = new ArrayList<>();
            List<EvaluationTag> twoStarTags = new ArrayList<>();
            List<EvaluationTag> threeStarTags = new ArrayList<>();
            List<EvaluationTag> fourStarTags = new ArrayList<>();
            List<EvaluationTag> fiveStarTags = new ArrayList<>();
            for (int j = 0; j < result.size(); j++) {
                if ("1".equals(result.get(j).lablestarnum)) {
                    oneStarTags.add(result.get(j));
                } else if ("2".equals(result.get(j).lablestarnum)) {
                    twoStarTags.add(result.get(j));
                } else if ("3".equals(result.get(j).lablestarnum)) {
                    threeStarTags.add(result.get(j));
                } else if ("4".equals(result.get(j).lablestarnum)) {
                    fourStarTags.add(result.get(j));
                } else if ("5".equals(result.get(j).lablestarnum)) {
                    fiveStarTags.add(result.get(j));
                }
            }
            // Added in star order, so index 0 holds one-star tags and index 4 five-star tags. A
            // null or empty result adds nothing.
            allTags.add(oneStarTags);
            allTags.add(twoStarTags);
            allTags.add(threeStarTags);
            allTags.add(fourStarTags);
            allTags.add(fiveStarTags);
        }
    }

    @Override
    public void ResultGetTagsFailure(String errorStr) {

    }


    private void getTags() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_GetTagsByStar");
        map.put("Method", "GetTagsByStar");
        map.put("Version", "v3.4.0");

        evaluationCompanyActivityPresenter.RequestGetTags(RetrofitManager.buildDESMap(map));
    }

    /**
     * 提交评价
     */
    private void submitEvaluation() {
        // Nothing is sent when there is no logged-in user.
        if (mApp.getUser_2() != null) {
            List<EvaluationInfo> list = new ArrayList<>();
            // The rows are copied into a new list, so removals below only leave rows out of the
            // request. The adapter's EvaluationInfo objects still receive the user fields set in
            // the loop.
            list.addAll(adapter.getData());
            String userid = mApp.getUser_2().userid;
            String username = mApp.getUser_2().username;
            String realname;
            // The display name falls back to username when there is no nickname.
            if (mApp.getUser_2().nickname == null) {
                realname = mApp.getUser_2().username;
            } else {
                realname = mApp.getUser_2().nickname;
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).SolvivoID = userid;
                list.get(i).SolvivoName = username;
                list.get(i).TrueName = realname;
                list.get(i).BeIdentity = "0";
                // Companies without a star rating are not submitted
                if ((int) StringUtils.parseFloat(list.get(i).StarsCount) < 1) {
                    // StarsCount is parsed as a float and truncated, so "0.5" counts as 0 and is
                    // removed, while "1.5" stays.
                    list.remove(i);
                    // i steps back because the next row has shifted into index i. Example: counts
                    // "0","0","4" remove index 0 twice and leave the single row rated 4.
                    i--;
                }
            }
            Gson gson = new Gson();
            // Only the remaining rated rows are serialized and sent under JsonStr.
            String json = gson.toJson(list);
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "Gethandler_ADDMeasurementComment");
            map.put("Method", "ADDMeasurementComment");
            map.put("JsonStr", json);
            map.put("version", "v3.4.0");
            map.put("OrderId", orderId);

            evaluationCompanyActivityPresenter.RequestSubmitEvaluation(RetrofitManager.buildDESMap(map));
        }
    }

    @Override
    public void ResultSubmitEvaluationSuccess(Result result) {
        if (result != null) {
            // Only issuccess "1" closes the page. Any other value shows the server's errormessage
            // and enables the publish button again.
            if ("1".equals(result.issuccess)) {
                // The page closes first and the success toast follows.
                finish();
                toast("提交成功");
            } else {
                baseLayout.btn_right1.setClickable(true);
                toast(result.errormessage);
            }
        } else {
            baseLayout.btn_right1.setClickable(true);
            // A null result is reported as a network error and publish becomes tappable again.
            toast(R.string.net_error);
        }
    }

    @Override
    public void ResultSubmitEvaluationFailure(String errorStr) {
        // A failed request enables publish again so the user can retry.
        baseLayout.btn_right1.setClickable(true);
        toast(R.string.net_error);
    }
}
