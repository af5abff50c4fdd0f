package com.ralnoza.driver.activity.caption;

import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.ralnoza.driver.activity.joinhome.YGAAsapJoinedActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;

import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;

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

    @Test
    public void notJoinedHomeAndJoinPageShowTheirWords() throws Exception {
        loginAs("13900000203", 1);
        YGSStartActivityManager.startNotJoinedHomePageActivity();
        YGANotJoinedHomePageActivity home = Robolectric.buildActivity(YGANotJoinedHomePageActivity.class, nextStarted()).setup().get();
        assertEquals("个人中心", ((TextView) home.findViewById(R.id.iv_user_center)).getText().toString());
        TextView join = home.findViewById(R.id.tv_joined);
        assertEquals("加入我们", join.getText().toString());
        join.performClick();
        YGAAsapJoinedActivity joined = Robolectric.buildActivity(YGAAsapJoinedActivity.class, nextStarted()).setup().get();
        assertEquals("成为司机", ((TextView) joined.findViewById(R.id.cv_driver_joined)).getText().toString());
        assertEquals("成为车主", ((TextView) joined.findViewById(R.id.cv_vendor_joined)).getText().toString());
        assertEquals("返回", ((TextView) joined.findViewById(R.id.iv_back)).getText().toString());
    }
}
