/*
 * UI hooks that each receive a result as a raw string.
 */
package com.solvivo.decoration.app.mvp.picture.view;

public interface IBeautyMapSuitView {
    void showInspirationList(String info);

    void refreshStyleList(String info);
}
