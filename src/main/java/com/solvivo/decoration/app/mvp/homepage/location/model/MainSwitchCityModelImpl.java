/*
 * Asks the app-wide location manager for a fix and forwards the outcome to one OnResultListener.
 * The listener is registered before locating starts, and a location error reaches it as an empty
 * failure string.
 */
package com.solvivo.decoration.app.mvp.homepage.location.model;

import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.LocationInfo;

public class MainSwitchCityModelImpl implements MainSwitchCityModel {

	@Override
	public void LocCityRequst(final MainSwitchCityModelImpl.OnResultListener listener) {
		SolvivoApp.getSelf().getSolvivoLocationManager().setSolvivoLocationListener(new SolvivoLocationManager.SolvivoLocationListener() {
			@Override
			public void locationSuccess(LocationInfo result, boolean sendMessage) {
				listener.LocCitySuccess(result);
			}

			@Override
			public void locationError() {
				listener.LocCityFailure("");
			}
		});
		/* 开始定位 */
		SolvivoApp.getSelf().getSolvivoLocationManager().startLocationAndSendMessage();
		/* 定位开始 */
		listener.LocCityStart();
	}

	public interface OnResultListener {
		public void LocCityStart();

		public void LocCitySuccess(LocationInfo result);

		public void LocCityFailure(String failStr);
	}
}
