/*
 * Entry point a screen calls to start locating its current city.
 */
package com.solvivo.decoration.app.mvp.homepage.location.presenter;

public interface MainSwitchCityPresenter {

	public void RequestLocCity();
}
