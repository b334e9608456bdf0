/*
 * Shows a reward amount with a dismiss control and an action button labelled for installing or
 * trying an app, depending on whether the package in APKInfo can be launched on this device. An
 * action tap closes the dialog and then calls the listener. If no listener is set the tap does
 * nothing and the dialog stays open.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.APKInfo;

public class SuperJinBiDialog extends BaseDialog {

    RelativeLayout cancle_button;
    TextView share_button;
    TextView reward_text;
    String reward;
    Activity activity;
    /**
     * May be null; that case is treated as not installed.
     */
    APKInfo apkInfo;

    public SuperJinBiDialog(Activity activity, APKInfo apkInfo, String reward) {
        super(activity, R.style.dialogNoTransparent);

        this.reward = reward;
        this.apkInfo = apkInfo;
        this.activity = activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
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
                                                // dismiss runs before okButton, so the listener acts
                                                // after the dialog has started closing.
                                                if (onOkClick != null) {
                                                    dismiss();
                                                    onOkClick.okButton();
                                                }
                                            }
                                        }
        );
        reward_text.setText("+" + reward);
        // Picks the label: with no APKInfo, or when the package manager returns no launch intent
        // for the package because it is absent or has no launchable activity, the install label is
        // used; otherwise the trial label is used.
        if (apkInfo == null) {
            share_button.setText("立即安装");
        } else {
            PackageManager packageManager = activity.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(apkInfo.getAppPackage());
            if (launchIntent == null) {
                share_button.setText("立即安装");
            } else {
                share_button.setText("立即试玩");

            }
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SuperJinBiDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    public OnOkClick onOkClick;

    /**
     * Takes no arguments, so the listener must already know which app and action apply.
     */
    public interface OnOkClick {
        void okButton();
    }


}
