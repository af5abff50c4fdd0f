/*
 * Shared base for the Robolectric tests. Before the first class it starts one BackendStandIn,
 * routes the app's API, socket, page and proxy settings to it through system properties, and
 * records any uncaught thread exception so the running test fails after it. Before each test it
 * points ARouter's static context at the new application and empties its provider cache. Helpers
 * then poll the main looper for asynchronous results, read the started-activity queue and look for
 * text in views and dialogs.
 */
package com.ralnoza.driver;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.BackendStandIn;
import backend.PushServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in before the application is created and points the app's address settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** One stand-in for the whole run: the app's URL constants are read once per class loader. */
    protected static BackendStandIn backend;

    /** An exception no thread caught: on a device the app would have crashed. */
    private static volatile Throwable crash;

    @BeforeClass
    public static void startBackend() throws Exception {
        // As Android's own default handler does, an uncaught exception ends the app: here it fails the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        // The null check keeps a single backend across all test classes, and the properties set
        // under it stay for the whole JVM.
        if (backend == null) {
            backend = new BackendStandIn().start();
            System.setProperty("ralnoza.api.url", backend.url());
            System.setProperty("ralnoza.socket.ip", "127.0.0.1");
            System.setProperty("ralnoza.h5.url", backend.url() + "h5");
            // the fixed hosts that the code names are reached through the stand-in as their proxy
            System.setProperty("http.proxyHost", "127.0.0.1");
            // Plain HTTP goes through proxyPort and HTTPS through tunnelPort, which are two
            // separate listeners of the backend.
            System.setProperty("http.proxyPort", String.valueOf(backend.proxyPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(backend.tunnelPort()));
        }
    }

    @After
    public void noCrash() {
        // The crash is read and cleared before throwing, so one failure is not reported again by
        // the next test.
        Throwable e = crash;
        crash = null;
        if (e != null) throw new AssertionError("the app crashed on a background thread", e);
    }

    /**
     * ARouter is initialised once per JVM and keeps the first application and the providers built for it: point it
     * at this test's application (its own start may still be using ARouter on a pool thread, so it is not re-initialised).
     */
    @Before
    public void pointRouterAtThisApplication() throws Exception {
        // mContext is static, so it is set with a null target object.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        // Emptying Warehouse.providers drops the providers built for an earlier application.
        java.lang.reflect.Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((java.util.Map<?, ?>) providers.get(null)).clear();
    }

    /**
     * Started lazily by push() and shared by every later test.
     */
    protected static PushServerStandIn push;

    /** The push server stand-in, started on first use; the app's socket port must be set to push.port(). */
    protected static PushServerStandIn push() throws java.io.IOException {
        if (push == null) push = new PushServerStandIn().start();
        return push;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30-second limit runs from the first call. On timeout the message lists everything
        // the backend received and carries any recorded crash as the cause.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the stand-in received " + backend.received, crash);
            // Each round runs the callbacks posted to the main looper, then sleeps 20 ms so that
            // network threads can progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last drain runs whatever the satisfying answer posted, so assertions after the wait
        // see its effect.
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view a tap lands on (a button, or the group that holds its word) is on screen and shows the word. */
    public static boolean shows(android.view.View view, String word) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the word case-insensitively as part of the text of this
        // view or any descendant.
        view.findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_TEXT);
        // isShown() also needs the view to be attached and every ancestor to be visible.
        return view.isShown() && !found.isEmpty();
    }

    /** Whether the dialog shown last is on screen and shows text (e.g. a progress dialog's result). */
    protected static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when no dialog was ever shown or when the latest one has been dismissed.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
