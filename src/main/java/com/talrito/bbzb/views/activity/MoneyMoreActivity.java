/*
 * Offers a bonus reward of AppConfig.goldGreatReward. Tapping the centre area runs a weighted
 * random draw that either plays a rewarded video through ADVideo or opens the YmConfig reader with
 * a toast. While the activity is registered on the default EventBus (from getLayout until
 * onDestroy), a MoneyMoreManager.JInBiMoreEvent makes it call startAppSelf and close.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.manager.MoneyMoreManager;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyMoreActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayout() {
        // Paired with the unregister in onDestroy, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        return R.layout.activity_jinbimore;
    }

    @Override
    protected void initView() {
        // Sets the MoneyMoreActivity flag each time the view is built.
        SPUtil.put("MoneyMoreActivity", true);
        TextView reward_text = findViewById(R.id.reward_text);
        RelativeLayout center_root = findViewById(R.id.center_root);
        RelativeLayout back_img = findViewById(R.id.back_img);
        center_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(100)+1 is uniform over 1..100, so the weight acts as a percent chance: a
                // weight of 30 plays the video on draws 1 to 30. A weight of 0 or less never plays
                // it, and 100 or more always does.
                if (AppConfig.goldGreatWeight >= new Random().nextInt(100) + 1){
                    seeVideo();
                }else {
                    YmConfig.openReader();
                    Toast.makeText(Super.getContext(), "稍后再试", Toast.LENGTH_SHORT).show();

                }

            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reward_text.setText("+" + AppConfig.goldGreatReward);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 加载视频广告
     */
    public void seeVideo() {
        // The start, close and click callbacks do nothing, so leaving after the ad depends on the
        // JInBiMoreEvent handler below or on the back button.
        ADVideo.getInstance(this).show(this, "金币多多", new ADVideo.ADVideoCall() {
            @Override
            public void start(ATAdInfo adInfo) {

            }

            @Override
            public void close(ATAdInfo adInfo) {

            }

            @Override
            public void click(ATAdInfo adInfo) {

            }
        });

    }

    /**
     * MAIN mode delivers the event on the UI thread, so startAppSelf and finish run there whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJInBiMoreEventMessage(MoneyMoreManager.JInBiMoreEvent event) {
        MoneyMoreManager.getInstance(this).startAppSelf();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
