/*
 * Notifications from MyWebViewClient about picture, video, phone and project commands, including
 * whether a call was confirmed or cancelled; reFreshHouses, apply and showCatalog are not called
 * from that class.
 */
package com.solvivo.decoration.app.view.webview;

public interface MyWebViewRefreshHousesListener {
	public void reFreshHouses(String daogouprice, String daogoudiscount,
			String daogouprojname, String daogouprocomm);

	public void showVideo(String p);

	public void showPic(String p);

	public void showPhone(String phoneNum);

	public void showPhoneOK(String phoneNum);

	public void showPhoneCancel(String phoneNum);

	public void apply(String url);

	public void showCatalog();

	public void showProjname();

	public void showProjnameCard();
}
