/*
 * Checks the in-app web page screen from the routing call through to its links. The test signs a
 * driver in, opens a backend page through the start-activity manager and builds the screen from
 * the intent that call started. It then checks that the page loaded with the access token as a
 * cookie, and feeds two links to the WebViewClient as if they were tapped.
 */
package com.android.jryghq.bussiness.webview;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime.YGUChargingTimeActivity;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YGWH5WebActivityTest extends AppTestBase {

    @Test
    public void pageLinksOpenTheirRouteAndFinishCloses() throws Exception {
        LoggedInDriver.login(backend, "13800000006");
        // The token is read after login so the cookie checks below can compare against this
        // driver's own token.
        String token = YGUUserInfoStore.getInstance().getAccessToken();
        String page = backend.url() + "h5/links";
        YGSStartActivityManager.openWebViewActivity(page);
        // awaitStarted consumes the intent it returns, so the check at the charging-time step sees
        // only the activity the link starts.
        Intent started = LoggedInDriver.awaitStarted();
        assertEquals(YGWH5WebActivity.class.getName(), started.getComponent().getClassName());
        YGWH5WebActivity web = Robolectric.buildActivity(YGWH5WebActivity.class, started).setup().get();

        // The screen adds its WebView as the first child of that frame layout, so the test reaches
        // it there instead of by an id.
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.fl_layout)).getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(page, shadow.getLastLoadedUrl());
        assertEquals("yg_access_token=" + token, shadow.getLastAdditionalHttpHeaders().get("Cookie"));
        // The shared CookieManager must also hold the token, not just the header on the first
        // load.
        assertTrue(CookieManager.getInstance().getCookie("127.0.0.1").contains("yg_access_token=" + token));

        // the page's links, as the WebView hands a tapped link to the app
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "ygrouter://yg.platform.api/ygu/YGUChargingTimeActivity"));
        assertEquals(YGUChargingTimeActivity.class.getName(), LoggedInDriver.awaitStarted().getComponent().getClassName());
        // Handling the router link starts the other screen but leaves this page open.
        assertFalse(web.isFinishing());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "jryg://web.app/finish"));
        assertTrue(web.isFinishing());
    }
}
