/*
 * Shows a forum post as paged content in a web view and lets a signed-in user reply to the post or
 * to one of its floors with text, face tokens and pictures. Post data is requested through the
 * presenter in getPostInfoTask, and the IForumView callbacks refresh the web view, the page label
 * and the previous/next buttons. A reply runs from the send button through upLoadPic, which
 * uploads pictures on a thread pool and appends img tags to mStringBuilder, into replyComment,
 * which builds the request according to the mode in from. The bmps list holds the chosen pictures
 * with an add-picture placeholder at its end, and the handler serves the messages the picture
 * adapter sends.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.PictureSelectAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumReplyResultInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.ForumPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.IForumPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IForumView;
import com.solvivo.decoration.app.other.entity.Picture;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.ImageOperate;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MiddlePopWindow;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;
import com.solvivo.decoration.app.view.faceshow.GifGridView;
import com.solvivo.decoration.app.view.faceshow.GifUtil;
import com.solvivo.decoration.app.view.faceshow.GifView;
import com.solvivo.decoration.app.view.webview.MyContentInfo;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;
import com.solvivo.decoration.app.view.webview.MyWebViewClick;
import com.solvivo.decoration.app.view.webview.MyWebViewClient;
import com.solvivo.decoration.app.view.webview.MyWebViewClientListener;
import com.solvivo.decoration.app.view.webview.MyWebViewForumListener;
import com.solvivo.decoration.app.view.webview.OnScrollChangedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives face-panel events as a GifGridView listener and presenter results as an IForumView;
 * clicks on its buttons and on the picture popup all arrive in onClick.
 */
public class ForumMainActivity extends BaseActivity implements GifGridView.OnGifShowListener, IForumView {

	@BindView(R.id.webview)
	MyWebViewClick mywebview;
	@BindView(R.id.toTop)
	Button toTop;
	@BindView(R.id.et_input_answer)
	EditText et_content;
	@BindView(R.id.iv_sendpic)
	ImageView iv_sendpic;
	@BindView(R.id.btn_send)
	Button btn_send;
	@BindView(R.id.ll_input_answer)
	LinearLayout ll_input_answer;
	// 各种view
	@BindView(R.id.btn_reply)
	Button btn_reply;
	@BindView(R.id.iv_toleft)
	ImageView iv_toleft;
	@BindView(R.id.iv_toright)
	ImageView iv_toright;
	@BindView(R.id.tv_show_page)
	TextView tv_show_page;
	@BindView(R.id.iv_sendface)
	ImageView iv_sendface;
	@BindView(R.id.gv_pic)
	GridView gv_pic;
	@BindView(R.id.rl_select_page)
	RelativeLayout rl_select_page;
	@BindView(R.id.ll_pic_in_the_bottom)
	LinearLayout ll_selected_pic;
	@BindView(R.id.ll_common)
	LinearLayout ll_common;
	@BindView(R.id.tv_num_des)
	TextView tv_num_des;

	//表情
	@BindView(R.id.fgv)
	GifGridView mGifGridView;
	@BindView(R.id.gifanimview)
	GifView gifanimview;
	@BindView(R.id.animFace)
	LinearLayout gifLayout;
	@BindView(R.id.id_txt_descriptor)
	TextView mTxtDescriptor;
	/**
	 * A single LayoutParams object is reused and repositioned by updateView for every face
	 * preview.
	 */
	private RelativeLayout.LayoutParams mGifLayoutParams;

	/**
	 * Request codes for startActivityForResult; onActivityResult tells camera and album results
	 * apart by them.
	 */
	public static final int CAPTURE = 300, PICTURE = 301;
	/**
	 * Upper limit on pictures per reply; with the placeholder, bmps holds at most eight pictures
	 * plus one add slot.
	 */
	private static final int PICTURE_NUM = 8;
	/**
	 * Static, so it is shared by every instance; true when bmps reached nine entries and its last
	 * slot was removed, after which every entry is a real picture.
	 */
	public static boolean isDelPic = false;
	
	@BindView(R.id.outside)
	View outside;
	
	/**
	 * from is "ReplyLouZhu" or "ReplyCengZhu" while a reply is being composed, and is set back to
	 * "" by ResultReplySuccess; replyComment picks its request fields by it.
	 */
	private String masterId, sign, city, bid, from, Topic,shareUrl,anchor;
	private String str_content = "";
	private PictureSelectAdapter adapter;
	/**
	 * One entry per uploaded picture, read as src, width and height when the img tags are built
	 * and as src alone for the "image" field.
	 */
	private ArrayList<String[]> imagesInfos;

	/**
	 * Pictures shown in the selection grid; the add placeholder is kept as the last entry unless
	 * isDelPic says it was removed.
	 */
	private ArrayList<Picture> bmps = new ArrayList<Picture>();
	/**
	 * Items returned by the album picker; kept in step with bmps when a picture is deleted through
	 * handler message 1.
	 */
	private ArrayList<ImageItem> pics = new ArrayList<ImageItem>();
	private Bitmap bm_add;
	private String imagePath;
	private IForumPresenter forumPresenter;
	private final int LOGIN_RESULT = 100;
	private String toUserId;
	private String nickname;
	private Dialog showDialog;
	private BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Set by the camera decode loop to the last OutOfMemoryError, or null after a decode that
	 * succeeds; the loop retries while it is non-null.
	 */
	private Error error = null;
	/**
	 * The body of the reply being sent: converted text first, then one img tag per uploaded
	 * picture.
	 */
	private StringBuilder mStringBuilder = new StringBuilder();
	private MiddlePopWindow bottomPopWindow;
	private File tempFile;
	private Picture picture_add;
	private String replyUserName = "";// 被回复人
	private boolean isReplyPostMaster;// 回复楼主或层主的标识
	/**
	 * Natural height of the input footer, measured once in initData and used by the scroll
	 * listener's threshold.
	 */
	private int footerHight;
	private int screenHeight;

	/**
	 * Both are 1-based; page is clamped into 1..totalPage by the navigation clicks and reset to 1
	 * when the server reports a single page.
	 */
	private int totalPage = 1, page = 1;
	private String postId = "";
	private String from_page;
	/**
	 * True until the first successful detail result; it decides whether progress is shown and
	 * whether the post owner's nickname is taken.
	 */
	private boolean isFirstIn = true;

	/**
	 * Created anew on each upload batch in uploadPicConCurrent; taskList keeps the batch's tasks
	 * in submission order.
	 */
	private ExecutorService executor;
	private List<SerializeFutureTask<String[]>> taskList;
	private ShareInfo shareInfo= new ShareInfo();
	//分享
	private SolvivoShare mShare;//分享工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initData, because the bound views are used there.
		this.setView(R.layout.activity_forum_main, 3);
		Analytics.showPageView(UtilsLog.GA + "详情-装修论坛详情页");
		// initData creates the adapter and presenter and starts the first load, so it has to run
		// before setListener wires the views.
		initData();
		setListener();
	}

	private void initData() {
		masterId = getIntent().getStringExtra("MasterId");
		sign = getIntent().getStringExtra("Sign");
		city = getIntent().getStringExtra("city");
		Topic = getIntent().getStringExtra("Topic");
		shareUrl = getIntent().getStringExtra("shareUrl");
		anchor = getIntent().getStringExtra("anchor");
		from_page = getIntent().getStringExtra("from");
		String txt = getIntent().getStringExtra("page");
		// An optional "page" extra opens the post at that page instead of page 1.
		if(!StringUtils.isNullOrEmpty(txt)){
			page = StringUtils.parseInt(txt);
		}
		setHeaderBarIcon("论坛帖", R.drawable.nav_share, 0);
		// The share icon stays hidden until a detail result arrives and ResultGetBbsDetailSuccess
		// shows it again.
		baseLayout.img_right1.setVisibility(View.GONE);
		// Sizes the grid for two rows of pictures plus 20dp; with a 360dp wide screen setPicWidth
		// gives 80, so the grid is 180dp tall.
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenAdapiveUtils.dpToPx(setPicWidth() * 2 + 20));
		gv_pic.setLayoutParams(parm);
		bm_add = BitmapFactory.decodeResource(getResources(),R.drawable.forum_add_pic);
		picture_add = new Picture(bm_add);
		// Seeds the list with the add placeholder so the grid first shows only the add slot.
		if (bmps.size() == 0) {
			bmps.add(0, picture_add);
		}
		// The adapter gets the handler so that its add and delete taps come back as messages 0 and
		// 1.
		adapter = new PictureSelectAdapter(this, bmps, handler);
		gv_pic.setAdapter(adapter);
		// gif预览浮层使用的LayoutParams
		mGifLayoutParams = new RelativeLayout.LayoutParams(112,186);
		// Both navigation arrows start disabled and grey; ResultGetBbsDetailSuccess enables them
		// once the page count is known.
		forumPresenter = new ForumPresenterImpl(this);
		iv_toleft.setClickable(false);
		iv_toleft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_left_end));
		iv_toright.setClickable(false);
		iv_toright.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_right_end));
		getPostInfoTask();
		// Measuring with 0, 0 (unspecified) gives the footer's natural height even before layout
		// has run.
		ll_input_answer.measure(0, 0);
		footerHight = ll_input_answer.getMeasuredHeight();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	private void setListener() {
		btn_reply.setOnClickListener(this);
		iv_sendpic.setOnClickListener(this);
		iv_toleft.setOnClickListener(this);
		iv_toright.setOnClickListener(this);
		iv_sendface.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		toTop.setOnClickListener(this);
		mGifGridView.setOnGifShowListener(this);
		// On finger release over the text box, the picture and face panels are hidden and the
		// overlay shown; returning false lets the EditText still place the cursor and open the
		// keyboard.
		et_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					outside.setVisibility(View.VISIBLE);
					// 把选择图片的区域隐藏掉
					Animation anim = AnimationUtils.loadAnimation(ForumMainActivity.this, R.anim.push_bottom_out);
					ll_selected_pic.startAnimation(anim);
					ll_selected_pic.setVisibility(View.GONE);
					mGifGridView.setVisibility(View.GONE);
					// 把图标变为原本的图标
					iv_sendpic.setImageResource(R.drawable.forum_post_pic);
					iv_sendface.setImageResource(R.drawable.forum_post_face);
					break;
				}
				return false;
			}
		});
		// A tap on the overlay collapses the input area back to the page bar and hides the
		// keyboard; returning true keeps the touch from reaching the page underneath.
		outside.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					outside.setVisibility(View.GONE);
					rl_select_page.setVisibility(View.VISIBLE);
					ll_common.setVisibility(View.GONE);
					// 把图标变为原本的图标
					ll_selected_pic.setVisibility(View.GONE);
					mGifGridView.setVisibility(View.GONE);
					iv_sendpic.setImageResource(R.drawable.forum_post_pic);
					iv_sendface.setImageResource(R.drawable.forum_post_face);
					Utils.hideSoftKeyBroad(mContext, et_content);
				}
				return true;
			}
		});
		mywebview.setOnForumListener(new MyWebViewForumListener() {

			@Override
			public void onActivity(String url, String jsStr,
					String aUserId, String mUserName, String token,
					String pageName) {
			}

			@Override
			public void comment(String postId, String userName,
					String isChengZhu, String nickname, String user_id) {
				// Called when a comment link in the page is tapped; it switches to floor-reply
				// mode and remembers the target post and user.
				ForumMainActivity.this.postId = postId;
				toUserId = user_id;
				from = "ReplyCengZhu";
				// A value of 1 marks a reply to the floor owner, so replyComment sends no
				// toUserId; 0 marks a reply to another user, whose id is then sent; any other
				// value keeps the previous flag.
				if (StringUtils.parseInt(isChengZhu) == 1) {
					Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "评论");
					isReplyPostMaster = true;
				} else if (StringUtils.parseInt(isChengZhu) == 0) {
					Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "回复评论");
					isReplyPostMaster = false;
				}
				// The hint shows the nickname when there is one and falls back to the user name.
				if(!StringUtils.isNullOrEmpty(nickname)){
					replyUserName = nickname;
				}else{
					replyUserName = userName;
        		}
				rl_select_page.setVisibility(View.GONE);
				ll_common.setVisibility(View.VISIBLE);
				// The picture button is hidden in this mode, so only text and faces can be added
				// from here.
				iv_sendpic.setVisibility(View.GONE);
				outside.setVisibility(View.VISIBLE);
				et_content.requestFocus();
				Utils.showSoftKeyBroad(ForumMainActivity.this, et_content);
				et_content.setHint("回复  " + replyUserName + "...");
			}
		});
			
		mywebview.setOnScrollChangedListener(new OnScrollChangedListener() {
			public void onScrollY(int mScrollY) {
			}

			public void onScroll(int x, int y, int oldx, int oldy) {
				// The back-to-top button appears once the old scroll offset passes the screen
				// height less the footer and 100px; for a 1920px screen and a 150px footer that is
				// past 1670.
				if (oldy > screenHeight - footerHight - 100) {
					toTop.setVisibility(View.VISIBLE);
				} else {
					toTop.setVisibility(View.GONE);
				}
			}

			@Override
			public void isFinish(int curPercent) {
			}
		});
		mywebview.myWebViewClient.setOnPictureClickListener(new MyWebViewClient.OnPictureClickListener() {

			@Override
			public void onClick() {
				Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "帖子内容图片");
			}

		});
		mywebview.setMyWebViewClientListener(new MyWebViewClientListener() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each page load; when an anchor extra was given, the page is scrolled
				// to the element with that id.
				if(!StringUtils.isNullOrEmpty(anchor)){
					// 转义锚点，避免拼接进脚本后被当作代码执行
					String safeAnchor = anchor.replace("\\", "\\\\").replace("'", "\\'");
					String urlStr = "window.scrollTo(0,document.getElementById('"+safeAnchor+"').offsetTop)";
					mywebview.loadUrl("javascript: " + urlStr);
				}
			}
		});
	}
	@Override
	public void exit() {
		super.exit();
		Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "返回");
	}
	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "分享");
		// A new share helper is made on every header click; the default branch of onActivityResult
		// forwards QQ results to it.
		mShare = SolvivoShare.createInstance(this);
		mShare.setShareFeedBackFlag();
		shareInfo.title = "悦家装修";
		shareInfo.content = Topic;
		// mValues holds the images of the last loaded page; the first one is used as the share
		// picture when there is any.
		if(mValues != null && mValues.size() > 0){
			// The image check and download run off the main thread because both open network
			// connections.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// A URL that answers 200 is downloaded as the share thumbnail; otherwise the
					// app icon's bytes are used.
					if(checkURL(mValues.get(0).imageurl)){
		    			byte [] head = getHeadImageBitMap(mValues.get(0).imageurl);
		    			shareInfo.drawableByte = head;
		    		}else{
		    			Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.icon);
						byte [] head =  ImageOperate.drawableToByte(mDrawable);
						shareInfo.drawableByte = head;
		    		}
				}
			}) .start();
			shareInfo.imageUrl = mValues.get(0).imageurl;
		}
		shareInfo.shareUrl = shareUrl;
		mShare.setShareInfo(shareInfo);
		//显示分享弹框
		mShare.showPopup(this);
	}
	/**
	 * Returns true only when the server answers with status 200; a malformed URL or any I/O error
	 * gives false.
	 */
	public boolean checkURL(String url) {
		boolean open = false;
		try {
			URL temp = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) temp.openConnection();
			if (conn.getResponseCode() != 200) {
				open = false;
			} else {
				open = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return open;
	}
	
	
    /**
     * Reads the whole response body in 1KB chunks and returns it when the status is 200; any other
     * status or an I/O error returns null.
     */
    private byte[] getHeadImageBitMap(String path){// 获取  网络上的图片
		try {
			URL url = new URL(path);
			HttpURLConnection httpURLconnection = (HttpURLConnection) url.openConnection();
			httpURLconnection.setRequestMethod("GET");
			httpURLconnection.setReadTimeout(6000);
			if (httpURLconnection.getResponseCode() == 200) {
				InputStream in = httpURLconnection.getInputStream();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = in.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				outputStream.close();
				in.close();
				return outputStream.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_toleft:
			Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "上一页");
			// The arrow stays disabled until a detail result or failure callback enables it again,
			// which stops repeated requests.
			iv_toleft.setClickable(false);
			// Page is clamped to 1; at page 1 a click computes 0, resets it to 1 and reloads the
			// same page.
			page--;
			if (page <= 1)
				page = 1;
			getPostInfoTask();
			break;
		case R.id.btn_reply:
			Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "回复");
			// Reply-to-post mode; the picture button is shown again because floor replies hide it.
			from = "ReplyLouZhu";
			rl_select_page.setVisibility(View.GONE);
			ll_common.setVisibility(View.VISIBLE);
			iv_sendpic.setVisibility(View.VISIBLE);
			outside.setVisibility(View.VISIBLE);
			et_content.requestFocus();
			Utils.showSoftKeyBroad(this, et_content);
			// The nickname is the post owner's, taken from the first detail result.
			if(StringUtils.isNullOrEmpty(nickname)){
				et_content.setHint("回复楼主...");
			}else{
				et_content.setHint("回复"+nickname);
			}
			iv_sendpic.setImageResource(R.drawable.forum_post_pic);
			iv_sendface.setImageResource(R.drawable.forum_post_face);
			break;
		case R.id.iv_toright:
			Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "下一页");
			iv_toright.setClickable(false);
			// Clamped to totalPage; on page 3 of 3 the click reloads page 3.
			page++;
			if (page >= totalPage)
				page = totalPage;
			getPostInfoTask();
			break;
		case R.id.toTop:
			Analytics.trackEvent(UtilsLog.GA + "装修论坛详情页", "点击", "置顶按钮");
			mywebview.scrollTo(0, 0);
			toTop.setVisibility(View.GONE);
			break;
		case R.id.btn_cs_take_photo:
			bottomPopWindow.dismiss();
			// More than eight entries means eight pictures plus the placeholder, so no photo is
			// taken.
			if (bmps.size() > PICTURE_NUM) {
				Utils.toast(this.mContext, "最多选取" + PICTURE_NUM + "张图片，请删除后再拍照");
			} else {
				// A null temp file means no writable storage; the result of a taken photo is read
				// back from this file in onActivityResult.
				tempFile = AlbumAndComera.getTempPath();
				if (tempFile == null) {
					Utils.toast(this.mContext, "SD卡不可用");
					break;
				}
				Intent intent = IntentUtils.createShotIntent(tempFile);
				if (intent != null) {
					startActivityForResult(intent, CAPTURE);
				} else {
					toast("相机不可用");
				}
			}
			break;
		case R.id.btn_cs_pick_video:
			bottomPopWindow.dismiss();
			Intent intent = new Intent(this.mContext, SelectPicsActivity.class);
			// PIC_NUM is the picker's limit and PICS_NUM the pictures already chosen without the
			// placeholder; with bmps holding 3 entries the picker is told 2.
			intent.putExtra("PIC_NUM", 8);
			if(bmps.size() == 0){
				intent.putExtra("PICS_NUM", 0);
			}else{
				intent.putExtra("PICS_NUM", bmps.size()-1);
			}
			// An empty list is passed, so the picker starts with nothing selected and its result
			// is appended to bmps.
			intent.putExtra("pics", new ArrayList<ImageItem>());
			startActivityForResult(intent, PICTURE);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		case R.id.btn_cs_cancel:
			bottomPopWindow.dismiss();
			break;
		case R.id.iv_sendface:
			Utils.hideSoftKeyBoard(this);
			outside.setVisibility(View.VISIBLE);
			// When the picture panel is open it is swapped for the face grid at once; otherwise
			// the grid is shown 200 ms after the keyboard is asked to hide.
			if (ll_selected_pic.getVisibility() == View.VISIBLE) {
				ll_selected_pic.setVisibility(View.GONE);
				mGifGridView.setVisibility(View.VISIBLE);
			} else {
				ll_selected_pic.setVisibility(View.GONE);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mGifGridView.setVisibility(View.VISIBLE);
					}
				}, 200);
			}
			iv_sendpic.setImageResource(R.drawable.forum_post_pic);
			iv_sendface.setImageResource(R.drawable.forum_post_faced);
			break;
		case R.id.iv_sendpic:
			Utils.hideSoftKeyBoard(this);
			outside.setVisibility(View.VISIBLE);
			// Mirror of the face case: the face grid is swapped for the picture panel at once, or
			// the panel is shown after a 200 ms delay.
			if (mGifGridView.getVisibility() == View.VISIBLE) {
				mGifGridView.setVisibility(View.GONE);
				ll_selected_pic.setVisibility(View.VISIBLE);
			} else {
				mGifGridView.setVisibility(View.GONE);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						ll_selected_pic.setVisibility(View.VISIBLE);
					}
				}, 200);
			}
			iv_sendpic.setImageResource(R.drawable.forum_post_picd);
			iv_sendface.setImageResource(R.drawable.forum_post_face);
			break;
		case R.id.btn_send:
			// A fresh builder for each send, so text and tags from an earlier attempt are not
			// resent.
			mStringBuilder = new StringBuilder();
			String str_com = et_content.getText().toString();
			// Face tokens in the text are turned into img tags before the text is stored.
			str_com = replaceContent(str_com);
			mStringBuilder.append(str_com);
			if (mApp.getUser_2() != null) {
				// Nothing is sent when the text is empty and bmps holds only the placeholder.
				if (StringUtils.isNullOrEmpty(et_content.getText().toString()) && bmps.size() <= 1) {
					Utils.toast(mContext, "发送的内容不能为空");
					return;
				}
				// Stays disabled until the reply succeeds, fails or is cancelled.
				btn_send.setClickable(false);

				// 隐藏图片选择底部栏以及表情栏
				initReply();
				// The input area is collapsed first; upLoadPic then either starts the picture
				// upload or sends the text directly.
				upLoadPic();
			} else {
				this.toast("请先登录", Toast.LENGTH_SHORT);
				// The reply continues in onActivityResult under LOGIN_RESULT once login returns.
				IntentUtils.loginForResult(this, LOGIN_RESULT);
			}
			break;
		}
	}
	private void upLoadPic() {
		// The failure count is reset for each send, because upload tasks only ever increment it.
		mFailedPicsNum.set(0);

		if (bmps.size() > 1) {
			// 启动子线程上传
			int coreNum = (int) (Runtime.getRuntime().freeMemory() / 1024 / 1024 / 3);
			coreNum = coreNum > 6 ? 6 : coreNum;
			showDialog = Utils.showProcessDialog(mContext, "正在上传图片...", false);
			uploadPicConCurrent(coreNum == 0 ? 1 : coreNum);
		} else {
			showDialog = Utils.showProcessDialog(mContext, "正在发表...", false);
			String content = et_content.getText().toString().trim();
			// With no pictures an empty or whitespace-only text is not sent; the progress
			// dialog shown above is closed and the send button enabled again.
			if (content.length() > 0) {
				// With no pictures the text goes straight to replyComment.
				replyComment();
			} else {
				if (showDialog != null) {
					showDialog.dismiss();
				}
				btn_send.setClickable(true);
				Utils.toast(mContext, "发送的内容不能为空");
			}
		}
	}

	public void uploadPicConCurrent(final int nThreads) {
		
		// Set on the feeder thread only; each task takes its picture index from the argument given
		// to getTask.
		final ThreadLocal<Integer> indexThreadLocal = new ThreadLocal<Integer>(){
			@Override
			protected Integer initialValue() {
				return 0;
			}
		};
		// Without isDelPic the last entry is the placeholder and is skipped: 4 entries give 3
		// upload tasks, while a full list of 8 pictures gives 8.
		int tempPic = isDelPic ? bmps.size() : bmps.size() - 1;
		final int taskTotal = tempPic;
		if(showDialog != null && !showDialog.isShowing()){
			showDialog.show();
		}
		// Runs on a separate thread because waiting on the tasks blocks.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				executor = Executors.newFixedThreadPool(nThreads);
				taskList = new ArrayList<SerializeFutureTask<String[]>>();
				for (int i = 0; i < taskTotal; i++) {
					indexThreadLocal.set(i);
					SerializeFutureTask<String[]> task = getTask(i);
					executor.submit(task);
					taskList.add(task);
				}
				// shutdown stops new submissions but lets the queued uploads finish.
				executor.shutdown();
				
				// Results from an earlier send are cleared so only this batch's pictures are
				// tagged.
				if(imagesInfos == null){
					imagesInfos = new ArrayList<>();
				} else{
					imagesInfos.clear();
				}
				// Waiting in submission order keeps the tags in the same order as the pictures in
				// the grid.
				for (SerializeFutureTask<String[]> task : taskList) {
					try {
						// A task whose upload threw returns null, and that null is skipped here.
						String[] info = task.get();
						// Entries are kept in order; a null url in an entry is skipped when tags
						// are built below.
						if (info != null) {
							imagesInfos.add(info);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(showDialog != null && showDialog.isShowing()){
					showDialog.dismiss();
				}
				// Each entry becomes an img tag with its width, height and url, appended after the
				// reply text.
				int size = imagesInfos.size();
				for (int i = 0; i < size; i++) {
					if(imagesInfos.get(i)[0] != null){
						mStringBuilder.append(String.format("<img picwidth=\"%s\" pichigh=\"%s\" src=\"%s\" border=\"0\" />", 
								imagesInfos.get(i)[1], imagesInfos.get(i)[2],imagesInfos.get(i)[0]));
					}
				}
				// Back on the UI thread, any failed upload asks the user first; otherwise the
				// reply is sent.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						int num = mFailedPicsNum.get();
						if (num > 0) {
							postHint(num);
						} else {
							replyComment();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * A FutureTask that also carries the index of the picture it uploads.
	 */
	public class SerializeFutureTask<T> extends FutureTask<T> {
		private int index;
		public SerializeFutureTask(Callable<T> callable, int index) {
			super(callable);
			this.index = index;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}
	/**
	 * Confirming sends the reply with the pictures that did upload; cancelling only enables the
	 * send button again, leaving text and pictures in place.
	 */
	private void postHint(int num) {
		SolvivoDialog sd = new SolvivoDialog.Builder(this).setTitle("提示")
						.setMessage("共计" + num + "张图片上传失败，是否继续回复？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								replyComment();
								dialog.dismiss();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								btn_send.setClickable(true);
								dialog.dismiss();
							}
						}).create();
		sd.show();
	}
	/**
	 * Collapses the input area back to the page bar, hides both panels and the keyboard; it is
	 * used before sending and after returning from login.
	 */
	private void initReply() {
		outside.setVisibility(View.GONE);
		rl_select_page.setVisibility(View.VISIBLE);
		ll_common.setVisibility(View.GONE);
		ll_selected_pic.setVisibility(View.GONE);
		mGifGridView.setVisibility(View.GONE);
		iv_sendpic.setImageResource(R.drawable.forum_post_pic);
		iv_sendface.setImageResource(R.drawable.forum_post_face);
		Utils.hideSoftKeyBroad(mContext, et_content);
	}
	/**
	 * Turns each "(#name)" token inserted by onInsertGif into an img tag for that face; tokens not
	 * listed stay as plain text, and null or empty input gives "".
	 */
	private String replaceContent(String content) {
		return StringUtils.isNullOrEmpty(content) ? "" : content
				.replaceAll("\\(#喜欢\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em016.gif\">")
				.replaceAll("\\(#得意\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em017.gif\">")
				.replaceAll("\\(#憋死\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em018.gif\">")
				.replaceAll("\\(#思考\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em019.gif\">")
				.replaceAll("\\(#投降\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em020.gif\">")
				.replaceAll("\\(#够意思\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em021.gif\">")
				.replaceAll("\\(#郁闷\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em022.gif\">")
				.replaceAll("\\(#鬼脸\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em023.gif\">")
				.replaceAll("\\(#寒\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em024.gif\">")
				.replaceAll("\\(#鄙视\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em025.gif\">")
				.replaceAll("\\(#挑衅\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em026.gif\">")
				.replaceAll("\\(#大哭\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em027.gif\">")
				.replaceAll("\\(#禁言\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em028.gif\">")
				.replaceAll("\\(#头晕\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em029.gif\">")
				.replaceAll("\\(#耍帅\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em030.gif\">")
				.replaceAll("\\(#爆发\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em034.gif\">")
				.replaceAll("\\(#呕吐\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em035.gif\">")
				.replaceAll("\\(#切\\)", "<img src=\"http://img.forum-face.example/bbsv2/face/em036.gif\">");
	}

	/**
	 * A Callable with a picture position; pos starts at -1 so the constructor always takes the
	 * given value, and call delegates to callable, which subclasses implement without a throws
	 * clause.
	 */
	abstract class SerializeCall<T> implements Callable<T> {
		private int pos = -1;
		
		public SerializeCall(int pos) {
			if(this.pos == -1){
				this.pos = pos;
			}
		}
		
		public int getPos() {
			return pos;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public T call() throws Exception {
			return callable();
		}
		
		public abstract T callable();
	}
	/**
	 * Each task uploads the local large-image path of bmps at its position; an empty returned url
	 * counts as a failed picture but the values are still returned, while an exception makes the
	 * task return null.
	 */
	private SerializeFutureTask<String[]> getTask(int i) {
		return new SerializeFutureTask<String[]>(new SerializeCall<String[]>(i) {
			@Override
			public String[] callable() {
				try {
					int pos = getPos();
					String str_url = bmps.get(pos).picurl_loacl_big;
					String[] mValue = ForumPresenterImpl.uploadFileThenReturnValues(str_url);
					String imgUrl = mValue[0];
					if (StringUtils.isNullOrEmpty(imgUrl)) {
						mFailedPicsNum.getAndIncrement();
					}
					return mValue;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}, i);
	}

	/**
	 * Requests one page of 20 entries in ascending order; urlOfCity is added only when a city
	 * config exists, and the feed entry point uses a different message name.
	 */
	private void getPostInfoTask() {
		HashMap<String, String> mPostMap = new HashMap<String, String>();
		mPostMap.put("sign", sign);
		mPostMap.put("masterId", masterId);
		mPostMap.put("user_id", "0");
		mPostMap.put("order", "asc");
		mPostMap.put("page", page + "");
		mPostMap.put("pagesize", "20");
		mPostMap.put("city", city);
		if (StringUtils.getCityConfig(city) != null) {
			mPostMap.put("urlOfCity", StringUtils.getCityConfig(city).domain);
        }
		if ("_feed".equals(from_page)) {
			mPostMap.put("messagename", "TemplateBbsDetail_feed");
		} else {
			mPostMap.put("messagename", "TemplateBbsDetail");
		}

		forumPresenter.RequestGetBbsDetail(mPostMap);
	}

	/**
	 * Builds the reply request for the current mode; the shared sender, from and city fields are
	 * added for every mode.
	 */
	private void replyComment() {
		HashMap<String, String> mPostMap = new HashMap<String, String>();
		try {
			// 按回复楼主或回复层主组装不同的请求参数
			if ("ReplyLouZhu".equals(from)) {
				mPostMap.put("messagename", "bbs_reply");
				mPostMap.put("sign", sign);
				mPostMap.put("bid", bid);
				if (mApp.getUser_2() != null) {
					mPostMap.put("userId", mApp.getUser_2().userid);
					mPostMap.put("userName", mApp.getUser_2().username);
				}
				mPostMap.put("announceid", "1");
				mPostMap.put("content", mStringBuilder.toString());
				mPostMap.put("masterId", masterId);
				mPostMap.put("topic", Topic);
				mPostMap.put("ip", "");
				mPostMap.put("bq", "");
				// The post reply also names the first uploaded picture as its image, or "" when
				// none uploaded.
				if (imagesInfos != null && !imagesInfos.isEmpty()) {
					mPostMap.put("image", imagesInfos.get(0)[0]);
				} else {
					mPostMap.put("image", "");
				}
			} else if ("ReplyCengZhu".equals(from)) {
				mPostMap.put("messagename", "add_reply");
				mPostMap.put("postId", postId);
				mPostMap.put("masterId", masterId);
				// toUserId is sent only when replying to someone other than the floor owner.
				if (!isReplyPostMaster) {
					mPostMap.put("toUserId", toUserId);
				}
				mPostMap.put("content", mStringBuilder.toString());
				if (mApp.getUser_2() != null) {
					mPostMap.put("userId", mApp.getUser_2().userid);
				}
				mPostMap.put("sign", sign);
			}
			mPostMap.put("sender", "AndroidApp");
			mPostMap.put("from", "AndroidApp");
			mPostMap.put("city", city);
			// With a city, the request also gets a city parameter encoded by
			// DES.NewHttpUrlencodeDES; otherwise the plain request is sent.
			if (!StringUtils.isNullOrEmpty(city)) {
				try {
					forumPresenter.RequestReply(mPostMap,"city=",DES.NewHttpUrlencodeDES(city));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				forumPresenter.RequestReply(mPostMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算每张图片显示的宽度(dp)
	 */
	private int setPicWidth() {
		// Screen width in dp, less 40dp of spacing, split into four columns; 360dp gives (360 -
		// 40) / 4 = 80dp.
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int spaceWidth = ScreenAdapiveUtils.pxToDp(screenWidth);
		int picWidth = (spaceWidth - 40) / 4;
		return picWidth;
	}

	@Override
	public void onShowLoadProgess() {
		// The progress view shows only on the first load or when there is no network, so page
		// changes reload quietly.
		if (isFirstIn || !Utils.isNetConn(this)) {
			onPreExecuteProgress();
		}
	}

	@Override
	public void ResultGetBbsDetailSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> info) {
		// The share icon hidden in initData is shown again, and mValues keeps the previous images
		// when this page has none.
		baseLayout.img_right1.setVisibility(View.VISIBLE);
		onPostExecuteProgress();
		if(info.getFirstList() != null && info.getFirstList().size() > 0){
			mValues = info.getFirstList();
		}
		// The whole result is handed to the web view, which renders the page from it.
		mywebview.writeFileSdcard(info);
		MyContentInfo post = (MyContentInfo) info.getBean();
		if (post != null) {
			// IsSuccess "1" means the post loaded; any other value shows the server's message and
			// closes the screen.
			if (post.IsSuccess.equals("1")) {
				totalPage = StringUtils.parseInt(post.pagenum);
				// The owner's nickname is taken only from the first successful load and used in
				// the reply hint.
				if(isFirstIn){
					nickname = post.nickname;
				}
				bid = post.bid;
				// A page count of 0 or 1 is normalised to a single page with both arrows greyed.
				if (totalPage <= 1) {
					page = 1;
					totalPage = 1;
					iv_toleft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_left_end));
					iv_toright.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_right_end));
				}

				// Arrows are enabled by position; page 2 of 3 enables both, page 3 of 3 only the
				// left one.
				if (page > 1) {
					iv_toleft.setClickable(true);
					iv_toleft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_left));
				} else {
					iv_toleft.setClickable(false);
					iv_toleft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_left_end));
				}
				if (page < totalPage) {
					iv_toright.setClickable(true);
					iv_toright.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_right));
				} else {
					iv_toright.setClickable(false);
					iv_toright.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_click_right_end));
				}

				tv_show_page.setText(page + "/" + totalPage);
				// Later loads no longer take the nickname or force the progress view.
				isFirstIn = false;
			} else {
				this.toast(post.ErrorMsg);
				this.finish();
			}
		} else {
			// With no post bean both arrows are enabled again so the user can retry.
			iv_toleft.setClickable(true);
			iv_toright.setClickable(true);
		}
	}
	@Override
	public void ResultGetBbsDetailFailure(String exception) {
		// Enables the arrows that onClick disabled before the request.
		onExecuteProgressError();
		iv_toleft.setClickable(true);
		iv_toright.setClickable(true);
	}
	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// The retry tap on the error view reloads the current page.
		getPostInfoTask();
	}

	@Override
	public void ResultReplySuccess(ForumReplyResultInfo result) {
		if (showDialog != null) {
			showDialog.dismiss();
		}
		// Sending is possible again whatever the outcome, and the reply mode is cleared.
		btn_send.setClickable(true);
		from = "";
		if ("true".equals(result.Flag)) {
			this.toast("回复成功", Toast.LENGTH_SHORT);
			// On success the pictures, picker items and upload results are cleared, the
			// placeholder restored and the page reloaded so the new reply appears.
			if (bmps != null) {
				bmps.clear();
			}
			if (pics != null) {
				pics.clear();
			}
			if (imagesInfos != null) {
				imagesInfos.clear();
			}
			picture_add = new Picture(bm_add);
			if (bmps.size() == 0) {
				bmps.add(0, picture_add);
			}
			isDelPic = false;
			changePicNum();
			adapter.update(bmps);
			et_content.setText("");
			getPostInfoTask();
		} else {
			// An error mentioning "帐号" asks the user to bind a phone; other errors are logged and
			// shown as a failed comment.
			if(!StringUtils.isNullOrEmpty(result.error) && result.error.contains("帐号")){
				this.toast("请绑定手机号再评论哦~", 2000);
			}else{
				UtilsLog.d("forum", result.error);
				this.toast("评论失败", 2000);
			}
		}
	}
	/**
	 * Updates the counter label. Without isDelPic, 3 entries (2 pictures plus placeholder) show 2
	 * chosen and 7 more. With isDelPic and fewer than 8 entries, e.g. 7 pictures, the placeholder
	 * is appended back and the label shows 7 and 1; with 8 pictures it shows 8 and 0.
	 */
	private void changePicNum() {
		if (isDelPic) {
			if (bmps.size() < PICTURE_NUM) {
				bmps.add(bmps.size(), picture_add);
				isDelPic = false;
				tv_num_des.setText("已选" + (bmps.size() - 1) + "张，还可以添加" + (9 - bmps.size()) + "张"); 
			} else {
				tv_num_des.setText("已选" + bmps.size() + "张，还可以添加" + (8 - bmps.size()) + "张");
			}
		} else {
			tv_num_des.setText("已选" + (bmps.size() - 1) + "张，还可以添加" + (9 - bmps.size() + 1) + "张");
		}
	}
	@Override
	public void ResultReplyFailure(String exception) {
		if (showDialog != null) {
			showDialog.dismiss();
		}
		btn_send.setClickable(true);
		// Offline failures show the network error text; otherwise the presenter's message is
		// shown.
		if (!Utils.isNetConn(this)) {
			this.toast(R.string.net_error, Toast.LENGTH_SHORT);
		} else {
			this.toast(exception, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOGIN_RESULT:
			// The input area is collapsed whether or not login succeeded.
			initReply();
			if (resultCode == RESULT_OK) {
				// The same empty check as the send button, made again because the login screen
				// came in between.
				if (StringUtils.isNullOrEmpty(et_content.getText().toString()) && bmps.size() <= 1) {
					Utils.toast(mContext, "评论内容不能为空");
					return;
				}
				// The upload starts 2300 ms after returning from login.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						upLoadPic();
					}
				}, 2300);
				
			} else {
				this.toast("评论失败", Toast.LENGTH_SHORT);
			}
			break;
		case CAPTURE:
			imagePath = "";
			try {
				Bitmap bitmap = null;
				
				// An empty temp file means no photo was written, so nothing is added.
				if (tempFile.length() > 0) {
					imagePath = tempFile.getAbsolutePath();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// Retries the decode while it runs out of memory. inSampleSize starts at 2
					// and doubles after each OutOfMemoryError.
					options.inSampleSize = 2;
					while (true) {
						try {
							bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
							// Clearing error marks this attempt as successful so the loop goes on
							// to save the picture.
							error = null;
						} catch (OutOfMemoryError e) {
							error = e;
							options.inSampleSize *= 2;
						}
						if (error != null) {
							continue;
						}
						try {
							// The decoded bitmap is written back over the same temp file as JPEG
							// at quality 80, then compressed again for upload.
							FileOutputStream bos = new FileOutputStream(tempFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
							imagePath = tempFile.getAbsolutePath();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						AlbumAndComera.compressForupload(imagePath);
						if (!StringUtils.isNullOrEmpty(imagePath)) {
							// The thumbnail is decoded with the same options, so it uses the
							// sample size the loop ended with.
							Bitmap thumPic = BitmapFactory.decodeFile(imagePath, options);
							Picture picture = new Picture(imagePath, thumPic);
							if (bmps.size() == 0) {
								bmps.add(0, picture_add);
							}
							// New pictures go just before the placeholder, which stays last.
							bmps.add(bmps.size() - 1, picture);
							// At nine entries the placeholder at index 8 is dropped and isDelPic
							// set, leaving eight pictures.
							if (bmps.size() >= 9) {
								bmps.remove(8);
								isDelPic = true;
							}
							// Two entries mean this is the first picture, so a fresh adapter is
							// set; later additions only notify the existing one.
							if (bmps.size() == 2) {
								adapter = new PictureSelectAdapter(this, bmps, handler);
								gv_pic.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			changePicNum();
			break;
		case PICTURE:
			if (data != null) {
				// Items chosen in the picker; each gets a thumbnail decoded at half size.
				pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
				options.inSampleSize = 2;
				if (pics != null && pics.size() > 0) {
					for (int i = 0; i < pics.size(); i++) {
						imagePath = pics.get(i).path;
						if (!StringUtils.isNullOrEmpty(imagePath)) {
							Bitmap thumPic = BitmapFactory.decodeFile(imagePath, options);
							Picture picture = new Picture(imagePath, thumPic);
							if (bmps.size() == 0) {
								bmps.add(0, picture_add);
							}
							// A file that cannot be decoded is skipped and reported through
							// handler message 2.
							if (thumPic != null) {
								bmps.add(bmps.size() - 1, picture);
								thumPic.recycle();
							} else {
								handler.sendEmptyMessage(2);
							}
						}
					}
					// The same nine-entry rule as the camera case, applied once after all items
					// are added.
					if (bmps.size() >= 9) {
						bmps.remove(8);
						isDelPic = true;
					}
					if (bmps.size() == 2) {
						adapter = new PictureSelectAdapter(this, bmps, handler);
						gv_pic.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
			changePicNum();
			break;
			
		default:
			// Any other request code is handed to the share helper created in handleHeaderEvent.
			mShare.solvivoQQshareOnActivityResult(requestCode,resultCode,data);//qq分享回调
		}

	}
	
	/**
	 * Atomic because upload tasks on pool threads increment it while the UI thread reads it
	 * afterwards.
	 */
	private final AtomicInteger mFailedPicsNum = new AtomicInteger(0); //图片错误个数
	/**
	 * Images of the last loaded page; handleHeaderEvent uses the first one for sharing.
	 */
	private List<MyImgBeanInfo> mValues = new ArrayList<MyImgBeanInfo>();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The popup is built once, with this activity as its click listener, so its three
			// buttons reach onClick as btn_cs_take_photo, btn_cs_pick_video and btn_cs_cancel.
			if (bottomPopWindow == null) {
				bottomPopWindow = new MiddlePopWindow(ForumMainActivity.this, 3,
						ForumMainActivity.this, "拍照", "从相册上传", "取消");
			}
			switch (msg.what) {
			case 0:
				// Message 0 is a tap on the add slot; more than eight entries means the list is
				// full.
				if (bmps.size() > 8) {
					ForumMainActivity.this.toast("最多选取8张图片，请删除后再添加");
				} else {
					if (Utils.checkSDCardPresent()) {
						bottomPopWindow.showAtLocation(ForumMainActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						bottomPopWindow.update();
					} else {
						Utils.toast(mContext, "手机无SD卡,该功能无法使用");
					}
				}
				break;
			case 1:
				// Message 1 deletes the tapped picture from bmps and the matching picker item by
				// its path, then refreshes the label and grid.
				Picture picture = (Picture) msg.obj;
				bmps.remove(picture);
				if (pics != null) {
					for (ImageItem item : pics) {
						if (picture.picurl_loacl_big.equals(item.path)) {
							pics.remove(item);
							break;
						}
					}
				}
				changePicNum();
				adapter.update(bmps);
				break;
			case 2:
				ForumMainActivity.this.toast("部分图片出现问题添加失败");
				break;
			case 3:
				// Messages 3 and 4 show the text carried in msg.obj.
				ForumMainActivity.this.toast(msg.obj.toString());
				break;
			case 4:
				ForumMainActivity.this.toast(msg.obj.toString());
				break;
			}
		}
	};

	@Override
	public void onGifShow(int resId, int top_margin, int left_margin) {
		// Shows the enlarged preview for the face being touched at that position.
		updateView(resId, top_margin, left_margin);
	}

	@Override
	public void onGifDismiss() {
		gifLayout.setVisibility(View.GONE);
	}

	@Override
	public void onInsertGif(int resId) {
		Editable editable = et_content.getEditableText();
		int start = et_content.getSelectionStart();
		int index = 0;
		// Finds the face's position in GifUtil.FaceIds; an id not in the list leaves index 0, so
		// the first face name is used.
		for (int i = 0; i < GifUtil.FaceIds.length; i++) {
			int imageID = GifUtil.FaceIds[i];
			if (resId == imageID) {
				index = i;
				break;
			}
		}
		// The token format matches the patterns replaceContent turns into img tags when sending.
		str_content = "(#" + GifUtil.FaceNames[index] + ")";
		SpannableString ss = new SpannableString(str_content);
		ss.setSpan(null, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The token is inserted at the cursor, not appended at the end.
		editable.insert(start, ss);
	}

	@Override
	public void onPositionChanged(int top_margin, int left_margin) {
	}

	/**=====================================表情动画===========================================**/

	private void updateView(int resId, int top_margin, int left_margin) {
		// 設置个RelativeLayout.LayoutParams对象，设置位置
		mGifLayoutParams.topMargin = top_margin - getHeight() * 3;
		mGifLayoutParams.leftMargin = left_margin; 
		// The preview is shifted up from the touch point by three times getHeight; a getHeight of
		// 150px places it 450px above.
		gifLayout.setLayoutParams(mGifLayoutParams);

		// 显示
		gifLayout.setVisibility(View.VISIBLE);
		gifLayout.bringToFront();

		// 设置gif动画及其描述
		gifanimview.setMovieResource(resId);
		// The preview's caption is looked up in GifUtil.res_map by the same resource id.
		mTxtDescriptor.setText(GifUtil.res_map.get(resId));
		// 背景图
		gifLayout.setBackgroundResource(R.drawable.gif_clicked);
	}
	//动画高度
	private int getHeight() {
		/**
		 * view.getWindowVisibleDisplayFrame()获取的是当前能看到的视图的rect，
		 * 所谓当前能看到的视图，也就是当前没有被界面上其它视图盖住的部分的合集。
		 * 从这个函数可以计算程序title的高度。如果是全屏的activity，获取到的是手机屏幕（包含状态栏）的大小
		 */
		Rect rect = new Rect();
		// rect.top of the visible frame is the status bar height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// rect.top就是状态栏的高度
		int statusBarHeight = rect.top;

		// 内容区域的顶部，即状态栏与title bar高度之和
		int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// The status bar height is added and subtracted again, so the result equals the content
		// view's top offset.
		return statusBarHeight + contentViewTop - statusBarHeight;
	}
}
