/*
 * Passes null as the cancel text, so TipDialog hides the cancel button and leaves a single "知道了"
 * button; tapping it runs okButton, if one is set, and then closes the dialog.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;

/**
 * Withdrawal refused for this amount (item status "-2").
 */
public class TiXianMoneyErrDialog extends TipDialog {

    public TiXianMoneyErrDialog(Activity activity) {
        super(activity, "余额不足", "金币余额不足，快去赚更多金币吧～", "知道了", null);
    }

    @Override
    protected void onOk() {
        if (onOkClick != null) {
            onOkClick.okButton();
        }
    }

    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;

    public TiXianMoneyErrDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
