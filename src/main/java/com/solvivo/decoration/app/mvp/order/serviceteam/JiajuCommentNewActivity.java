/*
 * onCreate fills the header, name, role and photo from intent extras supplied by the opener.
 * Tapping the header button runs handleHeaderEvent, which checks the star rating and builds the
 * request map from the signed-in user and the extras. It passes the map through
 * RetrofitManager.buildDESMap to the presenter. The presenter reports back through
 * onAddCommentSuccess. canAddTask blocks a second submit until that callback arrives.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.CommentNewPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.CommentNewView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.util.HashMap;

/**
 * The owner evaluates one member of the order's service team (stars and text); "发布" sends it.
 * On success the team list is told through the same broadcast as EvaluationActivity's.
 */
public class JiajuCommentNewActivity extends BaseActivity implements CommentNewView {
    private CommentNewPresenterImpl presenter;
    private RatingBar rb_star_pingjia;
    private EditText et_comment;
    /**
     * canAddTask is true while no evaluation request is outstanding. It is cleared before sending
     * and restored in onAddCommentSuccess whatever the outcome.
     */
    private boolean canAddTask = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_comment_new, 1);
        presenter = new CommentNewPresenterImpl(this);
        rb_star_pingjia = (RatingBar) findViewById(R.id.rb_star_pingjia);
        et_comment = (EditText) findViewById(R.id.et_comment);
        String useridentity = getIntent().getStringExtra("useridentity");
        // The same useridentity extra is used both in the title and, below, as the role text.
        setHeaderBar("评价" + useridentity, "发布");
        ((TextView) findViewById(R.id.tv_serviceteam_name)).setText(getIntent().getStringExtra("betruename"));
        ((TextView) findViewById(R.id.tv_serviceteam_item_right_text)).setText(useridentity);
        displayImage(getIntent().getStringExtra("pictureurl"), (ImageCircleView) findViewById(R.id.ic_head_logo), R.drawable.agent_default);
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // getRating returns a float and the cast truncates it, so 3.5 stars sends 3, and any
        // rating under 1 counts as 0 and is rejected.
        int stars = (int) rb_star_pingjia.getRating();
        if (stars == 0) {
            toast("您还没有对您的服务人员打分评价~");
        } else if (canAddTask) {
            // Cleared before the request is built, so repeated header taps while waiting do
            // nothing.
            canAddTask = false;
            User user = SolvivoApp.getSelf().getUser_2();
            HashMap<String, String> map = new HashMap<>();
            map.put("messagename", "Gethandler_EvaluationADD");
            map.put("Method", "EvaluationADD");
            map.put("SolvivoID", user.userid);
            map.put("SolvivoName", user.username);
            // TrueName falls back to username when the nickname is null or empty.
            map.put("TrueName", StringUtils.isNullOrEmpty(user.nickname) ? user.username : user.nickname);
            map.put("StarsCount", String.valueOf(stars));
            map.put("Content", et_comment.getText().toString().trim());
            map.put("BeTrueName", getIntent().getStringExtra("betruename"));
            map.put("BeSolvivoID", getIntent().getStringExtra("besoufunid"));
            map.put("BeIdentity", getIntent().getStringExtra("beidentity"));
            // The "type" extra is an int and defaults to 0 when absent; it is sent as a string.
            map.put("ProjectType", String.valueOf(getIntent().getIntExtra("type", 0)));
            map.put("CommentType", "7");
            map.put("OrderID", getIntent().getStringExtra("OrderID"));
            // The map reaches the presenter only after passing through buildDESMap.
            presenter.addComment(RetrofitManager.buildDESMap(map));
        }
    }

    @Override
    public void onAddCommentSuccess(CommentEvaluationADDEntity result) {
        // Re-enabled on every outcome, so a failed send can be retried with the same input.
        canAddTask = true;
        // Only an issuccess of exactly "1" counts as success. A null result, which is what the
        // model sends on network or parse failure, shows net_error; otherwise the server's
        // errormessage is shown.
        if (result != null && "1".equals(result.issuccess)) {
            toast("发布成功");
            // The activity sends the broadcast before finishing, so any listening screen can
            // refresh before this one closes.
            sendBroadcast(new Intent(EvaluationActivity.SUCCEE_SENT_SECOMMENT));
            finish();
        } else {
            toast(result == null ? getString(R.string.net_error) : result.errormessage);
        }
    }
}
