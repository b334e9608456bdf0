/*
 * Stretches a BaseDialog's window to match_parent in both directions once it is created.
 */
package com.talrito.bbzb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A BaseDialog whose window fills the screen (guide overlays).
 */
public abstract class BaseMatchDialog extends BaseDialog {

    public BaseMatchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the content, overriding any window size the theme
        // gave.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
