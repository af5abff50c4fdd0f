/*
 * Checks that the company basic-info screen, for a signed-in fleet captain, sends the edited
 * fields to the vendor-info endpoint together with the captain's OpenToken. It then checks that
 * reopening the screen shows the saved values read-only under a review notice. The first screen
 * must finish before the second is built, so that the second load sees the saved record.
 */
package com.ralnoza.driver.driver.activity.driver.companyinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BaseInfoActivityTest extends AppTestBase {

    @Test
    public void savedCompanyInfoIsSentThenShownLockedUnderReview() throws Exception {
        Map<String, Object> captain = Captain.signIn(backend);
        BaseInfoActivity a = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.promit)).getText().length() > 0); // the saved info is shown
        ((TextView) a.findViewById(R.id.companyact_et_wherecity_info)).setText("天津");
        ((EditText) a.findViewById(R.id.companyact_et_companyname_info)).setText("海河车队");
        ((EditText) a.findViewById(R.id.companyact_et_companyaddress_info)).setText("南京路1号");
        ((EditText) a.findViewById(R.id.companyact_et_contactname_info)).setText("王五");
        ((EditText) a.findViewById(R.id.companyact_et_contactphone_info)).setText("022-5555");
        a.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen, so waiting for that ensures the save request has reached the
        // backend before its parameters are read.
        waitFor(a::isFinishing);
        Map<String, String> sent = backend.last("/CarVendor/VendorBasicInfo");
        assertEquals("海河车队", sent.get("CompanyName"));
        assertEquals(captain.get("OpenToken"), sent.get("OpenToken"));

        // A fresh instance reloads from the backend, so what it shows proves the info was stored,
        // not just kept in the first screen's fields.
        BaseInfoActivity again = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        TextView promit = again.findViewById(R.id.promit);
        waitFor(() -> promit.getText().length() > 0);
        assertEquals("您的资料已提交审核，请耐心等待！", promit.getText().toString());
        assertEquals("南京路1号", ((EditText) again.findViewById(R.id.companyact_et_companyaddress_info)).getText().toString());
        // While the info is under review the save button is gone and the fields are disabled, so
        // the info cannot be sent again.
        assertEquals(View.GONE, again.findViewById(R.id.btn_save).getVisibility());
        assertTrue(!again.findViewById(R.id.companyact_et_companyname_info).isEnabled());
    }
}
