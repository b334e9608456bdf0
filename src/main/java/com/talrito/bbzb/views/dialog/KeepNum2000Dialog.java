/*
 * A countdown dialog with two text choices and a cancel button that unlocks when the
 * BaseTimerDialog timer ends. initView hides the close icon and registers this class as the
 * TimerImp. After that, timer writes the seconds left and finish shows the icon, hides the label
 * and enables cancel. text_001 reports okButton and then closes; text_002 only closes.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseTimerDialog;

public class KeepNum2000Dialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {

    RelativeLayout cancle_button;
    ImageView cancle_img;
    Activity context;
    TextView tip_right_timer,text_001,text_002;

    public KeepNum2000Dialog(Activity context) {
        super(context, R.style.dialogNoTransparent);
        this.context = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_keepnum_2000_view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        text_001 = findViewById(R.id.text_001);
        text_002 = findViewById(R.id.text_002);
        cancle_button = findViewById(R.id.cancle_button);
        cancle_img = findViewById(R.id.cancle_img);
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        // initView does not disable cancel, so it stays tappable until the first timer tick
        // disables it.
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okButton runs before dismiss; with no listener set, the tap leaves the dialog
                // open.
                if (onOkClick != null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        // Closes without calling the listener, and it works during the countdown because only
        // cancel is locked.
        text_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnTimerImp(this);
    }

    @Override
    protected void setListener() {
    }

    /**
     * e.g. secondsLeft = 10 renders "10s". Cancel is kept disabled on each tick.
     */
    @Override
    public void timer(int secondsLeft) {
        tip_right_timer.setText((secondsLeft) + "s");
        cancle_button.setEnabled(false);
    }

    @Override
    public void finish() {
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        cancle_button.setEnabled(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnOkClick{
        void okButton();
    }

    public OnOkClick onOkClick;

    /**
     * Returns this, so the listener can be set in the same expression that builds the dialog.
     */
    public KeepNum2000Dialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
