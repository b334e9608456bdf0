/*
 * Reminder popup with a rotating glow. The bottom button calls okButton, while both the cancel
 * text and its container call okFinish, and each then dismisses.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.base.BaseDialog;

public class DrinkTiXingDialog extends BaseDialog {

    public DrinkTiXingDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView ok_button = findViewById(R.id.button_bottom);
        TextView cancle_button = findViewById(R.id.cancle_button_text);
        RelativeLayout out_finish= findViewById(R.id.cancle_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is gated on a registered callback, so without one none of them
                // closes the dialog.
                if(onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
        // The container and the text inside it both run okFinish, so either tap target gives the
        // same result.
        out_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClick!=null){
                    onOkClick.okFinish();
                    dismiss();
                }
            }
        });
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClick!=null){
                    onOkClick.okFinish();
                    dismiss();
                }
            }
        });
        ImageView guangJingli = findViewById(R.id.guang_jingli);
        new RotaAnimation().rotateAnim(guangJingli);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void setListener() {

    }

    public interface OnOkClick{
        void okButton();
        void okFinish();
    }
    public OnOkClick onOkClick;
    /**
     * Returns this so the callback can be set in a chain.
     */
    public DrinkTiXingDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

   @Override
    protected int getLayout() {
        // The layout must provide button_bottom, cancle_button_text, cancle_button and
        // guang_jingli.
        return R.layout.dialog_drink_tixing;
    }
}
