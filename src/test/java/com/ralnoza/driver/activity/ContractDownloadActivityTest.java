/*
 * Opens the contract step for a vendor at step 2 and waits for the contract text. Continuing
 * before a download only shows a toast. The download click starts a VIEW intent on the contract's
 * PDF under the backend's base URL. After that, continuing moves StepCode to 3 and starts the
 * login screen.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.fragment.ControlJump;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContractDownloadActivityTest extends AppTestBase {

    @Test
    public void contractIsShownAndDoneAfterItsDownloadOpensTheLogin() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000021", "2");
        final ContractDownloadActivity contract = Robolectric.buildActivity(ContractDownloadActivity.class,
                new Intent().putExtra(ControlJump.KEY, ControlJump.VALUE)).setup().get();
        final TextView content = contract.findViewById(R.id.condown_tv_contr_content);
        // 6021 is the VendorId that vendor() derives for a mobile ending in 021. The same id names
        // the PDF below, and the text is waited on because it arrives after a request.
        waitFor(() -> content.getText().toString().contains("6021"));
        contract.findViewById(R.id.tv_right).performClick();
        // A continue click before any download is refused with this toast.
        assertEquals("请先下载合同", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(contract.findViewById(R.id.condown_tv_contr_down), "下载合同"));
        contract.findViewById(R.id.condown_tv_contr_down).performClick();
        Intent view = shadowOf(contract).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The contract URL is the backend's base URL plus contract/, the vendor id and .pdf.
        assertEquals(backend.url() + "contract/6021.pdf", view.getDataString());
        contract.findViewById(R.id.tv_right).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(contract).getNextStartedActivity()) != null);
        assertEquals("3", vendor.get("StepCode"));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
