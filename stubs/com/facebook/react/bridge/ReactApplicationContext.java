// Stand-in for React Native's bridge context (JS engine, not rebuilt here): wraps a Context; an Activity base is the current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    private final Activity activity;

    public ReactApplicationContext(Context base) {
        super(base);
        activity = base instanceof Activity ? (Activity) base : null;
    }

    public Activity getCurrentActivity() { return activity; }
}
