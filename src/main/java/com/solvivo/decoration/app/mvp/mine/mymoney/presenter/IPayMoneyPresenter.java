/*
 * Pay-in screen requests, each forwarding a parameter map: card lookup, fee, brand type detail,
 * confirmation.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.presenter;

import java.util.HashMap;

public interface IPayMoneyPresenter {
	void FindBankTask(HashMap<String, String> map);
	void ShouXuTask(HashMap<String, String> map);
	void MyBrandTypeDetailTask(HashMap<String, String> map);
	void ConfirmTask(HashMap<String, String> map);
}
