/*
 * Callback that receives the current and maximum values whenever progress changes.
 */
package com.ralnoza.driver.driver.view.numberprogressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
