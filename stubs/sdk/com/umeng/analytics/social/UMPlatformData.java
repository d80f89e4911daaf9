// Stands in for Umeng analytics' UMPlatformData: a share's platform and user.
package com.umeng.analytics.social;

public class UMPlatformData {
    public final UMedia media;
    public final String usid;

    public enum UMedia {
        SINA_WEIBO
    }

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }
}
