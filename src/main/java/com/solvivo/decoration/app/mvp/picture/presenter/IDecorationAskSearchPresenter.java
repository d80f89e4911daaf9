/*
 * Declares one tip-suggestion request, with its parameters given as a string map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface IDecorationAskSearchPresenter {

    void getTipSuggestion(HashMap<String,String> map);

}
