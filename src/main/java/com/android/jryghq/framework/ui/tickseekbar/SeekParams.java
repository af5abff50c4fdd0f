/*
 * Plain holder that TickSeekBar fills anew for each onSeeking call; progressFloat always equals
 * progress.
 */
package com.android.jryghq.framework.ui.tickseekbar;

/**
 * State handed to OnSeekChangeListener.onSeeking.
 */
public class SeekParams {

    public TickSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
