package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFMD5;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDriverInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignInfo;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test setup: a driver the stand-in holds, logged in on the app through YGUUserInfoStore. */
public final class LoggedInDriver {

    public static final String PASSWORD = "abc12345";

    /** Adds the driver to the stand-in, issues it a token and stores the login (type 3, driver) in the app. */
    public static Map<String, Object> login(BackendStandIn backend, String mobile, String name, String plate) throws Exception {
        // ARouter is initialised once per process, with the first test's application: its navigation from the
        // application context must start this test's activities
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Map<String, Object> driver = BackendStandIn.map("mobile", mobile, "password", YGFMD5.MD5(PASSWORD).toLowerCase(),
                "login_type", 3, "login_id", 7001, "driver_id", 7001, "driver_name", name, "number_plate", plate, "vendor_name", "顺风车队");
        backend.drivers.put(mobile, driver);
        String token = "token-" + mobile;
        backend.tokens.put(token, mobile);
        Gson gson = new Gson();
        YGSSignInfo sign = gson.fromJson(gson.toJson(BackendStandIn.map("access_token", token, "refresh_token", "r-" + mobile,
                "login_id", 7001, "login_type", 3, "mobile", mobile)), YGSSignInfo.class);
        YGUUserInfoStore.getInstance().storeLoginInfo(sign, gson.fromJson(gson.toJson(driver), YGSDriverInfo.class), null);
        return driver;
    }

    /**
     * Test-local answer of GET /v4/driver/info (LoginRoutes' path): the driver of the request's token, as the app's
     * YGSUserInfoResult reads it.
     */
    public static void answerDriverInfo(final BackendStandIn backend) {
        backend.on("/v4/driver/info", (params, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return BackendStandIn.result(10301, "登录已失效", null);
            return BackendStandIn.ok(BackendStandIn.map("login_type", d.get("login_type"), "login_id", d.get("login_id"), "driver_info", d));
        });
    }

    /** The next activity the app starts, waiting while ARouter hands it over from its interceptor thread; null if none. */
    public static Intent awaitStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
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
