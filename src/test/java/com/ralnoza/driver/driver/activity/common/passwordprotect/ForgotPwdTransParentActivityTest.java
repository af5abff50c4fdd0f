/*
 * Walks the password-recovery chain and the ID-card binding through real screens, each built from
 * the Intent the previous one started, taken with nextStarted. Recovery runs LoginActivity,
 * ForgotPwdTransParentActivity for the SMS code, ThrowIdCardFoundPSWActivity for name and ID card,
 * then TranslucentPromptActivity. The new password is the value LoginRoutes.smsCode yields, so the
 * final login proves the backend replaced the password. Binding runs PassWordProtectActivity,
 * BindIDCardActivity and a second PassWordProtectActivity that must read the card back from the
 * server.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.widget.EditText;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.LoginRoutes;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgotPwdTransParentActivityTest extends DriverTestBase {

    /** A forgotten password: the mobile's SMS code, then the bound ID card; the new password sent by SMS signs in. */
    @Test
    public void idCardResetSendsANewPasswordThatSignsIn() throws Exception {
        addDriver("13900000033", "abc123");
        // Recovery compares against the CardId and CardName stored on the driver, so they are
        // added to the record addDriver created.
        backend.drivers.get("13900000033").putAll(map("CardId", "12010119800101123X", "CardName", "王师傅"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot screen gets no mobile typed into it, so its code request relies on the mobile
        // entered here being passed along.
        login.<EditText>findViewById(R.id.et_mobileNumber).setText("13900000033");
        tap(login, "忘记密码");
        ForgotPwdTransParentActivity forgot = Robolectric.buildActivity(ForgotPwdTransParentActivity.class, nextStarted()).setup().get();
        forgot.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Recovery codes are requested with VerificationType 4, while SMS login uses 3.
        assertEquals("4", backend.last("/Common/GetMobileSecurityCode").get("VerificationType"));
        forgot.<EditText>findViewById(R.id.et_code).setText(LoginRoutes.smsCode("13900000033"));
        tap(forgot, "找回密码");
        waitFor(forgot::isFinishing);

        ThrowIdCardFoundPSWActivity idCard = Robolectric.buildActivity(ThrowIdCardFoundPSWActivity.class, nextStarted()).setup().get();
        idCard.<EditText>findViewById(R.id.et_name).setText("王师傅");
        // The card is typed with a lower-case x while the stored one ends in X, and the recovery
        // is still expected to pass.
        idCard.<EditText>findViewById(R.id.et_idcard).setText("12010119800101123x");
        tap(idCard, "找回密码");
        waitFor(idCard::isFinishing);
        TranslucentPromptActivity prompt = Robolectric.buildActivity(TranslucentPromptActivity.class, nextStarted()).setup().get();
        assertEquals("新密码已发送至您的手机", prompt.<TextView>findViewById(R.id.tv_content).getText().toString());
        tap(prompt, "确定");
        assertTrue(prompt.isFinishing());
        // The code LoginRoutes.smsCode gives for this mobile now works as the password, because
        // the reset sent it as the new one.
        assertEquals(HomeActivity.class.getName(), login("13900000033", LoginRoutes.smsCode("13900000033")).getComponent().getClassName());
    }

    /** Password protection: an ID card bound with the account's password is then shown as bound. */
    @Test
    public void boundIdCardIsShown() throws Exception {
        addDriver("13900000034", "abc123");
        login("13900000034", "abc123");
        PassWordProtectActivity protect = Robolectric.buildActivity(PassWordProtectActivity.class).setup().get();
        // Waiting for the "未验证" state makes sure the server's answer has loaded before the card
        // row is tapped.
        waitFor(() -> "未验证".equals(protect.<TextView>findViewById(R.id.tv_id_card_state).getText().toString()));
        protect.findViewById(R.id.id_card_layout).performClick();
        BindIDCardActivity bind = Robolectric.buildActivity(BindIDCardActivity.class, nextStarted()).setup().get();
        bind.<EditText>findViewById(R.id.et_id_card).setText("12010119800101123X");
        bind.<EditText>findViewById(R.id.et_name).setText("王师傅");
        bind.<EditText>findViewById(R.id.et_password).setText("abc123");
        bind.findViewById(R.id.btn_save).performClick();
        waitFor(bind::isFinishing);
        // A fresh screen is built, so the card number has to come from a new server request and
        // not from the earlier screen's state.
        PassWordProtectActivity again = Robolectric.buildActivity(PassWordProtectActivity.class).setup().get();
        waitFor(() -> "12010119800101123X".equals(again.<TextView>findViewById(R.id.tv_id_card).getText().toString()));
    }
}
