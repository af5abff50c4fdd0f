/*
 * Offers the d.a() forwarding of the base activity classes as static methods. It also records the
 * started activity's name and, before showing a dialog, marks the dialog's window as the one
 * MisarelWindowCallback checks for focus.
 */
package com.misarel.uihijacksdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.misarel.lifecycle.d;

/**
 * Static hooks for activities that cannot extend MisarelActivity. Call each one from the matching
 * lifecycle method.
 */
public class MisarelViewHelper {

    public static String currentActivityName = "";


    public static void onStart(Activity activity) {
        // Only onStart updates the name, so it holds the last started activity even after that
        // activity stops.
        currentActivityName = activity.getLocalClassName();
        d.a().a(activity);
    }

    public static void onResume(Activity activity) {
        d.a().b(activity);
    }

    public static void onPause(Activity activity) {
        d.a().c(activity);
    }

    public static void onStop(Activity activity) {
        d.a().d(activity);
    }

    public static void onDestroy(Activity activity) {
        d.a().e(activity);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        d.a().a(activity, savedInstanceState);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        d.a().b(activity, outState);
    }

    public static void show(Dialog dialog) {
        // setWindow is static, so this call works even before any wrapper exists and getInstance()
        // returns null.
        MisarelWindowCallback.getInstance().setWindow(dialog.getWindow());
        dialog.show();

    }

}
