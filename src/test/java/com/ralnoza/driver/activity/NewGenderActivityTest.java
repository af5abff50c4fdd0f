/*
 * Checks both exits of the gender picker. Saving from the header returns result code 1, the newly
 * tapped label and refreshFlag true. Going back returns the label the picker was opened with and
 * refreshFlag false.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewGenderActivityTest extends AppTestBase {

    @Test
    public void savedChoiceIsReturnedAndBackAsksNoRefresh() {
        // The picker is opened with "男" preselected through the selectedLabel extra, so returning
        // "女" proves that the tap changed the choice.
        NewGenderActivity gender = Robolectric.buildActivity(NewGenderActivity.class, new Intent().putExtra("selectedLabel", "男")).setup().get();
        gender.findViewById(R.id.gender_female).performClick();
        gender.findViewById(R.id.view_header_right_txt).performClick();
        assertEquals(1, shadowOf(gender).getResultCode());
        assertEquals("女", shadowOf(gender).getResultIntent().getStringExtra("selectedLabel"));
        assertTrue(shadowOf(gender).getResultIntent().getBooleanExtra("refreshFlag", false));

        NewGenderActivity back = Robolectric.buildActivity(NewGenderActivity.class, new Intent().putExtra("selectedLabel", "女")).setup().get();
        back.findViewById(R.id.view_header_back).performClick();
        assertEquals("女", shadowOf(back).getResultIntent().getStringExtra("selectedLabel"));
        // The default passed here is true, so the assertion only holds if refreshFlag is present
        // and set to false.
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("refreshFlag", true));
    }
}
