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

    public GoldHappyReceiveDialog(Activity context, String reward0,Call call0) {
        super(context, R.style.dialogNoTransparent);
        reward =reward0;
        call = call0;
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
                dismiss();
            }
        });
        reward_text.setText("+"+reward);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        call.call("");
    }

    @Override
    protected void setListener() {
    }

    public interface OnOkClick{
        void okButton();
    }
    public OnOkClick onOkClick;
    public GoldHappyReceiveDialog setOnOkClick(OnOkClick onOkClick0) {
        this.onOkClick =onOkClick0;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_view2;
    }
    private Call call;
}
