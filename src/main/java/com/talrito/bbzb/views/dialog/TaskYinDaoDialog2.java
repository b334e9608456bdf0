/*
 * The second and last guide screen, filled with the daily-task title and description held in
 * AppConfig, and closed by a tap anywhere on its root layout.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseMatchDialog;

public class TaskYinDaoDialog2 extends BaseMatchDialog {

    public TaskYinDaoDialog2(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        LinearLayout root_view_root = findViewById(R.id.root_view_root);

        TextView title_1 = findViewById(R.id.title_1);
        TextView title_2 = findViewById(R.id.title_2);
        TextView title_3 = findViewById(R.id.title_3);

        root_view_root.setOnClickListener(v -> {
            dismiss();
        });

        // The texts are read from AppConfig when the views are set up, so the values must be set
        // before the dialog is shown. title_1 and title_3 both show the task title and title_2
        // shows the description.
        title_1.setText(AppConfig.taskEveryDayTitle);
        title_2.setText(AppConfig.taskEveryDayDesc);
        title_3.setText(AppConfig.taskEveryDayTitle);

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_yindao_view2;
    }

    @Override
    protected void initData() {

    }


}
