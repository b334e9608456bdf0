/*
 * Offers two reward choices side by side: a normal amount on the left and a super amount on the
 * right. The right choice gets the headline and a zoom animation. Each choice works only while its
 * remaining count in AppConfig is non-zero and a listener is set. A working tap closes the dialog
 * and then calls onLeft or onRight; otherwise the tap is ignored and the dialog stays open.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomSuperAnimation;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseDialog;

public class SuperJinBiTwoDialog extends BaseDialog {

    RelativeLayout cancle_button;

    LinearLayout left_button;
    LinearLayout right_button;

    TextView reward_text;
    TextView text_reward;
    TextView left_reward_text;
    TextView right_reward_text;
    String reward;
    String superReward;
    Activity activity;

    public SuperJinBiTwoDialog(Activity activity, String reward, String superReward) {
        super(activity, R.style.dialogNoTransparent);

        this.reward = reward;
        this.superReward = superReward;
        this.activity = activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        text_reward = findViewById(R.id.text_reward);
        left_button = findViewById(R.id.left_button);
        right_button = findViewById(R.id.right_button);
        reward_text = findViewById(R.id.reward_text);
        left_reward_text = findViewById(R.id.left_reward_text);
        right_reward_text = findViewById(R.id.right_reward_text);

        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when AppConfig.redPacketSurplusNum is 0, so a left choice with no
                // remaining uses neither closes the dialog nor notifies the listener.
                if (AppConfig.redPacketSurplusNum != 0 && onOkClick != null) {
                    dismiss();
                    onOkClick.onLeft();
                }

            }
        });
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the right choice, gated on AppConfig.superGoldSurplusNum instead.
                if (AppConfig.superGoldSurplusNum != 0 && onOkClick != null) {
                    dismiss();
                    onOkClick.onRight();
                }
            }

        });
        // The headline, the right label and text_reward all use superReward, and only the left
        // label uses reward; with reward "10" and superReward "100" the screen reads +100, 10金币,
        // 100金币 and 100金币.
        reward_text.setText("+" + superReward);
        left_reward_text.setText(reward + "金币");
        right_reward_text.setText(superReward + "金币");
        text_reward.setText(superReward + "金币");
        // Only the right button is animated, at scale 1.
        new ZoomSuperAnimation(1f, right_button);
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_two_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SuperJinBiTwoDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    public OnOkClick onOkClick;

    public interface OnOkClick {
        void onLeft();

        void onRight();
    }


}
