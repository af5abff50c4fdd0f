/*
 * Drives the driver login screens end to end against the test backend. Helpers type the phone
 * number, tick the agreement and open the screen that the device check leads to, type codes one
 * digit per box and submit passwords, while started() drains the started-activity queue until the
 * wanted screen appears. Each test seeds a driver through LoginRoutes and walks one path:
 * password, wrong password, repeated failure, SMS code, sign-up, forgotten password, picture
 * captcha or device removal. It then checks both the screen reached and what the backend received,
 * reading sent codes back from LoginRoutes once it holds them.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.activity.caption.YGACaptainHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.LoginRoutes;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Y1: the login flow from the phone-number screen against the stand-in. */
public class YGULoginActivityTest extends AppTestBase {

    static final String ABC_MD5 = "d6b0ab7f1c8ab8f514db9a6d85de160a"; // md5("abc12345")

    /**
     * Polls nextStarted() until an intent for the given class turns up and returns it. Intents for
     * other screens are taken off the queue and dropped, so a later call never sees them; after 30
     * seconds waitFor fails the test.
     */
    public static Intent started(Class<?> screen) throws Exception {
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = nextStarted();
            // An empty queue, or an intent without a component, is passed over and polled again.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so its
     * views are laid out and its listeners are wired before the test touches them.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the phone number, ticks the agreement, taps next and opens the screen the device check leads to. */
    public static YGURealLoginActivity enterPhone(String mobile) throws Exception {
        YGULoginActivity login = open(YGULoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), YGULoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_next).performClick();
        // The device check is a network call, so the next screen is waited for rather than read at
        // once.
        return open(YGURealLoginActivity.class, started(YGURealLoginActivity.class));
    }

    static void typeCode(Activity screen, int viewId, String code) {
        ViewGroup boxes = screen.findViewById(viewId);
        // Character i goes into child i, so the code view must have at least as many children as
        // the code has characters; with fewer, getChildAt returns null and setText throws.
        for (int i = 0; i < code.length(); i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    static void typeSmsCode(Activity screen, String mobile) throws Exception {
        // The code exists only after the app has asked the backend to send it, so the wait covers
        // that request.
        waitFor(() -> LoginRoutes.smsCode(mobile) != null);
        typeCode(screen, R.id.vcv_verifivation_code, LoginRoutes.smsCode(mobile));
    }

    public static void setPassword(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.bt_next).performClick();
    }

    @Test
    public void passwordLoginStoresLoginAndOpensDriverHome() throws Exception {
        // The last argument comes back from getLoginType() after sign-in, as checked below with 3;
        // the SMS test seeds 2 and reaches the captain home instead.
        LoginRoutes.addDriver(backend, "13911110001", "abc12345", 3);
        YGURealLoginActivity real = enterPhone("13911110001");
        assertEquals("13911110001", backend.last("/v4/driver/device-check").get("mobile"));
        setPassword(real, "abc12345");

        started(YGAHomePageActivity.class);
        // The signin request must carry ABC_MD5 as its password, not the text typed into the
        // field.
        assertEquals(ABC_MD5, backend.last("/v4/driver/signin").get("password"));
        // backend.tokens maps each issued token to a mobile, which ties the stored access token to
        // this driver.
        assertEquals("13911110001", backend.tokens.get(YGUUserInfoStore.getInstance().getAccessToken()));
        assertEquals(3, YGUUserInfoStore.getInstance().getLoginType());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        YGULoginActivity login = open(YGULoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), YGULoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13911110002");
        // Requests are counted before the tap, which shows that with the agreement unticked the
        // tap only raises the toast and sends nothing.
        int requests = backend.received.size();
        login.findViewById(R.id.bt_next).performClick();
        assertEquals("请同意《法律声明与隐私政策》", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.received.size());

        LoginRoutes.addDriver(backend, "13911110002", "abc12345", 3);
        YGURealLoginActivity real = enterPhone("13911110002");
        setPassword(real, "abc12346");
        // The toast text comes from the server's answer, so it is polled.
        waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(real.isFinishing());
        assertEquals("", ((TextView) real.findViewById(R.id.et_password)).getText().toString());
        assertFalse(YGUUserInfoStore.getInstance().isLogin());
    }

    @Test
    public void thirdWrongPasswordOffersCodeLogin() throws Exception {
        LoginRoutes.addDriver(backend, "13911110008", "abc12345", 3);
        YGURealLoginActivity real = enterPhone("13911110008");
        TextView password = real.findViewById(R.id.et_password);
        // Three failures in a row. Each round first lets two seconds of main-looper time pass,
        // then waits for the field to empty, which marks that answer as handled before the next
        // try.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            setPassword(real, "abc12346");
            waitFor(() -> password.getText().length() == 0);
        }
        // After the third failure a popup offers the remaining tries and a switch to code login;
        // its button leads into the SMS flow on the same screen.
        PopupWindow tries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("你已经多次密码登录失败，你还可以尝试2次，或者：", ((TextView) tries.getContentView().findViewById(R.id.title)).getText().toString());
        tries.getContentView().findViewById(R.id.bt_verification_login).performClick();
        typeSmsCode(real, "13911110008");
        started(YGAHomePageActivity.class);
    }

    @Test
    public void smsCodeLoginOpensHomeOfTheLoginType() throws Exception {
        LoginRoutes.addDriver(backend, "13911110003", null, 2);
        YGURealLoginActivity real = enterPhone("13911110003");
        // A wrong code goes in first, and the error toast must appear before the right code from
        // LoginRoutes is typed into the same boxes.
        typeCode(real, R.id.vcv_verifivation_code, "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        typeSmsCode(real, "13911110003");

        started(YGACaptainHomePageActivity.class);
        // This path sends codeType 2; sign-up sends 3 and the forgotten-password screen sends 4.
        assertEquals("2", backend.last("/v4/driver/verify-code").get("codeType"));
        assertEquals("13911110003", backend.tokens.get(YGUUserInfoStore.getInstance().getAccessToken()));
    }

    @Test
    public void newNumberRegistersWithCodeAndPassword() throws Exception {
        // No driver is seeded, so the number is new to the backend and an accepted code leads on
        // to setting a password.
        YGURealLoginActivity real = enterPhone("13911110004");
        typeSmsCode(real, "13911110004");
        // The password field only appears once the code has been accepted.
        waitFor(() -> real.findViewById(R.id.et_password) != null);
        setPassword(real, "abc123xy");

        started(YGANotJoinedHomePageActivity.class);
        assertEquals("3", backend.last("/v4/driver/verify-code").get("codeType"));
        // The stored password is compared with whatever signup sent, without assuming how it was
        // encoded.
        assertEquals(backend.last("/v4/driver/signup").get("password"), backend.drivers.get("13911110004").get("password"));
    }

    @Test
    public void forgotPasswordSetsTheNewPassword() throws Exception {
        LoginRoutes.addDriver(backend, "13911110005", "old12345", 3);
        YGURealLoginActivity real = enterPhone("13911110005");
        assertTrue(LoggedInDriver.clickText(real.getWindow().getDecorView(), "忘记密码"));
        YGUForgetPasswordActivity forgot = open(YGUForgetPasswordActivity.class, started(YGUForgetPasswordActivity.class));
        typeSmsCode(forgot, "13911110005");
        waitFor(() -> forgot.findViewById(R.id.et_password) != null);
        setPassword(forgot, "abc12345");

        // The screen closes once the new password is accepted, and only then is the backend record
        // read.
        waitFor(forgot::isFinishing);
        assertEquals("4", backend.last("/v4/driver/verify-code").get("codeType"));
        // The new password is stored in the same form that the password-login test expects from
        // signin.
        assertEquals(ABC_MD5, backend.drivers.get("13911110005").get("password"));
    }

    @Test
    public void pictureCaptchaAllowsFurtherCodes() throws Exception {
        LoginRoutes.addDriver(backend, "13911110006", null, 3);
        YGURealLoginActivity real = enterPhone("13911110006");
        // The first code is sent as the screen opens, and it must exist before any resend is
        // tried.
        waitFor(() -> LoginRoutes.smsCode("13911110006") != null);
        // each code sent raises the keyboard again: the next code is asked for once the last is answered
        InputMethodManager keyboard = (InputMethodManager) real.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < 3; i++) {
            // Advances main-looper time past the wait that must pass before tv_regain asks for
            // another code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // The keyboard is hidden before each tap, so its coming back shows that the next code
            // was sent.
            keyboard.hideSoftInputFromWindow(real.getWindow().getDecorView().getWindowToken(), 0);
            real.findViewById(R.id.tv_regain).performClick();
            // The third tap raises no keyboard because it opens the picture check instead, so no
            // wait follows it.
            if (i < 2) waitFor(shadowOf(keyboard)::isSoftInputVisible);
        }
        Intent ask = started(YGUPictureVerificationActivity.class);
        YGUPictureVerificationActivity picture = open(YGUPictureVerificationActivity.class, ask);
        // LoginRoutes holds the captcha once the picture has been fetched.
        waitFor(() -> LoginRoutes.captcha("13911110006") != null);
        String captcha = LoginRoutes.captcha("13911110006");
        // the screen shows the picture the code is drawn in, not a blank pixel
        ImageView shown = picture.findViewById(R.id.iv_image_code);
        // A width more than twice the height tells a drawn code from a placeholder: a 1×1 bitmap
        // fails, while a 100×40 one passes.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() > 2 * ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        typeCode(picture, R.id.vcv_img_code, captcha);
        waitFor(picture::isFinishing);
        assertEquals(captcha, backend.last("/v4/driver/verify-image").get("imgCode"));

        View sentTip = real.findViewById(R.id.tv_send_verification_tip);
        // The sent-code tip stays hidden until the picture screen's result reaches the login
        // screen.
        assertEquals(View.GONE, sentTip.getVisibility());
        // Robolectric does not pass results between activities built separately, so the picture
        // screen's code and data are handed to the login screen here, and a fresh SMS code
        // follows.
        shadowOf(real).receiveResult(ask, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        waitFor(() -> sentTip.getVisibility() == View.VISIBLE);
        typeSmsCode(real, "13911110006");
        started(YGAHomePageActivity.class);
    }

    @Test
    public void deviceUntyingRemovesTheChosenDevice() throws Exception {
        Map<String, Object> driver = LoginRoutes.addDriver(backend, "13911110007", "abc12345", 3);
        // This list is the backend's own record, so the two devices added below are bound to the
        // driver and the final size check sees the removal.
        @SuppressWarnings("unchecked") List<Map<String, Object>> devices = (List<Map<String, Object>>) driver.get("devices");
        devices.add(map("device_id", "d1", "device_name", "Mate 20", "system_version", "Android 10", "last_login_time", "2024-05-01"));
        devices.add(map("device_id", "d2", "device_name", "Mi 9", "system_version", "Android 11", "last_login_time", "2024-05-02"));
        YGURealLoginActivity real = enterPhone("13911110007");
        // With devices already bound, the code leads to the untying screen rather than home.
        typeSmsCode(real, "13911110007");
        YGUDeviceUntyingActivity untie = open(YGUDeviceUntyingActivity.class, started(YGUDeviceUntyingActivity.class));
        // The second row shows the second device's name and system version, separated by five
        // spaces.
        assertEquals("Mi 9     Android 11", ((TextView) untie.findViewById(R.id.tv_device_name_2)).getText().toString());
        untie.findViewById(R.id.ll_device_2).performClick();
        assertTrue(LoggedInDriver.clickText(untie.getWindow().getDecorView(), "解绑"));

        // Removing a device sends the driver back to the first login screen.
        started(YGULoginActivity.class);
        assertEquals("d2", backend.last("/v4/driver/remove-device").get("deviceId"));
        // Only the device that was not chosen remains.
        assertEquals(1, devices.size());
    }
}
