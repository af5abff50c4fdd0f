/*
 * Carries one hijack report as a message and a type code, 0 for an activity and 1 for a window.
 * The factories set both fields, while the plain constructor leaves type 0 and msg null.
 */
package com.misarel.plugin.ahsdk;

public class CallbackResult {
    public static final int ACTIVITY_HIJACK = 0;
    public static final int WINDOW_HIJACK = 1;
    public String msg;
    public int type;

    public static CallbackResult activityHijack(String pmsg) {
        CallbackResult callbackResult = new CallbackResult();
        callbackResult.type = ACTIVITY_HIJACK;
        callbackResult.msg = pmsg;
        return callbackResult;
    }

    public static CallbackResult windowHijack(String pmsg) {
        CallbackResult callbackResult = new CallbackResult();
        callbackResult.type = WINDOW_HIJACK;
        callbackResult.msg = pmsg;
        return callbackResult;
    }
}
