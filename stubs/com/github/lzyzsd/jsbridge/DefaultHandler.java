// Small working replacement for JsBridge's DefaultHandler: answers messages no named handler takes.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // The reply is always an empty string here, while JsBridge's DefaultHandler replies with
        // fixed text.
        if (function != null) function.onCallBack("");
    }
}
