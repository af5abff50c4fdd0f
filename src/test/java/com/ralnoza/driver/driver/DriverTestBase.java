/*
 * Gives driver-module tests a way to add a user, log in by typing into LoginActivity, and tap
 * views by their text. login waits until the click has an effect and returns the intent started
 * next, which callers build the following screen from.
 */
package com.ralnoza.driver.driver;

import android.content.Intent;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static backend.BackendStandIn.map;
import static org.robolectric.Shadows.shadowOf;

/** The driver module's screens: a driver the stand-in holds, signed in through the module's own login screen. */
public abstract class DriverTestBase extends AppTestBase {

    protected static void addDriver(String mobile, String password) {
        // Every driver added here gets the same name and LoginId 7001, and the password is stored
        // as its lower-case MD5. Adding a mobile again replaces the earlier entry.
        backend.drivers.put(mobile, map("Mobile", mobile, "Pwd", MD5.MD5(password).toLowerCase(), "Name", "王师傅", "LoginId", 7001));
    }

    /** Types mobile and password into LoginActivity and taps login; returns the next started screen's intent. */
    protected static Intent login(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<android.widget.EditText>findViewById(com.ralnoza.driver.R.id.et_mobileNumber).setText(mobile);
        login.<android.widget.EditText>findViewById(com.ralnoza.driver.R.id.et_password).setText(password);
        // Clearing old toasts means only a toast from this click can end the wait.
        ShadowToast.reset();
        login.findViewById(com.ralnoza.driver.R.id.btn_login).performClick();
        // Three outcomes end the wait: the screen finishes, a toast appears (as on failed logins),
        // or another screen starts.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // After a failed login with only a toast, this can be null, which DriverLogin.as treats as
        // failure.
        return nextStarted();
    }

    /** Taps the view of the screen that shows the word, as a user finds it. */
    protected static void tap(android.app.Activity screen, String word) {
        // clickText returns false when no view under the decor view matches the word, and the test
        // then fails with that word.
        if (!LoggedInDriver.clickText(screen.getWindow().getDecorView(), word)) throw new AssertionError("no " + word + " to tap");
    }
}
