/*
 * Opens the test map screen through its ARouter path and checks that the button loads a track file
 * into two point lists.
 */
package com.ralnoza.driver.test.map;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class YGATestMapActivityTest extends AppTestBase {

    @Test
    public void testMapScreenStartsAndLoadsTheTrackFile() throws Exception {
        ARouter.getInstance().build("/yga/YGATestMapActivity").navigation();
        YGATestMapActivity map = Robolectric.buildActivity(YGATestMapActivity.class, nextStarted()).setup().get();
        assertFalse(map.isFinishing());
        map.findViewById(R.id.bt_text).performClick();
        waitFor(() -> map.secondTrackLine != null);
        assertEquals(4, map.firstTrackPoints.size());
        // The fourth point of the second track must sit at this latitude to within a millionth of
        // a degree.
        assertEquals(18.303410, map.secondTrackPoints.get(3).latitude, 1e-6);
    }
}
