/*
 * Another name for YGFNoDoubleClickListener: clicks within a second of the last accepted click are
 * dropped.
 */
package com.android.jryghq.framework.utils;

import android.view.View;

/**
 * Name under which some screens use YGFNoDoubleClickListener.
 */
public class SingleClickListener extends YGFNoDoubleClickListener {

    public SingleClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
