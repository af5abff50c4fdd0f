/*
 * Adds no behaviour: each constructor forwards to the matching TickSeekBar one, so drawing,
 * clamping and touch handling are TickSeekBar's.
 */
package com.android.jryghq.framework.ui.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's TickSeekBar, used in layouts under this name.
 */
public class YGFTickSeekBar extends TickSeekBar {

    public YGFTickSeekBar(Context context) {
        super(context);
    }

    public YGFTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YGFTickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
