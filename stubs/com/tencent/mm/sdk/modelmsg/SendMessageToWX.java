// Stand-in for the old WeChat SDK's share request (WeChat app, not rebuilt here).
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
