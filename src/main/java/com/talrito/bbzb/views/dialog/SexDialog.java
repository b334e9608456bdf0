/*
 * Asks the user to pick one of two options and reports the choice as the string "1" or "2" to a
 * listener, then closes itself. The caller must attach the listener with the chaining setter
 * before a tap happens.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class SexDialog extends BaseDialog {

    public SexDialog(Context context) {
        super(context, R.style.dialogNoTransparent);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        TextView sex_001=findViewById(R.id.sex_001);
        TextView sex_002=findViewById(R.id.sex_002);
        // Neither handler checks onOkClick for null, so setOnOkClick must be called before the
        // user taps; after the callback returns, the dialog dismisses itself.
        sex_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick.okButton("1");
                dismiss();
            }
        });
        sex_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick.okButton("2");
                dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_sex_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this, so a caller can write new SexDialog(ctx).setOnOkClick(listener).show() in one
     * expression.
     */
    public SexDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    public OnOkClick onOkClick;

    /**
     * Receives "1" for the first option view and "2" for the second.
     */
    public interface OnOkClick {
        void okButton(String sex);
    }


}
