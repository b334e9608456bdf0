/*
 * Holds an ImageView and, on start(), sets it rocking about its centre without end.
 */
package com.talrito.bbzb.animations;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Shakes the top box: three wobbles a second, again and again.
 */
public class MainTopBoxAnimation {
    private final ImageView view;

    public MainTopBoxAnimation(ImageView view) {
        this.view = view;
    }

    public void start() {
        RotateAnimation shake = new RotateAnimation(0f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1000);
        // CycleInterpolator(3) turns each 1000 ms run into three sine cycles, so the angle swings
        // between -10° and +10° rather than only up to 10°.
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }
}
