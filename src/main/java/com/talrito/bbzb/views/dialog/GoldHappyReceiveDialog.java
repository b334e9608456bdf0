/*
 * Reward notice that shows the amount prefixed with "+" and closes from either button. Every
 * dismissal calls the Call given to the constructor with an empty string.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.APKInfo;

public class GoldHappyReceiveDialog extends BaseDialog {
    String reward;
    TextView share_button,reward_text;
    RelativeLayout cancle_button;
    Activity activity;

    /**
     * call must be non-null because dismiss invokes it unconditionally.
     */
    public GoldHappyReceiveDialog(Activity context, String reward,Call call) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.call = call;
        activity = context;
    }
    APKInfo apkInfo;

    @Override
    protected void initView() {
        cancle_button =findViewById(R.id.cancle_button);

        share_button = findViewById(R.id.share_button);
        reward_text = findViewById(R.id.reward_text);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only dismiss; the caller's follow-up runs through the call made in
                // dismiss.
                dismiss();
            }
        });
        // For example, a reward of "50" shows "+50", and a null reward shows "+null".
        reward_text.setText("+"+reward);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including repeated ones.
        call.call("");
    }

    @Override
    protected void setListener() {
    }

    public interface OnOkClick{
        void okButton();
    }
    public OnOkClick onOkClick;
    /**
     * Returns this so the callback can be set in a chain.
     */
    public GoldHappyReceiveDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_view2;
    }
    private Call call;
}
