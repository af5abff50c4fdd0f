/*
 * Robolectric tests of the driver home screen, run against the in-process backend whose recorded
 * requests and stored drivers, orders and messages the assertions read. loginAs is the shared
 * entry point: it registers a driver, signs in through a first home, accepts the recording
 * agreement and destroys that home. Each test then builds a fresh home on the stored login. The
 * tests cover three things: going on duty reaching the server, a forced update ending in a
 * download intent, and the home's order cards following the order states the backend holds.
 */
package com.ralnoza.driver.activity.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivityTest;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.YGAAppAutoUpdateActivity;
import com.ralnoza.driver.activity.audio.YGAAudioAgreementActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.CaptainRoutes;
import backend.LoginRoutes;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YGAHomePageActivityTest extends AppTestBase {

    /**
     * A driver of the stand-in signed in through the app; on the home the login opens, the driver agrees to recording on
     * the screen it asks with, then leaves that home.
     */
    public static void loginAs(String mobile) throws Exception {
        // Recording and location are granted first, so the home and the agreement screen already
        // hold these permissions when they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginRoutes.addDriver(backend, mobile, LoggedInDriver.PASSWORD, 3);
        // The intent from LoggedInDriver.signIn opens the home directly, and setup() runs it
        // through create, start and resume.
        ActivityController<YGAHomePageActivity> home = Robolectric.buildActivity(YGAHomePageActivity.class, LoggedInDriver.signIn(mobile, 3)).setup();
        // The agreement screen is built from the intent that YGULoginActivityTest.started returns
        // for its class, so it runs with the extras the app put on that start rather than with an
        // empty intent.
        YGAAudioAgreementActivity agreement = Robolectric.buildActivity(YGAAudioAgreementActivity.class,
                YGULoginActivityTest.started(YGAAudioAgreementActivity.class)).setup().get();
        agreement.findViewById(R.id.tv_commit).performClick();
        // A finishing agreement screen shows that the commit tap was taken; if the screen stays
        // open, the login is not complete.
        assertTrue(agreement.isFinishing());
        // The first home is paused, stopped and destroyed, so each test can build its own home
        // without a second live instance.
        home.pause().stop().destroy();
    }

    @Test
    public void homeLoadsAndGoingOnDutyReachesServer() throws Exception {
        loginAs("13800000001");
        // This intent carries no extras, unlike the sign-in one in loginAs, so the home starts
        // from the login already stored.
        Intent intent = new Intent(com.ralnoza.driver.YGAApplication.getAppContext(), YGAHomePageActivity.class);
        YGAHomePageActivity home = Robolectric.buildActivity(YGAHomePageActivity.class, intent).setup().get();
        // Both startup requests must reach the backend before the duty controls are touched;
        // waitFor polls until backend.last returns a recorded request for each path.
        waitFor(() -> backend.last("/v4/driver/driver-home") != null && backend.last("/v4/app/version-update") != null);
        waitFor(() -> com.android.jryghq.im.YGIMManager.getInstance().loginEnable());
        // resting: the on-duty panel's rest button is hidden with it; going on duty is the button 出车
        waitFor(() -> home.findViewById(R.id.rl_open).getVisibility() == View.GONE);
        assertFalse(home.findViewById(R.id.tv_open_rest).isShown());
        assertTrue(LoggedInDriver.clickText(home.getWindow().getDecorView(), "出车"));
        waitFor(() -> backend.last("/v4/driver/handle-push") != null);
        waitFor(() -> home.findViewById(R.id.rl_open).getVisibility() == View.VISIBLE);
        // The duty toggle is checked on both sides: the last handle-push request carried status
        // "1", and the backend's record for this driver now has is_open_push set to true.
        assertEquals("1", backend.last("/v4/driver/handle-push").get("status"));
        assertEquals(true, backend.drivers.get("13800000001").get("is_open_push"));
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhichStartsTheDownload() throws Exception {
        // The version is set before login, so every version-update answer in this test reports it,
        // including the one at the home's start.
        CaptainRoutes.latestVersion = "4.7.0";
        loginAs("13800000004");
        Robolectric.buildActivity(YGAHomePageActivity.class).setup();
        Intent[] started = new Intent[1];
        // Drains every queued started intent and keeps the last one that targets the update
        // screen; intents from login and other startup work are dropped, and the loop ends when
        // nextStarted returns null.
        waitFor(() -> {
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && YGAAppAutoUpdateActivity.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        YGAAppAutoUpdateActivity update = Robolectric.buildActivity(YGAAppAutoUpdateActivity.class, started[0]).setup().get();
        // A needed update cannot be put off.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        // Pressing back must leave the screen open, which is the other half of an update that
        // cannot be skipped.
        update.onBackPressed();
        assertFalse(update.isFinishing());
        update.findViewById(R.id.tv_update).performClick();
        // The update tap hands the package to a viewer: the next started intent is ACTION_VIEW on
        // the backend URL followed by "app.apk".
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.url() + "app.apk", download.getDataString());
    }

    @Test
    public void homeShowsServingAndFinishedOrdersAndHomeMessages() throws Exception {
        loginAs("13800000008");
        // H1, at status 4, is the serving order; its start and end addresses from order(), joined
        // by " - ", are the route text the home shows below.
        YGAOrderServiceDetailActivityTest.order("H1", "13800000008", 4, "2030-01-02 09:00:00");
        // two grabbed from the pool: one served to the end, one still waiting for service, which alone the waiting card counts
        YGAOrderServiceDetailActivityTest.order("H2", "13800000008", 8, "2030-01-01 09:00:00").put("status", "accepted");
        YGAOrderServiceDetailActivityTest.order("H3", "13800000008", 2, "2030-01-03 09:00:00").put("status", "accepted");
        // Of the two messages only the first has show_home set, and that is enough for the home
        // message row to appear.
        CaptainRoutes.messages.put("13800000008", java.util.Arrays.asList(map("title", "早", "show_home", true), map("title", "晚")));
        ActivityController<YGAHomePageActivity> controller = Robolectric.buildActivity(YGAHomePageActivity.class).setup();
        YGAHomePageActivity home = controller.get();
        waitFor(() -> "国贸 - 首都机场".equals(((TextView) home.findViewById(R.id.tv_order_type_tips)).getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sl_service_order).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sl_order_complete).getVisibility());
        assertEquals("(1)", ((TextView) home.findViewById(R.id.tv_wait_service_order_number)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_message).getVisibility());
        // Opening the serving card fetches that order's service detail; the orderNO in the request
        // shows which card was opened.
        home.findViewById(R.id.ll_service_order).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("H1", backend.last("/v4/order/service-detail").get("orderNO"));

        // The passenger cancels the serving order: back on the home, its card goes with its route.
        backend.orders.get("H1").put("order_status", 9);
        // The new status reaches the home through pause and resume, which bring the screen back to
        // the foreground the way a returning driver does.
        controller.pause().resume();
        waitFor(() -> home.findViewById(R.id.sl_service_order).getVisibility() == View.GONE);
        assertFalse(home.findViewById(R.id.tv_order_type_tips).isShown());
    }
}
