/*
 * Connects a browser view to its data model. Each Net call passes its parameter map to the model
 * with this object as the listener. Each listener callback then forwards its argument unchanged to
 * the view. The presenter keeps no other state, so the view given at construction receives every
 * start, success and failure signal. No thread switching happens here, so callbacks reach the view
 * on whatever thread the model uses.
 */
package com.solvivo.decoration.app.soufunbrowser.presenter;

import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.soufunbrowser.model.BrowserModelImpl;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectCancelEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSelectEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.CollectSuccessEntity;
import com.solvivo.decoration.app.soufunbrowser.model.bean.UsefulInfo;
import com.solvivo.decoration.app.soufunbrowser.view.IBrowserView;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

import java.util.HashMap;

public class BrowserPresenterImpl implements BrowserPresenter, BrowserModelImpl.OnResultListener {

    /**
     * One model per presenter, created in the constructor and reused for all five requests.
     */
    private BrowserModelImpl browserModelImpl;
    /**
     * Receives every forwarded callback; no callback checks it for null, so it must be non-null.
     */
    private IBrowserView iBrowserView;

    public BrowserPresenterImpl(IBrowserView iBrowserView) {

        this.iBrowserView = iBrowserView;
        this.browserModelImpl = new BrowserModelImpl();
    }

    @Override
    public void NetGetKnowlegeInfoTask(HashMap<String, String> params) {
        // Passing this makes the presenter the listener, so the outcome returns through the load
        // methods below.
        browserModelImpl.GetKnowlegeInfoTask(params, this);
    }

    @Override
    public void NetGetUsefulTask(HashMap<String, String> params) {
        // Same pattern: the map goes to the model as is, with no checks or copying here.
        browserModelImpl.GetUsefulTask(params, this);
    }

    @Override
    public void NetCollectSelectTask(HashMap<String, String> params) {
        browserModelImpl.CollectSelectTask(params, this);
    }

    @Override
    public void NetCollectSuccessTask(HashMap<String, String> params) {
        browserModelImpl.CollectSuccessTask(params, this);
    }

    @Override
    public void NetCollectCancelTask(HashMap<String, String> params) {
        browserModelImpl.CollectCancelTask(params, this);
    }

    @Override
    public void loadStart() {
        // Forwarded before any result, so the view is told a request has started.
        iBrowserView.loadStart();
    }

    @Override
    public void loadKnowlegeInfoSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result) {
        // The result pairs image and video info types and is passed through without inspection.
        iBrowserView.loadKnowlegeInfoSuccess(result);
    }

    @Override
    public void loadUsefulInfoSuccess(UsefulInfo usefulInfo) {
        iBrowserView.loadUsefulInfoSuccess(usefulInfo);
    }

    @Override
    public void loadCollectSelectTaskSuccess(CollectSelectEntity collectSelectInfo) {
        // The view gets the full entity, including its string resultcode, and must decide success
        // itself.
        iBrowserView.loadCollectSelectTaskSuccess(collectSelectInfo);
    }

    @Override
    public void loadCollectSuccessTaskSuccess(CollectSuccessEntity collectSuccessInfo) {
        iBrowserView.loadCollectSuccessTaskSuccess(collectSuccessInfo);
    }

    @Override
    public void loadCollectCancelTaskSuccess(CollectCancelEntity collectCancelInfo) {
        iBrowserView.loadCollectCancelTaskSuccess(collectCancelInfo);
    }

    @Override
    public void loadFailure(String AppErrorMsg) {
        // One failure path serves all five requests, so the view cannot tell from this call which
        // request failed.
        iBrowserView.loadFailure(AppErrorMsg);
    }

}
