package com.ralnoza.driver.activity.caption;

import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static backend.BackendStandIn.map;

public class YGACaptainHomePageActivityTest extends AppTestBase {

    /** A driver the stand-in holds, logged in through the app's user store. */
    public static Map<String, Object> loginAs(String mobile, int loginType) {
        long loginId = Long.parseLong(mobile.substring(7));
        Map<String, Object> driver = map("mobile", mobile, "login_type", loginType, "login_id", loginId);
        backend.drivers.put(mobile, driver);
        backend.tokens.put("token-" + mobile, mobile);
        YGUUserInfoStore.getInstance().saveLoginId(loginId);
        YGUUserInfoStore.getInstance().saveLoginType(loginType);
        YGUUserInfoStore.getInstance().saveAccessToken("token-" + mobile);
        return driver;
    }

    @Test
    public void captainHomeShowsTheVendorsWaitingDispatch() throws Exception {
        loginAs("13900000201", 2);
        backend.orders.put("C201", map("vendor_mobile", "13900000201", "status", "ready_dispatch"));
        YGSStartActivityManager.startCaptainHomePageActivity();
        ActivityController<YGACaptainHomePageActivity> home = Robolectric.buildActivity(YGACaptainHomePageActivity.class, nextStarted()).setup();
        TextView waiting = home.get().findViewById(R.id.tv_wait_service_order_number);
        waitFor(() -> "(1)".equals(waiting.getText().toString()));
        home.pause().stop().destroy();
    }
}
