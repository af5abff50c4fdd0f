/*
 * Keeps the web view host URL in a static field that initWebViewUrl overwrites for all instances.
 */
package com.android.jryghq.framework.plugins;

public class YGFWebappUrlCreator {
    public static String WEB_VIEW_HOST_URL = "http://h5client.example";

    public void initWebViewUrl(String WEB_VIEW_HOST_URL) {
        this.WEB_VIEW_HOST_URL = WEB_VIEW_HOST_URL;
    }
}
