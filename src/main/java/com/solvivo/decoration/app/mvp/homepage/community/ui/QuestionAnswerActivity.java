/*
 * Lets the user write an answer to a community question whose id and text arrive as Intent extras,
 * checks the answer's length, and sends it through QuestionAnswerPresenter, which reports back
 * through SubmitAnswerSuccess. onCreate runs initViews before setListeners because the listeners
 * attach to et_answer, which initViews looks up. The header's right button submits. The back key,
 * and the back button when it is routed here, close the screen at once if the text is empty and
 * otherwise ask for confirmation through a dialog that is built once and reused. A "100" result
 * sends a broadcast carrying the list position and name.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.QuestionAnswerPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IQuestionAnswerView;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.TextWatcherListener;

import java.util.HashMap;

/**
 * 
 * 我要问界面 的编写回答的界面
 * 
 * 
 */
public class QuestionAnswerActivity extends BaseActivity implements TextWatcherListener.TextWatchToast, View.OnClickListener, IQuestionAnswerView {

	private String answerName;
	private String questionId;

	private EditText et_answer;
	private TextView tv_question;
	private Dialog dialog;
	private TextView ok, cancel;
	private InputMethodManager SoftKeyboard;

	/**
	 * Both start as "", but getIntentDatas replaces them with null when the matching extra is
	 * absent, because getStringExtra returns null for a missing key.
	 */
	private String mposition = "";
	private String name = "";

	private QuestionAnswerPresenter mQuestionAnswerPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_question_answer, 3);
		initViews();

		setListeners();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard when the screen leaves the foreground, since initViews forced it open
		// on entry.
		if(SoftKeyboard != null){
			SoftKeyboard.hideSoftInputFromWindow(et_answer.getWindowToken(), 0);
		}
	}

	private void setListeners() {
		// 500 matches the limit quoted by the toast in setWatchToast, which this activity supplies
		// as the watcher's callback.
		TextWatcherListener textWatcher = new TextWatcherListener(et_answer, null, 500);
		textWatcher.setTextWatchToast(this);
		et_answer.addTextChangedListener(textWatcher);
		baseLayout.btn_right1.setOnClickListener(this);
	}

	private void setHeaderBarAndColor() {
		setRighttextColor("#ff5500");
		baseLayout.btn_back.setTextColor(getResources().getColor(R.color.color_444444));
		baseLayout.btn_back.setText("取消");

		baseLayout.btn_back.setBackground(null);

		baseLayout.progressbg.setVisibility(View.GONE);

		setHeaderBar("回答", "提交");
	}

	private void initViews() {
		setHeaderBarAndColor();
		getIntentDatas();

		mQuestionAnswerPresenter = new QuestionAnswerPresenter(this);

		tv_question = (TextView) findViewById(R.id.tv_question);
		et_answer = (EditText) findViewById(R.id.et_answer);

		// The keyboard is forced open with focus on the answer field, so the user can type as soon
		// as the screen appears.
		SoftKeyboard = (InputMethodManager) et_answer.getContext()
				.getSystemService(mContext.INPUT_METHOD_SERVICE);

		et_answer.setFocusable(true);
		et_answer.setFocusableInTouchMode(true);
		et_answer.requestFocus();
		SoftKeyboard.showSoftInput(et_answer, InputMethodManager.SHOW_FORCED);
		tv_question.setText(answerName);
	}

	/* 获取Intent传来的值 */
	private void getIntentDatas() {
		if (getIntent() != null) {
			answerName = QuestionAnswerActivity.this.getIntent().getStringExtra("answerName");
			questionId = QuestionAnswerActivity.this.getIntent().getStringExtra("questionId");
			mposition = QuestionAnswerActivity.this.getIntent().getStringExtra("position");
			name = QuestionAnswerActivity.this.getIntent().getStringExtra("name");
		}
	}

	@Override
	public Void setWatchToast() {
		toast("回答不能超过500个字");
		return null;
	}

	@Override
	public void onClick(View v) {
		// One listener serves the header submit button and both dialog buttons, so dispatch is by
		// view id.
		switch (v.getId()) {
			case R.id.btn_right1:
				String sAnswer = et_answer.getText().toString();
				// An answer must be non-empty and at least 6 characters: "hello" (5) shows the
				// too-short toast, while "hello!" (6) is submitted.
				if (StringUtils.isNullOrEmpty(sAnswer)) {
					toast("回答不能为空");
				} else if (sAnswer.length() < 6) {
					toast("回答不能低于6个字");
				} else {
					// The submit button stays disabled until SubmitAnswerSuccess re-enables it, so
					// repeated taps cannot send duplicate answers.
					baseLayout.btn_right1.setEnabled(false);
					serverAnswer(sAnswer);
				}
				break;
			case R.id.btn_back:

				if (StringUtils.isNullOrEmpty(et_answer.getText().toString())) {
					if(SoftKeyboard != null){
						SoftKeyboard.hideSoftInputFromWindow(et_answer.getWindowToken(), 0);
					}
					QuestionAnswerActivity.this.finish();
				} else {
					createrDialog("您还没保存，确定要退出吗？");
				}
				break;
			case R.id.ok:
				// Confirming in the dialog closes it and then finishes the activity, discarding
				// the typed text.
				dialog.dismiss();
				QuestionAnswerActivity.this.finish();
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Mirrors the back-button branch of onClick, then returns true so the system does not also
		// finish the activity while the dialog is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (StringUtils.isNullOrEmpty(et_answer.getText().toString())) {
				if(SoftKeyboard != null){
					SoftKeyboard.hideSoftInputFromWindow(et_answer.getWindowToken(), 0);
				}
				QuestionAnswerActivity.this.finish();
			} else {
				createrDialog("您还没保存，确定要退出吗？");
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 服务端回答问题
	 * 
	 * @param sanswer 回答内容
	 */
	private void serverAnswer(String sanswer) {
		HashMap<String, String> map = new HashMap<>();
		map.put("answeruserid", SolvivoApp.getSelf().getUser_2().userid);
		map.put("content", sanswer);
		map.put("askid", questionId);
		map.put("uploadimage", "");
		map.put("channelusername", "app");
		// vcode is the MD5 of a fixed prefix joined to questionId, so it changes only with the
		// question, not with the answer text.
		map.put("vcode", StringUtils.getMD5Str("YOUR_VCODE_SALT" + questionId));// vcode = md5(salt + askid)
		map.put("source", "6");
		// The imei key is always sent, with an empty value when Apn.imei is null or empty.
		if (!StringUtils.isNullOrEmpty(Apn.imei)) {
			map.put("imei", Apn.imei);
		} else {
			map.put("imei", "");
		}
		map.put("messagename", "SubmitAnswer");
		// The plain map is turned into a transport map by buildDESMap, and the raw answer travels
		// alongside it so the callback receives it back.
		mQuestionAnswerPresenter.SubmitAnswer(RetrofitManager.buildDESMap(map), sanswer);
	}

	@Override
	public void onProgress() {

	}

	@Override
	public void SubmitAnswerSuccess(final TJAnswerBackInfo result, final String sanswer) {
		baseLayout.btn_right1.setEnabled(true);
		if (result!=null) {
			// Codes 106 and 107 (content flagged as not allowed) keep the screen open so the user
			// can edit. Any other non-null result finishes the activity before the matching toast
			// is shown.
			if (!"106".equals(result.code) && !"107".equals(result.code)) {
				QuestionAnswerActivity.this.finish();
			}
			if (!StringUtils.isNullOrEmpty(result.code)) {
				if ("100".equals(result.code)) {

					Intent broadcast = new Intent();
					// The "heatProblem" source gets the "acceptsucceed" action and every other
					// source gets "acceptsucceed_new"; both carry position and name.
					if ("heatProblem".equals(name)) {
						broadcast.setAction("acceptsucceed");// 回答成功的广播
						broadcast.putExtra("name", name);
					} else {
						broadcast.setAction("acceptsucceed_new");// 回答成功的广播
					}
					broadcast.putExtra("position", mposition);
					broadcast.putExtra("name", name);
					QuestionAnswerActivity.this.sendBroadcast(broadcast);

					toast("回答成功");

				} else if ("103".equals(result.code)) {
					toast("对不起，回答失败。您不能自问自答");

				} else if ("104".equals(result.code)) {
					toast("对不起，你的账号已经被禁用，您不能再进行回答!");

				} else if ("105".equals(result.code)) {
					toast("回答的问题不存在");

				} else if ("106".equals(result.code)) {
					toast("您的内容可能有不合法信息，请您修改后再发送");

				} else if ("107".equals(result.code)) {
					toast("您的内容可能有不合法信息，请您修改后再发送");

				} else if ("108".equals(result.code)) {
					toast("发送失败");

				} else if ("109".equals(result.code)) {
					toast("按接口返回提示");

				} else if ("110".equals(result.code)) {
					toast("您已经回答过了");

				} else if ("112".equals(result.code)) {
					toast("验证码验证失败!");
				} else if ("114".equals(result.code)) {
					toast("对不起，你的账号注册问答失败，请重新回答!");
				} else if ("115".equals(result.code)) {
					toast("发送失败");

				} else if ("201".equals(result.code)) {
					toast("您的手机号需要验证，请您通过通行证验证手机号，十分感谢!");

				} else if ("202".equals(result.code)) {
					toast("发送失败");

				} else {
					toast("发送失败");
				}
			}
		} else {
			// A null result means nothing came back, so a network-error toast is shown and the
			// screen stays open.
			toast(R.string.net_error);
		}

	}

	@Override
	public void onFailure() {

	}

	/**
	 * 显示是否放弃编辑的弹出框
	 * 
	 * 
	 */
	private void createrDialog(String create) {
		// The message text is set only when the dialog is first built, so a later call with a
		// different message would still show the first one.
		if (dialog == null) {
			View myView = LayoutInflater.from(this).inflate(R.layout.dialog_answer_cancel, null);
			TextView tv_dialog_text = (TextView) myView.findViewById(R.id.tv_dialog_text);
			tv_dialog_text.setText(create);
			ok = (TextView) myView.findViewById(R.id.ok);
			cancel = (TextView) myView.findViewById(R.id.cancel);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
			dialog = new Dialog(mContext, R.style.maintenance_details_dialog_style);
			dialog.setContentView(myView);
		}
		dialog.show();
	}
}
