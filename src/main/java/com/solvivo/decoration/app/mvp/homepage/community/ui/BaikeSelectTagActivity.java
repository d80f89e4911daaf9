/*
 * Lets the user attach up to three tags to a home-encyclopedia question and then submit it.
 * onCreate reads the question text, reward and caller page from the Intent, then asks the
 * presenter for recommended tags; GetTagsSucess fills the shared list of tag names. Taps update
 * list_selected, a list of indices into that list, and setSelected turns them into tags_selected.
 * The submit button sends the question with those tags, and SubmitAskSucess handles the server's
 * result code. Tags returned by another screen under request code 100 are inserted at the head of
 * the list, and the stored indices are shifted to match.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeAskTagInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeMyAskInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeSelectTagPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeSelectTagView;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.MyListView;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家居百科-选择标签页面
 */
public class BaikeSelectTagActivity extends BaseActivity implements
		IBaikeSelectTagView {

	private Button bt_submit;
	/**
	 * Most recent recommended-tag result from the presenter; the adapter works from the names
	 * copied into list.
	 */
	private ArrayList<BaikeAskTagInfo> tagList = new ArrayList<BaikeAskTagInfo>();
	private ArrayList<String> list = new ArrayList<String>();
	private MyListView lv_select;
	private BaikeSearchTagAdapter adapter;
	private LinearLayout ll_tag_selected;
	/**
	 * Tag names matching list_selected, rebuilt by setSelected and joined into the Tag field on
	 * submit.
	 */
	private ArrayList<String> tags_selected = new ArrayList<String>();
	/**
	 * Positions in list of the selected tags, oldest first; the adapter holds this same instance.
	 */
	private ArrayList<Integer> list_selected = new ArrayList<Integer>();
	private String city;
	private int num;
	private Dialog dialog;
	private LinearLayout hastag, notag;
	private BaikeSelectTagPresenter mBaikeSelectTagPresenter;
	/**
	 * Collects tags returned from request 100 when the result flags isSelected.
	 */
	private ArrayList<String> tags_unsearched = new ArrayList<String>();
	private String question = "";
	private String rich = "";
	private String currentPage="";
	/**
	 * Cleared after the first time the three-tag limit toast is shown.
	 */
	private boolean first=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.baike_select_tag, 3);
		setHeaderBar("选择标签");
		setPageId("page1034");
		initViews();
		fetchIntents();
		initDatas();
		registListener();
	}

	private void fetchIntents() {
		Intent intent = getIntent();
		question = intent.getStringExtra("content");
		rich = intent.getStringExtra("xuanshang");
		currentPage=intent.getStringExtra("currentPage");
	}

	private void registListener() {
		bt_submit.setOnClickListener(onClicker);
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a selected row deselects it, and tapping a new row adds it, up to three.
				if (list_selected.size() <= 3) {
					if (list_selected.size() == 0) {
						list_selected.add(position);
					} else if (list_selected.size() == 1) {
						if (list_selected.get(0) == position) {
							list_selected.remove(0);
						} else {
							list_selected.add(position);
						}
					} else if (list_selected.size() == 2) {
						if (list_selected.get(0) == position) {
							list_selected.remove(0);
						} else if (list_selected.get(1) == position) {
							list_selected.remove(1);
						} else {
							list_selected.add(position);
						}
					} else if (list_selected.size() == 3) {
						// The first tap made while three tags are selected only shows the limit
						// toast, whatever row it hits. Later taps deselect a matching row, or else
						// drop the oldest selection and add the new one. For example, [0,2,5] plus
						// a tap on 7 gives [2,5,7].
						if(first){
							first = false;
							toast("您最多可添加3个标签");
						}else{
							if (list_selected.get(0) == position) {
								list_selected.remove(0);
							} else if (list_selected.get(1) == position) {
								list_selected.remove(1);
							} else if (list_selected.get(2) == position) {
								list_selected.remove(2);
							} else {
								list_selected.remove(0);
								list_selected.add(position);
							}
						}

					}
					setSelected();
				}

			}
		});
	}
	/**
	 * Rebuilds tags_selected from the stored indices and redraws the rows. If tags arrived before
	 * any recommendation loaded, it creates the adapter here and shows the list.
	 */
	public void setSelected(){
		tags_selected.clear();
		for (int i = 0; i < list_selected.size(); i++) {
			tags_selected.add(list.get(list_selected.get(i)));
		}
		if (adapter == null) {
			adapter = new BaikeSearchTagAdapter(mContext, list,
						list_selected);
			lv_select.setVisibility(View.VISIBLE);
			lv_select.setAdapter(adapter);
		}
		adapter.updata(list, list_selected);
		
	}
	private void initDatas() {
		setHeaderBar("选择标签");
		// Uses the current city from the app's city manager; SubmitAsk sends it with the question.
		city = mApp.getCitySwitchManager().getCityInfo().CityName;
		// The question text doubles as the title the server uses to recommend tags.
		getTags(question);
	}

	private void initViews() {
		mBaikeSelectTagPresenter = new BaikeSelectTagPresenter(this);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		ll_tag_selected = (LinearLayout) findViewById(R.id.ll_tag_selected);
		lv_select = (MyListView) findViewById(R.id.lv_select);
		hastag = (LinearLayout) findViewById(R.id.hastag);
		notag = (LinearLayout) findViewById(R.id.notag);
	}

	View.OnClickListener onClicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_submit:
				UmengUtil.TrackEvent(mContext, "1803");
				SubmitAsk();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void handleOnClickProgress() {
		getTags(question);
	}

	/** 获取系统推荐标签 */
	protected void getTags(String title) {
		// The messagename field selects the server operation, and the whole map goes through
		// RetrofitManager.buildDESMap before the presenter sends it.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "ask");
		map.put("title", title);
		mBaikeSelectTagPresenter.GetTagsInfo(RetrofitManager.buildDESMap(map));
	}

	/** MVP的View接口 */
	// 加载进度条
	@Override
	public void onProgress() {
		onPreExecuteProgress();
	}

	// 问题发布进度条
	@Override
	public void onSubmitProgress() {
		dialog = Utils.showProcessDialog(mContext);
	}

	@Override
	public void GetTagsSucess(ArrayList<BaikeAskTagInfo> result) {
		// A null result switches to the no-tag layout, while an empty list shows the progress
		// error state. A non-empty list has its names appended to list and gets a fresh adapter.
		onPostExecuteProgress();
		if (result != null && result.size() > 0) {
			tagList = result;
			if (tagList.size() > 0) {
				lv_select.setVisibility(View.VISIBLE);
				for (int i = 0; i < tagList.size(); i++) {
					list.add(tagList.get(i).tagName);
				}
			} else {
				lv_select.setVisibility(View.GONE);
			}
			adapter = new BaikeSearchTagAdapter(mContext, list, list_selected);
			lv_select.setAdapter(adapter);
		} else if (result == null) {
			hastag.setVisibility(View.GONE);
			notag.setVisibility(View.VISIBLE);
		} else {
			onExecuteProgressError();
			lv_select.setVisibility(View.GONE);
		}
	}

	@Override
	public void SubmitAskSucess(BaikeMyAskInfo result) {
		// The progress dialog from onSubmitProgress is dismissed before any result is handled.
		dialog.dismiss();
		if (result != null) {
			// Code 100 means the question was published; other known codes map to specific toasts,
			// and unknown codes show the server message if there is one.
			if ("100".equals(result.code)) {
				// Other screens are notified of the new question through the publishsuccess
				// broadcast.
				sendBroadcast(new Intent("publishsuccess"));
				if ("0".equals(result.Exp) || "0".equals(result.Rich)) {
					// When both experience and reward are zero, a dialog confirms the post, and
					// its button opens the problem list for the caller's page. If only one is
					// zero, the question's detail page opens directly, and the experience toast
					// appears only when the reward is the zero one.
					if ("0".equals(result.Exp) && "0".equals(result.Rich)) {
						new SolvivoDialog.Builder(this).setTitle("提示")
								.setMessage("发布成功，如有答案将第一时间通知您。")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface,
														int which) {
										dialogInterface.dismiss();
										setResult(RESULT_OK);
										startActivityForAnima(new Intent(mContext, JiajuProblemListActivity.class).putExtra("currentPage",currentPage));
										finish();
									}
								}).create().show();
					} else {
						if ("0".equals(result.Exp)) {
							setResult(RESULT_OK);
							startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", result.askid));
							finish();
						}
						if ("0".equals(result.Rich)) {
							toast("您已发布成功，经验值+" + result.Exp);
							setResult(RESULT_OK);
							startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", result.askid));
							finish();
						}

					}
				} else {
					// An experience gain of 10 uses the new-user wording; any other gain shows the
					// generic experience and reward toast. Both then open the detail page for
					// result.askid.
					if ("10".equals(result.Exp)) {
						toast("新人提问 经验+10 财富"+result.Rich);	
						setResult(RESULT_OK);
						startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", result.askid));						
						finish();
					}else{
						toast("发起问题 经验+" + result.Exp + " 财富" + result.Rich);
						setResult(RESULT_OK);
						startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", result.askid));
						finish();
					}
					
				}
			} else if ("101".equals(result.code)) {
				toast("对不起，您的帐号已被封，不能进行提问！");
			} else if ("102".equals(result.code)) {
				toast("获取用户信息错误，请稍后重试！");
			} else if ("103".equals(result.code)) {
				toast("获取问题标题错误，请稍后重试！");
			} else if ("104".equals(result.code)) {
				toast("对不起，问题提交失败，请确保没有攻击性、侮辱性或限制级内容！");
			} else if ("105".equals(result.code)) {
				toast("对不起，问题提交失败，存在非法关键字！");
			} else if ("106".equals(result.code)) {
				toast("问题标题不许为空！");
			} else if ("107".equals(result.code)) {
				toast("标题长度须大于5小于100,您可以在问题补充里作更详细的描述。");
			} else if ("109".equals(result.code)) {
				toast("该问题已经提交过了，请勿重复提交！");
			} else if ("111".equals(result.code)) {
				toast("提交失败，请重新提交！");
			} else if ("112".equals(result.code)) {
				toast("对不起，您的积分不足！");
			} else if ("115".equals(result.code)) {
				toast("对不起，您提交的内容无法辨认，请重新提交");
			} else if ("201".equals(result.code)) {
				toast("您的手机号需要验证，请您通过通行证验证手机号，十分感谢！");
			} else {
				if(!StringUtils.isNullOrEmpty(result.message)){
					toast(result.message);
				}
			}
		} else {
			toast("发布失败");
		}

	}

	@Override
	public void onFailure() {
		onExecuteProgressError();
	}


	/**
	 * Shows one row per tag name, with a different checkmark image for rows whose position is in
	 * list_selected.
	 */
	private class BaikeSearchTagAdapter extends BaseAdapter {
		public Context mContext;
		public ArrayList<String> list = new ArrayList<String>();
		public ArrayList<Integer> list_selected = new ArrayList<Integer>();

		public BaikeSearchTagAdapter(Context mContext, ArrayList<String> list,
				ArrayList<Integer> list_selected) {
			this.mContext = mContext;
			// The activity's own list and list_selected instances are kept, so changes made by the
			// click handler show up once the adapter is notified.
			this.list = list;
			this.list_selected = list_selected;
		}

		public int getCount() {
			return list.size();
		}

		public void addItem(int str) {
			list_selected.add(str);
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so each row
			// starts from the unselected image.
			View view = View.inflate(mContext, R.layout.baike_tag_select_item,
					null);
			TextView tv = (TextView) view.findViewById(R.id.tv_tag);
			tv.setText(list.get(position));
			ImageView iv = (ImageView) view.findViewById(R.id.iv_tag_selected);
			iv.setBackgroundResource(R.drawable.wda11);
			// The selected image is used when the position matches any stored index. For example,
			// with [1,4] only rows 1 and 4 show it.
			if (list_selected.size() != 0) {
				for (int i = 0; i < list_selected.size(); i++) {
					if (list_selected.get(i) == position) {
						iv.setBackgroundResource(R.drawable.wda12);
					}
				}
			} else {
				iv.setBackgroundResource(R.drawable.wda11);
			}
			return view;
		}

		/**
		 * Replaces the backing lists and tells the ListView to redraw all rows.
		 */
		public void updata(ArrayList<String> list,
				ArrayList<Integer> list_selected) {
			this.list = list;
			this.list_selected = list_selected;
			this.notifyDataSetInvalidated();
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 returns new tags in the tags extra; all of them are placed at the front of
		// the list and marked selected.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			ArrayList<String> strs = (ArrayList<String>) data
					.getSerializableExtra("tags");
			if (data.getBooleanExtra("isSelected", false)) {
				tags_unsearched.addAll(strs);
			}
			// 新标签插入到列表头部，已选位置整体后移
			for (int i = 0; i < list_selected.size(); i++) {
				list_selected.add(list_selected.get(0)+strs.size());
				list_selected.remove(list_selected.get(0));
			}
			// Inserting at i keeps the new tags in their returned order at positions 0 to n-1.
			// Continuing the example, list_selected ends as [3,5,0,1].
			for (int i = 0; i < strs.size(); i++) {
				list.add(i, strs.get(i));
				list_selected.add(i);
			}
			
			setSelected();
		}

	}

	// 提交问题
	private void SubmitAsk() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channelusername", "app");
		// vcode is the MD5 hash of a fixed prefix joined to the user id, and userid is sent
		// alongside it.
		map.put("vcode", StringUtils.getMD5Str("appbilingyun" + mApp.getUser_2().userid));
		map.put("userid", mApp.getUser_2().userid);
		map.put("title", question);
		// An empty imei is sent when the device identifier is null or empty, so the key is always
		// present.
		if (StringUtils.isNullOrEmpty(Apn.imei)) {
			map.put("imei", "");
		} else {
			map.put("imei", Apn.imei);
		}
		map.put("cid", "2");
		map.put("city", city);
		map.put("Source", "6");
		// Selected tags are sent comma-separated, for example ["a","b"] becomes "a,b"; with no
		// selection Tag is sent empty.
		if (tags_selected != null && tags_selected.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags_selected.size(); i++) {
				if (i != tags_selected.size() - 1) {
					sb.append(tags_selected.get(i) + ",");
				} else {
					sb.append(tags_selected.get(i));
				}
			}
			map.put("Tag", sb.toString());
		} else if (tags_selected != null && tags_selected.size() == 0) {
			map.put("Tag", "");
		}
		map.put("messagename", "SubmitAsk");
		// The reward value read from the xuanshang Intent extra is passed through unchanged.
		map.put("xuanShang", rich);
		mBaikeSelectTagPresenter.SubmitAskInfo(RetrofitManager.buildDESMap(map));
	}
}
