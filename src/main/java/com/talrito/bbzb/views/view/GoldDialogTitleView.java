/*
 * Plain TextView subclass that only forwards its XML constructor to TextView and adds no behaviour
 * of its own.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text of the gold dialogs.
 */
public class GoldDialogTitleView extends TextView {

    public GoldDialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
