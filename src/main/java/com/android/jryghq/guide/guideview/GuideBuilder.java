/*
 * Gathers the settings for a highlight guide through chained setters that each return the same
 * builder, so calls can be written in one expression. Numeric input is clamped as it arrives, so
 * the fields always hold usable values. Null components are dropped. createGuide then hands the
 * builder itself to the Guide constructor. The fields are package-private and carry no lock, so
 * configure one builder on one thread.
 */
package com.android.jryghq.guide.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a Guide: the view to highlight, the mask alpha (0-255), the highlight's
 * corner radius and padding in dp, whether the highlight is covered too (overlay target), whether
 * touches outside the highlight reach the screen below, the components and a visibility listener.
 */
public class GuideBuilder {

    /**
     * Callbacks for a guide appearing and going away; none is set unless
     * setOnVisibilityChangedListener is called.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * Default mask alpha when setAlpha is never called; it already lies in the 0-255 range that
     * setAlpha enforces.
     */
    int alpha = 150;
    int highTargetCornerDp;
    int highTargetPaddingDp;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener visibilityListener;
    /**
     * Final reference, so only its contents change; components keep the order in which they were
     * added.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        // Clamps into 0-255: 300 becomes 255 and -20 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int cornerDp) {
        // A negative radius becomes 0; there is no upper bound.
        highTargetCornerDp = Math.max(0, cornerDp);
        return this;
    }

    public GuideBuilder setHighTargetPadding(int paddingDp) {
        highTargetPaddingDp = Math.max(0, paddingDp);
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        // A null component is ignored, so the list never holds null.
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    /**
     * The guide with a copy of the settings made so far.
     */
    public Guide createGuide() {
        // Each call builds a new Guide from the builder's current fields.
        return new Guide(this);
    }
}
