/*
 * Installs an outline provider that traces an oval over the view's bounds and turns on clipping to
 * it, so the drawn image is cut to that shape.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle (an oval when not square).
 */
public class RoundmageView extends ImageView {

    public RoundmageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is built, so the clip follows any resize.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
