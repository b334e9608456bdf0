package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * The withdrawal's task is not done yet; shows the task text, OK goes to the task.
 */
public class TiXianTaskErrDialog extends BaseDialog {

    private final String text;

    public TiXianTaskErrDialog(Activity activity, String content) {
        super(activity, R.style.dialogNoTransparent);
        this.text = content;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        TextView ok_button = findViewById(R.id.ok_button);
        title.setText("任务未完成");
        content.setText(text);
        ok_button.setText("去完成");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.ok_button).setOnClickListener(v -> {
            if (onOkClick != null) {
                onOkClick.okButton();
            }
            dismiss();
        });
        findViewById(R.id.cancle_button).setOnClickListener(v -> dismiss());
    }

    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;

    public TiXianTaskErrDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }
}
