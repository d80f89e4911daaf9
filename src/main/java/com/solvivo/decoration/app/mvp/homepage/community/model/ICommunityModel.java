/*
 * Contract for the three community feed requests. Its listener type is the one nested in
 * CommunityModelImpl, so this interface cannot be used without that class.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.util.HashMap;

public interface ICommunityModel {
    void GetTopicPostListRequest(HashMap<String, String> params, CommunityModelImpl.OnResultListener listener);

    void GetDailyStatementInfoRequest(HashMap<String, String> params, CommunityModelImpl.OnResultListener listener);

    void GetNewsRequest(HashMap<String, String> params, CommunityModelImpl.OnResultListener listener);
}
