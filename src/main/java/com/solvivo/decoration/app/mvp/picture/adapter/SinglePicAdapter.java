/*
 * Pages through a list of picture entries, inflating a zoomable image view per page and loading
 * its picurl through the host BaseActivity. A single tap opens a browser page for the trailing ad
 * entry, and otherwise calls the subclass's clickPic hook. A long press stores that page's picture
 * URL in imageUrl and shows a save popup. Saving downloads on a new thread, whose callbacks post a
 * message to mHandler so the result toast shows on the thread that built the adapter.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.picture.model.CaseDetailEntity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DownLoadImageUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.io.File;
import java.util.List;

public abstract class SinglePicAdapter extends PagerAdapter {
	private List<CaseDetailEntity> adList;
	private BaseActivity activity;
	private String from;
	private PopupWindow mPopWindow;
	private String imageUrl;
	/**
	 * Called on a single tap of any page not treated as the ad page; subclasses decide what a tap
	 * does.
	 */
	public abstract void clickPic();
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the
	 * constructing thread; what 1 shows the success toast, what 2 the failure toast, and other
	 * values are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public SinglePicAdapter(Activity activity,
			List<CaseDetailEntity> adList, String from, String imageUrl) {
		super();
		this.adList = adList;
		// The activity must be a BaseActivity, since displayImage is called on it; any other
		// Activity fails this cast.
		this.activity = ((BaseActivity) activity);
		this.from = from;
		this.imageUrl=imageUrl;
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	@Override
	public void destroyItem(ViewGroup container, final int position,
			Object object) {
		super.destroyItem(container, position, object);
		// Removes the page view that instantiateItem added and returned, matching
		// isViewFromObject's identity check.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.singlepic_vp_info, null, false);
		LazyZoomImageView iv_inspiration = (LazyZoomImageView) view
				.findViewById(R.id.iv_inspiration);
		iv_inspiration
				.setOnViewSingleTapUpListerner(new ImageViewAttacher.OnViewSingleTapUpListerner() {
					@Override
					public void onSingleTapUp() {
						// 点击广告的时候，不跳转到详情页面
						if (MainTabActivity.mAdEntity != null
								&& StringUtils.isNullOrEmpty(from)
								&& !"mystore".equals(from)
								&& (position + 1) >= adList.size()) {
							Analytics.trackEvent(UtilsLog.GA+"详情-套图详情页广告", "点击",
									"点击广告");
							Intent intent = new Intent(activity,
									SolviVoBrowserActivity.class);
							intent.putExtra("from", "");
							intent.putExtra("url", adList.get(position).wapurl);
							// An entry title becomes the browser header; without one, the browser
							// is asked to use the web page's own title.
							if (!StringUtils
									.isNullOrEmpty(adList.get(position).title)) {
								intent.putExtra("headerTitle",
										adList.get(position).title);
							} else {
								intent.putExtra("useWapTitle", true);
							}

							if (!StringUtils.isNullOrEmpty("")) {
								intent.putExtra("GAHeaderText", "");
							}
							activity.startActivity(intent);
						} else {
							Analytics.trackEvent(UtilsLog.GA+"详情-案例（套图）详情页", "点击",
									"图片");
							clickPic();
						}
					}
				});
		// 长按图片时弹出保存图片的窗口
		iv_inspiration.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Overwrites the constructor's imageUrl, so the popup saves whichever page was
				// long-pressed last.
				imageUrl = adList.get(position).picurl;
				showPopupWindow();
				return true;
			}
		});
		// Same ad test as the tap handler, so the page showing the ad placeholder is the one whose
		// tap opens the browser.
		if (MainTabActivity.mAdEntity != null
				&& StringUtils.isNullOrEmpty(from) && !"mystore".equals(from)
				&& (position + 1) >= adList.size()) {
			// 如果是广告，显示广告的图片
			activity.displayImage(adList.get(position).picurl, iv_inspiration,
					R.drawable.casedetail_ad_pic);
		} else if (adList != null && adList.size() > 0) {
			activity.displayImage(adList.get(position).picurl, iv_inspiration,
					R.drawable.default_home_c);
		}
		container.addView(view);
		return view;
	}

	/**
	 * Older View-based overload; a failed removal is printed and otherwise ignored.
	 */
	@Override
	public void destroyItem(android.view.View container, int position,
			Object object) {
		try {
			((ViewPager) container).removeView((View) object);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds a fresh save or cancel popup on each long press. The save downloads imageUrl, which
	 * is set to the long-pressed page's picture.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popw_casedetail_download, null);
		mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		TextView tv_download = (TextView) contentView.findViewById(R.id.pop_download);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.pop_cancel);
		tv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"详情-图库套图幻灯页", "点击", "保存图片");
				new Thread(new DownLoadImageUtils(activity.getApplicationContext(), imageUrl, new DownLoadImageUtils.ImageDownLoadCallBack(){

					@Override
					public void onDownLoadSuccess(File file) {
						
					}

					@Override
					public void onDownLoadSuccess(Bitmap bitmap) {
						// A null bitmap produces neither toast.
						if (bitmap != null) {
							Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onDownLoadFailed() {
						Message msg = Message.obtain();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				})).start();
				// The popup closes at once while the download keeps running on its own thread.
				mPopWindow.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"详情-图库套图幻灯页", "点击", "取消保存");
				mPopWindow.dismiss();
			}
		});
		View rootview = LayoutInflater.from(activity).inflate(
				R.layout.activity_case_detail, null);
		mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}
}
