/*
 * Confirmation dialog with OK and cancel: OK runs the registered OnOkClick callback and then
 * closes, while cancel just closes.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class ClearCacheDialog extends BaseDialog {

    public ClearCacheDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView ok_button = findViewById(R.id.ok_button);
        TextView cancle_button = findViewById(R.id.cancle_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, OK does nothing and the dialog stays open; when one
                // is registered, it runs before dismiss.
                if(onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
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
    }
    public OnOkClick onOkClick;
    /**
     * Returns this so the callback can be set in a chain right after construction, before show().
     */
    public ClearCacheDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

   @Override
    protected int getLayout() {
        // The layout must provide ok_button and cancle_button.
        return R.layout.dialog_cache_clear;
    }
}
