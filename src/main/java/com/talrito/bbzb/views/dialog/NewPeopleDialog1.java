/*
 * A dialog with three actions, where every close tells the listener and asks the rest of the app
 * to refresh user data. login_view and open_view both dismiss first and then call okButton;
 * goto_kan only dismisses. The overridden dismiss calls okDissMiss and posts a RefreshUser event
 * on the default EventBus, so every exit path triggers both.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;

import org.greenrobot.eventbus.EventBus;

public class NewPeopleDialog1 extends BaseDialog {

    Activity activity;

    public NewPeopleDialog1(Activity context) {
        super(context, R.style.dialogNoTransparent);
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_new_people_001_view;
    }

    @Override
    protected void initData() {

    }

    TextView reward_text;

    @Override
    protected void initView() {
        reward_text = findViewById(R.id.reward_text);
        TextView login_view = findViewById(R.id.login_view);
        TextView goto_kan = findViewById(R.id.goto_kan);
        ImageView open_view = findViewById(R.id.open_view);

        login_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so for the same tap the listener receives okDissMiss before
                // okButton.
                if (onOkClick != null){
                    dismiss();
                    onOkClick.okButton();
                }
            }
        });

        goto_kan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without okButton, but the overridden dismiss still sends okDissMiss and
                // the refresh event.
                dismiss();
            }
        });

        open_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null){
                    dismiss();
                    onOkClick.okButton();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Called on every dismissal, including those that go on to call okButton.
        if (onOkClick != null)
            onOkClick.okDissMiss();

        // Posted even when no listener is set.
        EventBus.getDefault().post(new RefreshUser());
    }

    public interface OnOkClick {
        void okButton();

        void okDissMiss();
    }

    public OnOkClick onOkClick;

    public NewPeopleDialog1 setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
