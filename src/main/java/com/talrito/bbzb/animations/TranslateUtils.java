package com.talrito.bbzb.animations;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TranslateUtils {

    /**
     * Slides the panel out to the right (the handle shows) or back in (the handle hides); each
     * call toggles.
     */
    public static void translateBottom(RelativeLayout panel, ImageView handle) {
        boolean open = panel.getTranslationX() != 0;
        panel.animate().translationX(open ? 0 : panel.getWidth()).setDuration(300);
        handle.setVisibility(open ? View.GONE : View.VISIBLE);
    }
}
