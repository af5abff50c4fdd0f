/*
 * Boots the application, builds whatever activity the package names as its launcher, and prints
 * the backend address, the application class and every visible non-empty text on the first screen.
 * It asserts nothing, so it fails only if startup throws or AppTestBase records a crash.
 */
package com.ralnoza.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start (README): boots the Application and the LAUNCHER activity and prints what the first screen shows. */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnoza.driver");
        // The launcher class is looked up by name, so the test follows the manifest instead of
        // naming a screen.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) launcher, launch).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("backend stand-in: " + backend.url());
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("first screen: " + activity.getClass().getName() + " shows [" + texts + "]");
    }

    /**
     * Walks depth-first in child order, skipping a view that is not VISIBLE together with its
     * whole subtree. Texts are joined with " | ", so a title followed by a button gives "Title |
     * OK".
     */
    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
