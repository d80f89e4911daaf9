/*
 * Declares a request that hands the raw reply string to onSuccess, or calls onFail.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.util.HashMap;

public interface IBeautyMapSuitModel {

    void getNetInfo(HashMap<String, String> params, ResponseListener listener);
    interface ResponseListener{
        void onSuccess(String str);
        void onFail();
    }
}
