package com.talrito.bbzb.animations;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Bobs a view 8 dp up and back from its laid-out y (down first when reverse), one way per period.
 */
public class UpDownAnimation {
    private final ObjectAnimator animator;

    public UpDownAnimation(View view, int period, int startY, boolean reverse) {
        float offset = 8 * view.getResources().getDisplayMetrics().density * (reverse ? 1 : -1);
        animator = ObjectAnimator.ofFloat(view, View.Y, startY, startY + offset);
        animator.setDuration(period);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void start() {
        animator.start();
    }
}
