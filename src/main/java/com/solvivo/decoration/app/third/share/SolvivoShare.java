/*
 * Handles in-app sharing from an Activity. The constructor builds a SharePopupWindow with a
 * default platform list, and showPopup shows it at the bottom of the current Activity. The inner
 * listener sends each clicked platform to the Sina, WeChat, clipboard, SMS or QQ helper. Every
 * click case reads the ShareInfo stored by setShareInfo, so it must be set before the popup is
 * used. Keys, app name and default image URL are static fields of SolvivoShareIN, so these setters
 * affect every instance.
 */
package com.solvivo.decoration.app.third.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.third.share.QQshare.SolvivoQQshare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.share.constant.PopupWindowConstant;
import com.solvivo.decoration.app.third.share.sina.SinaShare;
import com.solvivo.decoration.app.third.share.sina.SinaShareActivity;
import com.solvivo.decoration.app.third.share.util.ShareUtil;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

public class SolvivoShare {

	/**
	 * Used for toasts, intents and the popup; showPopup replaces it when given a different
	 * Activity, and clearAll may set it to null.
	 */
	public Activity mContext;
	private ShareInfo info;

	private SolvivoQQshare mQQshare;
	/**
	 * Instance returned by createInstance; clearAll resets it to null so the next createInstance
	 * builds a new one.
	 */
	private static SolvivoShare mSolvivoShare;
	/**
	 * Assigned only in handleNewIntent and null until then, hence the null check in clearAll.
	 */
	private SinaShare msShare;

	private SharePopupWindow mSharePopupWindow;

	/**
	 * 注：以下的全部为 popup 相关的字段
	 */
	private int[] shareCases;
	private String[] names;
	private int[] drawables;
	private int ROW_COUNT;
	private boolean showAll;

	/**
	 * Stores the default platform configuration and passes those same arrays to initPopup, so a
	 * popup exists as soon as the object is built.
	 */
	public SolvivoShare(Activity mContext) {
		this.mContext = mContext;

		/** 注：创建QQ分享实例 */
		mQQshare = SolvivoQQshare.getInstense(mContext);

		// 默认的分享平台、名字和图标
		shareCases = new int[] { PopupWindowConstant.SHARE_SINA, PopupWindowConstant.SHARE_WXHY, PopupWindowConstant.SHARE_WXPYQ, PopupWindowConstant.SHARE_COPYLINK, PopupWindowConstant.SHARE_SMS, PopupWindowConstant.SHARE_QZONE, PopupWindowConstant.SHARE_QQ };
		names = new String[] { "新浪微博", "微信好友", "朋友圈", "复制链接", "短信", "QQ空间" };
		drawables = new int[] { R.drawable.share_sina_n,
				R.drawable.share_wxhy_n, R.drawable.share_wxzone_n,
				R.drawable.share_copyurl_n, R.drawable.share_sms_no,
				R.drawable.share_qqzone_n };
		ROW_COUNT = 3;
		showAll = true;
		initPopup(shareCases, names, drawables, ROW_COUNT, showAll);
	}

	/**
	 * 做单例创建者
	 */
	public static SolvivoShare createInstance(Activity mContent) {
		// Once an instance exists the Activity argument is ignored; showPopup is what rebinds a
		// later Activity.
		if (mSolvivoShare == null) {
			mSolvivoShare = new SolvivoShare(mContent);
		}
		return mSolvivoShare;
	}

	/**
	 * 注：以下的为set接口
	 */
	public void setShareInfo(ShareInfo mInfo) {
		info = new ShareInfo(mInfo);
		if (info.shareUrl != null) {
			if (info.shareUrl.contains("?")) {
				info.shareUrl += "&cshare=share&type=sfzx";
			} else {
				info.shareUrl += "?cshare=share&type=sfzx";
			}
		}

	}

	/**
	 * 注：需要后台数据统计的其它数据类型的接口
	 */
	public void setShareFeedBackFlag() {
		// Static flag, so it applies to all sharing in the process; nothing here sets it back to
		// false.
		SolvivoShareIN.ifSetShareKey = true;
	}

	/**
	 * 设置appname名
	 * 
	 * @param appName
	 */
	public void setAPPName(String appName) {
		// A null or empty name is ignored and the previous AppName is kept.
		if (!TextUtils.isEmpty(appName)) {
			SolvivoShareIN.AppName = appName;
		}
	}

	/**
	 * The argument becomes the default image URL despite its parameter name; null or empty keeps
	 * the current DURL.
	 */
	public void setDefultImageUrl(String appName) {
		if (!TextUtils.isEmpty(appName)) {
			SolvivoShareIN.DURL = appName;
		}
	}

	/**
	 * 重新初始化分享平台自定义显示界面（popup）
	 */
	public void initPopup(int[] shareCases, String[] names, int[] drawables,
			int ROW_COUNT, boolean showAll) {
		this.shareCases = shareCases;
		this.names = names;
		this.drawables = drawables;
		this.ROW_COUNT = ROW_COUNT;
		this.showAll = showAll;

		// The arrays are fixed at construction of SharePopupWindow, so changing them means
		// building a new window with a new listener.
		mSharePopupWindow = new SharePopupWindow(mContext, shareCases, names,
				drawables, ROW_COUNT, showAll);
		mSharePopupWindow.setOnShareItemClickListener(new MyListener());
	}

	/*
	 * 显示popup，获取当前activity的中的最底部的一个父布局显示（系统级的），并是需要传进需要popup显示的activity
	 */
	public void showPopup(Activity mContext) {
		// Reference comparison: for a different Activity the popup is rebuilt from the last arrays
		// given to initPopup, so it attaches to the Activity it shows over.
		if (this.mContext != mContext) {
			this.mContext = mContext;
			mSharePopupWindow = new SharePopupWindow(mContext, shareCases,
					names, drawables, ROW_COUNT, showAll);
			mSharePopupWindow.setOnShareItemClickListener(new MyListener());
		}

		mSharePopupWindow.setAnimationStyle(R.style.dialogstyle);
		View view = mContext.getWindow().getDecorView();

		// Below Android N the popup is placed by bottom gravity; from N on it gets an explicit y
		// so its bottom edge meets the decor view's bottom.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			mSharePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			// Unspecified measure specs make the content report its natural height before showing;
			// e.g. top 0, decor height 1920 and content height 600 give y = 1320.
			mSharePopupWindow.getContentView().measure(0, 0);
			int h = mSharePopupWindow.getContentView().getMeasuredHeight();
			mSharePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
					top + view.getHeight() - h);
		}

		mSharePopupWindow.update();
	};

	/**
	 * 注：以下为对应平台的接口
	 */

	/** 注：重载QQ分享Activity结果接口 */
	public void solvivoQQshareOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Passes the Activity result unchanged to the QQ helper created in the constructor.
		mQQshare.myOnActivityresult(requestCode, resultCode, data);
	}
	
	/** 注：释放QQ分享资源 */
	public void replaceResource() {
		mQQshare.releaseResource();
	}

	/** 注：新浪开放平台分享后返回新intent来源和结果 */
	public void handleNewIntent(Intent intent, IWeiboHandler.Response activity) {
		// The Sina helper is looked up with the Sina key and kept in msShare so clearAll can clear
		// it.
		msShare = SinaShare.getInstance(mContext, SolvivoShareIN.ftxSinaID);
		msShare.handleNewIntent(intent, activity);
	}
	
	/**
	 * 注：内存销毁时数据清理
	 */
	public void clearAll() {
		// The singleton and context are cleared together only when the singleton is set; the
		// helpers below are cleared regardless.
		if (mSolvivoShare != null) {
			mSolvivoShare = null;
			this.mContext = null;
		}

		if (mQQshare != null) {
			mQQshare.qqshareClear();
		}

		if (mSharePopupWindow != null) {
			mSharePopupWindow.popupWindowClear();
		}

		if (msShare != null) {
			msShare.sinaShareClear();
		}
	}

	/**
	 * 注：popup的分享按钮点击事件回调监听
	 */
	class MyListener implements SharePopupWindow.OnShareItemClickListener {

		/**
		 * Every case first requires non-empty shareUrl and content, showing a detailed toast when
		 * UtilsLog.deault is true and a generic one otherwise, then returns. A shareCase matching
		 * no case does nothing.
		 */
		@Override
		public void onShareItemClick(View view, int shareCase) {

			switch (shareCase) {
			case PopupWindowConstant.SHARE_SINA: {// 新浪
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}

				// The title is overwritten with the content, and that change stays in info; the
				// share then runs in SinaShareActivity, which gets the app key and ShareInfo as
				// extras.
				if (ShareUtil.isNetworkAvailable(mContext)) {
					info.title = info.content;
					Intent intent = new Intent(mContext, SinaShareActivity.class);
					intent.putExtra("appKey",
							SolvivoShareIN.ftxSinaID);
					intent.putExtra("shareInfo", info);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.net_error), Toast.LENGTH_LONG).show();
				}
				 break;
			}

			case PopupWindowConstant.SHARE_WXHY: {//微信好友分享
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}
				ShareUtil.shareWXwebpage(mContext, info, SolvivoShareIN.WXID,
						PopupWindowConstant.SHARE_WXHY);
				break;
			}
			case PopupWindowConstant.SHARE_WXPYQ: {//朋友圈分享
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}
				ShareUtil.shareWXwebpage(mContext, info, SolvivoShareIN.WXID,
						PopupWindowConstant.SHARE_WXPYQ);
				break;
			}
			case PopupWindowConstant.SHARE_COPYLINK: {//复制链接
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}
				// Only the URL is copied, though the content check above still applies.
				ShareUtil.copyUrl(mContext, info.shareUrl);
				break;
			}

			case PopupWindowConstant.SHARE_SMS: {//短信

				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}
				
				// When isfrom is false, content is replaced by a fixed message containing the
				// static InspiringName; the change stays in info, so later shares send that text.
				if (info.isfrom) {
					ShareUtil.sendSms(mContext, info.content, info.shareUrl);
				}else{
					info.content = "在#房天下装修APP#发现了一个好创意【"
							+ DecorateInspirationDetailActivity.InspiringName
							+ " 】，最有范儿的装修创意，说好不私藏，那就一起来分享吧";
					ShareUtil.sendSms(mContext, info.content, info.shareUrl);
				}
				break;
			}

			case PopupWindowConstant.SHARE_QZONE: {//QQ空间分享
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}
				// QQ zone sharing, like QQ sharing below, needs the QQ package installed;
				// otherwise a long toast is shown and nothing is shared.
				boolean isQQ = ShareUtil.isApkInstalled(mContext,
						"com.tencent.mobileqq");
				if (isQQ) {
					mQQshare.share2Qzone(info);
				} else {
					Toast.makeText(mContext, "未安装QQ,请先安装...",
							Toast.LENGTH_LONG).show();
				}
				break;

			}
			case PopupWindowConstant.SHARE_QQ: {// QQ分享
				if (StringUtils.isNullOrEmpty(info.shareUrl)
						|| StringUtils.isNullOrEmpty(info.content)) {
					if (UtilsLog.deault) {
						Utils.toast(mContext, "分享实体类不正确,缺少分享wap页地址");
					} else {
						Utils.toast(mContext, "分享实体类不正确,请确认分享内容正确");
					}
					return;
				}

				boolean isQQ = ShareUtil.isApkInstalled(mContext,
						"com.tencent.mobileqq");
				if (isQQ) {
					mQQshare.share2QQ(info);
				} else {
					Toast.makeText(mContext, "未安装QQ,请先安装...",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
			}
		}

	}

}
