/*
 * Adds nothing to YGFNoDoubleClickListener; its one constructor passes the wrapped click listener
 * straight through.
 */
package com.android.jryghq.framework.util;

import android.view.View;

import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;

/**
 * Name under which some screens use YGFNoDoubleClickListener.
 */
public class NoDoubleClickListener extends YGFNoDoubleClickListener {

    public NoDoubleClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
