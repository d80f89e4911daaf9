/*
 * Retrofit service that declares the app's HTTP calls as RxJava Observables, so a request runs
 * when subscribed and its result or error reaches the subscriber. Most calls share the relative
 * path fzxapp/ and differ only in the query or form map and the headers a caller supplies, so the
 * server picks the operation from those values. Calls returning String hand back the raw body for
 * the caller to parse, while the others rely on the configured converter to map the response to
 * the named entity.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DocumentaryDetailsJsonEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListJson;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.entity.MyDiaryListEntity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.SelectLabelInfo;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.SelectStageInfo;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.SelfRunInfoEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.AdPicEntity;
import com.solvivo.decoration.app.mvp.mine.model.AppLoginoutLog;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;
import com.solvivo.decoration.app.other.update.UpdateVersionInfo;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 类描述：rxjava接口
 */

public interface ApiInterface {
  /**
   * Generic GET on the shared path: every map entry becomes a query parameter and the body comes
   * back unparsed.
   */
  @GET("fzxapp/")
  Observable<String> CommonStringRequest(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET
  Observable<String> getDataTpyeURL(@Url String url, @HeaderMap Map<String, String> headers);

  @GET
  Observable<ResponseBody> downloadPicFromNet(@Url String url, @HeaderMap Map<String, String> headers);

  /**
   * Same as the overload above but sends no extra headers.
   */
  @GET
  Observable<String> getDataTpyeURL(@Url String url);

  /**
   * Same signature as the headered getDataTpyeURL; only the name differs.
   */
  @GET
  Observable<String> getAdvisorDetails(@Url String url, @HeaderMap Map<String, String> headers);

  /**
   * Decodes straight into HomeJiLuPianListJson, so a response of another shape surfaces as an
   * error on the Observable rather than as a string.
   */
  @GET("fzxapp/")
  Observable<HomeJiLuPianListJson> getNewDiaryList(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<SelectLabelInfo> getDiaryLabel(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<SelectStageInfo> getDiaryStage(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  /**
   * TagList and StatebyTag both return raw strings from the shared path, so the parameters alone
   * decide which data comes back.
   */
  @GET("fzxapp/")
  Observable<String> TagList(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @FormUrlEncoded
  @POST("fzxapp/")
  Observable<String> PostStringRequest(@FieldMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<String> StatebyTag(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<DocumentaryDetailsJsonEntity>  getDiaryListDetails(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<MyDiaryListEntity> GetListBySolvivoID(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  /**
   * deleteDiarynote, deleteDiary and MyDiaryDetails all decode into JsomDiaryMessage.
   */
  @GET("fzxapp/")
  Observable<JsomDiaryMessage>  deleteDiarynote(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<JsomDiaryMessage> deleteDiary(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<HomeJiLuPianInfo> updateTime(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<JsomDiaryMessage>  MyDiaryDetails(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<SelfRunInfoEntity> CitySelfRunTask(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<AppLoginoutLog> AppExitRequest(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<OrderInfo> getOrderDetailsRequest(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<MyMoneyInfo> MyMoneyInfoRequest(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<MyDiaryListEntity> getMyDiaryListInfo(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  /**
   * The top-level JSON must be an array here, and each element is mapped to a
   * JiajuHomeFeedFlowEntity.
   */
  @GET("fzxapp/")
  Observable<List<JiajuHomeFeedFlowEntity>> InspirationListInfo(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  @GET("fzxapp/")
  Observable<List<AdPicEntity>> AdDataListInfo(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);
  //检查更新
  @GET("UpdateInfo.aspx")
  Observable<UpdateVersionInfo> getUpdateInfo(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);

  //错误上报接口
  @FormUrlEncoded
  @POST("AppErrLog.aspx/")
  Observable<String> PostAppErrLog(@FieldMap Map<String, String> param, @HeaderMap Map<String, String> headers);
}
