/*
 * Edits the signed-in user's profile. onCreate fills the name and avatar from the cached User and
 * asks the presenter for account details. ResultMyAccountDetailSuccess stores the option lists and
 * current values, and only after that do the seven detail rows open a SolvivoMyAccountDialog. Each
 * choice writes into selected and sends all seven values in one save request. An avatar change
 * runs as pick image, upload file, then send the returned URL, with one progress dialog shared
 * across these steps. Logout notifies the server, swaps push tags, clears the stored user and
 * returns RESULT_OK.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.model.HeaderAndNickNameInfo;
import com.solvivo.decoration.app.mvp.mine.presenter.MyAccountActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.view.MyAccountActivityView;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfoAll;
import com.solvivo.decoration.app.other.entity.SaveUserInfoResult;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.MyNickActivity;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的账户：头像、昵称与装修信息（户型、风格、预算、面积、年龄、性别、进度），退出登录；退出后 RESULT_OK
 */
public class MyAccountActivity extends BaseActivity implements MyAccountActivityView {
    /** 装修风格多选框里选中的项 */
    public static ArrayList<MyAccountInfo> SelectedStyles = new ArrayList<>();
    /**
     * Request codes for onActivityResult; they only need to differ from each other.
     */
    private static final int NICK = 1024, ALBUM = 1025;
    /**
     * ROWS, VALUES, TITLES and KEYS are parallel arrays, and so are lists and selected: index i
     * names the same field in each. Their order must also match the values array built in
     * ResultMyAccountDetailSuccess. Index 1, the style field, is the only multi-select one.
     */
    private static final int[] ROWS = {R.id.rl_roomtype, R.id.rl_style, R.id.rl_budget, R.id.rl_area, R.id.rl_age, R.id.rl_sex, R.id.rl_stage};
    private static final int[] VALUES = {R.id.tv_roomtype, R.id.tv_style, R.id.tv_budget, R.id.tv_area, R.id.tv_age, R.id.tv_sex, R.id.tv_stage};
    private static final String[] TITLES = {"户型", "装修风格", "装修预算", "房屋面积", "年龄", "性别", "装修进度"};
    private static final String[] KEYS = {"RoomType", "ZxStyle", "ZxBudget", "Area", "Age", "Sex", "ZxStage"};
    private ImageView iv_header;
    private TextView tv_nickname;
    private MyAccountActivityPresenterImpl presenter;
    /**
     * Stays null until the details arrive; row clicks do nothing until then.
     */
    private ArrayList<MyAccountInfo>[] lists;
    /**
     * Holds the current value of each field in KEYS order; a null entry is sent as an empty string
     * on save.
     */
    private final String[] selected = new String[KEYS.length];
    private User user;
    /**
     * Shared by the upload and save progress; non-null means a progress dialog is showing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_account, 3);
        setHeaderBar("我的账户");
        user = mApp.getUser_2();
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        for (int id : ROWS) findViewById(id).setOnClickListener(this);
        for (int id : new int[]{R.id.rl_header, R.id.rl_nickname, R.id.btn_exit}) findViewById(id).setOnClickListener(this);
        // Falls back to the username when no nickname is set.
        tv_nickname.setText(StringUtils.isNullOrEmpty(user.nickname) ? user.username : user.nickname);
        displayImage(user.UserImageUrl_new, iv_header, R.drawable.agent_default);
        presenter = new MyAccountActivityPresenterImpl(this);
        // Requests the details at once; the answer comes back through ResultMyAccountDetailSuccess
        // or ResultMyAccountDetailFailure.
        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetMyAccountInfo");
        map.put("SolvivoID", user.userid);
        presenter.RequestMyAccountDetail(map);
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retries the same detail request that onCreate sends.
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_nickname) {
            startActivityForResultAndAnima(new Intent(mContext, MyNickActivity.class).putExtra("nick", tv_nickname.getText().toString()), NICK);
        } else if (id == R.id.rl_header) {
            // Lets the user pick any image; the chosen Uri comes back to onActivityResult under
            // ALBUM.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), ALBUM);
        } else if (id == R.id.btn_exit) {
            // Asks for confirmation first: the negative button has no listener, and only the
            // positive button calls logout.
            new AlertDialog.Builder(this).setMessage("确定退出登录？").setNegativeButton("取消", null)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            logout();
                        }
                    }).show();
        }
        // Runs after the branches above for every click; a detail row opens its dialog only once
        // lists is set.
        for (int i = 0; i < ROWS.length; i++) {
            if (id == ROWS[i] && lists != null) choose(i);
        }
    }

    private void choose(final int i) {
        // Passing i == 1 makes the style field open the multi-select grid, and every other field
        // opens a single-choice list.
        new SolvivoMyAccountDialog(this, TITLES[i], lists[i], i == 1, new SolvivoMyAccountDialog.OnSelectListener() {
            @Override
            public void onSelect(MyAccountInfo info) {
                // A non-null info means a single choice: its Value is kept for saving and its Name
                // is shown.
                if (info != null) {
                    selected[i] = info.Value;
                    ((TextView) findViewById(VALUES[i])).setText(info.Name);
                } else {
                    // A null info means a multi-select confirm, so the presenter builds the ids
                    // and names from SelectedStyles. For example, if the ids come back as "3,5,",
                    // the trailing comma is cut to give "3,5"; a string without a trailing comma
                    // is kept as it is.
                    String[] idAndName = presenter.RequestxhfgIdAndName(SelectedStyles);
                    selected[i] = idAndName[0].endsWith(",") ? idAndName[0].substring(0, idAndName[0].length() - 1) : idAndName[0];
                    ((TextView) findViewById(VALUES[i])).setText(idAndName[1]);
                }
                // Saves after every choice, and the request carries all seven fields, not just the
                // one that changed.
                save();
            }
        }).show();
    }

    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "SaveMyAccountInfo");
        map.put("SolvivoID", user.userid);
        // Sends every field each time; any field never loaded or chosen goes as "".
        for (int i = 0; i < KEYS.length; i++) map.put(KEYS[i], selected[i] == null ? "" : selected[i]);
        presenter.RequestSaveAccountDetail(map);
    }

    private void logout() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "AppLoginoutLog");
        map.put("SolvivoID", user.userid);
        map.put("imei", StringUtils.getImei());
        // The logout request is sent first, while user.userid is still at hand, and the local
        // state is cleared after it.
        presenter.RequestExitRIZhi(map);
        PushUtils.builder.addTag("未登录");
        PushUtils.builder.deleteTag("已登录");
        // A null stored user is what MyDetailInfoActivity checks to show the signed-out header.
        mApp.saveUser(null);
        toast("已退出登录");
        // RESULT_OK tells the caller that the user signed out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == NICK) {
            // MyNickActivity 只在服务端收下昵称后才交回
            user.nickname = data.getStringExtra("nick");
            tv_nickname.setText(user.nickname);
            // Stores the updated user so that other screens reading mApp see the new nickname.
            mApp.saveUser(user);
        } else if (requestCode == ALBUM && data.getData() != null) {
            // A gallery result without a Uri is skipped; otherwise the Uri is resolved to a file
            // path and uploaded.
            presenter.RequestUpLOadPic(AlbumAndComera.getAlbumPath(mContext, data.getData()));
        }
    }

    @Override
    public void ShowLoadProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void ResultHeaderAndNickNameSuccess(HeaderAndNickNameInfo info) {
        cancelDialog();
        // Only non-empty fields from the server overwrite the cached user, so a response that
        // leaves one out keeps the old value.
        if (!StringUtils.isNullOrEmpty(info.avatar)) user.UserImageUrl_new = info.avatar;
        if (!StringUtils.isNullOrEmpty(info.nickname)) user.nickname = info.nickname;
        mApp.saveUser(user);
        displayImage(user.UserImageUrl_new, iv_header, R.drawable.agent_default);
        // In this class the request that leads here is sent only after an avatar upload, hence the
        // avatar message.
        toast("头像已更新");
    }

    @Override
    public void ResultHeaderAndNickNameFailure(String failureLog) {
        cancelDialog();
        toast(failureLog);
    }

    @Override
    public void ResultMyAccountDetailSuccess(MyAccountInfoAll allInfo, ArrayList<MyAccountInfo>... list) {
        onPostExecuteProgress();
        // The lists are kept in the order given; choose indexes them by row, so that order has to
        // match ROWS.
        lists = list;
        String[] values = {allInfo.RoomType, allInfo.ZxStyle, allInfo.ZxBudget, allInfo.Area, allInfo.Age, allInfo.Sex, allInfo.ZxStage};
        // Stops at the shorter of KEYS and the lists passed, so with fewer lists the later fields
        // stay unset.
        for (int i = 0; i < KEYS.length && i < list.length; i++) {
            selected[i] = values[i];
            // The stored id is turned into a display name through the matching option list; an
            // empty value leaves the row's existing text.
            if (!StringUtils.isNullOrEmpty(values[i])) ((TextView) findViewById(VALUES[i])).setText(presenter.RequestIdToName(values[i], list[i]));
        }
        // The server nickname replaces only the on-screen text; the cached user is not changed
        // here.
        if (!StringUtils.isNullOrEmpty(allInfo.NickName)) tv_nickname.setText(allInfo.NickName);
    }

    @Override
    public void ResultMyAccountDetailFailure(String failureLog) {
        onExecuteProgressError();
    }

    @Override
    public void ShowUpLoadPicProgress(float percent, long current) {
        // The dialog is made on the first progress callback only; later calls, whatever their
        // percent, leave it as is.
        if (dialog == null) dialog = Utils.showProcessDialog(mContext, "正在上传头像");
    }

    @Override
    public void ResultUpLoadPicSuccess(String url) {
        // Second step of the avatar change: the uploaded URL is sent as the new avatar, trimmed,
        // or "" when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "UpdateUserAvatar");
        map.put("SolvivoID", user.userid);
        map.put("avatar", url == null ? "" : url.trim());
        presenter.RequestUpHeaderAndNickName(map);
    }

    @Override
    public void ResultUpLoadPicFailure(String message) {
        cancelDialog();
        toast("头像上传失败");
    }

    @Override
    public void ShowSubmitProgress() {
        // Reuses a dialog that is already open rather than stacking a second one.
        if (dialog == null) dialog = Utils.showProcessDialog(mContext);
    }

    @Override
    public void ResultSubmitSuccess(SaveUserInfoResult result) {
        cancelDialog();
        toast("保存成功");
    }

    @Override
    public void ResultSubmitFailure(String message) {
        cancelDialog();
        toast(message);
    }

    private void cancelDialog() {
        if (dialog != null) {
            // Setting the field to null after dismissing lets the next step open a fresh dialog.
            dialog.dismiss();
            dialog = null;
        }
    }
}
