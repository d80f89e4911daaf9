/*
 * Wraps the Weibo share API in a single cached instance. The constructor creates and registers the
 * API with the given key and stores it in the static mWeiboShareAPI. Callers set the ShareInfo and
 * bitmap before calling sendMessage. sendMessage checks the installed client's reported support
 * level and sends either a multi-part message or a single webpage-only message, using the stored
 * context as the Activity. Responses come back through handleNewIntent, and sinaShareClear drops
 * the cached instance and recycles the bitmap.
 */
package com.solvivo.decoration.app.third.share.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;

public class SinaShare {

	private Context context;
	/**
	 * Static, so each constructor call overwrites it through this.mSinaKey.
	 */
	private static String mSinaKey= "";//微博应用的APP_KEY
	private static SinaShare mShare;
	public static IWeiboShareAPI mWeiboShareAPI;
	/**
	 * Static, so setShareInfo replaces the share content for every instance, and the message
	 * builders read whatever was set last.
	 */
	private static ShareInfo info;
	private Bitmap bmp;
	
	private SinaShare(Context context,String mSinaKey) {
		this.context = context;
		this.mSinaKey=mSinaKey;
		mWeiboShareAPI =WeiboShareSDK.createWeiboAPI(context, mSinaKey);
		  mWeiboShareAPI.registerApp();
	}
	public void setShareInfo(ShareInfo info){
	  this.info=info;
	}
	/**
	 * Not synchronized; the context and key are used only when no instance is cached, and are
	 * ignored afterwards until sinaShareClear resets it.
	 */
	public static SinaShare getInstance(Context context,String mSinaKey) {
		if (mShare == null) {
			mShare = new SinaShare(context,mSinaKey);
		}
		return mShare;
	}
	
	public void setBitmap(Bitmap shareBitmap){
		bmp=shareBitmap;
	}
	
	public void handleNewIntent(Intent intent,IWeiboHandler.Response activity){
		mWeiboShareAPI.handleWeiboResponse(intent,activity);
    }
	public void sendMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		  if(mWeiboShareAPI.isWeiboAppSupportAPI()){
	            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
	            // Clients reporting a support value of at least 10351 get the multi-part message
	            // built from the caller's flags. Older ones get a single message with only the
	            // webpage object, whatever flags were passed.
	            if (supportApi >= 10351 ) {
	            	sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice);
	            } else {
	            	sendSingleMessage(false, false, true, false, false);
	            }
	        } else {
	            // When the client does not support the API, only the toast is shown and no request
	            // is sent.
	            Toast.makeText(context, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
	        }
	}

	 /**
	  * Each flag adds one object: text takes the title, the image comes from the bitmap given to
	  * setBitmap, and the webpage comes from getWebpageObj.
	  */
	 private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	        if (hasText) {
	            weiboMessage.textObject = getTextObj();
	        }
	    	if (hasImage) {
	    		weiboMessage.imageObject=getImageObj();
	    	}
	        if (hasWebpage) {
	        	 weiboMessage.mediaObject =getWebpageObj();
	        }
	      SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	      // The current time in milliseconds, as a string, tags the request.
	      request.transaction = String.valueOf(System.currentTimeMillis());
	      request.multiMessage = weiboMessage;
	      // The stored context must be an Activity, or this cast throws ClassCastException.
	      mWeiboShareAPI.sendRequest((Activity)context, request);
	    }
	 
	 private TextObject getTextObj(){
		 TextObject textObject = new TextObject();
		 textObject.text = info.title;
		 return textObject;
	 }
	 private ImageObject getImageObj(){
		 ImageObject imageObject =null;
		try {
			imageObject = new ImageObject();
			// Any exception while wrapping the bitmap leaves the image object null, so the message
			// is sent without an image.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
			imageObject.setImageObject(bitmapDrawable.getBitmap());
		} catch (Exception e) {
			e.printStackTrace();
			imageObject = null;
		}
		 return imageObject;
	 }
	 private WebpageObject getWebpageObj(){
		 WebpageObject mediaObject=new WebpageObject();
		 // A fresh GUID is generated on every call, so each webpage object has its own identifier.
		 mediaObject.identify = Utility.generateGUID();
	     mediaObject.title =info.title;
	     mediaObject.description = info.content;
		 // This local variable hides the field, so the thumbnail is always the bundled icon rather
		 // than the bitmap set by the caller.
		 Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ftxzxicon);
	      mediaObject.setThumbImage(bmp);
	      mediaObject.actionUrl = info.shareUrl;
	     mediaObject.defaultText = "分享";
		 return mediaObject;
	 }
	private void sendSingleMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
        WeiboMessage weiboMessage = new WeiboMessage();
         if(hasWebpage){
        	 weiboMessage.mediaObject =getWebpageObj();
         }
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest((Activity)context, request);
    }
	
	public static IWeiboShareAPI getApi(){
		return mWeiboShareAPI;
	}
	/*** 清理sina分享内存 **/
	public void sinaShareClear() {
		// Dropping the cached instance makes the next getInstance build a new API with a new key.
		// The static API and the static ShareInfo keep their values until then.
		mShare = null;
		context = null;
		if(bmp!=null){
			bmp.recycle();
		}
	}
}
