package com.talrito.bbzb.views.dialog;

import android.app.Activity;

/**
 * The withdrawal's task is not done yet; shows the task text, OK goes to the task.
 */
public class TiXianTaskErrDialog extends TipDialog {

    public TiXianTaskErrDialog(Activity activity, String content) {
        super(activity, "任务未完成", content, "去完成");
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

    public TiXianTaskErrDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
