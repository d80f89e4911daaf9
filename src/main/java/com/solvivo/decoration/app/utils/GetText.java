/*
 * Declares GetDataTask's data-loading calls; two of them take an ExecuteCallBack to report results
 * back.
 */
package com.solvivo.decoration.app.utils;

public interface GetText {
    void getCity();

    void getCityYuYue();

    void getSiteConfig();

    void getAppConfigByCity();

    void getSiteDistrict(ExecuteCallBack callBack, String selectedCityName);

    void getCityDomainAll();

    void getAppConfigByStatics(ExecuteCallBack callBack);
}
