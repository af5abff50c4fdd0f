/*
 * Robolectric tests cover the registration screen. The domestic route checks the labels, gets an
 * SMS code, is refused until a city is picked, and then registers. The overseas route registers
 * with an email address and no code. A city is supplied by handing RegisterActivity the result its
 * picker would return. Success is judged by the record in VendorRoutes.vendors and by
 * CompanyInfoActivity being opened next.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.micro.utils.M;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registrationSendsWhatWasTypedWithTheSmsCode() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (Object[] word : new Object[][]{{R.id.within_regist, "国内注册"}, {R.id.outside_regist, "海外注册"}, {R.id.radio_company, "公司"},
                {R.id.radio_person, "个人"}, {R.id.driver_protocol, "服务协议"}, {R.id.bt_get_password, "获取验证码"}}) {
            // The label is passed as the failure message so that a failing check names the missing
            // word.
            assertTrue((String) word[1], shows(register.findViewById((Integer) word[0]), (String) word[1]));
        }
        assertEquals("选择城市", ((TextView) register.findViewById(R.id.text_city)).getHint().toString());
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13900000003");
        register.findViewById(R.id.bt_get_password).performClick();
        waitFor(() -> dialogShows("加载成功")); // the code reply (and its CodeId) is in
        // The newest code is the one under the key equal to the number of codes sent.
        String code = VendorRoutes.codes.get(String.valueOf(VendorRoutes.codes.size()))[1];
        ((EditText) register.findViewById(R.id.edit_code)).setText(code);
        ((EditText) register.findViewById(R.id.edit_pass)).setText("abc123");
        ((EditText) register.findViewById(R.id.edit_password)).setText("abc123");
        register.findViewById(R.id.btn_regist).performClick();
        // The city check runs synchronously on the click, since the toast is read without waiting.
        assertEquals("请选择城市！", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.text_city).performClick();
        // The picker's answer arrives with request code 222 and carries the city id and name as
        // extras.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), 222,
                new Intent().putExtra("CityId", "101").putExtra("CityName", "北京"));
        register.findViewById(R.id.btn_regist).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        Map<String, Object> vendor = VendorRoutes.vendors.get("13900000003");
        // The backend stores the password as its MD5.
        assertEquals(M.getMd5Value("abc123"), vendor.get("Pwd"));
        assertEquals("北京", vendor.get("CityName"));
        assertEquals(CompanyInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void overseasRegistrationTakesTheEmailWithoutSmsCode() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.outside_regist).performClick();
        // Idling the main looper lets the switch to the overseas tab take effect before its fields
        // are used.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) register.findViewById(R.id.edit_phone_regist_outside)).setText("13900000022");
        ((EditText) register.findViewById(R.id.edit_email_regist_outside)).setText("fleet@mail.example");
        ((EditText) register.findViewById(R.id.edit_pass_regist_outside)).setText("abc123");
        ((EditText) register.findViewById(R.id.edit_password_regist_outside)).setText("abc123");
        assertEquals("选择城市", ((TextView) register.findViewById(R.id.edit_city_regist_outside)).getHint().toString());
        assertTrue(shows(register.findViewById(R.id.radio_company_out), "公司"));
        register.findViewById(R.id.edit_city_regist_outside).performClick();
        // The overseas city picker answers under request code 414 instead of 222.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), 414,
                new Intent().putExtra("CityId", "901").putExtra("CityName", "东京"));
        // The button is found by its visible text "注册" and clicked; the call returns true only if
        // such a view was clicked.
        assertTrue(LoggedInDriver.clickText(register.getWindow().getDecorView(), "注册"));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        Map<String, Object> vendor = VendorRoutes.vendors.get("13900000022");
        // The email address and the picked city id reach the new vendor record.
        assertEquals("fleet@mail.example", vendor.get("Email"));
        assertEquals("901", vendor.get("CityId"));
        assertEquals(CompanyInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
