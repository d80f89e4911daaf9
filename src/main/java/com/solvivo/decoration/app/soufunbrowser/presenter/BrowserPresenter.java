/*
 * Five void request methods, each given a string-keyed parameter map; since none returns anything,
 * outcomes reach callers by another path, and the implementation routes them to a view.
 */
package com.solvivo.decoration.app.soufunbrowser.presenter;

import java.util.HashMap;

public interface BrowserPresenter {

    void NetGetKnowlegeInfoTask(HashMap<String, String> params);

    void NetGetUsefulTask(HashMap<String, String> params);

    void NetCollectSelectTask(HashMap<String, String> params);

    void NetCollectSuccessTask(HashMap<String, String> params);

    void NetCollectCancelTask(HashMap<String, String> params);
}
