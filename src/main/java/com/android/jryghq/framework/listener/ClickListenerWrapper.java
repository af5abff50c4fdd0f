/*
 * Adds no behaviour of its own: the listener goes straight to YGFNoDoubleClickListener, whose code
 * decides how clicks are handled.
 */
package com.android.jryghq.framework.listener;

import android.view.View;

import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;

/**
 * Name under which some screens use YGFNoDoubleClickListener.
 */
public class ClickListenerWrapper extends YGFNoDoubleClickListener {

    public ClickListenerWrapper(View.OnClickListener listener) {
        super(listener);
    }
}
