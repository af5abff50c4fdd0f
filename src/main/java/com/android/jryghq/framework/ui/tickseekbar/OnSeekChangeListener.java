/*
 * TickSeekBar callbacks: onSeeking for each real progress change, and a start and stop pair around
 * each touch gesture.
 */
package com.android.jryghq.framework.ui.tickseekbar;

/**
 * Progress changes of a TickSeekBar.
 */
public interface OnSeekChangeListener {

    /**
     * The progress changed, by the user or by setProgress.
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
