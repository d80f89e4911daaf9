/*
 * Displays the progress entries of one complaint, named by the "repairid" intent extra, and lets
 * the user mark the complaint resolved or reopen it. onCreate builds the presenter and adapter,
 * reads the id, wires both buttons and then requests the list. The activity is itself the
 * ComplaintProgressView handed to the presenter, so load results come back through onSuccess or
 * onFailure. Both buttons open one confirmation dialog whose OK sends the same confirm request,
 * and confirmOrRestartSuccess then broadcasts the outcome and reloads the list. rootentity, saved
 * by the last good load, holds the state that decides which button shows and which broadcast extra
 * a confirm sends.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter.ComplaintProAdapter;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressRootEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.ComplaintProgressPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplaintProgressActivity extends BaseActivity implements ComplaintProgressView {
    @BindView(R.id.complaint_recyclerview)
    RecyclerView complaint_recyclerview;
    protected ComplaintProAdapter adapter;
    protected String repairid;
    /**
     * The same list instance is given to the adapter in initView; onSuccess clears and refills it
     * in place, so notifyDataSetChanged is enough to redraw.
     */
    protected ArrayList<ComplaintProgressEntity> complaintProlist = new ArrayList<ComplaintProgressEntity>();
    private LinearLayoutManager linearLayoutManager;
    private ComplaintProgressPresenterImpl complaintProgressPresenterImpl;
    /**
     * Replaced on every createrDialog call, so cancel and a successful confirm dismiss whichever
     * dialog was made last.
     */
    AlertDialog dialog;
    TextView maintenance_details_dialog_content;
    /**
     * Point at the newest dialog's views; confirmOrRestartProgress disables ok and
     * confirmOrRestartSuccess enables it again.
     */
    Button ok;
    Button cancel;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_restart_complaint)
    Button btn_restart_complaint;
    /**
     * Root bean of the last load with a non-null bean; state "2" shows the reopen button and any
     * other state shows the confirm button.
     */
    private ComplaintProgressRootEntity rootentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_complint_progress, 3);
        setHeaderBar("投诉进度");
        // initView has to run before getComplaintList because it creates the presenter, and
        // fetchIntents has to as well so RepairID carries the id.
        initView();
        fetchIntents();
        registerListener();
        getComplaintList();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // After the base class handles the click, the list is requested again with the same
        // parameters.
        getComplaintList();
    }

    private void initView() {
        complaintProgressPresenterImpl = new ComplaintProgressPresenterImpl(this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        adapter = new ComplaintProAdapter(mContext, complaintProlist);
        complaint_recyclerview.setAdapter(adapter);
        complaint_recyclerview.setHasFixedSize(true);
        complaint_recyclerview.setLayoutManager(linearLayoutManager);
        //用来设置动画执行的效果
        complaint_recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Null when the extra is absent, in which case both requests put a null RepairID.
     */
    private void fetchIntents() {
        repairid = getIntent().getStringExtra("repairid");
    }

    private void registerListener() {
        // The two buttons differ only in prompt text; OK in either dialog sends the same
        // confirmOrRestart request.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createrDialog("确定当前问题已经解决？");
            }
        });
        btn_restart_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createrDialog("确定重新打开该投诉？");
            }
        });
    }

    /**
     * When no user is logged in, SolviVoId is left out of the request rather than sent empty.
     */
    private void getComplaintList() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("SolviVoId", SolvivoApp.getSelf().getUser_2().userid);
        }
        // Version is a fixed value, while Method and messagename name the server operation; the
        // map passes through RetrofitManager.buildDESMap before the presenter sends it.
        map.put("Version", "v2.9.0");
        map.put("Method", "ComplaintProgress");
        map.put("messagename", "Gethandler_ComplaintProgress");
        map.put("RepairID", repairid);
        complaintProgressPresenterImpl.netComplaintProgressList(RetrofitManager.buildDESMap(map));
    }

    /**
     * The same request serves both "resolved" and "reopen"; the server decides which from the
     * complaint's current state. Note this map uses the key "SolvivoId", spelled differently from
     * the list request.
     */
    private void confirmOrRestart() {
        HashMap<String, String> pairs = new HashMap<>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            pairs.put("SolvivoId", SolvivoApp.getSelf().getUser_2().userid);
        }
        pairs.put("Version", "v2.9.0");
        pairs.put("Method", "ComplaintDetailConfirm");
        pairs.put("messagename", "Gethandler_ComplaintDetailConfirm");
        pairs.put("RepairID", repairid);
        complaintProgressPresenterImpl.netconfirmOrRestart(RetrofitManager.buildDESMap(pairs));
    }

    public void createrDialog(String create) {
        // A fresh view is inflated each time, so ok, cancel and the content field are reassigned
        // to the newest dialog.
        View myView = LayoutInflater.from(this).inflate(R.layout.maintenance_details_dialog, null);
        maintenance_details_dialog_content = (TextView) myView.findViewById(R.id.maintenance_details_dialog_content);
        maintenance_details_dialog_content.setText(create);
        ok = (Button) myView.findViewById(R.id.ok);
        cancel = (Button) myView.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only sends the request and leaves the dialog open; it closes on a successful
                // reply, so after an error the user can tap OK again.
                confirmOrRestart();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(mContext).create();
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // setContentView comes after show so the custom view replaces the layout the AlertDialog
        // installs when first shown.
        dialog.setContentView(myView);

    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void onSuccess(Query<ComplaintProgressEntity> result) {
        // Made visible before any checks, so the list shows even when the load ends in the error
        // state.
        complaint_recyclerview.setVisibility(View.VISIBLE);
        if (null == result) {
            onExecuteProgressError();
            return;
        }
        // The loading state ends only for a non-null result; a null result goes straight to the
        // error state.
        onPostExecuteProgress();

        if (null == result.getBean()) {
            onExecuteProgressError();
            return;
        }

        rootentity = (ComplaintProgressRootEntity) result.getBean();
        // Only issuccess "1" counts as success; anything else toasts the server's errormessage.
        if ("1".equals(rootentity.issuccess)) {
            ArrayList<ComplaintProgressEntity> progressList = result.getList();
            // A null or empty list leaves the previous items and button visibility untouched.
            if (progressList != null && progressList.size() > 0) {
                complaintProlist.clear();
                complaintProlist.addAll(progressList);

                // For example state "2" hides confirm and shows reopen, while "1" or a null state
                // shows confirm and hides reopen.
                if ("2".equals(rootentity.state)) {
                    btn_confirm.setVisibility(View.GONE);
                    btn_restart_complaint.setVisibility(View.VISIBLE);
                } else {
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_restart_complaint.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            toast("数据获取错误" + rootentity.errormessage);
        }
    }

    @Override
    public void onFailure(String failure) {
        // A null or empty message shows no toast, but the error state is entered in every case.
        if (!StringUtils.isNullOrEmpty(failure)) {
            toast(failure);
        }
        onExecuteProgressError();
    }

    @Override
    public void confirmOrRestartProgress() {
        // Disabling OK blocks repeated taps while the request is out.
        ok.setEnabled(false);
    }

    @Override
    public void confirmOrRestartSuccess(CommonResult result) {
        // Re-enabled whatever the outcome, so the user can retry after an error.
        ok.setEnabled(true);
        if (null != result) {
            if (!StringUtils.isNullOrEmpty(result.issuccess) && "1".equals(result.issuccess)) {
                Intent intent = new Intent();
                intent.setAction("Restart_MyType");
                // rootentity still holds the state from before this action: state "2" sends
                // name_State "Restart_MyType" and flips to confirm, any other state sends
                // "OK_MyType" and flips to reopen.
                if ("2".equals(rootentity.state)) {
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_restart_complaint.setVisibility(View.GONE);
                    intent.putExtra("name_State", "Restart_MyType");
                } else {
                    btn_confirm.setVisibility(View.GONE);
                    btn_restart_complaint.setVisibility(View.VISIBLE);
                    intent.putExtra("name_State", "OK_MyType");
                }
                // The broadcast carries action "Restart_MyType" whichever way it went; the list is
                // then reloaded so the buttons follow the new state.
                mContext.sendBroadcast(intent);
                dialog.dismiss();
                getComplaintList();
            } else {
                toast(result.errormessage);
            }
        } else {
            // A null result shows the app's net_error string.
            toast(getResources().getString(R.string.net_error));
        }
    }
}
