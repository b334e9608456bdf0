/*
 * Uses its own layout instead of dialog_tip and passes no texts, so TipDialog sets none and the
 * layout's wording stays. That layout still needs the ok and cancel ids that TipDialog wires.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;

import com.talrito.bbzb.R;

/**
 * Asks before logging out; OK runs the logout.
 */
public class LoginOutDialog extends TipDialog {

    public LoginOutDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_login_out;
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

    public LoginOutDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
