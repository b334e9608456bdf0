/*
 * Shows a finished-reward dialog with the coin amount passed in at construction and a pulsing next
 * button; it needs no input after it opens.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseDialog;

public class ReceiveGoldOverDialog extends BaseDialog {

    private TextView next_btn;
    private TextView gold_text;
    private String gold;

    public ReceiveGoldOverDialog(Context context, String gold) {
        super(context, R.style.dialogNoTransparent);
        this.gold = gold;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        next_btn = findViewById(R.id.next_btn);
        gold_text = findViewById(R.id.gold_text);
    }

    @Override
    protected void initData() {
        // The amount is shown as given, with the coin suffix added directly, so "50" is displayed
        // as "50金币"; a null amount would show as "null金币".
        gold_text.setText(gold+"金币");
        // Pulses the next button at scale 0.9; this class sets no click listener on that button.
        new ZoomAnimation(0.9f,next_btn);

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_receive_gold_over;
    }
}
