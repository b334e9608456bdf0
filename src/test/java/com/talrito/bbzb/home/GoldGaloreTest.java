package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.activity.MoneyMoreActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: gold galore, claimed by opening an app that its ad downloaded and the user installed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoldGaloreTest {
    private static final String GAME = "com.demo.recipes";

    @Test
    public void installedAdAppClaimsGoldGalore() {
        Home home = Home.launch();
        MainFragment f = home.fragment;
        // step gold claimed today (job 6): the server then offers gold galore
        AppRunner.<RewardBean>call(r -> Http.getInstance().receiveKeepGold("100", r));
        home.loginThrough(f.main_float_gold_1);
        AppRunner.idleUntil(() -> f.main_float_gold_4_title.getText().toString().equals("金币多多"));
        assertEquals(View.VISIBLE, f.main_float_gold_4.getVisibility());
        assertEquals("500", f.main_float_gold_4_gold.getText().toString());

        Home.tap(f.main_float_gold_4);
        MoneyMoreActivity more = AppRunner.show(MoneyMoreActivity.class,
                Home.started(home.main, i -> MoneyMoreActivity.class.getName().equals(i.getComponent().getClassName())));
        assertEquals("+500", ((TextView) more.findViewById(R.id.reward_text)).getText().toString());
        View center = more.findViewById(R.id.center_root);
        AppConfig.goldGreatWeight = 0; // the app's draw (goldGreatWeight %) misses: the reader instead
        Home.tap(center);
        assertTrue(Home.toasted("稍后再试"));

        AppConfig.goldGreatWeight = 100; // it hits: a video, whose ad the user taps and whose app downloads
        ATRewardVideoAd.userTap = () -> Home.download(GAME, true);
        Home.tap(center);
        AppRunner.idleUntil(() -> ThreadMain.byPackageNameToInfo(GAME) != null); // the APK watcher polls every 6 s
        Home.install(GAME);
        Home.started(more, i -> i.getComponent() != null && GAME.equals(i.getComponent().getPackageName()));
        assertTrue(more.isFinishing());
        AppRunner.idleUntil(() -> !Home.requests("api/home/receiveGoldReward").isEmpty());
        AppRunner.idleUntil(() -> Home.toasted("+500")); // after goldGreatTime, 3 s
    }
}
