/*
 * Fetches gallery search suggestions and turns them into HistorySearchInfo entries for a listener.
 * Its only state is the latest suggestion subscription. Each reply is parsed on the main thread
 * into DecorationAskSearchQuestionEntity items. CollectionTransformation then maps those items,
 * one at a time, into gallery-purpose history entries and reports them.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.picture.ui.HistorySearchActivity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GallerySearchModelImpl implements GallerySearchModel{
    /**
     * Null until the first request and replaced on every call. It is not cleared when a request
     * ends, so unsubscribing one that has finished simply does nothing.
     */
    private Subscription suggestionSubscription;

    @Override
    public void GallerySearchSuggestionRequest(HashMap<String, String> map, final OnGallerySearchSuggestionResultListener lisenter) {
        // Only the newest text's suggestions may land: a request still pending is cancelled.
        if (suggestionSubscription != null) {
            suggestionSubscription.unsubscribe();
        }
        suggestionSubscription = RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(map,OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs as the chain is subscribed, so the start callback comes before the
                        // reply and before any success or failure.
                        lisenter.onGallerySearchSuggestionStart();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only errors from the request chain reach here; exceptions thrown while parsing
                // are caught inside onNext.
                lisenter.onGallerySearchSuggestionFailure();
            }

            @Override
            public void onNext(String info) {
                try {
                    // A null list is treated as a failure, but an empty list still goes to
                    // CollectionTransformation, which reports it as an empty success.
                    ArrayList<DecorationAskSearchQuestionEntity> keyWord = XmlParserManager.getBeanList(info, "KeyWord", DecorationAskSearchQuestionEntity.class);
                    if (keyWord != null)
                        CollectionTransformation(keyWord,lisenter);
                    else
                        lisenter.onGallerySearchSuggestionFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onGallerySearchSuggestionFailure();
                }
            }
        });
    }

    /**
     * Maps each suggestion into a HistorySearchInfo with type 3, Key as its content, Code as its
     * ask id and the gallery purpose type. Observable.from with no scheduler emits on the calling
     * thread. So subscribe returns only after every item and the completion have been handled, and
     * the unsubscribe afterwards has nothing left to stop.
     */
    private void CollectionTransformation(ArrayList<DecorationAskSearchQuestionEntity> list,final OnGallerySearchSuggestionResultListener lisenter){
        final ArrayList<HistorySearchInfo> result = new ArrayList<>();
        Subscription subscription = Observable.from(list)
                .map(new Func1<DecorationAskSearchQuestionEntity, HistorySearchInfo>() {
                    @Override
                    public HistorySearchInfo call(DecorationAskSearchQuestionEntity bean) {
                        HistorySearchInfo e = new HistorySearchInfo();
                        e.setType(3);
                        e.setContent(bean.Key);
                        e.setAskId(bean.Code);
                        e.setPurposeType(HistorySearchActivity.PURPOSETYPE_TUKU);
                        return e;
                    }
                })
                .subscribe(new Action1<HistorySearchInfo>() {
                               @Override
                               public void call(final HistorySearchInfo bitmap) {
                                   // The listener is called after each item with the list built so
                                   // far. Three keywords give three calls, with sizes 1, 2 and 3,
                                   // all on the same ArrayList, so the last call holds the full
                                   // result.
                                   result.add(bitmap);
                                   lisenter.onGallerySearchSuggestionSuccess(result);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                // Success fires here only when no item was emitted, because
                                // otherwise onNext has already reported.
                                if (result.isEmpty())
                                    lisenter.onGallerySearchSuggestionSuccess(result);

                            }
                        });
        subscription.unsubscribe();
    }

    /**
     * Every callback runs on the main thread, since each is called from the observer or from
     * CollectionTransformation, which runs inside onNext.
     */
    public interface OnGallerySearchSuggestionResultListener {
        void onGallerySearchSuggestionStart();

        void onGallerySearchSuggestionSuccess(ArrayList<HistorySearchInfo> folder);

        void onGallerySearchSuggestionFailure();

    }
}
