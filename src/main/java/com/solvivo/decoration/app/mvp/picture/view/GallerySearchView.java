package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;

import java.util.ArrayList;

/**
 * 类描述：家居图库搜索框
 */

public interface GallerySearchView {

  //联想搜索词成功
  void ResultGallerySearchSuggestionSuccess(ArrayList<HistorySearchInfo> list);
  //联想搜索词失败
  void ResultGallerySearchSuggestionFailure();
  //联想搜索词显示进度
  void ResultGallerySearchSuggestionProgress();
}
