/*
 * Shows the detail page of one decoration inspiration album and runs its favorite, share, comment
 * and free-design actions. Each launch or new intent runs isProgress: the layout is built, intent
 * extras are read into fields, and getInspirationDetail requests the album. Its response fills the
 * header and the picture list through fillData, then starts a getGuess chain that walks the
 * album's tags until four related albums are collected or the tags run out. Results from the login
 * and comment screens trigger another detail request. Several public static fields hold the
 * current album's position, id, comment count, name and guess list, so every instance of this
 * screen shares and overwrites them.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.picture.adapter.DecorateInspirationDetailAdapterOld;
import com.solvivo.decoration.app.mvp.picture.model.AddFaveSpecialResult;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbum;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailBean;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListOne;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListThree;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListTwo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DecorateInspirationDetailActivity extends BaseActivity {
	/**
	 * initData sets this back to 1 on every load; nothing else in this class reads or changes it.
	 */
	public static int CURRENTPOSITION = 1;
	public static int COMMENTCODE = 2014;
	private TextView tv_decription, tv_time, tv_numcollect, tv_curren,
			tv_owner_name, tv_total, tv_title, tv_submittime, tv_comment,
			tv_apply;
	private ImageView iv_photo_pic;
	private AutoListView lv_inspiration;
	private DecorateInspirationDetailAdapterOld adapter;
	private ArrayList<JiaJuAlbumDetailListOne> mValues;// 图片信息列表
	private JiaJuAlbumDetailBean albumDetail;
	private List<JiaJuAlbumDetailListTwo> pictureTags;
	/**
	 * Static, so the list survives after this screen closes; getGuess fills it and the picture
	 * click trims it to at most four entries.
	 */
	public static List<JiaJuAlbum> guessList;
	/**
	 * currentId is sent as specialid in the detail request and passed to the discuss and
	 * appointment screens; position is only echoed back in the DetailBack broadcast.
	 */
	public static String position, currentId;
	/**
	 * Starts from the intent extra and goes up by one after each successful comment reported
	 * through onActivityResult.
	 */
	public static int commentNum;
	/**
	 * Index into pictureTags of the tag the current getGuess request uses; it advances after every
	 * guess response.
	 */
	int tagIndex = 0;
	/**
	 * Updated from SpecialName in fillData; the share title falls back to it when the loaded bean
	 * has no name.
	 */
	public static String InspiringName = "";
	private LinearLayout album_list_head, album_list_foot;
	private String from;
	private boolean isAddComment = false;
	/**
	 * Starts from the intent extra, then is overwritten by IsFavarite from the server and by each
	 * successful collect or uncollect.
	 */
	private Boolean havefavorite = false;
	private String GAHeaderText = "搜房-7.0.0-家居频道-详情-装修管家发布页";
	private String headerTitle = "装修管家";
	private SolvivoDialog.Builder builder;

	private SolvivoShare mShare;
	private ShareInfo info = new ShareInfo();
	public static Boolean isCanGuess = true;

	/**
	 * True only while the detail request sent after a successful login is pending, so that request
	 * skips the progress view and updates only the favorite state.
	 */
	private Boolean loginResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageId("page1015");
		// The full setup also runs again from onNewIntent and handleOnClickProgress, so every step
		// inside it must be safe to repeat.
		isProgress();
		setHeaderLineGone();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 服务-日志
		CommonDaoHelper.getInstance().start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 服务-日志
		CommonDaoHelper.getInstance().stop("1003");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, initData would keep reading the extras of the intent that first
		// started the screen.
		setIntent(intent);
		isProgress();
		setHeaderLineGone();
	}

	/**
	 * The order matters: initView must create the views before initData's response writes to them,
	 * and registerListener needs tv_comment and tv_apply from the inflated footer.
	 */
	private void isProgress() {
		setMoreView();
		initView();
		initData();
		registerListener();
	}

	@Override
	public void handleOnClickProgress() {
		// Runs the whole setup again, including a new detail request.
		isProgress();
	};

	private void initView() {
		setView(R.layout.decorate_inspiration_detail, 3);

		Analytics.showPageView(UtilsLog.GA + "装修美图详情页");

		lv_inspiration = (AutoListView) this
				.findViewById(R.id.lv_inspiration);
		tv_decription = (TextView) findViewById(R.id.tv_decription);
		// Lets a long description scroll inside its own TextView instead of growing the layout.
		tv_decription.setMovementMethod(ScrollingMovementMethod.getInstance());
		iv_photo_pic = (ImageView) findViewById(R.id.iv_photo_pic);
		tv_owner_name = (TextView) findViewById(R.id.tv_owner_name);
		tv_submittime = (TextView) findViewById(R.id.tv_submittime);
		tv_curren = (TextView) findViewById(R.id.num_current_inspiration);
		tv_total = (TextView) findViewById(R.id.num_total_inspiration);

		album_list_head = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.album_list_head, null);
		album_list_foot = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.album_list_foot, null);
		// Header and footer are not selectable, but they still take list positions, which the item
		// click has to allow for.
		lv_inspiration.addHeaderView(album_list_head, null, false);
		lv_inspiration.addFooterView(album_list_foot, null, false);
		// All pictures come from one response, so pull-to-refresh and load-more are turned off.
		lv_inspiration.setRefrenshEnable(false);
		lv_inspiration.setLoadEnable(false);

		tv_title = (TextView) album_list_head.findViewById(R.id.tv_title);
		tv_time = (TextView) album_list_head.findViewById(R.id.tv_time);
		tv_numcollect = (TextView) album_list_head
				.findViewById(R.id.tv_numcollect);
		tv_comment = (TextView) album_list_foot.findViewById(R.id.tv_comment);
		tv_apply = (TextView) album_list_foot.findViewById(R.id.tv_apply);
	}

	// 点击收藏
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		UmengUtil.TrackEvent(mContext, "1605");
		Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "收藏");
		// When the user is not logged in, whetherLogin opens the login screen and nothing is sent;
		// the favorite state is refreshed when login returns.
		if (whetherLogin()) {
			// The collect button stays disabled until the collect response or error arrives.
			baseLayout.img_right1.setEnabled(false);
			if (mApp.getUser_2() == null) {
				toast("您还未登陆，无法收藏");
			} else {
				// The request flips the current state: already a favorite means cancel, otherwise
				// add.
				if (havefavorite) {
					collectTask(false);
				} else {
					collectTask(true);
				}
			}
		}
	};

	// 点击分享
	protected void handleHeaderEvent1() {
		super.handleHeaderEvent1();
		// 统计
		Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "分享");
		UmengUtil.TrackEvent(mContext, "1604");

		mShare = SolvivoShare.createInstance(this);

		mShare.setShareFeedBackFlag();

		// albumDetail is a new empty bean after initData, so before the response arrives the title
		// uses InspiringName from the previous load.
		if (albumDetail == null
				|| StringUtils.isNullOrEmpty(albumDetail.SpecialName)) {
			info.title = "在#房天下装修APP#发现了一个好创意【" + InspiringName + "】，最有范儿的装修创意，"
					+ "说好不私藏，那就一起来分享吧";
		} else {
			info.title = albumDetail.SpecialName;
		}

		// imageUrl, drawableByte and shareUrl are not set here; fillData and getDrawableByte write
		// them into the same info object after each load.
		info.content = "北京手机房天下装修效果图频道是国内海量全面的高质量装修效果图片库，每日更新上千套，为您装修提供全面参考。";
		info.isrecord = "0";
		info.isfrom = true;

		mShare.setShareInfo(info);
		mShare.showPopup(this);
	}

	private void initData() {
		isCanGuess = true;
		tagIndex = 0;
		// Every field read here is reset on each call, so a new intent fully replaces the previous
		// album's state.
		havefavorite = getIntent().getBooleanExtra("havefavorite", false);
		position = getIntent().getStringExtra("position");
		currentId = getIntent().getStringExtra("currentId");
		commentNum = getIntent().getIntExtra("commentNum", 0);
		from = getIntent().getStringExtra("from");

		mValues = new ArrayList<JiaJuAlbumDetailListOne>();
		albumDetail = new JiaJuAlbumDetailBean();

		CURRENTPOSITION = 1;
		guessList = new ArrayList<JiaJuAlbum>();
		pictureTags = new ArrayList<JiaJuAlbumDetailListTwo>();

		// The lists must be created before this call, because its response clears and fills them.
		getInspirationDetail();
	}

	private void registerListener() {

		lv_inspiration.setScrollLoad(false);

		lv_inspiration.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty guess list turns off the guess feature for the picture screen.
				if (guessList.size() == 0) {
					isCanGuess = false;
				}
				// subList returns a view of the first four albums; the static field is replaced by
				// it.
				if (guessList.size() > 4) {
					guessList = guessList.subList(0, 4);
				}
				Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "图片");
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, DecorateInspiratonPicActivity.class);
				mIntent.putExtra("picUrls", mValues);
				mIntent.putExtra("solvivoName", albumDetail.solvivoName);
				// The list has two header rows (AutoListView's own and album_list_head), so the first
				// picture row is position 2; minus one gives the 1-based position the pager page reads.
				mIntent.putExtra("position", position - 1);
				mContext.startActivity(mIntent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A comment needs a logged-in user; otherwise whetherLogin starts the login flow.
				if (whetherLogin()) {
					Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "有话说");
					Intent mIntent = new Intent();
					mIntent.setClass(DecorateInspirationDetailActivity.this,
							DecorateDiscussActivity.class);
					mIntent.putExtra("currentId", currentId);
					mIntent.putExtra("commentNum", commentNum);

					// The result arrives in onActivityResult under COMMENTCODE, where a successful
					// comment raises commentNum and reloads the detail.
					startActivityForResultAndAnima(mIntent, COMMENTCODE);
				}
			}
		});

		tv_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "申请免费设计");
				// 自定义统计
				HomeHistoryTracker.getInstance().track("", headerTitle, -1);
				// The album id goes in as subSourceObjID; the other source extras are fixed
				// values.
				startActivityForAnima(new Intent(mContext,
						JiaJuAppoitmentActivity.class).putExtra("is4s", "")
						.putExtra("isPay", "").putExtra("sourcePageID", "1")
						.putExtra("sourceObjID", "")
						.putExtra("subSourceObjID", currentId));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here so the list screen can learn the latest favorite state and count
		// before this one closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Analytics.trackEvent(UtilsLog.GA + "装修美图详情页", "点击", "返回");
			Intent intent = new Intent();
			intent.setAction("DetailBack");
			intent.putExtra("position", position);
			// The count text is "收藏：  " plus FavCount, whose prefix is five characters, so
			// substring(5).trim() leaves only the number, e.g. "收藏：  12" gives "12".
			intent.putExtra("favCount", tv_numcollect.getText().toString()
					.substring(5).trim());
			intent.putExtra("IsFavarite", havefavorite);
			// The broadcast action is "DetailBack", so only receivers registered for that action
			// get the position, count and favorite flag.
			sendBroadcast(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean whetherLogin() {
		// A null user means not logged in; 1839 is the request code that onActivityResult matches
		// for login.
		if (SolvivoApp.getSelf().getUser_2() == null) { // 未登录
			login(1839);
			return false;
		}
		return true;
	}

	private void login(int num) {
		// num becomes the request code of the login screen.
		Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
		startActivityForResultAndAnima(loginIntent, num);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login branch looks only at whether a user now exists, not at resultCode.
		if (requestCode == 1839) {
			if (SolvivoApp.getSelf().getUser_2() != null) {
				loginResult = true;
				// loginResult was set just above, so this request skips the progress view and only
				// updates the favorite icon.
				getInspirationDetail();
				toast("登录成功");
			}
		} else if (requestCode == COMMENTCODE) {
			// A reload happens only when the discuss screen returns RESULT_OK with IsSuccess set.
			if ((resultCode == RESULT_OK)
					&& data.getBooleanExtra("IsSuccess",
							false)) {
				isAddComment = true;
				commentNum = commentNum + 1;
				getInspirationDetail();
			}
		} else {
			// All other request codes go to the share helper for its QQ share callback.
			mShare.solvivoQQshareOnActivityResult(requestCode, resultCode, data);
		}
	}

	public void fillData(final ArrayList<JiaJuAlbumDetailListOne> mValues,
			JiaJuAlbumDetailBean albumDetail) {
		// Only a non-empty picture list gives a share image and a description; otherwise the
		// description is cleared.
		if (mValues != null && mValues.size() > 0) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					// The share image is the second picture when there are two or more, else the
					// only one; it is fetched on a separate thread so the UI thread keeps going.
					if (mValues.size() != 1) {
						getDrawableByte(mValues.get(1).PicUrl);
						info.imageUrl = mValues.get(1).PicUrl;
					} else {
						getDrawableByte(mValues.get(0).PicUrl);
						info.imageUrl = mValues.get(0).PicUrl;
					}
				}
			}).start();

			// The description always comes from the first picture's PContent.
			if (!StringUtils.isNullOrEmpty(mValues.get(0).PContent)) {
				tv_decription.setText(mValues.get(0).PContent);
			} else {
				tv_decription.setText("");
			}

		} else {
			tv_decription.setText("");
		}

		displayImage(albumDetail.Logo, iv_photo_pic,
				R.drawable.agent_default);

		tv_submittime.setText(albumDetail.CreateTime);
		tv_owner_name.setText(albumDetail.solvivoName);
		// A new adapter is built on each fill, so every reload rebinds the whole list.
		adapter = new DecorateInspirationDetailAdapterOld(this, mValues);
		lv_inspiration.setAdapter(adapter);
		// The share link and InspiringName come from this bean, so they match the last loaded
		// album.
		info.shareUrl = albumDetail.sharelinks;
		InspiringName = albumDetail.SpecialName;
	}

	private void getDrawableByte(String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The map step saves the response bytes in info.drawableByte for sharing, and on an
		// IOException it sets them to null and gives false.
		RetrofitManager.builder().getApiInterface()
				.downloadPicFromNet(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.newThread()).map(new Func1<ResponseBody, Boolean>() {

			@Override
			public Boolean call(ResponseBody responseBody) {
				Boolean result;
				try {
					info.drawableByte = responseBody.bytes();
					result = true;
				} catch (IOException e) {
					e.printStackTrace();
					info.drawableByte = null;
					result = false;
				}
				return result;
			}
		});
	}

	private void getInspirationDetail() {
		// A refresh after login runs without the progress view; every other load shows it.
		if (!loginResult) {
			onPreExecuteProgress();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "ideabook_special");
		map.put("specialid", currentId);
		map.put("commentnum", "0");
		// The feed source asks for a different message name; all other parameters stay the same.
		if ("_feed".equals(from)) {
			map.put("messagename", "ideabook_special_feed");
		}

		// The user id is sent only when logged in, and that is what lets the response carry
		// IsFavarite for this user.
		if (mApp.getUser_2() != null) {
			map.put("soufunid", mApp.getUser_2().userid);
		}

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
						onExecuteProgressError();
						loginResult = false;
					}

					@Override
					public void onNext(String rawResult) {
						// The response holds three lists (pictures, tags, comments) and a Common
						// bean; the comments list is not used here.
						QueryThree<JiaJuAlbumDetailListOne, JiaJuAlbumDetailListTwo, JiaJuAlbumDetailListThree> result = XmlParserManager.getQueryThree(rawResult, JiaJuAlbumDetailListOne.class,
								"Pics", JiaJuAlbumDetailListTwo.class, "Tags",
								JiaJuAlbumDetailListThree.class, "Comments",
								JiaJuAlbumDetailBean.class, "Common");
						if (result != null) {
							if (result.getBean() != null) {
								albumDetail = (JiaJuAlbumDetailBean) result.getBean();

								// Only the exact value "1" counts as a favorite; any other value,
								// null included, shows the hollow icon.
								if ("1".equals(albumDetail.IsFavarite)) {
									havefavorite = true;
									setHeaderBarIcon("",
											R.drawable.home_collection_lcon_solid,
											R.drawable.share, 1);
								} else {
									havefavorite = false;
									setHeaderBarIcon("",
											R.drawable.home_collection_lcon_hollow,
											R.drawable.share, 1);
								}
								// 登录后的刷新只更新收藏状态
								if (loginResult) {
									loginResult = false;
									// This return also skips the picture list, the tag reset, the
									// guess chain and fillData, so the page keeps its earlier
									// content.
									return;
								} else {
									// Title, time and favorite count are written only when
									// SpecialName is present; the count format must keep the
									// five-character prefix that onKeyDown and collectTask cut
									// off.
									if (!StringUtils
											.isNullOrEmpty(albumDetail.SpecialName)) {
										tv_title.setText(albumDetail.SpecialName.replace(" ", ""));
										tv_time.setText(albumDetail.CreateTime);
										tv_numcollect.setText("收藏：  " + albumDetail.FavCount);
									}
								}
							}

							// An empty or missing picture list leaves the earlier pictures in
							// place instead of clearing them.
							if (result.getFirstList() != null
									&& result.getFirstList().size() > 0) {
								mValues.clear();
								mValues.addAll(result.getFirstList());
							}
							// When tags exist, the progress view stays up until the guess chain
							// ends, so onPostExecuteProgress is called from getGuess instead of
							// here.
							if (result.getSecondList() != null
									&& result.getSecondList().size() > 0) {
								pictureTags.clear();
								pictureTags.addAll(result.getSecondList());
								guessList.clear();
								// Guess lookups start from the first tag on every load.
								tagIndex = 0;
								getGuess(pictureTags.get(tagIndex));
							} else {
								// With no tags there is nothing to guess from, so the progress
								// view closes right away.
								isCanGuess = false;
								onPostExecuteProgress();
							}

						} else {
							onExecuteProgressError();
						}

						loginResult = false;
						// fillData runs even after a parse failure, using whatever albumDetail and
						// mValues hold at that point.
						fillData(mValues, albumDetail);
					}
				});
	}

	private void collectTask(final boolean collectOrNot) {

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("messagename", "AddFaveSpecial");
		// SpecialID comes from the last loaded bean; the request needs a finished detail load to
		// point at the right album.
		map.put("objid", albumDetail.SpecialID);

		if (mApp.getUser_2() != null) {
			map.put("soufunid", mApp.getUser_2().userid);
		}
		map.put("soufunname", mApp.getUser_2().username);

		// iscanncel：1 取消收藏，0 收藏
		map.put("iscanncel", collectOrNot ? "0" : "1");

		map.put("version", "v3.0.0");

		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						baseLayout.img_right1.setEnabled(true);
						Utils.toast(mContext, getString(R.string.net_error));
					}

					@Override
					public void onNext(String rawResult) {
						AddFaveSpecialResult result = null;
						try {
							result = XmlParserManager.getBean(rawResult, AddFaveSpecialResult.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						baseLayout.img_right1.setEnabled(true);
						// The button is enabled again before the result is checked, so a failed
						// parse can still be retried.
						if (result != null) {
							if ("1".equals(result.IsSuccess)) {
								Utils.toast(mContext, collectOrNot ? "收藏成功" : "取消收藏");
								havefavorite = collectOrNot;
								setHeaderBarIcon("",
										havefavorite ? R.drawable.home_collection_lcon_solid
												: R.drawable.home_collection_lcon_hollow,
										R.drawable.share, 1);
								// The new count is the shown count plus or minus one, e.g. "收藏：
								// 12" becomes "收藏：  13" after collecting and "收藏：  11" after
								// cancelling.
								tv_numcollect.setText("收藏：  "
										+ (Integer.parseInt(tv_numcollect
										.getText().toString()
										.substring(5).trim()) + (havefavorite ? 1
										: -1)));
							} else if ("0".equals(result.IsSuccess)) {
								// IsSuccess "0" shows the server's message, if there is one, and
								// leaves the favorite state unchanged.
								if (!StringUtils.isNullOrEmpty(result.Message)) {
									Utils.toast(mContext, result.Message);
								}
								return;
							}
						} else {
							Utils.toast(mContext,
									getString(R.string.net_error));
						}
					}
				});
	}

	private void getGuess(JiaJuAlbumDetailListTwo picturetag) {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("messagename", "special");
		// Each tag asks for up to five albums from the start, so the current album can be dropped
		// and four still remain.
		map.put("limit", "5");
		map.put("start", "0");
		map.put("tagid", picturetag.TagID);
		map.put("tagname", picturetag.Tag2Name);
		map.put("sortid", "0");

		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						onExecuteProgressError();
					}

					@Override
					public void onNext(String rawResult) {
						Query<JiaJuAlbum> result = XmlParserManager.getQuery(rawResult, JiaJuAlbum.class,
								"hit", JiaJuAlbum.class,
								"hits");
						if (result != null) {
							if (result.getList() != null) {
								for (int i = 0; i < result.getList().size(); i++) {
									// Albums with the same specialid as the one on screen are
									// skipped; each other hit is added to guessList.
									if (!albumDetail.SpecialID
											.equals(result.getList().get(i).specialid)) {
										for (int j = 0; j < guessList.size(); j++) {
											if (guessList.get(j).specialid
													.equals(result.getList()
															.get(i).specialid)) {

											}
										}
										guessList.add(result.getList().get(i));
									}
								}
								// 不足 4 条时继续按下一个标签查询
								tagIndex++;
								// The chain goes on only while fewer than four guesses exist and
								// tags remain, e.g. three tags where the first gives two albums
								// and the second gives three ends after the second request with
								// five.
								if ((guessList.size() < 4)
										&& (tagIndex < pictureTags.size())) {
									getGuess(pictureTags.get(tagIndex));
								} else {
									onPostExecuteProgress();
								}
							} else {
								// A response without a hit list ends the chain with the error
								// state.
								onExecuteProgressError();
							}
						}

					}
				});
	}
}
