/*
 * Checks two web screens. WebViewActivity loads a url extra with the driver's token set as a
 * cookie, and JsBridgeWebViewActivity is opened from the My tab with the login values appended to
 * the url. Neither test loads real pages: they read the shadow WebView's last loaded url and call
 * its WebViewClient's shouldOverrideUrlLoading directly to act out links and bridge messages.
 * Intercepted links become Intents for native screens, which are taken with nextStarted and built
 * as activities to check what they show.
 */
package com.ralnoza.driver.driver.activity.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.myaccount.CommitReceiptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestBase {

    /** The page loads with the driver's token cookie; an invoice link opens the invoice screen for that withdrawal. */
    @Test
    public void pageCarriesTokenCookieAndOpensInvoice() throws Exception {
        // The OpenToken from signIn is what both the cookie and the recruit url must carry.
        String token = (String) Captain.signIn(backend).get("OpenToken");
        String page = backend.url() + "h5/invoice?type=1";
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", page)).setup().get();
        WebView web = screen.findViewById(R.id.webview_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("token=" + token));

        // A JumpToSubmitInvoice link is intercepted instead of loaded, and its withdrawId value 12
        // becomes the int extra WithdrawId; the extra a=b parameter shows that other parameters do
        // not get in the way.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "h5/JumpToSubmitInvoice?withdrawId=12&a=b");
        Intent next = nextStarted();
        assertEquals(CommitReceiptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("WithdrawId", 0));
    }

    /** My tab's 司机招募 opens the stand-in's recruit page, the token added by "&"; the page's QRCodeAlert opens a QR code of its link. */
    @Test
    public void recruitPageFromMyTabGetsTokenAndShowsQrCode() throws Exception {
        String token = (String) Captain.signIn(backend).get("OpenToken");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the home's user info has come when it hides the account entry (this captain has none)
        waitFor(() -> home.findViewById(R.id.ll_driver_my_account).getVisibility() == View.GONE);
        home.findViewById(R.id.ll_si_ji_zhao_mu).performClick();
        JsBridgeWebViewActivity screen = Robolectric.buildActivity(JsBridgeWebViewActivity.class, nextStarted()).setup().get();
        String loaded = shadowOf(screen.webView).getLastLoadedUrl();
        // The url is fixed up to SecrectKey; that value is not checked, only that OpenToken closes
        // the url.
        assertTrue(loaded, loaded.startsWith(backend.url() + "h5/recruit?LoginId=" + Captain.LOGIN_ID + "&SecrectKey="));
        assertTrue(loaded, loaded.endsWith("&OpenToken=" + token));

        // The bridge message is JSON whose data field is itself a JSON string, so its quotes are
        // escaped twice.
        String msg = "{\"handlerName\":\"QRCodeAlert\",\"data\":\"{\\\"title\\\":\\\"邀请司机\\\",\\\"message\\\":\\\"扫码加入\\\","
                + "\\\"qrUrl\\\":\\\"http://h5.example/join\\\"}\"}";
        shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "yy://message/" + Uri.encode(msg));
        Intent next = nextStarted();
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, next).setup().get();
        assertEquals("邀请司机", qr.<TextView>findViewById(R.id.tv_title).getText().toString());
        // A drawable on the QR image view shows that an image was set from the message.
        assertNotNull(qr.<ImageView>findViewById(R.id.iv_qrcode).getDrawable());
        assertTrue(LoggedInDriver.clickText(qr.getWindow().getDecorView(), "关闭"));
        assertTrue(qr.isFinishing());
        // The bridge screen shows its refresh header entry, and its close text finishes it too.
        assertTrue(shows(screen.findViewById(R.id.view_header_refresh), "刷新"));
        assertTrue(LoggedInDriver.clickText(screen.getWindow().getDecorView(), "关闭"));
        assertTrue(screen.isFinishing());
    }
}
