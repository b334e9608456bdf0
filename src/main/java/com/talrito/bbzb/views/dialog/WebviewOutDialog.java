package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * "Leave the task?" The left button leaves, the right one stays; both close the dialog.
 */
public class WebviewOutDialog extends BaseDialog {

    public WebviewOutDialog(Activity activity) {
        super(activity, R.style.dialogNoTransparent);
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
        title.setText("任务还未完成");
        content.setText("现在离开将无法获得奖励，确定离开吗？");
        cancle_button.setText("残忍离开");
        ok_button.setText("继续任务");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.cancle_button).setOnClickListener(v -> {
            dismiss();
            if (onOkClick != null) {
                onOkClick.leftButton();
            }
        });
        findViewById(R.id.ok_button).setOnClickListener(v -> {
            dismiss();
            if (onOkClick != null) {
                onOkClick.rightButton();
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
