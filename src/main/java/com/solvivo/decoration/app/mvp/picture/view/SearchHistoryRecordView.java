/*
 * Search history screen callbacks: loaded history arrives as a list, while failure, progress and
 * clearing the history carry no data.
 */
package com.solvivo.decoration.app.mvp.picture.view;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;

import java.util.List;

/**
 * 类描述：搜索历史的UI
 */

public interface SearchHistoryRecordView {

  void ResultSearchHistoryRecordSuccess(List<HistorySearchInfo> list);

  void ResultSearchHistoryRecordFailure();

  void ResultSearchHistoryRecordProgress();

  void ResultClearHistoryRecordSuccess();

}
