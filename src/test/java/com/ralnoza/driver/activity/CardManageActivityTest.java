/*
 * Uploads two document photos for a vendor at step 1 and then moves on to the contract step. For
 * each row, a small JPEG is written to the app's files directory, and the row's click opens a
 * popup whose album button starts a pick. Two results are then fed back in turn: the picked file's
 * Uri, then an empty OK result for the activity started after the pick. Each round's PicUpload
 * request must carry that row's picture type and a non-zero byte count.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.fragment.ControlJump;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardManageActivityTest extends AppTestBase {

    @Test
    public void bothDocumentPhotosAreUploadedAndTheContractStepOpens() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000020", "1");
        final CardManageActivity card = Robolectric.buildActivity(CardManageActivity.class,
                new Intent().putExtra(ControlJump.KEY, ControlJump.VALUE)).setup().get();
        ShadowActivity shadow = shadowOf(card);
        // Row index i maps to PicType i+1: the business licence row sends 1 and the tax
        // registration row sends 2.
        int[] rows = {R.id.cardact_rl_business_license, R.id.cardact_rl_tax_registration};
        for (int i = 0; i < rows.length; i++) {
            File photo = new File(card.getFilesDir(), "doc" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A 40 by 30 bitmap compressed at quality 90 gives a real, non-empty JPEG for the
                // upload.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            assertTrue(shows(card.findViewById(rows[i]), i == 0 ? "营业执照" : "税务登记证"));
            card.findViewById(rows[i]).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_driver_wo_de_xiang_ce).performClick();
            // The first pending start is the album pick and gets the photo's file Uri; the second
            // gets an empty OK result.
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            // Both rounds wait on the same view becoming enabled before the upload request is
            // checked.
            waitFor(() -> card.findViewById(R.id.cardact_iv_tax_registration).isEnabled());
            assertEquals(String.valueOf(i + 1), backend.last("/CarVendor/PicUpload").get("PicType"));
            assertTrue(Long.parseLong(backend.last("/CarVendor/PicUpload").get("fileBytes")) > 0);
        }
        // After both uploads the vendor's Credentials map holds two entries, one per picture type.
        assertEquals(2, ((Map<?, ?>) vendor.get("Credentials")).size());
        card.findViewById(R.id.tv_right).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        // Continuing moves StepCode from 1 to 2 and opens the contract download screen.
        assertEquals("2", vendor.get("StepCode"));
        assertEquals(ContractDownloadActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
