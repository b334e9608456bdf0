/*
 * A dialog that shows a reward string given at construction, with ok and cancel buttons that both
 * just dismiss. Unlike NewPeopleMoneyDialog, closing it posts no RefreshUser event, so a caller
 * that needs fresh user data has to refresh it separately.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class PeopleLoginMoneyDialog extends BaseDialog {


    TextView reward_text;
    String reward;
    Activity activity;

    /**
     * The reward is only stored here; it reaches the screen when initView sets reward_text.
     */
    public PeopleLoginMoneyDialog(Activity context, String reward) {
        super(context,R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_new_people_get_money;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView ok_button=findViewById(R.id.ok_button);
        RelativeLayout cancle_button=findViewById(R.id.cancle_button);
        reward_text=findViewById(R.id.reward_text);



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

        // A null reward shows as "null", because string concatenation converts it.
        reward_text.setText(""+reward);

    }

    @Override
    protected void setListener() {

    }


    @Override
    public void dismiss() {
        // Only closes the dialog; no event is posted and no listener is called.
        super.dismiss();
    }

    public interface OnOkClick{
        void okButton();
    }

    public OnOkClick onOkClick;

    public PeopleLoginMoneyDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
