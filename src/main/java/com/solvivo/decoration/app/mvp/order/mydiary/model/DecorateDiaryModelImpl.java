/*
 * Runs the diary screen's server calls and hands each response to a DiaryListListener. Each public
 * method sends a request map through the shared CommonStringRequest call, with a cache header
 * built from the plain parameter map. Each one runs the request on the io scheduler and delivers
 * results on the Android main thread. Responses are XML text that XmlParserManager turns into
 * beans, except in deleteComment, which forwards the raw text. getDiaryLabel also writes
 * process-wide state in UtilsVar: configuration strings, an error-upload flag, and the Flowermap
 * and Eggmap label maps that the private getDiaryLable helper fills.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.EgglableList;
import com.solvivo.decoration.app.mvp.mine.model.FlowerlableList;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDiaryDeletProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryCommentResult;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.Result;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.SendFlowerProgress;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.AppConfigByStatics;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.FolwerlablemodelList;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：我的家日记model
 */
public class DecorateDiaryModelImpl implements DecorateDiaryModel {
    /**
     * Callbacks fire only on a parsed response, and a failed diary list request on
     * onLoadDiaryListFailure; other network errors and parse exceptions are swallowed.
     */
    public interface DiaryListListener {
        /**
         * Fired from the doOnRequest hook in getDiaryList when the subscriber asks for data, so it
         * comes before any response has been parsed.
         */
        void onLoadDiaryListProgress();

        /**
         * Receives the diary parsed with "followuplist" and "comment" as the tags of the outer
         * list and of the list nested in each entry.
         */
        void onLoadDiaryListSuccess(QueryBeanTwoList<DiaryInfo,DecorateFollowUpInfo,
                DecorateReplyComment, Object> queryBean);

        /**
         * Only getDiaryList calls this, and always with the same fixed message, so the cause of
         * the error is not passed on.
         */
        void onLoadDiaryListFailure(String msg);

        /**
         * Gets the bean that sendReply parsed from the server's XML reply.
         */
        void onSendReplySuccess(DiaryCommentResult result);

        /**
         * Gets the bean that deleteDiary parsed from the server's XML reply.
         */
        void onDeleteDiarySuccess(DecorateDiaryDeletProgress result);

        /**
         * Gets the bean that sendFlower parsed from the server's XML reply.
         */
        void onSendFlowerSuccess(SendFlowerProgress result);

        /**
         * Receives the unparsed response text, so the implementer must read the result itself.
         */
        void onDeleteCommentSuccess(String xmlStr);

        /**
         * getDiaryLabel calls this right after it has parsed the labels, which it does only when
         * either label map was null or empty. If that parse throws, this is not called.
         */
        void onGetDiaryLabelFailure();
    }

    /**
     * Fetches the diary with its follow-up entries and their comments. It is the only method here
     * that wires the progress and failure callbacks.
     */
    @Override
    public void getDiaryList(HashMap<String, String> params, final DiaryListListener listener) {
        // The same params map is both the request body and the input to getCacheHeader, so any key
        // added here also changes the cache header.
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        // Network work runs on the io scheduler, and the Observer methods run on the main thread,
        // so listeners may update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        listener.onLoadDiaryListProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whether network, HTTP or a conversion failure upstream, leads
                        // to this one message. onCompleted does nothing, so a success is signalled
                        // only through onNext.
                        listener.onLoadDiaryListFailure("请求失败");
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(String s) {
                        try {
                            // The cast is unchecked because the parser is not typed by its
                            // arguments. As in getDiaryLable, the first two classes are the entry
                            // type and the nested-item type of each NewQuery in the list, and the
                            // third class fills the first type parameter.
                            QueryBeanTwoList<DiaryInfo,DecorateFollowUpInfo,
                                    DecorateReplyComment, Object> result = (QueryBeanTwoList<DiaryInfo,DecorateFollowUpInfo,
                                    DecorateReplyComment, Object>) XmlParserManager.getQueryBeanTwoList(s,
                                    "followuplist","comment",null,DecorateFollowUpInfo.class,DecorateReplyComment.class,DiaryInfo.class,null);
                            // The callback sits inside the try, so an exception thrown by the
                            // listener is also caught and printed instead of reaching RxJava's
                            // onError.
                            listener.onLoadDiaryListSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a reply to a diary. The progress hook and onError are empty, so the caller hears back
     * only through onSendReplySuccess.
     */
    @Override
    public void sendReply(HashMap<String, String> params,final DiaryListListener listener) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io())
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

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // getBean maps the XML reply onto DiaryCommentResult. A parse
                            // exception skips the callback below.
                            DiaryCommentResult result = XmlParserManager.getBean(s, DiaryCommentResult.class);
                            listener.onSendReplySuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes a diary with the caller's parameters. It reports only a successfully parsed
     * response, through onDeleteDiarySuccess.
     */
    @Override
    public void deleteDiary(HashMap<String, String> params, final DiaryListListener listener) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io())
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

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // A parse failure or a listener exception both land in the catch, so
                            // the listener is not called a second time.
                            DecorateDiaryDeletProgress result = XmlParserManager.getBean(s, DecorateDiaryDeletProgress.class);
                            listener.onDeleteDiarySuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends a flower for a diary. It follows the same single-callback pattern, and
     * onSendFlowerSuccess is the only outcome the caller sees.
     */
    @Override
    public void sendFlower(HashMap<String, String> params, final DiaryListListener listener) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io())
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

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            SendFlowerProgress result = XmlParserManager.getBean(s, SendFlowerProgress.class);
                            listener.onSendFlowerSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes a comment. Unlike the other calls, it hands back the response text unparsed.
     */
    @Override
    public void deleteComment(HashMap<String, String> params,final DiaryListListener listener) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io())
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

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                          // No parsing happens here, so the try only guards against an exception
                          // thrown by the listener.
                          listener.onDeleteCommentSuccess(s);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the app configuration and the flower and egg label sets. The request parameters are
     * fixed here rather than supplied by the caller.
     */
    @Override
    public void getDiaryLabel(final DiaryListListener listener) {
        // These three keys select the server handler. The map is built fresh on each call, so
        // callers cannot add or override entries.
        HashMap<String,String> params = new HashMap<>();
        params.put("messagename", "Gethandler_AppConfigByStatics");
        params.put("version", "AppConfig");
        params.put("Method", "AppConfigByStatics");

        // The body is the map returned by buildDESMap, while the cache header is still derived
        // from the plain params map.
        Observable<String> observable = RetrofitManager.builder().getApiInterface().
                CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params));
        observable.subscribeOn(Schedulers.io())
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

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Nothing is parsed or stored unless StringUtils.isTrueDate accepts
                            // the raw response.
                            if (StringUtils.isTrueDate(s)) {
                                // The config bean is parsed only while at least one of these four
                                // globals is null or empty. For example, if only androidkey is
                                // empty, the whole bean is parsed, and noticelisttime can also be
                                // overwritten even though it is not part of this check.
                                if (StringUtils.isNullOrEmpty(UtilsVar.myvoucherwap)
                                        || StringUtils.isNullOrEmpty(UtilsVar.groupname)
                                        || StringUtils.isNullOrEmpty(UtilsVar.groupnum)
                                        || StringUtils.isNullOrEmpty(UtilsVar.androidkey)){
                                    AppConfigByStatics bean = XmlParserManager.getBean(s, AppConfigByStatics.class);
                                    if (bean != null) {
                                        // Each field is copied only when the server sent a
                                        // non-empty value, so an empty field keeps the value
                                        // already stored in UtilsVar.
                                        if (!StringUtils.isNullOrEmpty(bean.noticelisttime)) {
                                            UtilsVar.noticelisttime = bean.noticelisttime;
                                        }
                                        if (!StringUtils.isNullOrEmpty(bean.myvoucherwap)) {
                                            UtilsVar.myvoucherwap = bean.myvoucherwap;
                                        }
                                        if (!StringUtils.isNullOrEmpty(bean.groupname)) {
                                            UtilsVar.groupname = bean.groupname;
                                        }
                                        if (!StringUtils.isNullOrEmpty(bean.groupnum)) {
                                            UtilsVar.groupnum = bean.groupnum;
                                        }
                                        if (!StringUtils.isNullOrEmpty(bean.androidkey)) {
                                            UtilsVar.androidkey = bean.androidkey;
                                        }
                                        // An empty uploaderrorfile leaves isSendError unchanged.
                                        // "1" sets it to true, and any other non-empty value, such
                                        // as "0", sets it to false.
                                        if (!StringUtils.isNullOrEmpty(bean.uploaderrorfile)) {
                                            if ("1".equals(bean.uploaderrorfile)) {
                                                UtilsVar.isSendError = true;
                                            } else {
                                                UtilsVar.isSendError = false;
                                            }
                                        }
                                    }
                                }
                                // Labels are parsed only when either map is null or empty. The
                                // same response text s supplies both the config and the labels.
                                if (UtilsVar.Flowermap == null
                                        || UtilsVar.Flowermap.size() == 0
                                        || UtilsVar.Eggmap == null
                                        || UtilsVar.Eggmap.size() == 0) {
                                    // If parsing throws, the outer catch prints the error and the
                                    // callback on the next line is skipped.
                                    getDiaryLable(s);
                                    listener.onGetDiaryLabelFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the flower and egg label groups from one XML response and stores each group's label
     * list in UtilsVar under that group's identity. It only adds entries and never clears what the
     * maps already hold.
     */
    @SuppressWarnings("unchecked")
    private void getDiaryLable(String s) throws Exception {
        // 鲜花标签
        QueryBeanTwoList<Result, FlowerlableList, FolwerlablemodelList, Object> queryBeanTwoList =
                (QueryBeanTwoList<Result, FlowerlableList, FolwerlablemodelList, Object>)
                        XmlParserManager.getQueryBeanTwoList(s, "folwerlable", "folwerlablemodel",
                                null, FlowerlableList.class,
                                FolwerlablemodelList.class, Result.class, null);

        // Each NewQuery pairs one "folwerlable" group bean with its list of "folwerlablemodel"
        // items.
        if (null != queryBeanTwoList) {
            ArrayList<NewQuery<FlowerlableList, FolwerlablemodelList>> flowerPList =
                    queryBeanTwoList.getNewQueryList();
            if(null !=flowerPList && flowerPList.size() > 0) {
                for (int i = 0; i < flowerPList.size(); i++) {
                    NewQuery<FlowerlableList, FolwerlablemodelList> newQuery = flowerPList.get(i);
                    FlowerlableList flowerbean = newQuery.getBean();
                    ArrayList<FolwerlablemodelList> flowerlist = newQuery.getList();
                    // Groups with no identity, or with a missing or empty label list, are skipped.
                    // A group whose identity is "" is never stored.
                    if (null != flowerbean && !StringUtils.isNullOrEmpty(flowerbean.identity)
                            && null != flowerlist && flowerlist.size() > 0) {
                        UtilsVar.Flowermap.put(flowerbean.identity, flowerlist);
                    }
                }
            }
        }
        // 鸡蛋标签
        QueryBeanTwoList<Result, EgglableList, FolwerlablemodelList, Object> queryBeanTwoList1 =
                (QueryBeanTwoList<Result, EgglableList, FolwerlablemodelList, Object>)
                        XmlParserManager.getQueryBeanTwoList(s, "egglable", "egglablemodel",
                                null, EgglableList.class,
                                FolwerlablemodelList.class, Result.class, null);
        // Egg labels use their own tags, "egglable" and "egglablemodel", but reuse
        // FolwerlablemodelList for the items, so both maps hold the same item type.
        if (null != queryBeanTwoList1) {
            ArrayList<NewQuery<EgglableList, FolwerlablemodelList>> EgglableList =
                    queryBeanTwoList1.getNewQueryList();
            if(null !=EgglableList && EgglableList.size() > 0) {
                for (int i = 0; i < EgglableList.size(); i++) {
                    NewQuery<EgglableList, FolwerlablemodelList> newQuery = EgglableList.get(i);
                    EgglableList Eggbean = newQuery.getBean();
                    ArrayList<FolwerlablemodelList> egglablelist = newQuery.getList();
                    // The same filter as the flower groups applies: each stored egg group has a
                    // non-empty identity and at least one label.
                    if (null != Eggbean && !StringUtils.isNullOrEmpty(Eggbean.identity)
                            && null != egglablelist && egglablelist.size() > 0) {
                        UtilsVar.Eggmap.put(Eggbean.identity, egglablelist);
                    }
                }
            }
        }
    }
}
