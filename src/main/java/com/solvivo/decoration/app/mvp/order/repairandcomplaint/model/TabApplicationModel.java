/*
 * Contract for four calls: loading company types, uploading a picture from a file path, posting a
 * submission map and fetching data, each answering through
 * TabApplicationModelImpl.RCResultListener.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import java.util.HashMap;

public interface TabApplicationModel {
    void getCompanyTypes(HashMap<String, String> postString, final TabApplicationModelImpl.RCResultListener rcResultListener);

    void uploadPic(String uploadPicData, final TabApplicationModelImpl.RCResultListener rcResultListener);

    void submmit(HashMap<String, String> postString, final TabApplicationModelImpl.RCResultListener rcResultListener);
    void getRepairAndCompliant(HashMap<String, String> postString, final TabApplicationModelImpl.RCResultListener rcResultListener);
}
