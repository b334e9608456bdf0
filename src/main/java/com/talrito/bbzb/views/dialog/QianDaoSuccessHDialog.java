package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * Sign-in success with the reward; OK plays a video for a second reward.
 */
public class QianDaoSuccessHDialog extends BaseDialog {

    private final String reward;

    public QianDaoSuccessHDialog(Activity activity, String reward) {
        super(activity, R.style.dialogNoTransparent);
        this.reward = reward;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        TextView ok_button = findViewById(R.id.ok_button);
        TextView cancle_button = findViewById(R.id.cancle_button);
        title.setText("签到成功");
        content.setText("恭喜获得" + reward + "金币");
        ok_button.setText("看视频再领");
        cancle_button.setText("知道了");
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

    public QianDaoSuccessHDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
