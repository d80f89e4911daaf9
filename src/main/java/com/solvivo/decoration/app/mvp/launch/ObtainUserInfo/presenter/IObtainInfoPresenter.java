/*
 * Contract between the questionnaire screens and their logic. Each record method takes the tapped
 * grid position, saveAllRecords stores every choice in one step, and the getters supply the option
 * lists the view binds to.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter;

import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;

public interface IObtainInfoPresenter {

	/**
	 * 记录基础装修阶段
	 */
	public void recordBasicStage(int position);

	/**
	 * 记录装修阶段
	 */
	public void recordDecorationStage(int position);

	/**
	 * 记录户型
	 */
	public void recordApartmentLayout(int position);

	/**
	 * 记录风格
	 * 
	 * @return 是否成功记录
	 */
	public boolean recordStyle(int position);

	/**
	 * 保存本次用户选择的资料, (一次保存,而不是分阶段)
	 */
	public void saveAllRecords();

	// 以下是为view准备的

	public ArrayList<MyAccountInfo> getDecorationStageList();

	public ArrayList<MyAccountInfo> getApartmentLayoutList();

	public ArrayList<MyAccountInfo> getStyleList();

	/**
	 * Returns the positions of the chosen styles within the style list.
	 */
	public ArrayList<Integer> getSelectedStyle();

	public ArrayList<MyAccountInfo> getBasicDecorationStageList();
}
