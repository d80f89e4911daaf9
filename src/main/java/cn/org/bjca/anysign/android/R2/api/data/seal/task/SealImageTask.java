/*
 * Renders a seal image off the UI thread and hands the outcome to a listener. doInBackground asks
 * RequestFactory for request type 2 with the bitmap and seal id, and AsyncTask then delivers the
 * resulting SealResult to onPostExecute on the main thread, which forwards it to the listener when
 * one is set.
 */
package cn.org.bjca.anysign.android.R2.api.data.seal.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;
import cn.org.bjca.anysign.android.R2.api.signing.SealResult;
import cn.org.bjca.anysign.android.R2.api.signing.ResultListener;

public final class SealImageTask extends AsyncTask {
	private Context context;
	private String sealId;
	private Bitmap bitmap;
	private ResultListener listener;
	
	public SealImageTask(Context context, Bitmap bitmap, String sealId, ResultListener listener) {
		this.context = context;
		this.sealId = sealId;
		this.bitmap = bitmap;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return buildResult();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The cast holds because buildResult returns a SealResult on every path.
		SealResult r = (SealResult) result;
		super.onPostExecute(r);
		if (listener != null) {
			listener.onResult(r);
		}
	}
	
	private SealResult buildResult() {
		SealResult result = null;
		try {
			String sealImage;
			
			sealImage = RequestFactory.create(2, bitmap, sealId).sign(context);
			

			// Code 0 carries the image string; a null image gives code 10 with no data, and any
			// exception gives code 10 with its message.
			if (sealImage != null) {
				result = new SealResult(0, sealImage);
			} else {
				result = new SealResult(10, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new SealResult(10, e.getMessage());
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
