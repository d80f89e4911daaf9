/*
 * Shows the progress entries of one repair, named by the "repairid" intent extra, with the same
 * resolve and reopen flow as the complaint screen but the RepairProgress and RepairDetailConfirm
 * methods. onCreate reads the id, wires the buttons, builds the presenter and layout manager, then
 * loads. Results arrive through the ComplaintProgressView callbacks. The dialog's views are bound
 * with ButterKnife against the inflated dialog layout, and a new adapter is built on each
 * successful non-empty load. rootentity from the last load decides which button shows and which
 * broadcast extra a confirm sends.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class MaintainProgressActivity extends BaseActivity implements ComplaintProgressView {
    @BindView(R.id.complaint_recyclerview)
    RecyclerView complaint_recyclerview;
    /**
     * Null until the first successful load that has entries; onSuccess replaces it on each such
     * load.
     */
    protected ComplaintProAdapter adapter;
    protected String repairid;
    /**
     * Refilled in place on every good load and handed to the newly built adapter.
     */
    protected ArrayList<ComplaintProgressEntity> complaintProlist = new ArrayList<>();
    private ComplaintProgressPresenterImpl complaintProgressPresenterImpl;
    AlertDialog dialog;
    /**
     * Assigned by the ButterKnife.bind call in createrDialog against the inflated dialog view.
     */
    @BindView(R.id.maintenance_details_dialog_content)
    TextView maintenance_details_dialog_content;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_restart_maintain)
    Button btn_restart_maintain;
    /**
     * Root bean of the last load; state "2" selects the reopen button, any other state the confirm
     * button.
     */
    private ComplaintProgressRootEntity rootentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_complint_progress, 3);
        setHeaderBar("投诉进度");
        // The list is requested once the presenter exists; handleOnClickProgress requests it again.
        fetchIntents();
        registerListener();
        complaintProgressPresenterImpl = new ComplaintProgressPresenterImpl(this);
        // Only the layout manager is set here; no adapter is attached until onSuccess creates one.
        complaint_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        getComplaintList();
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Reloads the list with the same parameters after the base class handles the click.
        getComplaintList();
    }

    private void fetchIntents() {
        repairid = getIntent().getStringExtra("repairid");
    }

    private void registerListener() {
        // Both prompts lead to the same confirmOrRestart request.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createrDialog("确定当前问题已经解决？");
            }
        });
        btn_restart_maintain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createrDialog("确定重新打开该投诉？");
            }
        });
    }

    private void getComplaintList() {
        HashMap<String, String> map = new HashMap<>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            // The null check goes through SolvivoApp.getSelf() but the id is read from mApp.
            map.put("SolviVoId", mApp.getUser_2().userid);
        }
        map.put("Version", "v2.9.0");
        // RepairProgress and Gethandler_RepairProgress select repair progress, where the complaint
        // screen sends ComplaintProgress.
        map.put("Method", "RepairProgress");
        map.put("messagename", "Gethandler_RepairProgress");
        map.put("RepairID", repairid);
        complaintProgressPresenterImpl.netComplaintProgressList(RetrofitManager.buildDESMap(map));
    }

    private void confirmOrRestart() {
        // Uses the "SolvivoId" key, unlike the "SolviVoId" of the list request.
        HashMap<String, String> pairs = new HashMap();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            pairs.put("SolvivoId", mApp.getUser_2().userid);
        }
        pairs.put("Version", "v2.9.0");
        // RepairDetailConfirm is the repair counterpart of ComplaintDetailConfirm; Version and
        // RepairID are sent the same way.
        pairs.put("Method", "RepairDetailConfirm");
        pairs.put("messagename", "Gethandler_RepairDetailConfirm");
        pairs.put("RepairID", repairid);
        complaintProgressPresenterImpl.netconfirmOrRestart(RetrofitManager.buildDESMap(pairs));
    }

    public void createrDialog(String create) {
        View myView = LayoutInflater.from(this).inflate(R.layout.maintenance_details_dialog, null);
        // ButterKnife.bind(this, myView) looks up this activity's @BindView ids inside the dialog
        // view, and this is what assigns maintenance_details_dialog_content, ok and cancel for
        // each new dialog.
        ButterKnife.bind(this, myView);
        maintenance_details_dialog_content.setText(create);
        //confirm
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until a successful reply dismisses it.
                confirmOrRestart();
            }
        });
        //cancel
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
        // Content is set after show so it replaces the layout the AlertDialog installs on first
        // show.
        dialog.setContentView(myView);
    }

    @Override
    public void onProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void onSuccess(Query<ComplaintProgressEntity> result) {
        // Unlike the complaint screen, the list's visibility is not changed here.
        if (null == result) {
            onExecuteProgressError();
            return;
        }
        // The loading state ends only when a result arrived; a null result goes straight to the
        // error state.
        onPostExecuteProgress();
        if (null == result.getBean()) {
            onExecuteProgressError();
            return;
        }
        rootentity = (ComplaintProgressRootEntity) result.getBean();
        // Only issuccess "1" is accepted; otherwise the server's errormessage is toasted.
        if ("1".equals(rootentity.issuccess)) {
            ArrayList<ComplaintProgressEntity> progressList = result.getList();
            // An empty or null list keeps the previous adapter and button visibility.
            if (progressList != null && progressList.size() > 0) {
                complaintProlist.clear();
                complaintProlist.addAll(progressList);
                // State "2" shows reopen and hides confirm; any other value, null included, does
                // the reverse.
                if ("2".equals(rootentity.state)) {
                    btn_confirm.setVisibility(View.GONE);
                    btn_restart_maintain.setVisibility(View.VISIBLE);
                } else {
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_restart_maintain.setVisibility(View.GONE);
                }
                // A new adapter over the refilled list replaces any earlier one, so no notify call
                // is needed.
                adapter = new ComplaintProAdapter(this, complaintProlist);
                complaint_recyclerview.setAdapter(adapter);
            }
        } else {
            toast("数据获取错误" + rootentity.errormessage);
        }
    }

    @Override
    public void onFailure(String failure) {
        if (!StringUtils.isNullOrEmpty(failure)) {
            // A toast only for a non-empty message; the error state is always entered.
            toast(failure);
        }
        onExecuteProgressError();
    }

    @Override
    public void confirmOrRestartProgress() {
        // Blocks repeated OK taps while the confirm request runs.
        ok.setEnabled(false);
    }

    @Override
    public void confirmOrRestartSuccess(CommonResult result) {
        // Re-enabled on every outcome so OK can be tapped again after an error.
        ok.setEnabled(true);
        if (null != result) {
            if (!StringUtils.isNullOrEmpty(result.issuccess) && "1".equals(result.issuccess)) {
                Intent intent = new Intent();
                intent.setAction("Restart_MyType");
                // The buttons are flipped from the pre-action state; as on the complaint screen,
                // the list is then reloaded, which refreshes the state and these settings.
                if ("2".equals(rootentity.state)) {
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_restart_maintain.setVisibility(View.GONE);
                    intent.putExtra("name_State", "Restart_MyType");
                } else {
                    btn_confirm.setVisibility(View.GONE);
                    btn_restart_maintain.setVisibility(View.VISIBLE);
                    intent.putExtra("name_State", "OK_MyType");
                }
                // The broadcast action is "Restart_MyType" in both cases; only the name_State
                // extra tells resolve from reopen.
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
