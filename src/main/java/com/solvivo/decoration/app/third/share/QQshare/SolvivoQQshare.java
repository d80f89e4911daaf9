/*
 * Shares a ShareInfo to QQ chat or to Qzone through the Tencent SDK and reports each outcome as a
 * long toast. The constructor keeps the Activity and builds a Tencent client that it stores in the
 * static mTencent field. That field is shared by every instance and replaced on each construction.
 * share2QQ and share2Qzone each fill a Bundle with the title, summary, target URL and image, then
 * hand it to the client along with qqShareListener. The host Activity must pass its results to
 * myOnActivityresult so the listener is invoked, and qqshareClear drops the cached instance so the
 * next getInstense call builds a new one.
 */
package com.solvivo.decoration.app.third.share.QQshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvivo.decoration.app.third.share.SolvivoShareIN;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class SolvivoQQshare {

	private Activity mComtext;
	/**
	 * Lazily created instance returned by getInstense; while it is set, the Activity passed on
	 * later calls is ignored, and qqshareClear resets it.
	 */
	private static SolvivoQQshare mIntense;
	/**
	 * Replaced every time setNewTentent runs, so all instances use the client built by the most
	 * recent constructor call.
	 */
	public static Tencent mTencent;
	public SolvivoQQshare(Activity context) {
		this.mComtext=context;
		setNewTentent(mComtext, SolvivoShareIN.QQAPPID);
	}
	/**
	 * Double-checked creation under the class lock, so concurrent first calls construct only one
	 * instance, built with the first caller's Activity.
	 */
	public static SolvivoQQshare getInstense(Activity mContext){
		if(mIntense==null){
			synchronized (SolvivoQQshare.class) {
				if(mIntense==null){
					mIntense=new SolvivoQQshare(mContext);
				}
			}
		}
		return mIntense;
	}
	
	/**
	 * Builds the client with the application context rather than the Activity, stores it in the
	 * static field, and returns it.
	 */
	public Tencent setNewTentent(Activity mComtext,String appid) {
		mTencent=Tencent.createInstance(appid, mComtext.getApplicationContext());
		return mTencent;
	}
	
	/***
	 * 分享给QQ 
	 * @param share
	 */
	public void share2QQ(ShareInfo share) {
		Bundle params = new Bundle();
        params.putString("title",share.title);//必填
        params.putString("summary", share.content);//选填
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        if(share.shareUrl.startsWith("www")){
        	params.putString("targetUrl", "http://"+share.shareUrl);//必填
        }else{
        	params.putString("targetUrl", share.shareUrl);//必填
        }
        // An empty or null imageUrl falls back to the fixed share icon. The chosen URL is also
        // stored in the shared static SolvivoShareIN.DURL, overwriting the last share's value.
        if(!TextUtils.isEmpty(share.imageUrl)){
        	SolvivoShareIN.DURL=share.imageUrl;
        }else{
        	SolvivoShareIN.DURL="http://img.cdn.example/app/share_icon.png";
        }
        params.putString("imageUrl",SolvivoShareIN.DURL);
        // The appName key is left out of the Bundle entirely when the name is empty or null.
        if(!TextUtils.isEmpty(SolvivoShareIN.AppName)){
        	params.putString("appName",SolvivoShareIN.AppName);
        }
        // With no client built, the share request is not sent and no toast appears.
        if (mTencent != null) {
        	mTencent.shareToQQ(mComtext,params, qqShareListener);
        }
	}
	
	/**
	 * 腾讯回调
	 */
	public IUiListener qqShareListener = new IUiListener() {
		// Both share methods and myOnActivityresult route outcomes to this listener; each callback
		// only shows a long toast on mComtext.
		@Override
		public void onCancel() {
			//分享取消
			Toast.makeText(mComtext,"分享取消", Toast.LENGTH_LONG).show();
		}
		// The response object is not inspected; any completion is reported as success.
		@Override
		public void onComplete(Object response) {
			Toast.makeText(mComtext,"分享成功", Toast.LENGTH_LONG).show();
		}
		@Override
		public void onError(UiError e) {
			//分享出错
			Toast.makeText(mComtext,"分享失败:"+e.errorMessage, Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * 分享到QQ空间
	 * 
	 * @param info
	 */
	public void share2Qzone(ShareInfo info){
		// Unlike the QQ chat bundle, this one carries no cflag or appName entry.
		Bundle params = new Bundle();
		params.putInt("req_type",1);
		params.putString("title",info.title);//必填
        params.putString("summary", info.content);//选填
        if(info.shareUrl.startsWith("www")){
        	params.putString("targetUrl", "http://"+info.shareUrl);//必填
        }else{
        	params.putString("targetUrl", info.shareUrl);//必填
        }
        if(!TextUtils.isEmpty(info.imageUrl)){
        	SolvivoShareIN.DURL=info.imageUrl;
        }else{
        	SolvivoShareIN.DURL="http://img.cdn.example/app/share_icon.png";
        }
        // Qzone takes the image as a string list; here it always holds exactly one entry, the
        // resolved DURL.
        ArrayList<String> imageUrl=new ArrayList<String>();
        imageUrl.add(SolvivoShareIN.DURL);
        params.putStringArrayList("imageUrl", imageUrl);
		if (mTencent != null) {
			mTencent.shareToQzone(mComtext, params, qqShareListener);
		}
	}
	/** 释放资源 ***/
	public void releaseResource(){
		// Acts on the static client, which is shared by every instance.
		mTencent.releaseResource();				
	}
	
	/***
	 * QQ分享回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void myOnActivityresult(int requestCode, int resultCode,
			Intent data) {
		// 10103: QQ分享的请求码
		if(requestCode==10103){
			// Only RESULT_OK results are forwarded, so for other result codes neither the SDK nor
			// qqShareListener is called from here.
			if(resultCode==android.app.Activity.RESULT_OK){
				mTencent.onActivityResult(requestCode, resultCode, data);
				Tencent.handleResultData(data, qqShareListener);
			}
	    }
	}
	/***
	 * 清理内存
	 */
	public void qqshareClear(){
		// Clearing the cached instance makes the next getInstense build a new object with a fresh
		// Activity and a new Tencent client.
		if(mIntense!=null){
			mIntense=null;
		}
		if(mComtext!=null){
			mComtext=null;
		}
	}
}
