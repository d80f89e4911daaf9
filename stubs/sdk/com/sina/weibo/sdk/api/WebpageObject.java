// Stands in for Sina Weibo SDK's WebpageObject: a shared link card.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
