package com.android.jryghq.framework.network;

/**
 * 管理网络的初始
 */
public interface YGFINetWorkInit {
    /**
     * 根据不同环境进行初始化网络框架.
     */
    void initConfigNet(String version, String environment);

    /**
     * 初始化webView地址
     */
    void initWebViewUrl(String h5_webview_url);
}
