/*
 * Map view contract: add a marker at one Baidu LatLng or from a worksite list with an index,
 * report a location result, and scale around a center using a flag.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import com.baidu.mapapi.model.LatLng;
import com.solvivo.decoration.app.mvp.homepage.worksite.model.WorksiteListInfo;

import java.util.ArrayList;

public interface IWorkSiteMapView {

    public void addMarker(LatLng latLng);

    public void locationResult();

    public void addMarker(ArrayList<WorksiteListInfo> list, int index);

    public void scalePosition(LatLng mCenterLatlng, int flag);


}
