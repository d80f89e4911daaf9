/*
 * A short-lived Activity that performs one Weibo share from its launch Intent extras "appKey" and
 * "shareInfo" and then closes. onCreate decodes the share image bytes, creates and registers the
 * API, and sends the message on first creation. The outcome arrives either through onNewIntent or,
 * after recreation, through the launch Intent, and goes to onResponse, which shows a toast and
 * finishes. The message holds an image (only while info.isContent) and a webpage object whose
 * thumbnail is the decoded image or the bundled icon.
 */
package com.solvivo.decoration.app.third.share.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;

public class SinaShareActivity extends Activity implements IWeiboHandler.Response{

	private String appKey = "";
	private IWeiboShareAPI  mWeiboShareAPI;
	private ShareInfo info;
	private Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The "shareInfo" extra must be present, since info is dereferenced on the next line.
		appKey = getIntent().getStringExtra("appKey");
		info = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
		bmp=transByteArrayToBitMapDrawable(info.drawableByte);
		mWeiboShareAPI=WeiboShareSDK.createWeiboAPI(this, appKey);
		 mWeiboShareAPI.registerApp();
		 // On recreation, the response carried by the intent is handled and no new message is
		 // sent.
		 if(savedInstanceState!=null){
		 mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		 } else {
		 // Only the first flag is set; in sendMultiMessage that flag adds both the image and the
		 // webpage objects.
		 sendMessage(true, false, false, false, false, false);
		 }
	}


	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0: 成功, 1: 取消, 2: 失败
		switch (baseResp.errCode) {
        case 0:
            Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
            finish();
            break;
        case 1:
            Toast.makeText(this, "分享失败，可以再试试~", Toast.LENGTH_LONG).show();
            finish();
            break;
        case 2:
            Toast.makeText(this, "分享失败;Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
            
            finish();
            break;
	}
	// Runs after the switch for every error code, including values outside 0 to 2.
	finish();
	}
	 @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        // The Weibo client returns its result by relaunching this Activity, and that result is
	        // handled here.
	        mWeiboShareAPI.handleWeiboResponse(intent, this);
	    }
	 private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo,
				boolean hasVoice) {
		  if(mWeiboShareAPI.isWeiboAppSupportAPI()){
	            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
	            // Below this support value the toast is shown but the Activity stays open. When
	            // the API is not supported at all, it finishes after the toast.
	            if (supportApi >= 10351 ) {
	            	sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice);
	            } else {
	            	 Toast.makeText(this, "微博客户端不支持分享功能或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
	            }
	        }else {
	            Toast.makeText(this, "微博客户端不支持分享功能或微博客户端未安装或微博客户端是非官方版本", Toast.LENGTH_SHORT).show();
	            finish();
	        }
	}
	 private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	        // The text flag gates both the image and the webpage objects; no text object is added,
	        // and the other flags have no effect here.
	        if (hasText) {
	        	weiboMessage.imageObject=getImageObj();  
	        	weiboMessage.mediaObject=getWebpageObj();
	        }
	    	
	      SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	      request.transaction = String.valueOf(System.currentTimeMillis());
	      request.multiMessage = weiboMessage;
	      mWeiboShareAPI.sendRequest(SinaShareActivity.this, request);
	    }
	 
	 private TextObject getTextObj(){
		 TextObject textObject = new TextObject();
		 textObject.text = info.title;
		 return textObject;
	 }
	 private ImageObject getImageObj(){
		 ImageObject imageObject = null;
		 // When isContent is false, or wrapping the bitmap throws, this returns null and the
		 // message carries no image.
		 if(info.isContent){
		 try {
			imageObject = new ImageObject();
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
			imageObject.setImageObject(bitmapDrawable.getBitmap());


		 } catch (Exception e) {
			 e.printStackTrace();
			 return null;
		 }
		 }else{
			return null; 
		 }
		 return imageObject;
	 }
	 private WebpageObject getWebpageObj(){
		 WebpageObject mediaObject=new WebpageObject();
		 mediaObject.identify = Utility.generateGUID();
	     mediaObject.title =info.title;
	     mediaObject.description = info.content;
	     Bitmap thumbBmp;
	     // The decoded share image becomes the thumbnail only when isThumbnail is set and decoding
	     // produced a bitmap; otherwise the bundled icon is used.
	     if (info.isThumbnail && bmp != null) {
	      	thumbBmp =bmp;
	     } else {  
	      	thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ftxzxicon);
	     }  
	     
	     
	     mediaObject.setThumbImage(thumbBmp);
	     mediaObject.actionUrl = info.shareUrl;
	     mediaObject.defaultText = "示例家居";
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
	        mWeiboShareAPI.sendRequest(SinaShareActivity.this, request);
	    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every Activity result, whatever its codes, closes this screen.
		finish();
	}
	/**
	 * 把字节数组转换成Bitmap
	 */
	private Bitmap transByteArrayToBitMapDrawable(byte[] b){
		Bitmap bitmap=null;
		if(b==null){
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ftxzxicon);
		}else{
			 BitmapFactory.Options opt=new BitmapFactory.Options();
			 opt.inSampleSize = 2;
			 bitmap = BitmapFactory.decodeByteArray(b,0,b.length,opt);
		}
	      return bitmap;
	}
}
