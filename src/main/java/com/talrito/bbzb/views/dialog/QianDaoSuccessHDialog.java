package com.talrito.bbzb.views.dialog;

import android.app.Activity;

/**
 * Sign-in success with the reward; OK plays a video for a second reward.
 */
public class QianDaoSuccessHDialog extends TipDialog {

    public QianDaoSuccessHDialog(Activity activity, String reward) {
        super(activity, "签到成功", "恭喜获得" + reward + "金币", "看视频再领", "知道了");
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

    public QianDaoSuccessHDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
