package com.ixdevia.easyrichtext.viewparse.common;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A click on the span is a click on the TextView it was made from.
 */
public class ClickableSpanImpl extends ClickableSpan {
    private final TextView view;

    public ClickableSpanImpl(TextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        view.performClick();
    }
}
