/*
 * Test helper that signs a driver in through the real login screens. It first adds the driver to
 * the backend with a fixed password and login type, then types the phone number and password, and
 * finally checks which home screen opens. It also waits for the next started activity and clicks
 * views by their text.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivityTest;
import com.ralnoza.driver.activity.caption.YGACaptainHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.BackendStandIn;
import backend.LoginRoutes;

import static org.robolectric.Shadows.shadowOf;

/** Test setup: a driver the stand-in holds, signed in through the app's login screens. */
public final class LoggedInDriver {

    public static final String PASSWORD = "abc12345";

    /** The home each login type opens (1 not joined, 2 captain, 3 driver). */
    private static final Class<?>[] HOMES = {YGANotJoinedHomePageActivity.class, YGACaptainHomePageActivity.class, YGAHomePageActivity.class};

    /** A driver of the stand-in (LoginRoutes) with login type 3, signed in through the app. */
    public static Map<String, Object> login(BackendStandIn backend, String mobile) throws Exception {
        return login(backend, mobile, 3);
    }

    /** A driver of the stand-in (LoginRoutes) with the login type, signed in through the app. */
    public static Map<String, Object> login(BackendStandIn backend, String mobile, int loginType) throws Exception {
        // The driver must exist on the backend before signIn, because the login screens check the
        // typed credentials against it.
        Map<String, Object> driver = LoginRoutes.addDriver(backend, mobile, PASSWORD, loginType);
        signIn(mobile, loginType);
        return driver;
    }

    /** Types the stand-in driver's phone number and password on the app's login screens; the home the login starts. */
    public static Intent signIn(String mobile, int loginType) throws Exception {
        YGULoginActivityTest.setPassword(YGULoginActivityTest.enterPhone(mobile), PASSWORD);
        return YGULoginActivityTest.started(HOMES[loginType - 1]);
    }

    /** The next activity the app starts, waiting while ARouter hands it over from its interceptor thread; null if none. */
    public static Intent awaitStarted() throws InterruptedException {
        // Polls for up to 30 s, idling the main looper and sleeping 20 ms each round. It returns
        // null once time runs out, and each call consumes the intent it returns.
        long end = System.currentTimeMillis() + 30000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return next;
    }

    /** Clicks the visible view under root whose text is text. */
    public static boolean clickText(View root, String text) {
        // Buttons are TextViews too, so button labels match. contentEquals compares the shown text
        // as a CharSequence. Only views that are shown count, and the result is whatever
        // performClick returns.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order and stops at the first view whose click
            // succeeds.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
