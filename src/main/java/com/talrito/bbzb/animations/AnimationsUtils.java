/*
 * Builds, starts and returns an endless rocking rotation for an ImageView.
 */
package com.talrito.bbzb.animations;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class AnimationsUtils {

    /**
     * Starts an endless shake on a closed box and returns it.
     */
    public RotateAnimation rotate(ImageView view) {
        // Pivots on the view's centre; with REVERSE each 150 ms leg swings the full 20° between
        // -10° and +10°.
        RotateAnimation rotate = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        view.startAnimation(rotate);
        return rotate;
    }
}
