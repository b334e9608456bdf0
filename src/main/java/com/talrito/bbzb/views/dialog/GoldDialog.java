/*
 * Two-button confirmation whose OK runs the registered callback. Every dismissal, by either button
 * or any other path, posts a RefreshUser event on the default EventBus.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;

import org.greenrobot.eventbus.EventBus;

public class GoldDialog extends BaseDialog {

    public GoldDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView cancle_button = findViewById(R.id.cancle_button);
        TextView ok_button = findViewById(R.id.ok_button);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the RefreshUser event is posted after the
                // callback returns.
                if(onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss() on every call, so calling dismiss twice posts the event
        // twice.
        EventBus.getDefault().post(new RefreshUser());
    }

    @Override
    protected void setListener() {

    }

    public interface OnOkClick{
        void okButton();
    }
    public OnOkClick onOkClick;
    public GoldDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

   @Override
    protected int getLayout() {
        // Reuses dialog_login_out, which must contain cancle_button and ok_button.
        return R.layout.dialog_login_out;
    }
}
