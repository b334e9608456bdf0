/*
 * Its OK button reads "继续任务" and reports rightButton; the cancel button reads "残忍离开" and reports
 * leftButton.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;

import com.talrito.bbzb.R;

/**
 * "Leave the task?" The left button leaves, the right one stays; both close the dialog.
 */
public class WebviewOutDialog extends TipDialog {

    public WebviewOutDialog(Activity activity) {
        super(activity, "任务还未完成", "现在离开将无法获得奖励，确定离开吗？", "继续任务", "残忍离开");
    }

    @Override
    protected void onOk() {
        if (onOkClick != null) {
            onOkClick.rightButton();
        }
    }

    @Override
    protected void setListener() {
        // Runs first so that the OK listener is wired; the cancel listener set there is then
        // replaced, and the reverse order would lose leftButton.
        super.setListener();
        findViewById(R.id.cancle_button).setOnClickListener(v -> {
            // Dismisses before calling back, so the dialog is already closed when leftButton runs.
            dismiss();
            if (onOkClick != null) {
                onOkClick.leftButton();
            }
        });
    }

    public interface OnOkClick {
        void leftButton();

        void rightButton();
    }

    public OnOkClick onOkClick;

    public WebviewOutDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
