/*
 * Lets the signed-in user edit their nickname and save it to the server. The field starts with the
 * caller's "nick" extra, and a text watcher keeps `nickname` in step with it, shows or hides the
 * clear icon, and cuts input back to 12 characters. The header's right-hand action checks that the
 * name is not empty and then runs MyNewSelfTask, which sends an UpdateUserInfo_V1 request off the
 * UI thread. On success the new name goes back to the caller with RESULT_OK and the screen closes.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.ui.MyAccountActivity;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.entity.GengXinMyAcountList;
import com.solvivo.decoration.app.other.im.net.ChatHttpApi;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyNickActivity extends BaseActivity {
	private EditText et_nick;
	private ImageView iv_close;
	/**
	 * Mirrors the field's text. It is set in initViews and after every edit, and read by
	 * handleHeaderEvent and by the background task.
	 */
	private String nickname;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.mynickname, 1);
		setHeaderBar("昵称修改","完成");
		user = mApp.getUser_2();
		initViews();
		registerListener();
	}

	private void initViews() {
		user = mApp.getUser_2();
		setRighttextColor("#ff5500");
		setRighttextSize(20);
		et_nick = (EditText)findViewById(R.id.et_nick);
		iv_close = (ImageView)findViewById(R.id.iv_close);

		String s = getIntent().getStringExtra("nick");
		if(!StringUtils.isNullOrEmpty(s)){
			et_nick.setText(s);
			// Puts the cursor after the prefilled text so typing appends.
			et_nick.setSelection(et_nick.length());
		}
		// Read after the optional prefill, so with no extra the name starts empty and the clear
		// icon is hidden.
		nickname = et_nick.getText().toString();
		if(StringUtils.isNullOrEmpty(nickname)){
			iv_close.setVisibility(View.GONE);
		}else{
			iv_close.setVisibility(View.VISIBLE);
		}
	}

	private void registerListener() {
		iv_close.setOnClickListener(onClicker);
		et_nick.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				nickname = et_nick.getText().toString();
				if(StringUtils.isNullOrEmpty(nickname)){
					iv_close.setVisibility(View.GONE);
				}else{
					iv_close.setVisibility(View.VISIBLE);
					// Deleting inside afterTextChanged fires the watcher again. A 15-character
					// paste deletes characters 12 to 14, and the nested call sees 12 characters
					// and updates `nickname` without deleting more.
					if(nickname.length()>12){
						s.delete(12,nickname.length());
						toast("用户名最长为12");
					}
				}
			}
		});
		
	}
	
	View.OnClickListener onClicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_close:
				// Clearing the field goes through afterTextChanged, which empties `nickname` and
				// hides this icon.
				et_nick.setText("");
				break;
			}
		}
	};

	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		if(StringUtils.isNullOrEmpty(nickname)){
			toast("昵称不能为空");
		}else{
			new MyNewSelfTask().execute();
		}
	}
	private class MyNewSelfTask extends AsyncTask<Void, Void, GengXinMyAcountList> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected GengXinMyAcountList doInBackground(Void... params) {
			Map<String, String> map = new HashMap<String, String>();
			GengXinMyAcountList result = null;
			try {
				JSONObject jsonObject = new JSONObject();
				// If `user` is null, this line throws inside the try, and the task reports the
				// update as failed.
				jsonObject.put("UserName", user.username);
				jsonObject.put("NickName", nickname);
				jsonObject.put("Sex", "");
				jsonObject.put("Birthday", "");
				map.put("param", jsonObject.toString());
				map.put("returntype", "2");
				map.put("messagename", "UpdateUserInfo_V1");
				// Any exception while building or sending the request leaves the result null, and
				// onPostExecute shows it as a failed update.
				result = ChatHttpApi.getForumBeanByPullXml(map,GengXinMyAcountList.class);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
		@Override
		protected void onPostExecute(GengXinMyAcountList result) {
			// Results of a cancelled task are dropped so no toast appears. An "error" reply with a
			// null Message is reported as a failed update.
			if (!isCancelled()) {
				if (result != null) {
					if ("success".equals(result.Content)) {
						// Returns the name under "nick", the same key initViews reads to prefill
						// the field.
						setResult(RESULT_OK, new Intent(MyNickActivity.this, MyAccountActivity.class).putExtra("nick", nickname));
						finish();
						toast("积分+10");
					}else if("error".equals(result.Content)&&result.Message!=null&&result.Message.contains("该昵称已经存在")){
						toast("该昵称已经存在!");
					}else
						toast("更新数据失败");
				} else {
					toast("更新数据失败");
				}
				super.onPostExecute(result);
			}
		}
	}
}
