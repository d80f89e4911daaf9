// Stands in for Baidu map SDK's Overlay: something placed on the map, with its extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    int zIndex;
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
