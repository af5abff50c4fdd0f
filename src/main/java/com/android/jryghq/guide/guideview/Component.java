/*
 * Describes a guide bubble: its view, the side of the highlighted hole it attaches to, its
 * alignment along that side and its dp offset.
 */
package com.android.jryghq.guide.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A bubble shown next to the highlighted view of a Guide. getAnchor says on which side of the
 * target it sits (ANCHOR_*), getFitPosition how it lines up along that side (FIT_*), and the
 * offsets move it by that many dp.
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    /**
     * Over: the bubble is centred vertically on the hole, with x set by the fit position.
     */
    int ANCHOR_OVER = 5;

    /**
     * Start edges aligned (left, or top for side anchors).
     */
    int FIT_START = 16;
    /**
     * End edges aligned (right, or bottom for side anchors).
     */
    int FIT_END = 32;
    /**
     * Centred along the side; Guide treats any value other than FIT_START or FIT_END the same way.
     */
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
