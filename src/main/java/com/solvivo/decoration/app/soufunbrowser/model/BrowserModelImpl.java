/*
 * Sends five kinds of request through one shared Retrofit string call and tells them apart only by
 * the task number each public method passes to request. Work runs on the io scheduler and replies
 * come back on the main thread. There onNext parses the XML into the bean for that task and calls
 * the matching listener method. Network errors and parse exceptions both end in loadFailure.
 */
package com.solvivo.decoration.app.soufunbrowser.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectCancelEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSelectEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSuccessEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.UsefulInfo;
import com.solvivo.decoration.app.view.webview.MyContentInfo;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Knowledge article, votes and collect calls; params come already DES-encoded from the callers.
 */
public class BrowserModelImpl implements BrowserModel {

	@Override
	public void GetKnowlegeInfoTask(HashMap<String, String> params, OnResultListener l) {
		// Task 0 is the only request that triggers loadStart, and the only one whose parsed result
		// is checked for null.
		request(params, l, 0);
	}

	@Override
	public void GetUsefulTask(HashMap<String, String> params, OnResultListener l) {
		request(params, l, 1);
	}

	@Override
	public void CollectSelectTask(HashMap<String, String> params, OnResultListener l) {
		request(params, l, 2);
	}

	@Override
	public void CollectSuccessTask(HashMap<String, String> params, OnResultListener l) {
		request(params, l, 3);
	}

	@Override
	public void CollectCancelTask(HashMap<String, String> params, OnResultListener l) {
		request(params, l, 4);
	}

	/**
	 * task picks both the parser and the callback: 0 is the article, 1 the useful votes, 2 the
	 * collect state, 3 collect, and 4 or any other value cancels a collect.
	 */
	private void request(HashMap<String, String> params, final OnResultListener l, final int task) {
		RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// doOnRequest fires when the subscriber asks for items, before any reply,
						// so the loading state appears only for the article request.
						if (task == 0) l.loadStart();
					}
				})
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// e.getMessage() can be null, and that null is passed on to the listener
						// as the message.
						l.loadFailure(e.getMessage());
					}

					@Override
					public void onNext(String s) {
						try {
							switch (task) {
								case 0:
									// Parses img and video elements into their own lists, with the
									// root as content. A null result counts as a failure here,
									// while tasks 1 to 4 pass getBean's result on unchecked.
									QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result = XmlParserManager.getQueryTwo(s, MyImgBeanInfo.class, "img", MyVideoBeanInfo.class, "video", MyContentInfo.class, "root");
									if (result != null) l.loadKnowlegeInfoSuccess(result);
									else l.loadFailure("加载失败");
									break;
								case 1:
									l.loadUsefulInfoSuccess(XmlParserManager.getBean(s, UsefulInfo.class));
									break;
								case 2:
									l.loadCollectSelectTaskSuccess(XmlParserManager.getBean(s, CollectSelectEntity.class));
									break;
								case 3:
									l.loadCollectSuccessTaskSuccess(XmlParserManager.getBean(s, CollectSuccessEntity.class));
									break;
								default:
									l.loadCollectCancelTaskSuccess(XmlParserManager.getBean(s, CollectCancelEntity.class));
							}
						} catch (Exception e) {
							// Exceptions thrown by a listener success callback also land here,
							// because those calls are inside the try, and are reported as a
							// generic failure.
							e.printStackTrace();
							l.loadFailure("加载失败");
						}
					}
				});
	}

	/**
	 * Every method is called on the main thread because of observeOn.
	 */
	public interface OnResultListener {
		void loadStart();

		void loadKnowlegeInfoSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result);

		void loadUsefulInfoSuccess(UsefulInfo usefulInfo);

		void loadCollectSelectTaskSuccess(CollectSelectEntity collectSelectInfo);

		void loadCollectSuccessTaskSuccess(CollectSuccessEntity collectSuccessInfo);

		void loadCollectCancelTaskSuccess(CollectCancelEntity collectCancelInfo);

		void loadFailure(String AppErrorMsg);
	}
}
