/*
 * Downloads an image over HTTP, turns it into the thumbnail bytes of an already prepared WeChat
 * media message, and then sends that message through the given WeChat API handle. The constructor
 * only stores its inputs. getNetBitmap starts the request, and the callback does all the remaining
 * work. A failed request or a null bitmap shows a network-error toast, and nothing is sent.
 */
package com.solvivo.decoration.app.third.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

public class WXShareTaskNew {
	private IWXAPI api;
	private int platform;
	private boolean isdefaultPic;
	private WXMediaMessage msg;
	private Context mContext;

	public WXShareTaskNew(WXMediaMessage msg, IWXAPI api, Context mContext, int platform, boolean isdefaultPic) {
		this.msg = msg;
		this.mContext = mContext;
		this.api = api;
		this.platform = platform;
		this.isdefaultPic = isdefaultPic;
	}

	public void getNetBitmap(String imgurl) {
		// The request is tagged with this task object, so OkHttpUtils can find it by that tag.
		OkHttpUtils.get().url(imgurl).tag(this).build().execute(new BitmapCallback() {

			@Override
			public void onError(Call call, Exception e, int requestCode) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Bitmap response, int requestCode) {
				if (response != null) {
					// isdefaultPic selects which ShareUtil converter produces the thumbnail bytes;
					// the message and request are otherwise built the same way.
					if (isdefaultPic) {
						msg.thumbData = ShareUtil.bmpToByteArray(response, true);
					} else {
						msg.thumbData = ShareUtil.getBitmapBytes(response, false);
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ShareUtil.buildTransaction("webpage");
					req.message = msg;
					// The scene (the WeChat target) is worked out by ShareUtil from the platform
					// code given to the constructor.
					req.scene = ShareUtil.getScene(mContext, api, platform);
					api.sendReq(req);
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
				}
				// The bitmap is recycled only after its bytes have been copied into the message,
				// so it must not be used after this point.
				if (response != null)
					response.recycle();
			}
		});
	}
}
