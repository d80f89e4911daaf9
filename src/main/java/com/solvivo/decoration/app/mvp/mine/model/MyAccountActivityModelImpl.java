/*
 * Fetches, saves and uploads a user's account profile and reports each outcome through the nested
 * OnResultListener. The three map-based requests share one pattern. A Retrofit string call, built
 * from the parameter map and its cache header, runs on the io scheduler. The XML reply is parsed
 * on the main thread, and a success or failure callback follows; a parse exception becomes a fixed
 * failure message. The photo upload goes through OkHttpUtils instead, and the exit-log request
 * reports nothing back. disposeData and IdToNameRequest set isclick on items of the caller's
 * lists, so those lists change in place.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfoAll;
import com.solvivo.decoration.app.other.entity.SaveUserInfoResult;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyAccountActivityModelImpl implements MyAccountActivityModel {
    @Override
    public void MyAccountDetailRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        // doOnRequest runs when subscribe asks for items, so onShowLoadProgress fires at
        // subscription time, before any reply arrives.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onShowLoadProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onMyAccountDetailFailure(e.getMessage());
            }

            @Override
            public void onNext(String info) {
                try {
                    // The same reply is read twice over. First it is read into the summary bean
                    // holding the stored value of each field. Then it is read once per option
                    // group, each group named by its container tag, with its entries under Item.
                    MyAccountInfoAll bean = XmlParserManager.getBean(info, MyAccountInfoAll.class);
                    ArrayList<MyAccountInfo> homestyles = XmlParserManager.getBeanListSame(info, "RoomTypeItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> styles = XmlParserManager.getBeanListSame(info, "ZxStyleItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> bugetes = XmlParserManager.getBeanListSame(info, "ZxBudgetItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> aereas = XmlParserManager.getBeanListSame(info, "AreaItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> ages = XmlParserManager.getBeanListSame(info, "AgeItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> sexs = XmlParserManager.getBeanListSame(info, "SexItem","Item", MyAccountInfo.class);
                    ArrayList<MyAccountInfo> stages = XmlParserManager.getBeanListSame(info, "ZxStageItem","Item", MyAccountInfo.class);
                    // In each option list, marks the entry whose Value equals the value stored on
                    // the bean. A group with no match keeps every entry unselected. Each list must
                    // be paired with its own bean field, but the order of these calls does not
                    // matter.
                    disposeData(aereas, bean.Area);
                    disposeData(homestyles, bean.RoomType);
                    disposeData(bugetes, bean.ZxBudget);
                    disposeData(styles, bean.ZxStyle);
                    disposeData(stages, bean.ZxStage);
                    disposeData(sexs, bean.Sex);
                    disposeData(ages, bean.Age);


                    // The same seven stored values are added as push tags. An exception thrown
                    // here still routes to the failure callback, even though parsing succeeded.
                    PushUtils.builder.addTag(bean.Area);
                    PushUtils.builder.addTag(bean.RoomType);
                    PushUtils.builder.addTag(bean.ZxBudget);
                    PushUtils.builder.addTag(bean.ZxStyle);
                    PushUtils.builder.addTag(bean.ZxStage);
                    PushUtils.builder.addTag(bean.Sex);
                    PushUtils.builder.addTag(bean.Age);
                    // The varargs carry the lists in a fixed order: the RoomTypeItem, ZxStyleItem,
                    // ZxBudgetItem, AreaItem, AgeItem, SexItem and ZxStageItem groups. The
                    // listener must read them by position in that order.
                    lisenter.onMyAccountDetailSuccess(bean, homestyles, styles, bugetes, aereas, ages, sexs, stages);
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onMyAccountDetailFailure("获取个人信息失败");
                }
            }
        });

    }

    /**
     * 匹配选中数据
     *
     * @param list
     * @param valueId
     */
    public void disposeData(ArrayList<MyAccountInfo> list, String valueId) {
        // Stops at the first entry whose Value equals valueId and sets isclick on that one only.
        // Entries already marked are not cleared, and a null valueId matches nothing. An entry
        // with a null Value throws NullPointerException, which MyAccountDetailRequest catches and
        // reports as a failure.
        for (MyAccountInfo accountBean : list) {
            if (accountBean.Value.equals(valueId)) {
                accountBean.isclick = true;
                break;
            }
        }
    }

    /**
     * Turns a single id or a comma-separated id list into display text and marks every matched
     * entry as clicked. A single id returns the Name of the first entry with that Value. With
     * commas, each entry is checked against every split id, and each match appends "#Name  ". The
     * text therefore follows list order, not id order: ids "5,2" over entries 2=B and 5=C give "#B
     * #C  ". No match, or an empty list, yields "".
     */
    @Override
    public String IdToNameRequest(String id, ArrayList<MyAccountInfo> list) {
        String idname = "";
        for (MyAccountInfo accountBean : list) {
            if (!id.contains(",")) {
                if (accountBean.Value.equals(id)) {
                    idname = accountBean.Name;
                    accountBean.isclick = true;
                    break;
                }
            } else {
                String[] ids = id.split(",");
                for (String iid : ids) {
                    if (accountBean.Value.equals(iid)) {
                        idname = idname + "#" + accountBean.Name + "  ";
                        accountBean.isclick = true;
                    }
                }
            }
        }

        return idname;
    }

    @Override
    public void SaveAccountDetailRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        // Unlike the detail request, saving raises no progress callback.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onSubmitFailure(e.getMessage());
            }

            @Override
            public void onNext(String info) {
                try {
                    SaveUserInfoResult bean = XmlParserManager.getBean(info, SaveUserInfoResult.class);
                    // IsSuccess must parse as an integer. A value of 1 means saved; any other
                    // number reports the server's ErrorMsg or a default text. A null or
                    // non-numeric value throws NumberFormatException, which the catch reports with
                    // the default message.
                    if (Integer.parseInt(bean.IsSuccess) == 1) {
                        lisenter.onSubmitSuccess(bean);
                    } else {
                        lisenter.onSubmitFailure(StringUtils.isNullOrEmpty(bean.ErrorMsg) ? "提交失败" : bean.ErrorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onSubmitFailure("提交失败");
                }

            }
        });

    }

    @Override
    public void UpHeaderAndNickNameRequest(HashMap<String, String> map, final MyAccountActivityModelImpl.OnResultListener lisenter) {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onShowSubmitProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onHeaderAndNickNameFailure(e.getMessage());
            }

            @Override
            public void onNext(String info) {
                try {
                    HeaderAndNickNameInfo bean = XmlParserManager.getBean(info, HeaderAndNickNameInfo.class);
                    // This endpoint signals success with return_result 100, not 1, and carries its
                    // failure text in error_reason.
                    if (Integer.parseInt(bean.return_result) == 100) {
                        lisenter.onHeaderAndNickNameSuccess(bean);
                    } else {
                        lisenter.onHeaderAndNickNameFailure(StringUtils.isNullOrEmpty(bean.error_reason) ? "提交失败" : bean.error_reason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onHeaderAndNickNameFailure("提交失败");
                }

            }
        });
    }


    @Override
    public void UpLOadPicRequest(String localUrl, final OnResultListener lisenter) {
        // Posts the file at localUrl to the UploadPhoto path under UtilsLog.HTTP_HOST. The call is
        // tagged with this model, so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.postFile()
                .url(UtilsLog.HTTP_HOST + "UploadPhoto")
                .tag(this)
                .file(new File(localUrl))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        lisenter.onUpLoadPicProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lisenter.onUpLoadPicFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response body is passed on unparsed, and the listener must
                        // interpret it.
                        lisenter.onUpLoadPicSuccess(response);
                    }
                });
    }

    /**
     * Joins every entry of the list, not only clicked ones, into two strings. Index 0 holds each
     * Value followed by a comma; index 1 holds "#Name   " for each entry. For example, values 3
     * and 7 named X and Y give "3,7," and "#X   #Y   ". An empty list gives two empty strings.
     */
    @Override
    public String[] xhfgIdAndNameRequest(ArrayList<MyAccountInfo> list) {
        String string[] = new String[2];
        String idname = "";
        String id = "";
        for (MyAccountInfo accountBean : list) {
            id = id + accountBean.Value + ",";
            idname = idname + "#" + accountBean.Name + "   ";

        }
        // The substring spans the whole length, so the comma after the last value is kept.
        string[0] = id.substring(0, id.length());
        string[1] = idname;
        return string;
    }

    /**
     * Sends the exit-log request and does not wait on it. There is no listener: the parsed
     * AppLoginoutLog and any error are only written to the log.
     */
    @Override
    public void ExitRIZhiRequest(HashMap<String, String> map) {
        Observable<AppLoginoutLog> observable = RetrofitManager.builder().getApiInterface().AppExitRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AppLoginoutLog>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UtilsLog.i("str", e.toString());

            }

            @Override
            public void onNext(AppLoginoutLog appLoginoutLog) {
                UtilsLog.i("str", appLoginoutLog.toString());

            }
        });

    }

    /**
     * Holds the callbacks for every request in this model. The Retrofit-based callbacks arrive on
     * the main thread because of observeOn.
     */
    public interface OnResultListener {
        void onShowLoadProgress();

        void onMyAccountDetailSuccess(MyAccountInfoAll bean, ArrayList<MyAccountInfo>... list);

        void onMyAccountDetailFailure(String errormessage);

        void onSubmitSuccess(SaveUserInfoResult bean);

        void onSubmitFailure(String errormessage);

        void onShowSubmitProgress();

        void onHeaderAndNickNameSuccess(HeaderAndNickNameInfo bean);

        void onHeaderAndNickNameFailure(String errormessage);

        void onUpLoadPicProgress(float progress, long total);

        void onUpLoadPicSuccess(String bean);

        void onUpLoadPicFailure(String errormessage);


    }
}
