/*
 * Shows a reward amount with a dismiss control and an action button whose label depends on an
 * integer state. The state is set in the constructor and can be changed later with setState. An
 * action tap passes the current state to the listener without closing the dialog. Window focus
 * changes are also forwarded to the listener after the first time the dialog gains focus.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class SuperGoldNextDialog extends BaseDialog {

    RelativeLayout cancle_button;
    TextView share_button;
    TextView reward_text;
    String reward;
    Activity activity;
    /**
     * Counts how many times the window has gained focus; it gates the show callback.
     */
    private int showIndex = 0;
    /**
     * 0 selects the trial label; any other value selects the install label.
     */
    private int state = 0;

    public SuperGoldNextDialog(Activity activity, int state, String reward) {
        super(activity, R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity = activity;
        this.state = state;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        share_button = findViewById(R.id.share_button);
        reward_text = findViewById(R.id.reward_text);

        cancle_button.setOnClickListener(v ->
                dismiss()
        );
        // The dialog stays open on an action tap; closing it is left to the listener or the
        // dismiss control.
        share_button.setOnClickListener(v -> {
            if (onOkClick != null) {
                onOkClick.okButton(state);
            }
        });
        reward_text.setText("+" + reward);

        if (state != 0) {
            share_button.setText("立即安装");
        } else {
            share_button.setText("立即试玩");
        }
    }

    /**
     * share_button is found in initView, so this must be called after initView.
     */
    public void setState(int state) {
        this.state = state;
        if (state != 0) {
            share_button.setText("立即安装");
        } else {
            share_button.setText("立即试玩");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Counting happens before the check, so a focus gain raises showIndex to 1 and at once
        // reports show(true). A loss before any gain (showIndex 0) is not reported, and every
        // later gain or loss is.
        if (hasFocus) showIndex++;
        if (onOkClick != null && showIndex > 0)
            onOkClick.show(hasFocus);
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

    public SuperGoldNextDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    public OnOkClick onOkClick;

    /**
     * okButton receives the state value current at tap time, for example 1 after setState(1).
     */
    public interface OnOkClick {
        void okButton(int state);
        void show(boolean show);
    }


}
