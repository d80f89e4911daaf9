/*
 * Sends the designer detail screen's server requests. Each request is built as a string map,
 * encoded with buildDESMap and sent through the shared CommonStringRequest endpoint, subscribed on
 * the IO scheduler and observed on the main thread. Responses are passed on as raw strings:
 * profile data goes to the progress listener, while cases, comments, follow results and the
 * document text go to specific methods of the case callback. Every request reports failure through
 * the progress listener's onLoadFailure. The logged-in user, read from SolvivoApp, is added to the
 * profile and comment requests when present, and the follow request requires it.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.IDesignerCaseCallback;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetDesignerDetailsPresenterImpl implements GetDesignerDetailsPresenter {

    /**
     * Every request reports failure here, but only getdesignerinfo also signals progress and
     * success through it.
     */
    private IProgressListener mListener;

    /**
     * Receives the responses other than the profile, plus the call that disables the attention
     * control.
     */
    private IDesignerCaseCallback mCallback;

    public GetDesignerDetailsPresenterImpl(IProgressListener listener, IDesignerCaseCallback iDesignerCaseCallback) {
        mListener = listener;
        mCallback = iDesignerCaseCallback;
    }

    /**
     * 获取设计师详情
     */
    @Override
    public void getdesignerinfo(String soufunid, int comments_pagesize) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "getdesignerinfo");
        map.put("soufunid", soufunid);
        // The caller's comment page size is sent under the key count; for example, 5 becomes "5".
        map.put("count", String.valueOf(comments_pagesize));
        map.put("isReserve", "1");
        // The current user's id is sent as cursoufunId only when a user object exists; otherwise
        // the request goes out without that key.
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("cursoufunId", SolvivoApp.getSelf().getUser_2().userid);
        }

        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mListener.onProgressLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        mListener.onLoadSuccess(info);
                    }
                });
    }

    /**
     * 获取设计师详情案例
     */
    @Override
    public void getDesignerCase(String soufuni, int case_page, int case_pagesize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetDesigerCase");
        map.put("soufunid", soufuni);
        // Page values are sent as decimal strings; for example, case_page 2 and case_pagesize 10
        // become "2" and "10".
        map.put("page", String.valueOf(case_page));
        map.put("pagesize", String.valueOf(case_pagesize));
        // No progress is signalled for case paging, because the doOnRequest hook is empty.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        // Case responses go to showDesignerCase rather than to the listener's
                        // success method.
                        mCallback.showDesignerCase(info);
                    }
                });

    }

    /**
     * 获取评论
     */
    @Override
    public void getComment(String soufunid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "GetCommentList");
        map.put("objid", soufunid);
        // The designer id is sent as the comment object, and commenttype 2 sets this query apart
        // from the advisor and supervisor comment queries, which send 7 and 6.
        map.put("commenttype", "2");
        map.put("replynum", "1");
        if (SolvivoApp.getSelf().getUser_2() != null) {
            // Here the soufunid key carries the logged-in user, whereas in getdesignerinfo the
            // same key carries the designer and the user goes under cursoufunId.
            map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        }

        // Fixed to the first page of three comments, like the other comment queries.
        map.put("page", "1");
        map.put("pagesize", "3");
        map.put("type", "0");
        map.put("issign", "1");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        mCallback.showDesignerComment(info);
                    }
                });
    }

    /**
     * 添加关注
     */
    @Override
    public void doAttentionDesigner(boolean hasAttention, String soufunid) {
        HashMap<String, String> map = new HashMap<String, String>();
        // hasAttention true selects CancelUserAttention and false selects UserAttention; in either
        // case an analytics event is logged before the request is built.
        if (!hasAttention) {
            Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "关注设计师");
            map.put("messagename", "UserAttention");
        } else {
            Analytics.trackEvent("搜房-7.1.0-详情-找设计师详情页", "点击", "取消关注设计师");
            map.put("messagename", "CancelUserAttention");
        }
        // getUser_2() is dereferenced here without the null check used in getdesignerinfo and
        // getComment, so this method requires a logged-in user.
        map.put("solvivoId", SolvivoApp.getSelf().getUser_2().userid);
        map.put("beiGzSolvivoId", soufunid);
        map.put("type", "0");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Disables the attention control as soon as the request is made, before
                        // any response arrives.
                        mCallback.setAttentionDisEnabled();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        // The raw toggle response goes to showAttention.
                        mCallback.showAttention(info);
                    }
                });
    }

    /**
     * 获取设计返回的xml文件
     */
    @Override
    public void getDesignerDetails() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the message name is sent, with no ids or paging, and the response goes to
        // showDesignerDetails.
        map.put("messagename", "getHomeWenan");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        mCallback.showDesignerDetails(info);
                    }
                });
    }
}
