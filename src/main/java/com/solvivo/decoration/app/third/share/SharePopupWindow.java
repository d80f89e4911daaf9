/*
 * Builds, entirely in code, a bottom share panel with a title row, up to two rows of platform
 * icons and a cancel button. The constructor first normalizes the platform ids, labels and icon
 * ids into static fields, then reads the screen width and builds the views. For layout types 1 and
 * 3, showShareLayout turns each index into a ShareObject and lays the items out in rows; types 2
 * and 4 add no items. A tap on an item goes through OnclickListener, which passes the platform id
 * to the registered OnShareItemClickListener and then dismisses the window. Most configuration is
 * static, so each new window overwrites what earlier ones set. A listener must be registered
 * before any item is tapped, because onClick calls it with no null check.
 */
package com.solvivo.decoration.app.third.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.third.share.constant.PopupWindowConstant;
import com.solvivo.decoration.app.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SharePopupWindow extends PopupWindow {

	private Activity parentActivity;
	RelativeLayout detail_share;
	LinearLayout linearLayout, ll_top_tip, ll_share_one, ll_share_two;
	View left_devideline, bottom_devideline, right_devideline;
	TextView tv_tip;
	/**
	 * Screen width in pixels, read in the constructor. Each item cell is width / rowCount wide.
	 */
	private static int width;
	Button btn_cancle;
	/**
	 * Item data in index order, filled by setShareObjects and read by generateLinearLayout at the
	 * same index. initView replaces it with a new list, and popupWindowClear sets it to null.
	 */
	public static ArrayList<ShareObject> shareObjects;

	/**
	 * Default six platform ids, replaced by initCommonData whenever the arrays passed in are
	 * usable. texts and resouceIds have no defaults.
	 */
	public static int[] shareCases = new int[] { PopupWindowConstant.SHARE_SINA, PopupWindowConstant.SHARE_WXHY, PopupWindowConstant.SHARE_WXPYQ, PopupWindowConstant.SHARE_COPYLINK, PopupWindowConstant.SHARE_SMS, PopupWindowConstant.SHARE_QZONE };
	public static String[] texts;

	public static int[] resouceIds;

	private static int shareCount = 6;// 分享总数，最大为8个
	private static int rowCount = 4;// 分享每行显示个数
	/**
	 * Set by initCommonData to 1 to 4. Types 1 and 2 put four items per row, types 3 and 4 put
	 * three. The odd types, chosen when reServeOldStytle is true, are the only ones that draw
	 * items.
	 */
	private static int shareLayoutType;// 分享模板类型
	/**
	 * Starts at 0. getHeightSoftKey returns this shared static value.
	 */
	private static int heightSoftKey = 0;// 底部虚拟按键高度

	public int getHeightSoftKey() {
		return heightSoftKey;
	}

	/**
	 * shareCase is the platform id that was also set as the tapped cell's view id.
	 */
	public interface OnShareItemClickListener {
		void onShareItemClick(View v, int shareCase);
	}

	OnShareItemClickListener shareItemLisenter;

	public void setOnShareItemClickListener(OnShareItemClickListener lisenter) {
		shareItemLisenter = lisenter;
	}

	/**
	 * Bundles the platform id, label and icon resource found at one index of the three arrays.
	 */
	class ShareObject {
		private int shareCase;
		private String text;
		private int resouceId;
	}

	/**
	 * 分享弹出框
	 * 
	 * @param parentActivity  父Activity
	 * @param shareCases_     显示的分享平台
	 * @param texts_          显示的分享平台名称
	 * @param resouceIds_     显示的分享平台图标
	 * @param rowCount_       一行显示的分享平台个数 为4或分享平台不少于7个时每行4个，否则每行3个
	 * @param reServeOldStytle      保留原来的分享风格
	 */
	public SharePopupWindow(Activity parentActivity, int[] shareCases_,
			String[] texts_, int[] resouceIds_, int rowCount_,boolean reServeOldStytle) {
		// Stored before initCommonData runs, because its error branch shows a Toast with this
		// activity.
		this.parentActivity = parentActivity;
		initCommonData(shareCases_, texts_, resouceIds_, rowCount_,reServeOldStytle);
		// Read before initView, since generateLinearLayout divides this width by rowCount.
		DisplayMetrics dm = parentActivity.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		initView();
	}

	private void initCommonData(int[] shareCases_, String[] texts_,
			int[] resouceIds_, int rowCount_,boolean reServeOldStytle) {
		// Direct path: all three arrays are present, equal in length and at most 8 long, so they
		// are kept as given.
		if (shareCases_ != null && shareCases_.length <= 8 && texts_ != null
				&& shareCases_.length == texts_.length && resouceIds_ != null
				&& shareCases_.length == resouceIds_.length) {
			
			// Items go four per row when there are 7 or 8 of them or when the caller asks for 4;
			// any other rowCount_ means three per row. For example, 6 items with rowCount_ 3 give
			// type 3 or 4, while 6 items with rowCount_ 4 give type 1 or 2.
			if(shareCases_.length>=7 || rowCount_ == 4){
				rowCount = 4;
				if(reServeOldStytle){
					shareLayoutType = 1;
				}else{
					shareLayoutType = 2;
				}
			}else{
				rowCount = 3;
				if(reServeOldStytle){
					shareLayoutType = 3;
				}else{
					shareLayoutType = 4;
				}
			}

			 shareCount = shareCases_.length;
			 shareCases = shareCases_;
			 texts = texts_;
			 resouceIds = resouceIds_;

		} else {
			// Fallback when the arrays are present but longer than 8 or unequal. All three are cut
			// to the shortest length, capped at 8. For example, lengths 6, 5 and 7 give 5 items.
			if (shareCases_ != null && texts_ != null && resouceIds_ != null) {
				// 传入有问题 取三个非空数组中 len最短的那个作为shareCount 同时对其他两个数组进行拆分
				int minLen = shareCases_.length;
				int[] localArrayLenArray = new int[] { shareCases_.length,
						texts_.length, resouceIds_.length };
				for (int i = 0; i < localArrayLenArray.length; i++) {
					if (minLen > localArrayLenArray[i]) {
						minLen = localArrayLenArray[i];
					}
				}
				
				// Capping at 8 forces four per row, so the two item rows always hold everything.
				if(minLen > 8){
					minLen = 8;
					rowCount = 4;
					if(reServeOldStytle){
						shareLayoutType = 1;
					}else{
						shareLayoutType = 2;
					}
				}else if(minLen >= 7 || rowCount_ == 4){
					rowCount = 4;
					if(reServeOldStytle){
						shareLayoutType = 1;
					}else{
						shareLayoutType = 2;
					}
				}else{
					rowCount = 3;
					if(reServeOldStytle){
						shareLayoutType = 3;
					}else{
						shareLayoutType = 4;
					}
				}

				// These are new arrays, copies of the leading minLen entries.
				shareCount = minLen;
				shareCases = splitIntArray(shareCases_, minLen);
				texts = splitStringArray(texts_, minLen);
				resouceIds = splitIntArray(resouceIds_, minLen);

			} else {
				// With any array null, the static fields keep their earlier values. initView then
				// draws with whatever a previous window left, or draws no items if shareLayoutType
				// is still 0 (the default case).
				Toast.makeText(parentActivity, "参数不允许为空，请重新设置", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Puts the first rowCount_ items in row one and the rest in row two; the second row is hidden
	 * when everything fits in one row. For example, 7 items at four per row give indices 0 to 3 in
	 * row one and 4 to 6 in row two. Because 7 or more items force four per row and the count
	 * never exceeds 8, two rows are always enough.
	 */
	private void showShareContent(int rowCount_) {
		if (shareCount <= rowCount_) {
			ll_share_two.setVisibility(View.GONE);
			for (int i = 0; i < shareCount; i++) {
				generateLinearLayout(parentActivity, ll_share_one,
						new OnclickListener(), i);
			}
		} else {
			// 超过rowCount，先显示rowCount
			for (int i = 0; i < rowCount_; i++) {
				generateLinearLayout(parentActivity, ll_share_one,
						new OnclickListener(), i);
			}
			for (int i = rowCount_; i < shareCount; i++) {
				generateLinearLayout(parentActivity, ll_share_two,
						new OnclickListener(), i);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		shareObjects = new ArrayList<ShareObject>();
		detail_share = new RelativeLayout(parentActivity);

		RelativeLayout.LayoutParams detail_share_LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		detail_share_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		detail_share.setLayoutParams(detail_share_LayoutParams);
		detail_share.setGravity(RelativeLayout.CENTER_HORIZONTAL);

		linearLayout = new LinearLayout(parentActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(0xFFF5F5F5);
		LinearLayout.LayoutParams linearLayout_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout_LayoutParams.gravity = Gravity.CENTER;
		detail_share.addView(linearLayout, linearLayout_LayoutParams);

		// 上分享 图标线
		ll_top_tip = new LinearLayout(parentActivity);
		ll_top_tip.setOrientation(LinearLayout.HORIZONTAL);
		ll_top_tip.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams rl_top_tip_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 100);
		rl_top_tip_LayoutParams.setMargins(10, 30, 10, 10);
		linearLayout.addView(ll_top_tip, rl_top_tip_LayoutParams);

		left_devideline = new View(parentActivity);
		left_devideline.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams left_devideline_LayoutParams = new LinearLayout.LayoutParams(
				0, 2, 2);
		// The weights 2, 1 and 2 split the title row so the label takes one fifth of the width,
		// with a gray line on each side.
		ll_top_tip.addView(left_devideline, left_devideline_LayoutParams);

		tv_tip = new TextView(parentActivity);
		tv_tip.setTextColor(Color.BLACK);
		tv_tip.setText("分享");
		tv_tip.setTextSize(20f);
		tv_tip.setTextColor(0xFF333333);
		tv_tip.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tv_tip_LayoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		ll_top_tip.addView(tv_tip, tv_tip_LayoutParams);

		right_devideline = new View(parentActivity);
		right_devideline.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams right_devideline_LayoutParams = new LinearLayout.LayoutParams(
				0, 2, 2);
		ll_top_tip.addView(right_devideline, right_devideline_LayoutParams);

		// 上按钮第一行
		ll_share_one = new LinearLayout(parentActivity);
		ll_share_one.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll_share_one_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_share_one_LayoutParams.setMargins(0, 10, 0, 5);
		linearLayout.addView(ll_share_one, ll_share_one_LayoutParams);

		// 上按钮第二行
		ll_share_two = new LinearLayout(parentActivity);
		ll_share_two.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll_share_two_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_share_two_LayoutParams.setMargins(0, 10, 0, 10);
		linearLayout.addView(ll_share_two, ll_share_two_LayoutParams);

		// Called after both item rows are attached and before the divider, so the items appear
		// above it.
		showShareLayout();

		// 中分割线
		bottom_devideline = new View(parentActivity);
		bottom_devideline.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams bottom_devideline_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		bottom_devideline_LayoutParams.setMargins(15, 0, 15, 0);
		linearLayout.addView(bottom_devideline, bottom_devideline_LayoutParams);

		// 取消按钮
		btn_cancle = new Button(parentActivity);
		LinearLayout.LayoutParams btn_cancle_LayoutParams;
		// 判断是否有物理按键
		boolean hasMenuKey = ViewConfiguration.get(parentActivity)
				.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// 自行设置适应屏幕的高度值
		if (!hasMenuKey && !hasBackKey) {
			btn_cancle_LayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 140);
		} else {
			btn_cancle_LayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 125);
		}

		btn_cancle.setGravity(Gravity.CENTER);
		btn_cancle.setText("取消");
		btn_cancle.setTextSize(20f);
		btn_cancle.setTextColor(0xFF333333);
		btn_cancle.setBackgroundColor(0x00FFFFFF);
		// This id is what OnclickListener checks to recognize a tap on cancel.
		btn_cancle.setId(PopupWindowConstant.BUTTON_CANCLE);
		btn_cancle.setOnClickListener(new OnclickListener());

		linearLayout.addView(btn_cancle, btn_cancle_LayoutParams);

		// 设置view
		this.setContentView(detail_share);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// Translucent black background. Its deprecated setter is why this method suppresses
		// deprecation warnings.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
	}

	private void setWindowEnterAnimation(View view) {
		// Slides up from half the parent's height to its place while fading in, both over 150 ms.
		// Fill-before holds the start state until the animation begins.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_PARENT, 0f);
		translateAnimation.setDuration(150);
		set.addAnimation(translateAnimation);
		set.setFillBefore(true);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);// 透明度
		alphaAnimation.setDuration(150);
		set.addAnimation(alphaAnimation);
		view.startAnimation(set);
	}

	private void setWindowExitAnimation(View view) {
		// Slides down by 80 percent of the parent's height while fading out, both over 3000 ms.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.8f);
		translateAnimation.setDuration(3000);
		set.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(3000);
		set.addAnimation(alphaAnimation);
		view.startAnimation(set);
	}

	/**
	 * 按分享模板类型显示分享内容
	 */
	private void showShareLayout() {
		// Types 2 and 4 only reset rowCount. shareObjects stays empty and both item rows stay
		// blank.
		switch (shareLayoutType) {
		case 1:
		case 3:
			// 原来的风格
			for (int i = 0; i < shareCount; i++) {
				// shareObjects must be fully filled before showShareContent, because
				// generateLinearLayout reads it by position.
				setShareObjects(i);
			}
			showShareContent(rowCount);
			break;
		case 2:
			rowCount = 4;

			break;
		case 4:
			rowCount = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * 生成一个分享平台的图标和名称并加入父布局
	 */
	private LinearLayout generateLinearLayout(Context context,
			LinearLayout parentLinearLayout, OnClickListener onclickListener,
			int position) {
		ShareObject shareObject = shareObjects.get(position);
		LinearLayout linearLayout = new LinearLayout(context);
		// The platform id becomes the view id, which is how OnclickListener maps a tap back to a
		// platform.
		linearLayout.setId(shareObject.shareCase);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams linearLayout_LayoutParams = new LinearLayout.LayoutParams(
				width / rowCount, LayoutParams.WRAP_CONTENT);
		linearLayout_LayoutParams.gravity = Gravity.CENTER;
		linearLayout.setOnClickListener(onclickListener);
		parentLinearLayout.addView(linearLayout, linearLayout_LayoutParams);

		Bitmap bmp_ = BitmapFactory.decodeResource(context.getResources(),
				shareObject.resouceId);
		// The decoded icon is made round by ImageUtils and shown at 120 by 120 px.
		Bitmap bitmap = ImageUtils.getCircleBitmap(bmp_);

		ImageView iv_share = new ImageView(context);
		iv_share.setImageBitmap(bitmap);
		LinearLayout.LayoutParams iv_share_LayoutParams = new LinearLayout.LayoutParams(
				120, 120);
		iv_share_LayoutParams.gravity = Gravity.CENTER;
		iv_share_LayoutParams.setMargins(0, 0, 0, 5);
		linearLayout.addView(iv_share, iv_share_LayoutParams);

		TextView tv_share = new TextView(context);
		tv_share.setText(shareObject.text);
		LinearLayout.LayoutParams tv_share_LayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_share_LayoutParams.gravity = Gravity.CENTER;
		tv_share_LayoutParams.setMargins(0, 0, 0, 10);
		linearLayout.addView(tv_share, tv_share_LayoutParams);

		return linearLayout;
	}

	/**
	 * 设置对象数据
	 */
	private void setShareObjects(int position) {
		ShareObject shareObject = new ShareObject();
		// All three arrays hold at least shareCount entries after initCommonData, so any position
		// below shareCount is in range.
		shareObject.shareCase = shareCases[position];
		shareObject.text = texts[position];
		shareObject.resouceId = resouceIds[position];
		shareObjects.add(shareObject);
	}

	class OnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each share id calls the listener and then dismisses the window. Cancel only
			// dismisses, then falls through into the default branch, which just breaks.
			switch (v.getId()) {
			case PopupWindowConstant.SHARE_SINA:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_SINA);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_WXHY:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_WXHY);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_WXPYQ:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_WXPYQ);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_COPYLINK:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_COPYLINK);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_SMS:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_SMS);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_QZONE:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_QZONE);
				dismiss();
				break;
			case PopupWindowConstant.SHARE_QQ:
				shareItemLisenter.onShareItemClick(v, PopupWindowConstant.SHARE_QQ);
				dismiss();
				break;
			case PopupWindowConstant.BUTTON_CANCLE:
				dismiss();
			default:
				break;
			}

		}

	}

	private int[] splitIntArray(int[] temp, int shareCount_) {
		// The end index is exclusive, so the result holds entries 0 to shareCount_ minus 1.
		// shareCount_ is the shortest length, so it never exceeds temp's length.
		return Arrays.copyOfRange(temp, 0, shareCount_);
	}

	private String[] splitStringArray(String[] temp, int shareCount_) {
		return Arrays.copyOfRange(temp, 0, shareCount_);
	}

	/**
	 * Drops the static item list and the activity reference; the static arrays, width and layout
	 * type stay set. Call this only once the window is finished, since drawing items needs
	 * shareObjects.
	 */
	public void popupWindowClear() {
		if (shareObjects != null) {
			shareObjects = null;
		}
		parentActivity = null;
	}

}
