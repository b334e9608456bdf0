package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * Withdrawal refused for this amount (item status "-2").
 */
public class TiXianMoneyErrDialog extends BaseDialog {

    public TiXianMoneyErrDialog(Activity activity) {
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
        title.setText("余额不足");
        content.setText("金币余额不足，快去赚更多金币吧～");
        ok_button.setText("知道了");
        cancle_button.setVisibility(View.GONE);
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

    public TiXianMoneyErrDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
