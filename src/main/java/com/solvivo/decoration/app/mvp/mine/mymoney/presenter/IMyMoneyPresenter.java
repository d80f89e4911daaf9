/*
 * Requests a wallet screen makes of its presenter, each with a caller-built parameter map except
 * getTXCityList.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.presenter;

import java.util.HashMap;

public interface IMyMoneyPresenter {
	void getUserPayPasswordIsSet(HashMap<String, String> map);
	void getShiMingTask(HashMap<String, String> map);
	void MyShiMingMTask(HashMap<String, String> map);
	void getUserAccount(HashMap<String, String> map);
	void getTXCityList();
}
