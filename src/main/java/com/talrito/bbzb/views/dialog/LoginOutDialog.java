package com.talrito.bbzb.views.dialog;

import android.app.Activity;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * Asks before logging out; OK runs the logout.
 */
public class LoginOutDialog extends BaseDialog {

    public LoginOutDialog(Activity activity) {
        super(activity, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_login_out;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.ok_button).setOnClickListener(v -> {
            if (onOkClick != null) {
                onOkClick.okButton();
            }
            dismiss();
        });
        findViewById(R.id.cancle_button).setOnClickListener(v -> dismiss());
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
