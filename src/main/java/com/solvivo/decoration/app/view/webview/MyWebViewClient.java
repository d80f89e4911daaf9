/*
 * Routes a WebView's page events and link clicks into the app. Page start, error and finish are
 * forwarded to an optional MyWebViewClientListener, and links with the waptoapp schemes are
 * decoded as JSON commands instead of being loaded. Each command's destination field selects an
 * action: opening an image browser, saving an image, confirming and dialing a phone number, or
 * notifying the forum and houses listeners. setQueryTwo supplies the image and video lists that
 * these commands index into, and it re-arms a one-time script injection that onPageFinished runs
 * on the next finished page.
 */
package com.solvivo.decoration.app.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivo.decoration.app.mvp.homepage.community.ui.LunTanPicBroswerActivity;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyWebViewClient extends WebViewClient {
	/**
	 * True until onPageFinished has injected the page scripts once; setQueryTwo sets it back to
	 * true.
	 */
	private boolean isShow = true;
	Context mContext;
	/**
	 * These start empty, so jumpPhoto and the script injection do nothing until setQueryTwo
	 * supplies lists.
	 */
	ArrayList<MyImgBeanInfo> imgs = new ArrayList<MyImgBeanInfo>();
	ArrayList<MyVideoBeanInfo> videos = new ArrayList<MyVideoBeanInfo>();
	QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> queryTwo;

	MyWebViewClientListener myWebViewClientListener;
	MyWebViewRefreshHousesListener onRefreshHousesListener;
	MyWebViewForumListener onForumListener;

	public MyWebViewClient(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public MyWebViewRefreshHousesListener getOnRefreshHousesListener() {
		return onRefreshHousesListener;
	}

	public void setOnRefreshHousesListener(MyWebViewRefreshHousesListener onRefreshHousesListener) {
		this.onRefreshHousesListener = onRefreshHousesListener;
	}

	public MyWebViewForumListener getOnForumListener() {
		return onForumListener;
	}

	public void setOnForumListener(MyWebViewForumListener onForumListener) {
		this.onForumListener = onForumListener;
	}

	public void setMyWebViewClientListener(MyWebViewClientListener myWebViewClientListener) {
		this.myWebViewClientListener = myWebViewClientListener;
	}

	public QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> getQueryTwo() {
		return queryTwo;
	}

	/**
	 * Calls methods on queryTwo directly, so the argument must not be null; its two lists replace
	 * imgs and videos.
	 */
	public void setQueryTwo(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> queryTwo) {
		this.queryTwo = queryTwo;
		imgs = queryTwo.getFirstList();
		videos = queryTwo.getSecondList();
		isShow = true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (myWebViewClientListener != null) {
			myWebViewClientListener.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (myWebViewClientListener != null) {
			myWebViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// For a null or empty url nothing is delegated and true is returned, so the WebView loads
		// nothing.
		if (url == null || "".equals(url)) {
		} else {

			// Decoding first lets the scheme test and JSON parsing see characters that arrived
			// percent-encoded, e.g. %7B becomes {; if decoding fails the raw url is kept.
			try {
				url = URLDecoder.decode(url, "utf-8");

			} catch (Exception e) {
			}
			// For ordinary links the listener's answer decides whether the WebView loads the link,
			// or WebViewClient's default decides when no listener is set.
			if (!url.startsWith("soufunandroid://waptoapp/") && !url.startsWith("solvivo://waptoapp/")) {

				boolean flag = false;
				if (myWebViewClientListener != null) {
					flag = myWebViewClientListener.shouldOverrideUrlLoading(view, url);
				} else {
					flag = super.shouldOverrideUrlLoading(view, url);
				}
				return flag;
			} else {
				String json = url.replace("soufunandroid://waptoapp/", "").replace("solvivo://waptoapp/", "")
						.replace("'", "\"").trim();
				waptoapp(json);
			}

		}

		// Scheme links also end here, so they are never loaded as pages.
		return true;
	}

	/**
	 * getString returns empty strings for missing keys, and any parse or listener exception is
	 * caught, so a malformed command does nothing.
	 */
	public void waptoapp(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String destination = getString(jsonObject, "destination");
			if ("showBigPic".equals(destination)) {
				String index = getString(jsonObject, "index");
				// The index stays text and is passed unparsed to the image browser.
				jumpPhoto(index);
				if (onRefreshHousesListener != null) {
					onRefreshHousesListener.showPic(index);
				}
			} else if ("playvideo".equals(destination)) {
				String index = getString(jsonObject, "index");
				jumpVideo(index);
				if (onRefreshHousesListener != null) {
					onRefreshHousesListener.showVideo(index);
				}
			} else if ("playAudio".equals(destination)) {
			} else if ("shareUrl".equals(destination)) {

			} else if ("saveImgFromUrl".equals(destination)) {
				String index = getString(jsonObject, "index");
				MyWebViewTools.saveImage(mContext, index);
			} else if ("openDial".equals(destination)) {
				String phoneNum = getString(jsonObject, "phoneNum");
				// An empty or missing phone number skips both the listener and the confirmation
				// dialog.
				if (!StringUtils.isNullOrEmpty(phoneNum)) {
					if (onRefreshHousesListener != null) {
						onRefreshHousesListener.showPhone(phoneNum);
					}
					callPhone(mContext, phoneNum);
				}
			} else if ("comment".equals(destination)) {
				if (onForumListener != null) {
					// Forum keys are read only when a forum listener exists; the JSON key userId
					// is delivered as toUserId.
					String postId = getString(jsonObject, "postId");
					String username = getString(jsonObject, "username");
					String iscenzhu = getString(jsonObject, "iscenzhu");
					String nickname = getString(jsonObject, "nickname");
					String toUserId = getString(jsonObject, "userId");
					onForumListener.comment(postId, username, iscenzhu, nickname, toUserId);
				}
			} else if ("activity".equals(destination)) {
				if (onForumListener != null) {
					String forumId = getString(jsonObject, "forumId");
					String postId = getString(jsonObject, "postId");
					String p_forumId = getString(jsonObject, "p_forumId");
					String P_postId = getString(jsonObject, "P_postId");
					String signinfo = getString(jsonObject, "signinfo");
					String canjoin = getString(jsonObject, "canjoin");

					onForumListener.onActivity(forumId, postId, p_forumId, P_postId, signinfo, canjoin);
				}
			} else if ("xfdetail".equals(destination)) {
				String type = getString(jsonObject, "type");
				if (onRefreshHousesListener != null) {
					// A type of "2" selects the card variant; any other value, including a missing
					// type, selects showProjname.
					if ("2".equals(type)) {
						onRefreshHousesListener.showProjnameCard();
					} else {
						onRefreshHousesListener.showProjname();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Asks for confirmation before dialing; the houses listener hears about both cancel and
	 * confirm with the original number.
	 */
	public void callPhone(final Context mContext, final String phoneNum) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确认拨打\n" + phoneNum);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onRefreshHousesListener != null) {
					onRefreshHousesListener.showPhoneCancel(phoneNum);
				}
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onRefreshHousesListener != null) {
					onRefreshHousesListener.showPhoneOK(phoneNum);
				}
				// Spaces are removed and 转 becomes a comma, e.g. "400 123 转 5" becomes "400123,5".
				String number = phoneNum.replace(" ", "").replace("转", ",").trim();
				jumpDial(mContext, number);
			}
		});
		builder.create().show();
	}

	public void jumpDial(Context mContext, String phoneNum) {
		// ACTION_CALL places the call directly without showing the dialer, so it needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		mContext.startActivity(intent);
	}

	/**
	 * Returns an empty string instead of throwing when the key is missing; org.json's getString
	 * turns a numeric 3 into "3".
	 */
	public String getString(JSONObject jsonObject, String key) {
		String s = "";
		try {
			s = jsonObject.getString(key);
		} catch (Exception e) {
		}
		return s;
	}

	public interface OnPictureClickListener {
		void onClick();
	}

	/**
	 * Notified just before jumpPhoto opens the image browser.
	 */
	private OnPictureClickListener onPictureClickListener;

	public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
		this.onPictureClickListener = onPictureClickListener;
	}

	/**
	 * Collects every image URL in list order and opens LunTanPicBroswerActivity with all of them
	 * plus the index as text; with no images nothing opens and the listener is not called.
	 */
	public void jumpPhoto(String p) {
		if (imgs != null && imgs.size() > 0) {
			String[] urls = new String[imgs.size()];
			for (int i = 0; i < imgs.size(); i++) {
				urls[i] = imgs.get(i).imageurl;
			}
			if (onPictureClickListener != null) {
				onPictureClickListener.onClick();
			}
			Intent intent = new Intent(mContext, LunTanPicBroswerActivity.class);
			intent.putExtra("allPic", urls);
			intent.putExtra("index", p);
			mContext.startActivity(intent);
		}
	}

	public void jumpVideo(String p) {
		if (videos != null && videos.size() > 0) {
			try {
				int ii = Integer.valueOf(p);
				if (videos.size() > ii) {
					String videourl = videos.get(ii).videourl;
				}
			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onPageFinished(WebView wv, String url) {

		super.onPageFinished(wv, url);
		
		if (myWebViewClientListener != null) {
			myWebViewClientListener.onPageFinished(wv, url);
			
		}
		// Runs only on the first finished page after construction or setQueryTwo; the flag is
		// cleared first, so later page finishes skip the injection.
		if (isShow) {
			isShow = false;
			wv.loadUrl("javascript:getDaoGouHeight()");// 获取导购浮窗高度
			// Page functions are invoked by loading javascript: URLs; getImgs and getVideoImgs run
			// only when their list is non-empty.
			if (imgs != null && imgs.size() > 0) {
				wv.loadUrl("javascript:getImgs()");
			}
			if (videos != null && videos.size() > 0) {
				wv.loadUrl("javascript:getVideoImgs()");
			}
		}
	}
}
