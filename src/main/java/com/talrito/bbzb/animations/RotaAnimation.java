/*
 * Starts a full-turn rotation about the given ImageView's centre that repeats without end.
 */
package com.talrito.bbzb.animations;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Spins an image (the light behind a reward) endlessly.
 */
public class RotaAnimation {

    public void rotateAnim(ImageView view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        // Linear timing gives a steady 90° per second over the 4000 ms turn, with no easing at
        // each restart.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }
}
