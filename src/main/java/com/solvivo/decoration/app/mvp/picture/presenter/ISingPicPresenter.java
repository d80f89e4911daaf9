/*
 * Declares three save-related requests, to check whether an item is saved, to add it and to delete
 * it, each with a string parameter map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface ISingPicPresenter {
    void GetJudgeIsSave(HashMap<String, String> map);

    void GetAddSave(HashMap<String, String> map);

    void GetDeleteSave(HashMap<String, String> map);

}
