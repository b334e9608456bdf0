/*
 * Shows a fixed title and the "reward" extra wrapped as "+", value, "金币", so an extra of "20"
 * reads "+20金币"; nothing is loaded.
 */
package com.talrito.bbzb.views.activity;

import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

/**
 * Drink check-in success: shows the "reward" extra; the button goes back.
 */
public class DrinkSuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_drink_success;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        TextView reward_text = findViewById(R.id.reward_text);
        title.setText("喝水打卡");
        reward_text.setText("+" + getIntent().getStringExtra("reward") + "金币");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        // The back arrow and the bottom button both just finish the activity.
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }
}
