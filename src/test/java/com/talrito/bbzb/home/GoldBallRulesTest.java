package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.dialog.GoldTimeAccelerateDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.JinBiTopMainDialog;
import com.talrito.bbzb.views.dialog.SmallGoldVideoDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiTwoDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10's rules: each random path ends in the reward, every 3rd close asks for an interstitial, empty balls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoldBallRulesTest {

    @Test
    public void randomPathsInterstitialAndEmptyBalls() {
        Home home = Home.launch();
        MainFragment f = home.fragment;
        home.loginThrough(f.main_float_gold_1);
        Home.Interstitials ads = new Home.Interstitials();

        // a prompt first, then the video
        Home.tap(f.main_float_gold_1, Home.path("FRAME_WINDOW"));
        Home.tap(Home.dialog(SmallGoldVideoDialog.class).findViewById(R.id.see_video_submit_btn));
        JiangLiDialog reward = Home.dialog(JiangLiDialog.class);
        assertTrue(Home.texts(reward).contains("30金币"));
        Home.close(reward);

        // no big-packet or super-gold claims left today: no choice is offered
        Home.videoGap();
        Home.tap(f.main_float_gold_2, () -> {
            Home.path("RANDOMTAG").run();
            AppConfig.redPacketSurplusNum = 0;
            AppConfig.superGoldSurplusNum = 0;
        });
        reward = Home.dialog(JiangLiDialog.class);
        assertTrue(Home.texts(reward).contains("80金币"));
        Home.close(reward);
        assertEquals(0, ads.asked);

        // speed ball 1 up, then take the big red packet ("2") of the choice
        Home.videoGap();
        Home.tap(f.main_float_gold_1);
        Home.tap(Home.dialog(GoldTimeAccelerateDialog.class).findViewById(R.id.see_video_submit_btn));
        AppRunner.idleUntil(() -> f.main_float_gold_1_gold.getText().toString().trim().matches("\\d+") && AppConfig.redPacketSurplusNum > 0);
        Home.videoGap();
        Home.tap(f.main_float_gold_1, Home.path("RANDOMTAG"));
        SuperJinBiTwoDialog choice = Home.dialog(SuperJinBiTwoDialog.class);
        assertTrue(Home.texts(choice).contains("800金币"));
        Home.tap(choice.findViewById(R.id.left_button));
        reward = Home.dialog(JiangLiDialog.class);
        assertTrue(Home.texts(reward).contains("800金币"));
        Home.close(reward);
        assertEquals(1, ads.asked); // buoyIntervalTime "3": the 3rd close
        assertEquals("{id=1, type=0}\n{id=2, type=0}\n{id=1, type=2}\n", Home.requests("api/home/createGoldReward"));

        // the day's 20 balls all taken: both show "?" and a tap offers the invite page
        for (int i = 3; i < 20; i++) {
            String id = String.valueOf(i % 2 + 1);
            AppRunner.<RewardBean>call(r -> Http.getInstance().goldTimeAccelerate(id, r));
            AppRunner.<RewardBean>call(r -> Http.getInstance().receiveBuoy(id, "0", r));
        }
        home.tab(2);
        home.tab(0); // the home tab reloads when it shows again
        AppRunner.idleUntil(() -> f.main_float_gold_1_gold.getText().toString().equals("?"));
        assertEquals("?", f.main_float_gold_2_gold.getText().toString());
        Home.tap(f.main_float_gold_1);
        JinBiTopMainDialog empty = Home.dialog(JinBiTopMainDialog.class);
        Home.tap(empty.findViewById(R.id.gif_001));
        assertEquals(MyFriendActivity_new.class.getName(), AppRunner.nextStarted(home.main).getComponent().getClassName());
    }
}
