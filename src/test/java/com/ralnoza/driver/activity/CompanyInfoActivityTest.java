/*
 * Fills all eight company fields for a vendor at step 0 and saves through the title bar's right
 * button. The vendor record must then hold the company name and a StepCode of 1. The next screen
 * started must be the card management step.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.fragment.ControlJump;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompanyInfoActivityTest extends AppTestBase {

    @Test
    public void companyInfoIsSavedAndTheNextStepOpens() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000005", "0");
        final CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra(ControlJump.KEY, ControlJump.VALUE)).setup().get();
        // ids and typed are parallel arrays, so the value at index i goes into the field at index
        // i. They must keep the same length and order.
        int[] ids = {R.id.companyact_et_wherecity_info, R.id.companyact_et_companyname_info, R.id.companyact_et_companyaddress_info,
                R.id.companyact_et_contactname_info, R.id.companyact_et_contactphone_info, R.id.companyact_et_phonenum_info,
                R.id.companyact_et_faxnum_info, R.id.companyact_et_companyemail_info};
        String[] typed = {"北京", "顺达车队", "朝阳路1号", "王五", "010-1234567", "13900000015", "010-7654321", "fleet@mail.example"};
        // The city field shows a hint while it is empty, so the hint is checked before the loop
        // types into it.
        assertEquals("选择城市", ((TextView) info.findViewById(R.id.companyact_et_wherecity_info)).getHint().toString());
        for (int i = 0; i < ids.length; i++) ((TextView) info.findViewById(ids[i])).setText(typed[i]);
        info.findViewById(R.id.tv_right).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(info).getNextStartedActivity()) != null);
        assertEquals("顺达车队", ((Map<?, ?>) vendor.get("Company")).get("CompanyName"));
        // Saving the company moves StepCode from 0 to 1.
        assertEquals("1", vendor.get("StepCode"));
        assertEquals(CardManageActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
