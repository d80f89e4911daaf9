/*
 * Shows how many items the signed-in user has collected in each category and opens the matching
 * list screen when a row is tapped. onCreate binds the views, fires seven independent count
 * requests through the shared Retrofit client, and registers a receiver that repeats the whole
 * load on a login-change broadcast. Each request parses its XML reply on the main thread, writes
 * its label, and installs the row's click listener only after a good reply. Three of the requests
 * add into the shared picture total. Child screens send updated counts back through
 * onActivityResult.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.collect.entity.CollectedCompanyNumInfo;
import com.solvivo.decoration.app.mvp.mine.collect.entity.MyCollectInfo;
import com.solvivo.decoration.app.mvp.mine.collect.entity.MyKnowledgeEntity;
import com.solvivo.decoration.app.mvp.mine.collect.entity.ShoucangmeituEntity2;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.Shoucangmeitu2;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyCollectActivity extends BaseActivity{
	/**
	 * Single request code used for every child screen; onActivityResult tells the screens apart by
	 * their result code, not by this value.
	 */
	public static int RESULT = 200;
	public static int DETAILCODE = 400;
	/**
	 * Last whole-image total parsed by MeiTuTask; it is kept only as the amount that was added
	 * into sum.
	 */
	private int Total;// 美图
	/**
	 * Last case total parsed by GetCaseBeautifulCountTask, added into sum the same way.
	 */
	private int TotalCase;// 案例
	private TextView tv_picnum, tv_recordnum, tv_knowledgenum,tv_gongdinum;
	private RelativeLayout rl_pic, rl_record, rl_knowledge,rl_gongdi;
	private int singlepic;
	private MyReceiver receiver;
	/**
	 * sum is shared by three concurrent requests that all write tv_picnum. ksum holds the
	 * knowledge count so that onActivityResult can subtract removals from it.
	 */
	private int sum = 0, ksum = 0;
	/**
	 * Each retry flag lets its request repeat once after an unparseable reply before the label
	 * shows the failure text.
	 */
	private boolean collectRetried;
	private boolean siteRetried, meituRetried, recordRetried, knowledgeRetried, caseRetried;
	private RelativeLayout rl_decorationcompany;// 装修公司收藏列表
	private TextView tv_decorationcom_num;//装修公司收藏数目
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_my_collect, 3);
		setHeaderBar("我的收藏");
		setPageId("page1057");
		Analytics.showPageView(UtilsLog.GA + "我的收藏列表页");
		// Views must be bound before getDataTask, because its callbacks write to them.
		initview();
		getDataTask();
		registerBrocastReciver();
	}

	/**
	 * Listens for the "Change logon information" action so the counts reload for the new user; the
	 * receiver is removed again in onDestroy.
	 */
	private void registerBrocastReciver() {
		receiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Change logon information");
		registerReceiver(receiver, intentFilter);
	}

	public class MyReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// Calls the reload path that clears sum first, so the new user's totals are not added
			// onto the old ones.
			handleOnClickProgress();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * The seven requests run at the same time and may finish in any order. Each writes only its
	 * own label, except the three picture requests, which share sum and tv_picnum.
	 */
	private void getDataTask() {
		GetDecorationCompanyTask();//装修公司
		MyCollectTask();// 单张图片
		RecordCountTask();// 纪录片
		GetRealSiteCollectionCountTask();//工地
		MeiTuTask();// 整张图片
		GetKnowledgeTask();// 装修攻略
		GetCaseBeautifulCountTask();// 装修案例
	}

	private void initview() {
		tv_knowledgenum = (TextView) findViewById(R.id.tv_knowledgenum);
		tv_picnum = (TextView) findViewById(R.id.tv_picnum);
		tv_recordnum = (TextView) findViewById(R.id.tv_recordnum);
		tv_gongdinum = (TextView)findViewById(R.id.tv_gongdinum);
		rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);
		rl_knowledge = (RelativeLayout) findViewById(R.id.rl_knowledge);
		rl_record = (RelativeLayout) findViewById(R.id.rl_record);
		rl_gongdi = (RelativeLayout)findViewById(R.id.rl_gongdi);
		rl_decorationcompany = (RelativeLayout)findViewById(R.id.rl_decorationcompany);
		tv_decorationcom_num = (TextView) findViewById(R.id.tv_decorationcom_num);
	}

	@Override
	protected void handleOnClickProgress() {
		// sum must be cleared before reloading, or each reload would add the picture counts on top
		// of the previous total; ksum needs no reset because the knowledge reply overwrites it.
		sum = 0;
		super.handleOnClickProgress();
		getDataTask();
	}

	// 单张图片
	private void MyCollectTask() {
		// Counts single collected pictures. A signed-in user's id is sent under the key this
		// endpoint expects; with no user the key is left out.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetCollectCount");
		if (mApp.getUser_2() != null) {
			map.put("loginsoufunid", mApp.getUser_2().userid);
		}
		// The request map and a cache header built from the same map go to the common string
		// endpoint. Work runs on the io scheduler and the callbacks run on the main thread so they
		// can touch views.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// This is the only error path that also ends the progress indicator before
						// showing the failure text.
						onPostExecuteProgress();
						tv_picnum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							MyCollectInfo mMyCollectInfo = XmlParserManager.getBean(s, MyCollectInfo.class);
							onPostExecuteProgress();
							if (mMyCollectInfo != null) {
								collectRetried = false;
								// An empty SpecialCount adds nothing and installs no click
								// listener, but the current sum is still shown below.
								if (!StringUtils.isNullOrEmpty(mMyCollectInfo.SpecialCount)) {
									singlepic = Integer.parseInt(mMyCollectInfo.SpecialCount);
									sum = sum + singlepic;
									rl_pic.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Analytics.trackEvent(UtilsLog.GA+ "我的收藏列表页","点击","装修美图");
											Intent i = new Intent(mContext,Shoucangmeitu_zong.class);
											startActivityForResultAndAnima(i, RESULT);
										}
									});
								}
								// Shows the running picture total. For example, replies of 3
								// single, 5 whole and 2 case pictures display 3, 8 and 10 in
								// whatever order they arrive.
								tv_picnum.setText(String.valueOf(sum));

							} else {
								// A null parse result is retried once while the network is
								// connected; a second null result or a lost connection shows
								// the failure text.
								if (!collectRetried && Utils.isNetConn(MyCollectActivity.this)) {
									collectRetried = true;
									MyCollectTask();
								} else {
									collectRetried = false;
									tv_picnum.setText("加载失败");
								}

							}
						} catch (Exception e) {
							// Any exception, such as Integer.parseInt rejecting a non-numeric
							// count, is only printed, and the label keeps its previous text.
							e.printStackTrace();
						}
					}
				});
	}

	 //工地 ; 
	private void GetRealSiteCollectionCountTask() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", "AppConfig");
		map.put("messagename", "Gethandler_GetRealSiteCollectionCount");
		map.put("Method", "GetRealSiteCollectionCount");
		if (mApp.getUser_2() != null) {
			map.put("SolvivoID", mApp.getUser_2().userid);
		}
		// Unlike the other requests, this one does not start the progress indicator on request,
		// yet onNext still calls onPostExecuteProgress.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_gongdinum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							MyCollectInfo mMyCollectInfo = XmlParserManager.getBean(s, MyCollectInfo.class);
							onPostExecuteProgress();
							if (mMyCollectInfo != null) {
								// Only issuccess "1" counts as success; otherwise the server's
								// errormessage is toasted and the label is left unchanged.
								if("1".equals(mMyCollectInfo.issuccess)){
									tv_gongdinum.setText(mMyCollectInfo.count);
									rl_gongdi.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Analytics.trackEvent(UtilsLog.GA+ "我的收藏列表页","点击","工地");
											startActivityForResult(new Intent(MyCollectActivity.this,JiaJuCollectSiteActivity.class), RESULT);
										}
									});
								} else {
									toast(mMyCollectInfo.errormessage);
								}
							} else {
								// A null parse result is retried once while the network is
								// connected; otherwise the failure text is shown and the flag is
								// cleared.
								if (!siteRetried && Utils.isNetConn(MyCollectActivity.this)) {
									siteRetried = true;
									GetRealSiteCollectionCountTask();
								} else {
									siteRetried = false;
									tv_gongdinum.setText("加载失败");
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 整张图片
	private void MeiTuTask() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (mApp.getUser_2() != null && mApp.getUser_2() != null) {
			map.put("soufunid", mApp.getUser_2().userid);
		}
		// page 1 with infoType 2 and size 0 requests the whole-image collection; only the Total
		// field of the reply is used.
		map.put("page", "1");
		map.put("infoType", "2");
		map.put("size", "0");
		map.put("messagename", "GetImageCollection");
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_picnum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							// The reply is parsed with the Collection/Shoucangmeitu2 and
							// Info/ShoucangmeituEntity2 names, and only the Info bean is read.
							Query<Shoucangmeitu2>query = XmlParserManager.getQuery(s, Shoucangmeitu2.class,"Collection",ShoucangmeituEntity2.class,"Info");
							onPostExecuteProgress();
							if (query != null) {
								ShoucangmeituEntity2 entity = (ShoucangmeituEntity2) query.getBean();
								// A null bean or a non-numeric Total throws here and is caught
								// below, so nothing is added to sum for this reply.
								Total = Integer.parseInt(entity.Total);
								sum = sum + Total;
								tv_picnum.setText(String.valueOf(sum));

							}else {
								// Same single retry rule as the other count requests; tv_picnum is
								// shared, so a failure here replaces a partial total already
								// shown.
								if (!meituRetried && Utils.isNetConn(MyCollectActivity.this)) {
									meituRetried = true;
									MeiTuTask();
								} else {
									meituRetried = false;
									tv_picnum.setText("加载失败");
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 纪录片; issuccess :1表示成功，其它为失败; errormessage :错误消息
	private void RecordCountTask() {
		// Counts collected documentaries. Per the reply fields, issuccess "1" means success and
		// errormessage carries the reason otherwise.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", "v3.0.0");
		map.put("messagename", "Gethandler_DocumentaryCollectionCount");
		map.put("Method", "DocumentaryCollectionCount");
		if (mApp.getUser_2() != null) {
			map.put("SolvivoID", mApp.getUser_2().userid);
		}
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_recordnum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							MyCollectInfo recordcountinfo = XmlParserManager.getBean(s, MyCollectInfo.class);
							onPostExecuteProgress();
							if (recordcountinfo != null) {
								// The reply must be successful and carry a non-empty recordcount;
								// otherwise the server's errormessage is toasted.
								if ("1".equals(recordcountinfo.issuccess)	&& !StringUtils.isNullOrEmpty(recordcountinfo.recordcount)) {
									tv_recordnum.setText(recordcountinfo.recordcount);
									rl_record.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Analytics.trackEvent(UtilsLog.GA+ "我的收藏列表页", "点击", "家·纪录片");
											Intent i = new Intent(mContext,ShoucangJilupianActivity.class);
											startActivityForResultAndAnima(i, RESULT);

										}
									});
								} else {
									toast(recordcountinfo.errormessage);
								}
							} else {
								if (!recordRetried && Utils.isNetConn(MyCollectActivity.this)) {
									recordRetried = true;
									RecordCountTask();
								} else {
									recordRetried = false;
									tv_recordnum.setText("加载失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 知识
	public void GetKnowledgeTask() {
		// Fetches the first page of ten collected knowledge items for the city in
		// UtilsVar.ForemanContentCity; only the reply's count is used here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageindex", "1");
		map.put("pagesize", "10");
		map.put("messagename", "GetMySelectOfHome");
		map.put("esfSubType", "jiaju");
		map.put("servicetype", "soufunapp");
		if (mApp.getUser_2() != null) {
			map.put("userid", mApp.getUser_2().userid);
		}
		map.put("city", UtilsVar.ForemanContentCity);
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_knowledgenum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							MyKnowledgeEntity knowledgeentity = XmlParserManager.getBean(s, MyKnowledgeEntity.class);
							onPostExecuteProgress();
							if (knowledgeentity != null) {
								// Success is signalled by the message text "成功", not by an
								// issuccess flag. Any other message leaves the label and click
								// listener untouched, with no toast.
								if ("成功".equals(knowledgeentity.message)) {
									// ksum is stored as a number so later removals reported by the
									// child screen can be subtracted from it.
									ksum = StringUtils.parseInt(knowledgeentity.count);// 知识
									tv_knowledgenum.setText(knowledgeentity.count);// 知识
									rl_knowledge.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Analytics.trackEvent(UtilsLog.GA+ "我的收藏列表页","点击","装修攻略");
											Intent i = new Intent(mContext,GetMySelectOfKnowlege.class);
											startActivityForResultAndAnima(i, RESULT);
										}
									});
								}
							} else {
								// Same single retry on a null parse result as the other count
								// requests.
								if (!knowledgeRetried && Utils.isNetConn(MyCollectActivity.this)) {
									knowledgeRetried = true;
									GetKnowledgeTask();
								} else {
									knowledgeRetried = false;
									tv_knowledgenum.setText("加载失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 案例
	private void GetCaseBeautifulCountTask() {
		// Same endpoint as MeiTuTask but with infoType 1 and size 20, which asks for the case
		// collection; its Total also goes into sum.
		HashMap<String, String> map = new HashMap<String, String>();
		if (mApp.getUser_2() != null) {
			map.put("soufunid", mApp.getUser_2().userid);
		}
		map.put("page", "1");
		map.put("infoType", "1");
		map.put("size", "20");
		map.put("messagename", "GetImageCollection");
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_picnum.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							Query<Shoucangmeitu2>query = XmlParserManager.getQuery(s, Shoucangmeitu2.class,"Collection",ShoucangmeituEntity2.class,"Info");
							onPostExecuteProgress();
							if (query != null) {
								// Here a missing bean, not a missing query, triggers the single
								// retry. A null query falls through and leaves tv_picnum as it is.
								if (query.getBean()!=null) {
									ShoucangmeituEntity2 entity = (ShoucangmeituEntity2) query.getBean();
									TotalCase = Integer.parseInt(entity.Total);
									sum = sum + TotalCase;
									tv_picnum.setText(String.valueOf(sum));
								} else {
									if (!caseRetried && Utils.isNetConn(MyCollectActivity.this)) {
										caseRetried = true;
										GetCaseBeautifulCountTask();
									} else {
										caseRetried = false;
										tv_picnum.setText("加载失败");
									}
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 查询装修公司收藏量
	 */
	private void GetDecorationCompanyTask() {
		// Counts collected decoration companies. This request has no retry: any unsuccessful or
		// unparseable reply shows the failure text straight away.
		HashMap<String, String> params = new HashMap<String, String>();
		if (mApp.getUser_2() != null) {
			params.put("SolvivoID", mApp.getUser_2().userid);
		}
		params.put("messagename", "Gethandler_FavoritesListPage");
		params.put("Method", "FavoritesListPage");
		params.put("Version", "v3.5.1");
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tv_decorationcom_num.setText("加载失败");
					}

					@Override
					public void onNext(String s) {
						try {
							CollectedCompanyNumInfo mData = XmlParserManager.getBean(s, CollectedCompanyNumInfo.class);
							onPostExecuteProgress();
							if (mData != null) {
								// issuccess is dereferenced directly, so a reply without that
								// field throws, the exception is caught, and the label keeps its
								// previous text.
								if (mData.issuccess.equals("1")) {
									tv_decorationcom_num.setText(mData.currentallnum);
									rl_decorationcompany.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Analytics.trackEvent(UtilsLog.GA + "列表-我的收藏列表页", "点击", "装修公司收藏列表入口");
											Intent intent = new Intent(mContext,CollectedCompanyListActivity.class);
											startActivityForResultAndAnima(intent, RESULT);
										}
									});
								} else {
									tv_decorationcom_num.setText("加载失败");
								}
							} else {
								tv_decorationcom_num.setText("加载失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes set by the child screens pick the label to update: 251 pictures, 250
		// documentaries, 100 sites, 101 knowledge, 103 companies.
		if (resultCode == 251 && requestCode == RESULT) {
			String count = data.getStringExtra("count");
			// The returned count string replaces the whole picture label, including the sum built
			// from the three picture requests.
			tv_picnum.setText(String.valueOf(count));
		} else if(resultCode == 250 && requestCode == RESULT){
			String count = data.getStringExtra("count");
			tv_recordnum.setText(count);
		}else if(resultCode == 100 && requestCode == RESULT){
			// The site count comes back in the "position" extra.
			String gongdinum = data.getStringExtra("position");
			tv_gongdinum.setText(gongdinum);
		} else if(resultCode == 101 && requestCode == RESULT){
			String knowledgenum = data.getStringExtra("knowledgenum");
			int kln = StringUtils.parseInt(knowledgenum);
			// The child screen reports how many items were removed rather than a new total. For
			// example, ksum 12 with knowledgenum "3" shows 9.
			ksum = ksum-kln;
			tv_knowledgenum.setText(String.valueOf(ksum));
		}else if(resultCode == 103 && requestCode == RESULT){
			// -1 is the default when the "companynum" extra is absent, and it is shown as the
			// failure text.
			int companynum = data.getIntExtra("companynum", -1);
			if(companynum != -1){
				tv_decorationcom_num.setText(String.valueOf(companynum));
			}else{
				tv_decorationcom_num.setText("加载失败");
			}
		}
	}
}
