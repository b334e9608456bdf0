/*
 * Like the other single-button tips, the null fourth text hides cancel. OK calls okButton when one
 * was set, and TipDialog then dismisses the dialog, so the listener need not close it.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;

/**
 * This amount could be withdrawn only once (item status "-3").
 */
public class TiXianSuccessOneDialog extends TipDialog {

    public TiXianSuccessOneDialog(Activity activity) {
        super(activity, "提示", "该档位仅可提现一次，请选择其他金额～", "知道了", null);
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

    public TiXianSuccessOneDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
