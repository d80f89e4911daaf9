/*
 * Checks the server for a newer app version on a background thread and reports one to the handler
 * given to the constructor. The request is sent through Retrofit on the io scheduler and the
 * result is handled on the main thread. The server version and the local UtilsLog.version are
 * compared as whole numbers after their dots are removed. Errors and responses without the update
 * state "1" are ignored without any message.
 */
package com.solvivo.decoration.app.other.update;

import android.os.Handler;
import android.os.Message;

import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateManager implements Runnable {
	// updateHandler
	private Handler mFilterHandler;
	private Boolean mIsAutoUpdate;
	private final Object lock = new Object();

	public UpdateManager(Handler handler) {
		mFilterHandler = handler;
	}

	public void checkForUpDate() {
		checkForUpDate(true);
	}

	/**
	 * The flag is stored in a field before the thread starts, so a second call made before the
	 * response arrives changes it for both checks.
	 */
	public void checkForUpDate(boolean isAutoUpdate) {
		mIsAutoUpdate = isAutoUpdate;

		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			// The lock only keeps the 500 ms pause and the request setup of concurrent checks
			// apart, because the response arrives later on the main thread, outside the lock.
			synchronized (this.lock) {
				Thread.sleep(500);
				Map<String, String> pairs = new HashMap<String, String>();
				pairs.put("messagetype", "fzxapp");
				RetrofitManager.builder()
						.getApiInterface()
						.getUpdateInfo(pairs,OkHttpConfiguration.getCacheHeader(pairs))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<UpdateVersionInfo>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(UpdateVersionInfo updateVersionInfo) {
								if(updateVersionInfo!=null&&"1".equals(updateVersionInfo.NewVersionState)){
										Upgrade up = new Upgrade();
										up.code = "100";
										up.newversion = updateVersionInfo.NewVersionID;
										up.url = updateVersionInfo.NewVersionAddress;
										up.describe = updateVersionInfo.NewVersionMessage;
										up.isupdate = updateVersionInfo.NewVersionState;
										// "2.1.0" gives 210 and "2.0.9" gives 209, so 210 > 209
										// sends the message; nothing is sent when the numbers are
										// equal.
										int i = StringUtils.parseInt(updateVersionInfo.NewVersionID.replace(".", ""));
										int j = StringUtils.parseInt(UtilsLog.version.replace(".", ""));
										if (i > j) {
											Message msg = new Message();
											if (mIsAutoUpdate) {
												msg.what = 1001;
											} else {
												msg.what = 1003;
											}
											// code is always "100" and isupdate was already
											// checked to be "1", so what always ends as 1002,
											// whatever the auto flag was.
											if (up.code.equals("100")
													&& "1".equals(up.isupdate)) {
												msg.what = 1002;
											}
											msg.obj = up;
											mFilterHandler.sendMessage(msg);
										}
								}

							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
