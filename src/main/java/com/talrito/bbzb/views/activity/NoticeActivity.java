/*
 * Settings screen with two on/off toggles stored in SPUtil. The NotificationUtil toggle also shows
 * or cancels the app notification through AppManager; the drinkbutton toggle is only stored. Both
 * keys default to true when absent, and initView paints each toggle from its stored value before
 * any click.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.utils.SPUtil;

public class NoticeActivity extends BaseActivity {

    @Override
    protected void initData() {
        Super.initActivity(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        ImageView select_view_2 = findViewById(R.id.select_view_2);
        ImageView select_view_3 = findViewById(R.id.select_view_3);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean enabled = SPUtil.getBoolean("NotificationUtil", true);
                // When enabled is true the toggle is turning off, so it shows the normal icon. The
                // stored value becomes false and the notification is cancelled.
                if (enabled) {
                    select_view_2.setBackgroundResource(R.mipmap.select_normal);
                } else {
                    select_view_2.setBackgroundResource(R.mipmap.select_select);
                }
                SPUtil.put("NotificationUtil",!enabled);

                // Uses the value read before the write, so true cancels the notification and false
                // shows it, matching the newly stored state.
                if (enabled){
                    AppManager.getInstance(NoticeActivity.this).cancelNotification();
                }else {
                    AppManager.getInstance(NoticeActivity.this).showNotification();
                }
            }
        });
        select_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips drinkbutton the same way, keeping the icon and the stored value in step,
                // and triggers nothing else.
                Boolean enabled = SPUtil.getBoolean("drinkbutton", true);
                if (enabled) {
                    select_view_3.setBackgroundResource(R.mipmap.select_normal);
                } else {
                    select_view_3.setBackgroundResource(R.mipmap.select_select);
                }
                SPUtil.put("drinkbutton", !enabled);

            }
        });

        // On first paint, true shows select_select, the opposite of the icon a click sets when it
        // reads true, because a click shows the state it switches to. With no stored values, both
        // keys read true and both toggles appear selected.
        Boolean enabled = SPUtil.getBoolean("NotificationUtil", true);
        if (enabled) {
            select_view_2.setBackgroundResource(R.mipmap.select_select);
        } else {
            select_view_2.setBackgroundResource(R.mipmap.select_normal);
        }
        Boolean drinkbutton = SPUtil.getBoolean("drinkbutton", true);
        if (drinkbutton) {
            select_view_3.setBackgroundResource(R.mipmap.select_select);
        } else {
            select_view_3.setBackgroundResource(R.mipmap.select_normal);
        }
    }

    @Override
    protected void setListener() {

    }
}
