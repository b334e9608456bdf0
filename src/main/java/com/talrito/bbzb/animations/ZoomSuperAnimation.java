/*
 * Building the object starts the animation at once; no reference to the animation is kept.
 */
package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * An endless pulse from `from` to 15 % larger, started at once.
 */
public class ZoomSuperAnimation {

    public ZoomSuperAnimation(float from, View view) {
        // Scale factors are absolute, not relative to the view's current size: from 1.0 pulses to
        // 1.15, from 0.8 to 0.92, about the centre.
        float to = from * 1.15f;
        ScaleAnimation scale = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scale);
    }
}
