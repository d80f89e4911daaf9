/*
 * Contract for three requests built from string maps: a get for maintenance details and two posts,
 * sureToSolved and toReply, each reporting through
 * MaintenanceDetailsModelImpl.MaintenanceDetailsListener.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import java.util.HashMap;

public interface MaintenanceDetailsModel {
    void getMaintenanceDetails(HashMap<String, String> get, final MaintenanceDetailsModelImpl.MaintenanceDetailsListener maintenanceDetailsListener);

    void sureToSolved(HashMap<String, String> post, final MaintenanceDetailsModelImpl.MaintenanceDetailsListener maintenanceDetailsListener);

    void toReply(HashMap<String, String> post, MaintenanceDetailsModelImpl.MaintenanceDetailsListener maintenanceDetailsListener);
}
