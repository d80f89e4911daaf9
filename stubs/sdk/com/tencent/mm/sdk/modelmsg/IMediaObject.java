// Stands in for WeChat SDK's WXMediaMessage.IMediaObject: what a message carries.
package com.tencent.mm.sdk.modelmsg;

public interface IMediaObject {
}
