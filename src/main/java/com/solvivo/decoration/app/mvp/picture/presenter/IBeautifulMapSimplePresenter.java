/*
 * Declares two requests, each taking its query parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface IBeautifulMapSimplePresenter {
    void GetSimpleFilterTast(HashMap<String, String> map);

    void GetSimplePictureTast(HashMap<String, String> map);
}
