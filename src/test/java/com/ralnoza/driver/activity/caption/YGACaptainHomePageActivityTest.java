package com.ralnoza.driver.activity.caption;

import android.app.Activity;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static backend.BackendStandIn.map;

public class YGACaptainHomePageActivityTest extends AppTestBase {

    /** A driver the stand-in holds, logged in through the app's user store. */
    public static Map<String, Object> loginAs(String mobile, int loginType) {
        Map<String, Object> driver = map("mobile", mobile, "login_type", loginType);
        backend.drivers.put(mobile, driver);
        backend.tokens.put("token-" + mobile, mobile);
        YGUUserInfoStore.getInstance().saveLoginType(loginType);
        YGUUserInfoStore.getInstance().saveAccessToken("token-" + mobile);
        return driver;
    }

    @Test
    public void captainHomeShowsTheVendorsWaitingDispatch() throws Exception {
        loginAs("13900000201", 2);
        backend.orders.put("C201", map("vendor_mobile", "13900000201", "status", "ready_dispatch"));
        YGSStartActivityManager.startCaptainHomePageActivity();
        Activity home = Robolectric.buildActivity(YGACaptainHomePageActivity.class, nextStarted()).setup().get();
        TextView waiting = home.findViewById(R.id.tv_wait_service_order_number);
        waitFor(() -> "(1)".equals(waiting.getText().toString()));
    }
}
