/*
 * Robolectric tests cover password recovery. The first test goes through the phone route:
 * FindPasswordActivity sends a code, and PhoneFindPasswordActivity sets the new password. The
 * second test goes through the email route, ending in MailFindPasswordActivity and a fresh
 * sign-in. Codes are read back from VendorRoutes.codes using the id the screen keeps in codeId.
 * The new password is then checked in the backend's vendor record or by logging in.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.micro.utils.M;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindPasswordActivityTest extends AppTestBase {

    @Test
    public void phoneCodeThenNewPasswordReachTheStandIn() throws Exception {
        // The vendor must already exist so that the registration check on the typed number
        // succeeds.
        LoginActivityTest.vendor("13900000004", "oldpass1", "3");
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        assertTrue(shows(find.findViewById(R.id.rb_find_by_email), "邮箱找回"));
        assertTrue(shows(find.findViewById(R.id.btn_get_password), "获取验证码"));
        // The phone tab is selected at start, so the email field is hidden.
        assertFalse(find.findViewById(R.id.mail_find_number).isShown());
        ((EditText) find.findViewById(R.id.mobile_find_num)).setText("13900000004");
        waitFor(() -> dialogShows("加载成功")); // the registration check has answered
        find.findViewById(R.id.btn_get_password).performClick();
        // codeId stays empty until the code request has answered.
        waitFor(() -> !find.codeId.isEmpty());
        // Each sent code is stored as [recipient, code].
        String[] sent = VendorRoutes.codes.get(find.codeId);
        assertEquals("13900000004", sent[0]);
        ((EditText) find.findViewById(R.id.trend_find_passw)).setText(sent[1]);
        find.findViewById(R.id.btn_next_step_find).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(find).getNextStartedActivity()) != null);
        PhoneFindPasswordActivity reset = Robolectric.buildActivity(PhoneFindPasswordActivity.class, next[0]).setup().get();
        ((EditText) reset.findViewById(R.id.set_new_passw)).setText("newpass2");
        ((EditText) reset.findViewById(R.id.complete_new_passw)).setText("newpass2");
        reset.findViewById(R.id.btn_complete_mobile).performClick();
        waitFor(reset::isFinishing);
        // The backend keeps the MD5 of the new password.
        assertEquals(M.getMd5Value("newpass2"), VendorRoutes.vendors.get("13900000004").get("Pwd"));
        // the code is spent: a second reset is refused, and the screen says so and stays
        PhoneFindPasswordActivity again = Robolectric.buildActivity(PhoneFindPasswordActivity.class, next[0]).setup().get();
        ((EditText) again.findViewById(R.id.set_new_passw)).setText("newpass3");
        ((EditText) again.findViewById(R.id.complete_new_passw)).setText("newpass3");
        again.findViewById(R.id.btn_complete_mobile).performClick();
        waitFor(() -> dialogShows("修改失败"));
        // The refused reset leaves the screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void emailCodeReachesTheMailResetStepAloneAfterWhichTheNewPasswordSignsIn() throws Exception {
        // Step code "0" is set here so that the later sign-in opens CompanyInfoActivity.
        LoginActivityTest.vendor("13900000023", "oldpass1", "0").put("Email", "fleet23@mail.example");
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        find.findViewById(R.id.rb_find_by_email).performClick();
        assertFalse(((RadioButton) find.findViewById(R.id.rb_find_by_phone)).isChecked());
        // Choosing email hides the phone field and unchecks the phone option.
        assertFalse(find.findViewById(R.id.mobile_find_num).isShown());
        ((EditText) find.findViewById(R.id.mail_find_number)).setText("fleet23@mail.example");
        // isBind turns true once the address is found registered; until then the code request
        // would not go out.
        waitFor(() -> find.isBind);
        find.findViewById(R.id.btn_get_password).performClick();
        waitFor(() -> !find.codeId.isEmpty());
        String[] sent = VendorRoutes.codes.get(find.codeId);
        assertEquals("fleet23@mail.example", sent[0]);
        ((EditText) find.findViewById(R.id.trend_find_passw)).setText(sent[1]);
        find.findViewById(R.id.btn_next_step_find).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(find).getNextStartedActivity()) != null);
        // The email route continues to the mail reset screen rather than the phone one.
        assertEquals(MailFindPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        MailFindPasswordActivity reset = Robolectric.buildActivity(MailFindPasswordActivity.class, next[0]).setup().get();
        ((EditText) reset.findViewById(R.id.set_new_passw_mail)).setText("newpass3");
        ((EditText) reset.findViewById(R.id.complete_new_passw_mail)).setText("newpass3");
        reset.findViewById(R.id.btn_complete_mail).performClick();
        // The reset is complete once that screen starts its next screen.
        waitFor(() -> (next[0] = shadowOf(reset).getNextStartedActivity()) != null);
        final LoginActivity login = LoginActivityTest.typeAndLogin("13900000023", "newpass3");
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // Logging in with the new password succeeds and opens the step-0 screen.
        assertEquals(CompanyInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
