/*
 * Carries out the application tab's network calls and reports each outcome through one
 * RCResultListener. Three methods send a string map through the shared Retrofit API with RxJava,
 * run the request on the io scheduler, deliver results on the Android main thread and parse the
 * XML reply with XmlParserManager. uploadPic instead posts a file with OkHttpUtils.
 * getRepairAndCompliant also writes app-wide settings into UtilsVar while some of them are still
 * empty. Exceptions inside onNext are only printed, so in that case the listener hears nothing for
 * that call.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.AppConfigByStatics;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyListEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyRoot;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TabApplicationModelImpl implements TabApplicationModel {
    /**
     * Fetches with CommonStringRequest, using a cache header built from the same map, and answers
     * through getDataSuccess or getDataFailure. A reply that StringUtils.isTrueDate rejects
     * triggers neither callback.
     */
    @Override
    public void getRepairAndCompliant(HashMap<String, String> postString, final RCResultListener rcResultListener) {
        // A network error is passed on as a failure with an empty message.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(postString, OkHttpConfiguration.getCacheHeader(postString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    // Does nothing; unlike submmit, this call sends no progress notice.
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
                        rcResultListener.getDataFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            if (StringUtils.isTrueDate(info)) {

                                // 本地配置项有缺失时，用返回的数据补全
                                if (StringUtils.isNullOrEmpty(UtilsVar.myvoucherwap) ||
                                        StringUtils.isNullOrEmpty(UtilsVar.groupname) ||
                                        StringUtils.isNullOrEmpty(UtilsVar.groupnum) ||
                                        StringUtils.isNullOrEmpty(UtilsVar.androidkey)) {

                                    // The same reply is parsed as an AppConfigByStatics, and only
                                    // its non-empty fields overwrite UtilsVar. noticelisttime and
                                    // uploaderrorfile are copied too but are not part of the check
                                    // above. Once the four checked values are all set, later
                                    // replies no longer update them.
                                    AppConfigByStatics appConfigByStatics = XmlParserManager.getBean(info, AppConfigByStatics.class);
                                    if (appConfigByStatics != null) {
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.noticelisttime)) {
                                            UtilsVar.noticelisttime = appConfigByStatics.noticelisttime;
                                        }
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.myvoucherwap)) {
                                            UtilsVar.myvoucherwap = appConfigByStatics.myvoucherwap;
                                        }
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.groupname)) {
                                            UtilsVar.groupname = appConfigByStatics.groupname;
                                        }
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.groupnum)) {
                                            UtilsVar.groupnum = appConfigByStatics.groupnum;
                                        }
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.androidkey)) {
                                            UtilsVar.androidkey = appConfigByStatics.androidkey;
                                        }
                                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.uploaderrorfile)) {
                                            // Exactly "1" turns error sending on; any other
                                            // non-empty value turns it off, and an empty value
                                            // leaves it as it was.
                                            if ("1".equals(appConfigByStatics.uploaderrorfile)) {
                                                UtilsVar.isSendError = true;
                                            } else {
                                                UtilsVar.isSendError = false;
                                            }
                                        }

                                    }

                                }

                                // A bare "0" reply counts as failure and is passed on with an
                                // empty message. Any other accepted reply goes to getDataSuccess
                                // unchanged, after the config step.
                                if ("0".equals(info)) {
                                    rcResultListener.getDataFailure("");
                                } else {
                                    rcResultListener.getDataSuccess(info);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, from parsing or from the listener itself, is
                            // printed and swallowed, so no callback reaches the caller.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches company types and parses the reply into a Query of GetUserCompanyListEntity with
     * XmlParserManager.getQuery. Both outcomes arrive through getCompanySuccess, and a network
     * error passes null, so the listener must treat null as failure.
     */
    @Override
    public void getCompanyTypes(HashMap<String, String> postString, final RCResultListener rcResultListener) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(postString, OkHttpConfiguration.getCacheHeader(postString))
                .subscribeOn(Schedulers.io())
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
                        rcResultListener.getCompanySuccess(null);
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            Query<GetUserCompanyListEntity> getUserCompanyListEntityQuery = XmlParserManager.getQuery(info, GetUserCompanyListEntity.class, "diccompanyinfo", GetUserCompanyRoot.class, "root");
                            rcResultListener.getCompanySuccess(getUserCompanyListEntityQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the file at the local path uploadPicData. During the transfer the listener gets
     * showProgressDialog, then uploadPicSuccess with the raw response text or uploadPicFailure
     * with the exception message, which may be null.
     */
    @Override
    public void uploadPic(String uploadPicData, final RCResultListener listener) {
        // Tagging the request with this model lets OkHttpUtils cancel it by that tag.
        OkHttpUtils
                .postFile()
                .url("https://photo-upload.example/http/UploadPhoto?channel=crm.pic")
                .tag(this)
                .file(new File(uploadPicData))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    // Called on each progress update, so showProgressDialog can run many times per
                    // upload and must cope with repeats.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        listener.showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.uploadPicFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilsLog.i("数据", "上传图片时返回的数据：" + response);
                        listener.uploadPicSuccess(response);
                    }
                });
    }

    /**
     * Posts the map with PostStringRequest and parses the reply into a CommonResult.
     * submitProgress fires when the subscriber first requests data, before the reply arrives. A
     * network error is printed and reported as submitSuccess(null), so null means the submit
     * failed; a parse failure gets no callback.
     */
    @Override
    public void submmit(HashMap<String, String> postString, final RCResultListener rcResultListener) {
        RetrofitManager.builder().getApiInterface()
                .PostStringRequest(postString, OkHttpConfiguration.getCacheHeader(postString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        rcResultListener.submitProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        rcResultListener.submitSuccess(null);
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.i("数据", "提交:" + info);
                        try {
                            CommonResult commonResult = XmlParserManager.getBean(info, CommonResult.class);
                            rcResultListener.submitSuccess(commonResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One listener serves all four methods. getDataSuccess and getDataFailure belong to
     * getRepairAndCompliant, getCompanySuccess to getCompanyTypes, uploadPicSuccess,
     * uploadPicFailure and showProgressDialog to uploadPic, and submitSuccess and submitProgress
     * to submmit.
     */
    public interface RCResultListener {
        void getDataSuccess(String info);

        void getDataFailure(String info);
        void getCompanySuccess(Query<GetUserCompanyListEntity> query);

        void uploadPicSuccess(String picData);

        void uploadPicFailure(String exceptionMsg);

        void submitSuccess(CommonResult commonResult);

        void showProgressDialog();

        void submitProgress();
    }
}
