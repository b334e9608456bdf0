package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * A prompt on dialog_tip: the texts go to the title, the content, OK and cancel, in that order;
 * a null text hides its view and a missing one keeps the layout's. OK runs onOk and closes the
 * dialog, cancel closes it.
 */
public abstract class TipDialog extends BaseDialog {

    private static final int[] TEXT_IDS = {R.id.title, R.id.content, R.id.ok_button, R.id.cancle_button};

    private final String[] texts;

    protected TipDialog(Activity activity, String... texts) {
        super(activity, R.style.dialogNoTransparent);
        this.texts = texts;
    }

    protected abstract void onOk();

    @Override
    protected int getLayout() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < texts.length; i++) {
            TextView view = findViewById(TEXT_IDS[i]);
            if (texts[i] == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(texts[i]);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.ok_button).setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        findViewById(R.id.cancle_button).setOnClickListener(v -> dismiss());
    }
}
