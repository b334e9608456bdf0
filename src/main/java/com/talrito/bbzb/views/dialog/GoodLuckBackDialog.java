/*
 * Shows a reward amount with a cancel button and a goto_zhuanqian button. Cancel only closes.
 * goto_zhuanqian calls OnOkClick.okButton() and then closes, but only when a listener was set
 * through the chaining setOnOkClick; without one, the button does nothing.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class GoodLuckBackDialog extends BaseDialog {
    /**
     * Shown in initView as "金币*" followed by this value; the default "0" is replaced by the
     * constructor argument.
     */
    public String reward = "0";
    public GoodLuckBackDialog(Context context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
    }

    public OnOkClick onOkClick;
    @Override
    protected int getLayout() {
        return R.layout.dialog_good_luck_back_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        RelativeLayout goto_zhuanqian = findViewById(R.id.goto_zhuanqian);
        TextView jinbi_002 = findViewById(R.id.jinbi_002);

        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        goto_zhuanqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        // reward is concatenated as given, so a null reward shows as "null".
        jinbi_002.setText("金币*"+reward);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this so the listener can be set in the same expression that builds and shows the
     * dialog.
     */
    public GoodLuckBackDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();
    }
}
