// Stand-in for the old WeChat SDK's share message (WeChat app, not rebuilt here).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject { }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
