/*
 * Contract for two requests: one fetches with a query map and one posts a confirm-or-restart map,
 * and both answer through ComplaintProgressModelImpl.ComplaintProgressListener.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import java.util.HashMap;

public interface ComplaintProgressModel {
    void getComplaintProgressList(HashMap<String, String> query, final ComplaintProgressModelImpl.ComplaintProgressListener complaintProgressListener);
    void confirmOrRestart(HashMap<String, String> postString, final ComplaintProgressModelImpl.ComplaintProgressListener complaintProgressListener);
}
