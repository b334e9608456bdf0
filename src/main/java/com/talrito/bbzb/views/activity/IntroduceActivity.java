/*
 * Only sets the title; the rules text itself comes from the activity_introduce layout, and the
 * back arrow finishes the activity.
 */
package com.talrito.bbzb.views.activity;

import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

/**
 * The invitation rules, a plain text page.
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        title.setText("邀请规则");
    }

    /**
     * Nothing to load, since the content is static.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
    }
}
