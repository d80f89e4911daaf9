/*
 * Callback contract for loading rendering pictures and their filter options: the picture page
 * arrives through one success method and the filter lists typed CaseColor, CaseJubu, CaseRoomType
 * and CaseStyle arrive together in one QueryFour through the other, with separate loading and
 * failure hooks.
 */
package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseColor;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseJubu;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseRoomType;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseStyle;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SimplePictureEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;

/**
 * 类描述：获取效果图和筛选项数据 成功接口
 */
public interface IBeautifulMapSimpleListener {

  /**
   * 提供具体数据
   * */
  void GetSimplePictureSuccess(Query<SimplePictureEntity> simplePictureEntityQuery);

  /**
   * 提供筛选相关的
   * */
  void GetSimpleFilterSuccess(QueryFour<CaseColor, CaseJubu,CaseRoomType,CaseStyle> caseColorQueryFour);

  /**
   * Carries no data, so an implementation can only switch its loading state here.
   */
  void onProgress();

  /**
   * Takes no error detail, so it cannot tell which request failed.
   */
  void onFailure();
}
