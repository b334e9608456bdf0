package com.talrito.bbzb.base;

import android.content.Context;

/**
 * Base of the full-screen splash-ad dialogs. ADBaseDialog.Call is the inherited BaseDialog.Call.
 */
public abstract class ADBaseDialog extends BaseMatchDialog {

    public ADBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
