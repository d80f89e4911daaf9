// Stands in for Sina Weibo SDK's WeiboMessage: a single-part message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
