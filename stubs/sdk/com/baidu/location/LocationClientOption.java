// Stands in for Baidu location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02", addrType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Only stored: the reported fix is never converted to this type, unlike Baidu's client, which
     * reports coordinates in the chosen type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** Below 1000 ms: one fix per start/request; otherwise a fix every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
