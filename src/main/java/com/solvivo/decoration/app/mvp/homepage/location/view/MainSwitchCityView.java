/*
 * Callbacks a view implements to hear that city location started, succeeded with a LocationInfo,
 * or failed with a message.
 */
package com.solvivo.decoration.app.mvp.homepage.location.view;

import com.solvivo.decoration.app.other.entity.LocationInfo;

public interface MainSwitchCityView {

    //城市定位开始
    void ResultLocCityStart();

    //城市定位成功
    void ResultLocCitySuccess(LocationInfo info);

    //城市定位失败
    void ResultLocCityFailure(String msg);
}
