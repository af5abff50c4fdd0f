package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDriverInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignInfo;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.BackendStandIn;
import backend.LoginRoutes;

import static org.robolectric.Shadows.shadowOf;

/** Test setup: a driver the stand-in holds, logged in on the app through YGUUserInfoStore. */
public final class LoggedInDriver {

    public static final String PASSWORD = "abc12345";

    /** A driver of the stand-in (LoginRoutes), signed in there and stored in the app through YGUUserInfoStore. */
    public static Map<String, Object> login(BackendStandIn backend, String mobile) throws Exception {
        // ARouter is initialised once per process, with the first test's application: its navigation from the
        // application context must start this test's activities
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Map<String, Object> driver = LoginRoutes.addDriver(backend, mobile, PASSWORD, 3);
        Map<String, Object> signed = LoginRoutes.signedIn(backend, driver);
        Gson gson = new Gson();
        YGUUserInfoStore.getInstance().storeLoginInfo(gson.fromJson(gson.toJson(signed.get("sign_info")), YGSSignInfo.class),
                gson.fromJson(gson.toJson(signed.get("driver_info")), YGSDriverInfo.class), null);
        return driver;
    }

    /** The next activity the app starts, waiting while ARouter hands it over from its interceptor thread; null if none. */
    public static Intent awaitStarted() throws InterruptedException {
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
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
