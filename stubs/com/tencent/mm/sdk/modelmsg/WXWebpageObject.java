// Stand-in for the old WeChat SDK's web page share object (WeChat app, not rebuilt here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
