// Stands in for Sina Weibo SDK's WeiboMultiMessage: text, image and card in one message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
