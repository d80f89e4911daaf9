/*
 * Receives the results of two separate loads for the case list screen: the paged case pictures,
 * and the room, style, price and area filter lists packed in one QueryFour. Each load has its own
 * success and failure method, and failures carry a message string.
 */
package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.mvp.picture.model.CaseAreaEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePriceEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseRoomEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseStyleEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;

/**
 * 类描述：美图案例列表
 */

public interface IBeautyMapCaseView {

  //加载主要案例列表内容
  void ShowCaseListSuccess(Query<CasePictureEntity> CasePictureEntityQuery);

  //加载主要案例列表内容失败
  void ShowCaseListFailure(String message);

  /**
   * Only the case list load has a loading hook, and it carries no data.
   */
  void ShowCaseListLoading();

  //加载筛选相关内容
  void ShowCaseContentSuccess(QueryFour<CaseRoomEntity, CaseStyleEntity, CasePriceEntity, CaseAreaEntity> queryQueryFour);

  //加载筛选相关内容 失败
  void ShowCaseContentFailure(String message);

}
