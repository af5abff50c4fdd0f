/*
 * Opens the kicked-out prompt by its ARouter path with a message and builds it from the intent
 * that navigation queued. The test checks that the message is shown and that the driver is already
 * logged out once the prompt is set up. It then checks that tapping the confirm button starts the
 * login screen and finishes the prompt.
 */
package com.dramerex.driver.yg_bizapp_usercenter.loginout;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivity;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account-kicked prompt logs the driver out and leads back to the login screen. */
public class TranslucentPromptNoCloseActivityTest extends AppTestBase {

    @Test
    public void kickedPromptLogsOutAndOpensLogin() throws Exception {
        LoggedInDriver.login(backend, "13800000017");
        ARouter.getInstance().build("/ygu/TranslucentPromptNoCloseActivity").withString(TranslucentPromptNoCloseActivity.CONTENT, "您的账号已在其他设备登录").navigation();
        // Building from the queued intent means the CONTENT extra reaches the prompt as it would
        // through ARouter on a device.
        TranslucentPromptNoCloseActivity prompt = Robolectric.buildActivity(TranslucentPromptNoCloseActivity.class, nextStarted()).setup().get();

        assertEquals("您的账号已在其他设备登录", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Logout happens while the prompt is being set up, before any tap.
        assertFalse(YGUUserInfoStore.getInstance().isLogin());
        assertTrue(LoggedInDriver.clickText(prompt.getWindow().getDecorView(), "确定"));
        // The login screen must be the very next intent started, with nothing queued before it.
        Intent next = nextStarted();
        assertEquals(YGULoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }
}
