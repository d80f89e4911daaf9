/*
 * Posts a comment of at most 150 characters for the id passed as the "currentId" extra.
 * handleHeaderEvent validates the text and calls addCommentAsy, which sends an AddComment request
 * on a new thread and handles the XML reply on the main thread. On success the activity returns
 * RESULT_OK with IsSuccess true and finishes; on failure the typed text is cleared and the button
 * becomes clickable again.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuSentCommentEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 实时定向灵感满足 发表评论界面
 */
public class InspirationCommentActivity extends BaseActivity {
	private EditText et_content;
	private LinearLayout ll_comment;
	private String specialid;
	private String content;
	private Dialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.showPageView(UtilsLog.GA + "我要评论");
		setView(R.layout.jiaju_inspiration_comment, 1);
		setHeaderBar("我要评论", "完成");
		specialid = getIntent().getStringExtra("currentId");
		initViews();
		registerListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-enabled on every start because a successful post disables it.
		baseLayout.btn_right1.setEnabled(true);
	}

	private void initViews() {
		et_content = (EditText) findViewById(R.id.et_content);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
	}

	private void registerListener() {
		ll_comment.setOnClickListener(onClickListener);
		et_content.addTextChangedListener(myWatcher);
	}

	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		Analytics.trackEvent(UtilsLog.GA + "评论页面", "点击", "完成");
		content = et_content.getText().toString();
		if (!StringUtils.isNullOrEmpty(content)) {
			// Length is checked here as well as in the watcher; content is not trimmed, so it is
			// sent as typed.
			if (content.length() > 150) {
				toast("请输入少于150字的评论");
			} else {
				addCommentAsy();
			}
		} else {
			toast("请输入评论内容", 0);
		}
	}

	/**
	 * Enforces the limit while typing: onTextChanged records the current text and afterTextChanged
	 * cuts anything past 150 characters.
	 */
	TextWatcher myWatcher = new TextWatcher() {
		private int start;
		private int end;
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Pasting up to 170 characters deletes indices 150 to 169, leaving 150; that delete
			// fires the watcher again, but the text is then 150 long, so it stops.
			if (temp.length() > 150) {
				toast("请输入少于150字的评论哦", 0);
				// 截掉超出150字的部分
				s.delete(150, s.length());
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_comment:
				// Tapping the surrounding area makes the field focusable, focuses it and opens the
				// soft keyboard.
				et_content.setFocusable(true);
				et_content.setFocusableInTouchMode(true);
				et_content.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.
						INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_content, 0);
				break;
			}
		}
	};

	private void addCommentAsy() {
		// Clicks are blocked so a second tap cannot resend while the request runs; an error or any
		// reply restores them.
		baseLayout.btn_right1.setClickable(false);

		// imgurl is always empty; user id and name come from mApp.getUser_2(), and the map goes
		// through RetrofitManager.buildDESMap before sending.
		HashMap<String,String> params = new HashMap<>();
		params.put("messagename", "AddComment");
		params.put("imgurl", "");
		params.put("specialid", specialid);
		params.put("pcontent", content);
		params.put("soufunid", mApp.getUser_2().userid);
		params.put("soufunname", mApp.getUser_2().username);
		RetrofitManager.builder().getApiInterface().CommonStringRequest(
				RetrofitManager.buildDESMap(params),OkHttpConfiguration.getCacheHeader(params)).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						processDialog = Utils.showProcessDialog(mContext, "正在提交");
					}
				})
			.subscribe(new Observer<String>() {
			   @Override
			   public void onCompleted() {
				  if (processDialog!=null){
					  processDialog.dismiss();
				  }
			   }

			   @Override
			   public void onError(Throwable e) {
				  if (processDialog!=null){
					  processDialog.dismiss();
				  }
				  baseLayout.btn_right1.setClickable(true);
			   }

			   @Override
			   public void onNext(String rawResult) {
					JiaJuSentCommentEntity result =null;
					try {
						result = XmlParserManager.getBean(rawResult, JiaJuSentCommentEntity.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A reply that fails to parse, or whose result is anything but "0", counts as
					// failure: a toast shows and the typed text is cleared.
					if (result==null){
						toast("评论失败!",0);
						et_content.getText().clear();
					}else if (!result.result.equals("0")){
						toast("评论失败!",0);
						et_content.getText().clear();
					}else{
						toast(result.message,0);
						Intent intent = new Intent();
						intent.putExtra("IsSuccess", true);
						setResult(RESULT_OK, intent); // 通知列表页刷新数据
						baseLayout.btn_right1.setEnabled(false);// 发表成功后完成按钮置灰
						finish();
					}
					// Runs after either outcome; on success the button stays greyed out because
					// setEnabled(false) still applies.
					baseLayout.btn_right1.setClickable(true);
			   }
		   });
	}
}
