/*
 * The first screen of a two-step guide: a tap anywhere on the root layout closes it, and closing
 * it always opens the second screen with the same context.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseMatchDialog;

public class TaskYinDaoDialog1 extends BaseMatchDialog {

    public TaskYinDaoDialog1(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        LinearLayout root_view_root = findViewById(R.id.root_view_root);

        root_view_root.setOnClickListener(v -> {
            dismiss();
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_yindao_view1;
    }

    @Override
    protected void initData() {

    }

    /**
     * Any dismissal, including one made from outside this class, opens TaskYinDaoDialog2, so
     * calling dismiss can never close the guide without going on to step two.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        new TaskYinDaoDialog2(getContext()).show();
    }


}
