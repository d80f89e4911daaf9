/*
 * Lets the user write a reply of at most 100 characters to a documentary comment and post it. The
 * four ids the post needs come from Intent extras set by the reply list. A TextWatcher trims input
 * past 100 characters and colours the send button by whether the box holds text. Sending happens
 * through handleHeaderEvent only when the box is not empty. doReply disables the button while the
 * request runs, and finishes the activity when the server reports success.
 */
package com.solvivo.decoration.app.mvp.diary.reply;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.reply.bean.MyDocuReplayEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 回复评论
 *
 */
public class MyDocumentReplayActivity extends BaseActivity {

    @BindView(R.id.edt_replay)
    EditText mEdtReplay;

    /**
     * These stay "" only until onCreate overwrites them with the extras. getStringExtra gives null
     * for any extra that was not passed.
     */
    private String DocumentaryID = "";

    private String FollowUpID = "";

    private String ID = "";

    private String CommentID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mydocu_replay, 3);
        initView();
        DocumentaryID = getIntent().getStringExtra("DocumentaryID");
        FollowUpID = getIntent().getStringExtra("FollowUpID");
        ID = getIntent().getStringExtra("ID");
        CommentID = getIntent().getStringExtra("CommentID");
        System.out.println("onCreate");
    }

    private void initView(){
        setHeaderBar("回复评论", "发送");
        baseLayout.btn_right1.setTypeface(null, Typeface.BOLD);
        setRighttextSize(20);
        // The base loading and error views are hidden at once, since this screen has nothing to
        // load before the user types.
        onPostExecuteProgress();
        baseLayout.plv_loading.setVisibility(View.GONE);
        baseLayout.tv_load_error.setVisibility(View.GONE);
        // 限制回复内容最多100字
        mEdtReplay.addTextChangedListener(new TextWatcher() {

            private int ll = 0;

            private int Cstart;

            private int Cafter;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // l is the length the text will have after this change: the current length, minus
                // the characters being replaced, plus the characters being inserted. Example: with
                // 98 characters, pasting 5 at the end gives l = 103, so ll becomes 3 characters to
                // cut.
                int l = s.length() - count + after;
                if (l > 100) {
                    ll = l - 100;
                }
                // The start offset and insert length are kept so that afterTextChanged can find
                // where the inserted text ends.
                Cstart = start;
                Cafter = after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = mEdtReplay.getText().toString().length();
                if (textLength > 100) {
                    // Cuts the last ll characters of the inserted span. In the example (start 98,
                    // after 5, ll 3) it deletes offsets 100 to 103, leaving exactly 100. The
                    // delete fires this watcher again, but the length is then 100, so nothing more
                    // is cut.
                    s.delete(Cstart + Cafter - ll, Cstart + Cafter);
                }

                // Grey when the box is empty and orange otherwise. This only changes the colour;
                // the empty check in handleHeaderEvent is what stops an empty send.
                if(textLength < 1){
                    setRighttextColor("#444444");
                }else{
                    setRighttextColor("#ff5500");
                }
            }
        });
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // The send runs only when the box holds at least one character.
        if (mEdtReplay.getText().length() > 0) {
            doReply();
        }
    }

    /**
     * 提交回复评论
     */
    private void doReply() {

        HashMap<String, String> params = new HashMap<>();
        params.put("messagename", "Gethandler_DocumentaryComment");
        // User fields are added only when someone is signed in. Nickname is sent as an empty
        // string when the user has none.
        if (mApp.getUser_2() != null) {
            params.put("soufunid", mApp.getUser_2().userid);
            params.put("soufunname", mApp.getUser_2().username);
            if (!StringUtils.isNullOrEmpty(mApp.getUser_2().nickname))
                params.put("Nickname", mApp.getUser_2().nickname);
            else
                params.put("Nickname", "");
        }
        params.put("DocumentaryID", DocumentaryID);
        params.put("FollowUpID", FollowUpID);
        params.put("ID", ID);
        params.put("CommentID", CommentID);
        params.put("Content", mEdtReplay.getText().toString());
        params.put("method", "DocumentaryComment");
        params.put("Version", "v3.0.0");


        // Posted with PostStringRequest, using the same DES-built map and cache header as the
        // other requests.
        RetrofitManager.builder().getApiInterface().PostStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                        // Blocks repeat sends while the request runs. It is re-enabled in
                        // onNext or onError.
                        baseLayout.btn_right1.setClickable(false);

                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                baseLayout.btn_right1.setClickable(true);
                onPostExecuteProgress();
                toast(R.string.net_error);
            }

            @Override
            public void onNext(String s) {
                try {
                    MyDocuReplayEntity myDocuReplayEntity = XmlParserManager.getBean(s, MyDocuReplayEntity.class);
                    // The button is re-enabled before the outcome is checked, so a rejected send
                    // can be retried. On success the screen closes. On failure the server's
                    // errormessage is shown, or a generic failure text when it is empty.
                    baseLayout.btn_right1.setClickable(true);
                    onPostExecuteProgress();
                    if (myDocuReplayEntity != null) {
                        if ("1".equals(myDocuReplayEntity.issuccess)) {
                            toast("发送成功");
                            finish();
                        } else if (!StringUtils.isNullOrEmpty(myDocuReplayEntity.errormessage))
                            toast(myDocuReplayEntity.errormessage);
                        else
                            toast("发送失败");
                    } else {
                        toast(R.string.net_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
