/*
 * Registers a company through RegisterActivity's three fragment steps, then checks the result in
 * other screens. Step one requests an SMS code, rejects a wrong one and accepts the code the
 * backend stored for the phone. Step two sends the company details while the test places document
 * pictures into the registration record. Step three submits the documents and leads home.
 * Afterwards the basic-info and commission-rate screens must reflect the new company, so these
 * checks hold only once the registration requests have completed.
 */
package com.ralnoza.driver.driver.activity.driver.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.choucheng.DriverAddCarTypeActivity;
import com.ralnoza.driver.driver.activity.driver.choucheng.DriverChouChengActivity;
import com.ralnoza.driver.driver.activity.driver.companyinfo.BaseInfoActivity;
import com.ralnoza.driver.driver.fragment.register.DriverRegisterSecondStepFragment;
import com.ralnoza.driver.driver.fragment.register.DriverRegisterThirdStepFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendStandIn;
import backend.DriverAccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends DriverTestBase {

    /**
     * Every step's fields are looked up on the activity, so an id works whichever fragment is in
     * the content container.
     */
    private static void type(RegisterActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the fragment in the content container, which tells which registration step is on
     * screen.
     */
    private static Fragment shown(RegisterActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_register_content);
    }

    @Test
    public void companyRegistersInThreeStepsAndReachesHome() throws Exception {
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
        type(a, R.id.register_step_one_phone_number, "13900001701");
        a.findViewById(R.id.register_step_one_get_verification_code).performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> code = null;
        // Finds the code the backend issued for this phone; if several match, the last one
        // iterated is kept.
        for (Map<String, Object> c : DriverAccountRoutes.codes.values()) if ("13900001701".equals(c.get("Mobile"))) code = c;
        // A wrong code must keep step one on screen and raise the error toast.
        type(a, R.id.register_step_one_verification_code, "000000");
        type(a, R.id.register_step_one_six_bit_password, "abc123");
        a.findViewById(R.id.register_step_one_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(a) instanceof com.ralnoza.driver.driver.fragment.register.DriverRegisterStepOneFragment);

        type(a, R.id.register_step_one_verification_code, (String) code.get("Code"));
        a.findViewById(R.id.register_step_one_register).performClick();
        // Also waiting for the latest dialog to close makes sure the request's progress dialog is
        // gone before step two's fields are typed.
        waitFor(() -> shown(a) instanceof DriverRegisterSecondStepFragment && !ShadowDialog.getLatestDialog().isShowing());
        // The stored Pwd is compared to a fixed digest string, so the backend must not keep the
        // typed text.
        assertEquals("e99a18c428cb38d5f260853678922e03", backend.drivers.get("13900001701").get("Pwd"));
        // a login before the company's data are in leads back to this step
        assertEquals(1, login("13900001701", "abc123").getIntExtra("selectId", 0));

        type(a, R.id.companyact_et_wherecity_info, "北京");
        type(a, R.id.companyact_et_companyname_info, "星河租赁");
        type(a, R.id.companyact_et_companyaddress_info, "北京市朝阳区");
        type(a, R.id.companyact_et_contactname_info, "李四");
        type(a, R.id.companyact_et_contactphone_info, "13900001702");
        // The documents are written into the registration record before leaving step two, so step
        // three loads them, and their pictures, as already uploaded.
        DriverAccountRoutes.registrations.get("13900001701").put("Documents", BackendStandIn.map("BusinessLicenseUrl",
                backend.url() + "pic/1.png", "CardIdPositiveUrl", backend.url() + "pic/3.png", "CardIdNegativeUrl", backend.url() + "pic/12.png"));
        a.findViewById(R.id.register_second_step_next_step).performClick();
        // the documents are in once the step loads their pictures
        waitFor(() -> shown(a) instanceof DriverRegisterThirdStepFragment && backend.last("/pic/3.png") != null);
        assertEquals("星河租赁", backend.last("/CarVendor/CarRegisterData").get("CompanyName"));

        // Step three posts the documents and then starts home, so the post is awaited first and
        // its parameters are read afterwards.
        a.findViewById(R.id.register_third_step_next_step).performClick();
        waitFor(() -> backend.last("/CarVendor/CarRegisterDocuments") != null);
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals(backend.url() + "pic/3.png", backend.last("/CarVendor/CarRegisterDocuments").get("CardIdPositiveUrl"));
        // the company's basic info shows what the registration sent
        BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        waitFor(() -> "星河租赁".equals(((TextView) info.findViewById(R.id.companyact_et_companyname_info)).getText().toString()));
        // a commission rate the new company adds is on its list
        DriverAddCarTypeActivity add = Robolectric.buildActivity(DriverAddCarTypeActivity.class).setup().get();
        add.findViewById(R.id.add_car_city).performClick();
        // The picker's result is delivered by hand as car model 1, because no picker screen is
        // actually run.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carModelId", 1).putExtra("carModelName", "经济型"));
        ((TextView) add.findViewById(R.id.chou_cheng_tv)).setText("3%");
        add.findViewById(R.id.add_car_save).performClick();
        waitFor(add::isFinishing);
        ListView rates = Robolectric.buildActivity(DriverChouChengActivity.class).setup().get().findViewById(R.id.driver_chou_cheng_listview);
        // The rate list must show exactly the one rate just added.
        waitFor(() -> rates.getAdapter().getCount() == 1);
    }
}
