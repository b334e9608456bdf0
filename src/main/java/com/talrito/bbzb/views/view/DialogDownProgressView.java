package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal download progress bar, 0..100. setProgress may be called from any thread.
 */
public class DialogDownProgressView extends ProgressBar {

    public DialogDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
