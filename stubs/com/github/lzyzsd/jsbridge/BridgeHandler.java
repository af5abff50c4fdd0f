// Small working replacement for JsBridge's BridgeHandler: Java code a page can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
