package com.solvivo.decoration.app.mvp.homepage.location.presenter;

import com.solvivo.decoration.app.mvp.homepage.location.model.MainSwitchCityModelImpl;
import com.solvivo.decoration.app.mvp.homepage.location.view.MainSwitchCityView;
import com.solvivo.decoration.app.other.entity.LocationInfo;

/**
 * 切换城市对应的操作类
 */
public class MainSwitchCityPresenterImpl implements MainSwitchCityPresenter, MainSwitchCityModelImpl.OnResultListener {

	/* 切换城市对应的Model层的类 */
	private MainSwitchCityModelImpl locSwitchCityModelImpl;
	/* 切换城市对应的View层的接口 */
	private MainSwitchCityView mainSwitchCityView;

	/**
	 * The view is held directly and is called on every location callback until the screen is
	 * destroyed, when it takes its listener off the location manager.
	 */
	public MainSwitchCityPresenterImpl(MainSwitchCityView mainSwitchCityView) {
		this.mainSwitchCityView = mainSwitchCityView;
		locSwitchCityModelImpl = new MainSwitchCityModelImpl();
	}

	@Override
	public void RequestLocCity() {
		/**
		 * 开始搜索定位结果
		 */
		locSwitchCityModelImpl.LocCityRequst(this);
	}

	@Override
	public void LocCityStart() {
		mainSwitchCityView.ResultLocCityStart();
	}

	@Override
	public void LocCitySuccess(LocationInfo result) {
		mainSwitchCityView.ResultLocCitySuccess(result);
	}

	@Override
	public void LocCityFailure(String failStr) {
		mainSwitchCityView.ResultLocCityFailure(failStr);
	}

}
