/*
 * Callback interface that hands an Android Bundle to the listener when a selection happens.
 */
package com.ralnoza.driver.driver.base;

import android.os.Bundle;

public interface FragmentOnSelectedListener {
    public void onSelected(Bundle bundle);
}
