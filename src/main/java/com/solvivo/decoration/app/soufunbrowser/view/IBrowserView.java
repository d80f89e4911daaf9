/*
 * Callbacks a browser screen implements to receive the outcome of its loading tasks: a start
 * notice, a failure message, or the result object of one specific task. These include useful info,
 * knowledge images and videos, and collect, cancel-collect and collect-status queries.
 */
package com.solvivo.decoration.app.soufunbrowser.view;

import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectCancelEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSelectEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSuccessEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.UsefulInfo;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

public interface IBrowserView {
	void loadStart();

	void loadFailure(String msg);

	void loadUsefulInfoSuccess(UsefulInfo result);

	void loadKnowlegeInfoSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result);

	void loadCollectSuccessTaskSuccess(CollectSuccessEntity result);

	void loadCollectCancelTaskSuccess(CollectCancelEntity result);

	void loadCollectSelectTaskSuccess(CollectSelectEntity result);
}
