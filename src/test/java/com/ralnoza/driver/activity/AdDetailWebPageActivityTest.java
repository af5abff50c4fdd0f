/*
 * Opens the ad detail web page with a title and an address in its intent. It then checks that the
 * title bar shows that title, that the web view last loaded exactly that address with JavaScript
 * on, and that clicking the back label finishes the activity.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdDetailWebPageActivityTest extends AppTestBase {

    @Test
    public void agreementPageLoadsItsAddressUnderItsTitleAndBackCloses() {
        // The base address comes from a system property, so the expected URL follows whatever the
        // run sets, and the loaded-URL assertion compares against this same string.
        String url = System.getProperty("ralnoza.h5.url") + "/Agreement/CarServiceAgreement.html";
        AdDetailWebPageActivity page = Robolectric.buildActivity(AdDetailWebPageActivity.class, new Intent()
                .putExtra(AdDetailWebPageActivity.AD_Detail_Title, "服务协议").putExtra(AdDetailWebPageActivity.AD_Web_URL, url)).setup().get();
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(LoggedInDriver.clickText(page.getWindow().getDecorView(), "返回"));
        assertTrue(page.isFinishing());
    }
}
