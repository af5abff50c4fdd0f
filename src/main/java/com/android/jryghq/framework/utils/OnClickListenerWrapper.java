/*
 * Another name for YGFNoDoubleClickListener: the wrapped listener gets at most one click per
 * second.
 */
package com.android.jryghq.framework.utils;

import android.view.View;

/**
 * Name under which some screens use YGFNoDoubleClickListener.
 */
public class OnClickListenerWrapper extends YGFNoDoubleClickListener {

    public OnClickListenerWrapper(View.OnClickListener listener) {
        super(listener);
    }
}
