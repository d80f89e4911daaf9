/*
 * Declares the four network calls behind the question-detail screen: fetching the question with
 * its answers, liking, choosing the best answer and submitting an answer. Each takes a string
 * parameter map and reports through BaikeAskDetailActivityModelImpl.OnResultListener rather than
 * returning a value.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.util.HashMap;

public interface BaikeAskDetailActivityModel {
  /**
   * 获取问答详细信息接口
   *
   * @param lisenter
   */
  void GetAskInformationRequest(HashMap<String, String> param, BaikeAskDetailActivityModelImpl.OnResultListener lisenter);

  /**
   * 点赞接口
   *
   * @param lisenter
   */
  void DianZanRequest(HashMap<String, String> param, BaikeAskDetailActivityModelImpl.OnResultListener lisenter);

  /**
   * 设置最佳答案
   *
   * @param lisenter
   */
  void SetBestAnswerRequest(HashMap<String, String> param, BaikeAskDetailActivityModelImpl.OnResultListener lisenter);

  /**
   * 提交答案
   *
   * @param lisenter
   */
  void SubmitAnswerRequest(HashMap<String, String> param, BaikeAskDetailActivityModelImpl.OnResultListener lisenter);
}
