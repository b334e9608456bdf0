/*
 * A dialog that shows a reward string passed to its constructor and posts a RefreshUser event on
 * the default EventBus whenever it closes. The ok and cancel buttons both just dismiss. The event
 * is sent from the overridden dismiss, so either button leads to the same refresh.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;

import org.greenrobot.eventbus.EventBus;

public class NewPeopleMoneyDialog extends BaseDialog {


    TextView reward_text;
    String reward;
    Activity activity;

    /**
     * The reward is stored here and written to reward_text only once initView runs.
     */
    public NewPeopleMoneyDialog(Activity context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_new_people_0000_money;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView ok_button = findViewById(R.id.ok_button);
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        reward_text = findViewById(R.id.reward_text);


        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // String concatenation turns a null reward into the text "null" instead of throwing.
        reward_text.setText("" + reward);
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss, once per call, whichever button caused it.
        EventBus.getDefault().post(new RefreshUser());
    }

    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;

    public NewPeopleMoneyDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
