/*
 * Receives each CallbackResult; AHUtil.showWarning calls it once per warning.
 */
package com.misarel.plugin.ahsdk;

/**
 * 回调接口
 *
 */
public interface UiHiJackCallback {
    public void onResult(CallbackResult msg);
}
