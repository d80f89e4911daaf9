/*
 * Contract for asking the current city, answered through OnResultListener callbacks.
 */
package com.solvivo.decoration.app.mvp.homepage.location.model;

public interface MainSwitchCityModel {
	public void LocCityRequst(MainSwitchCityModelImpl.OnResultListener listener);
}
