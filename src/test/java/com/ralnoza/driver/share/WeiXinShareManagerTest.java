/*
 * Checks that a share request, arriving as a share URI carrying URL-encoded JSON, becomes a WeChat
 * friend-chat webpage message. A package named com.tencent.mm signed with WECHAT_CERT is installed
 * first. The request then appears as an Intent to that package, whose extras carry the serialized
 * message. The share is issued through the YGSAppProvider that ARouter finds, not through a
 * screen.
 */
package com.ralnoza.driver.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.activity.home.YGAMessageCenterActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static com.ralnoza.driver.activity.caption.YGACaptainHomePageActivityTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeiXinShareManagerTest extends AppTestBase {

    /** WeChat's own certificate, which the opensdk checks before it hands a request to the WeChat app. */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void webShareFromH5ReachesWeChatAsAWebpageForFriends() throws Exception {
        loginAs("13900000206", 2);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        // Robolectric's package manager knows only the packages a test installs, so this entry is
        // what lets the opensdk find WeChat with the signature it expects.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Robolectric.buildActivity(YGAMessageCenterActivity.class).setup();
        // msgShareOpenType web selects a webpage message, and msgShareType wxFriend selects the
        // one-to-one chat scene, as the assertions below check.
        String data = "{\"msgShareOpenType\":\"web\",\"msgShareType\":\"wxFriend\",\"msgUrl\":\"https://h5.example/invite\",\"msgTitle\":\"邀请\",\"msgDescription\":\"加入车队\",\"msgImgUrl\":\"\"}";
        // The JSON is URL-encoded in UTF-8 because it travels as the shareData query parameter.
        ARouter.getInstance().navigation(YGSAppProvider.class).shareContent("jryg://share?shareData=" + URLEncoder.encode(data, "UTF-8"));
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The opensdk writes the message into the Intent's extras. The identifier ends with the
        // message object's class name, and the page URL is checked only by prefix, so anything
        // appended to it still passes.
        assertTrue(toWeChat.getStringExtra("_wxobject_identifier_").endsWith(".WXWebpageObject"));
        assertTrue(toWeChat.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("https://h5.example/invite"));
        // The -1 default makes a missing scene extra fail the assertion, instead of matching by
        // chance.
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
