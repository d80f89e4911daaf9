// Stands in for Sina Weibo SDK's WeiboParameters: an open-API call's parameters, with its app key.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters extends LinkedHashMap<String, String> {
    private final String appKey;

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }
}
