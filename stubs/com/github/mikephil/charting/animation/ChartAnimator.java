// Small working replacement for MPAndroidChart's ChartAnimator: animates the x/y drawing phases 0..1.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f, phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate timing applies,
        // whereas MPAndroidChart's animateX/animateY without an easing run linearly.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                if (x) phaseX = v;
                else phaseY = v;
                if (listener != null) listener.onAnimationUpdate(animation);
            }
        });
        if (x) phaseX = 0f;
        else phaseY = 0f;
        a.start();
    }
}
