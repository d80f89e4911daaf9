/*
 * Fetches the design list for the given request parameters and reports progress, a parsed result
 * or a failure to a DecorateDesignListener. The request runs on an IO thread and every listener
 * call arrives on the Android main thread. The response string is parsed as XML into a Query of
 * Draft items. Only onNext carries data, and onCompleted does nothing.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDesignEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorateDesignModelImpl implements DecorateDesignModel {

	@Override
	public void netDesignList(HashMap<String, String> params, final DecorateDesignListener listener) {
		// The cache header is built from the same params that are sent with the request.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// This fires when the subscriber requests data, before any response
						// arrives, so the caller can show loading first.
						listener.onGetDesignListProgress();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// The listener gets the throwable's message, which may be null.
						listener.onGetDesignListFailure(e.getMessage());
					}

					@Override
					public void onNext(String s) {
						// If parsing fails, the stack trace is printed and the failure listener
						// method is called, so the caller hears of the failure.
						try {
							// The response is parsed with Draft as the class for "item" elements
							// and DecorateDesignEntity paired with "root".
							Query<Draft> result = XmlParserManager.getQuery(s, Draft.class, "item", DecorateDesignEntity.class, "root");
							listener.onGetDesignListSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
							listener.onGetDesignListFailure(e.getMessage());
						}
					}
				});
	}


	/**
	 * Every method is called on the main thread, because of observeOn above.
	 */
	public interface DecorateDesignListener {
		void onGetDesignListProgress();

		void onGetDesignListSuccess(Query<Draft> result);

		void onGetDesignListFailure(String message);
	}
}
