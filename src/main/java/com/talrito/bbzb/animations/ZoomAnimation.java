package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class ZoomAnimation {
    private ScaleAnimation scaleAnimation;

    public ZoomAnimation(float from, View view) {
        this(from, 200, view);
    }

    public ZoomAnimation(float from, int duration, View view) {
        // Scales from the given size to 1.1 around the view's centre; with REVERSE and 200 ms per
        // pass, one full pulse takes 400 ms and repeats until close().
        scaleAnimation = new ScaleAnimation(from, 1.1f, from, 1.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }

    public void close() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
