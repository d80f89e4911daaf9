/*
 * Signs data with a seal in the background: it builds a signing request, posts it to a server,
 * installs the returned certificate through WSecX and then renders the seal image. Each step that
 * fails ends the work with its own SealResult code, so the listener gets exactly one result on the
 * main thread. HTTP failures keep the HttpPostThread code (1 to 7), while the task's own failures
 * use 8, 9, 10, 11 and 13.
 */
package cn.org.bjca.anysign.android.R2.api.data.seal.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.data.http.HttpPostThread;
import cn.org.bjca.anysign.android.R2.api.data.http.HttpResult;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;
import cn.org.bjca.anysign.android.R2.api.signing.DataCallback;
import cn.org.bjca.anysign.android.R2.api.signing.SignCommand;
import cn.org.bjca.anysign.android.R2.api.signing.SignRequestBuilder;
import cn.org.bjca.anysign.android.R2.api.signing.SealResult;
import cn.org.bjca.anysign.android.R2.api.signing.ResultListener;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;

import java.io.UnsupportedEncodingException;

import org.apache.http.message.BasicNameValuePair;

public final class SealSignTask extends AsyncTask {

	private Context context;
	private SignatureObj signature;
	private ConfigManager config;
	private String sealId;
	private String data;
	private Bitmap bitmap;
	/**
	 * Only checked for null here; a null value stops signing with code 13 before any network call.
	 */
	private DataCallback params;
	private ResultListener listener;

	public SealSignTask(Context context, ConfigManager config, DataCallback params, String sealId,
			Bitmap bitmap, SignatureObj signature, String data,
			ResultListener listener) {
		this.context = context;
		this.data = data;
		this.signature = signature;
		this.sealId = sealId;
		this.config = config;
		this.params = params;
		this.bitmap = bitmap;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return buildResult();
	}

	@Override
	protected final void onPostExecute(Object result) {
		SealResult r = (SealResult) result;
		super.onPostExecute(r);
		if (listener != null) {
			listener.onResult(r);
		}
	}
	
	private SealResult buildResult() {
		SealResult result = null;
		
		WSecXInterfaceImpl wsecxInterface = RsaVerifier.getSecInterface(this.context);

		try {
			// The data is encoded as GBK before the request is built; a runtime without that
			// charset yields code 11.
			byte[] bao = data.getBytes("gbk");

			SignRequestBuilder param = SignCommand.create(
					1, sealId, bao, signature);

			String padXML = param.buildRequest(context, this.config);
			// A null request document means bad signing parameters and yields code 8.
			if (padXML != null) {
				if (this.params == null) {
					result = new SealResult(13, null);
					return result;
				}

				BasicNameValuePair nvp = new BasicNameValuePair("padjson", padXML);

				// The request document travels as the single form field padjson; the post runs on
				// this background thread and retries timeouts up to three times.
				HttpPostThread postThread = new HttpPostThread(null, nvp);
				HttpResult httpResult = postThread.postWithRetry(null, 3);
				// Non-zero codes come from the failure paths of postWithRetry, whose data is a
				// message string, so that code and message are passed on unchanged.
				if (httpResult.code != 0) {
					//网络请求失败
					result = new SealResult(httpResult.code, httpResult.data != null ? (String) httpResult.data : null);
				} else {
					//网络请求成功
					if (httpResult.data instanceof byte[]) {
						// Response bytes are Base64 encoded without line breaks, e.g. bytes 0x01
						// 0x02 0x03 become AQID, before being handed to setCertificate as a
						// string.
						httpResult.data = Base64.encodeToString((byte[])httpResult.data, android.util.Base64.NO_WRAP);
					}
					// If the data is not a byte array or a string, this cast throws
					// ClassCastException, which is reported as a rejected certificate.
					int lRet;
					try {
						// A return of 0 means the certificate was set; any other value, or a
						// runtime exception, gives code 9.
						lRet = wsecxInterface.setCertificate("1", 1, (String) httpResult.data);
					} catch (RuntimeException e) {
						e.printStackTrace();
						return new SealResult(9, null);
					}
					if (lRet == 0) {
						//数字身份证书设置成功
						String sealImage = RequestFactory.create(1, bitmap, data).sign(context);
						if (sealImage != null) {
							result = new SealResult(0, sealImage);
						} else {
							result = new SealResult(10, null);
						}
					} else {
						//设置数字身份证书ID失败
						result = new SealResult(9, null);
					}
				}
			} else {
				//签章的参数错误
				result = new SealResult(8, null);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = new SealResult(11, null);
		}

		return result;
	}
	
	private void dispatchResult(SealResult result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
