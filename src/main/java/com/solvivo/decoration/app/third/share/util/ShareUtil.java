/*
 * Stateless static helpers for sharing. A WeChat web-page share checks that the app is installed,
 * builds the message and hands image loading and sending to WXShareTaskNew. getScene and
 * buildTransaction fill request fields for the send, and the rest covers clipboard, SMS, package
 * and network checks and bitmap bytes.
 */
package com.solvivo.decoration.app.third.share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvivo.decoration.app.third.share.SolvivoShareIN;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.share.constant.PopupWindowConstant;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Share helpers: WeChat web page (101 friends, 102 moments), copy link, SMS, installed-app and
 * network checks, thumbnail bytes.
 */
public class ShareUtil {

	public static void shareWXwebpage(Context context, ShareInfo info, String appId, int platform) {
		// appId is registered on every call before the install check. If WeChat is missing, only a
		// toast is shown and nothing is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		api.registerApp(appId);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信,请先安装...", Toast.LENGTH_LONG).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = info.shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Moments use the content as the title and friends get the real title; the description is
		// always the content.
		msg.title = platform == PopupWindowConstant.SHARE_WXPYQ ? info.content : info.title;
		msg.description = info.content;
		boolean isDefault = TextUtils.isEmpty(info.imageUrl);
		// An empty imageUrl switches to SolvivoShareIN.DURL and passes isDefault on to
		// WXShareTaskNew.
		new WXShareTaskNew(msg, api, context, platform, isDefault).getNetBitmap(isDefault ? SolvivoShareIN.DURL : info.imageUrl);
	}

	public static int getScene(Context context, IWXAPI api, int platform) {
		// Only platform decides: moments map to the timeline scene, and every other value maps to
		// a chat session.
		return platform == PopupWindowConstant.SHARE_WXPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}

	public static String buildTransaction(String type) {
		// Appends the current time in milliseconds to type, so ids from separate sends differ.
		return type + System.currentTimeMillis();
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value, so the output is lossless and can be large.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) bmp.recycle();
		return out.toByteArray();
	}

	/** A thumbnail of at most 150 px a side as JPEG, under WeChat's 32 KB limit. */
	public static byte[] getBitmapBytes(Bitmap bmp, boolean needRecycle) {
		// The scale is capped at 1 so small images are never enlarged; a 600x300 bitmap gets 0.25
		// and becomes 150x75.
		float scale = Math.min(1f, 150f / Math.max(bmp.getWidth(), bmp.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)), Math.max(1, (int) (bmp.getHeight() * scale)), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		// Tries quality 90, 80 and so on, stopping at the first result under 32 KB or after
		// quality 20. The returned bytes can therefore still be above the limit.
		do {
			out.reset();
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > 32 * 1024 && quality > 10);
		// createScaledBitmap can return the source itself when the size is unchanged, so thumb is
		// recycled only when it is a separate object.
		if (thumb != bmp) thumb.recycle();
		if (needRecycle) bmp.recycle();
		return out.toByteArray();
	}

	public static void copyUrl(Context context, String url) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("url", url));
		Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}

	public static void sendSms(Context context, String content, String url) {
		// smsto: with no number lets the user pick the recipient. The body is the content, a
		// space, then the url.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", content + " " + url);
		context.startActivity(intent);
	}

	public static boolean isApkInstalled(Context context, String packageName) {
		try {
			// Any exception, not only a missing package, counts as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
