package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * No spins left; OK shares for more.
 */
public class ZhuanPanOverDialog extends BaseDialog {

    public ZhuanPanOverDialog(Activity activity) {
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
        title.setText("次数已用完");
        content.setText("分享给好友可获得更多抽奖次数");
        ok_button.setText("去分享");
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

    public ZhuanPanOverDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
