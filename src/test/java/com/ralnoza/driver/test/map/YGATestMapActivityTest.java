package com.ralnoza.driver.test.map;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;

public class YGATestMapActivityTest extends AppTestBase {

    @Test
    public void testMapScreenStarts() {
        ARouter.getInstance().build("/yga/YGATestMapActivity").navigation();
        Activity map = Robolectric.buildActivity(YGATestMapActivity.class, nextStarted()).setup().get();
        assertFalse(map.isFinishing());
    }
}
