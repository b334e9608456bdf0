/*
 * Gives three texts only, so the cancel button stays visible with the layout's own label; OK calls
 * okButton, if set, and then TipDialog closes the dialog.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;

/**
 * No spins left; OK shares for more.
 */
public class ZhuanPanOverDialog extends TipDialog {

    public ZhuanPanOverDialog(Activity activity) {
        super(activity, "次数已用完", "分享给好友可获得更多抽奖次数", "去分享");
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

    public ZhuanPanOverDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
