package com.talrito.bbzb.homegifts;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.GoodLuckBackDialog;
import com.talrito.bbzb.views.dialog.NewPeopleDialog1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Job 16: the return reward, offered at login and at each start until it is claimed through a video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReturnRewardTest {

    @Test
    public void offeredAtLoginAndStartUntilClaimedThroughTheVideo() {
        MainActivity main = Home.launch();
        Home.tap(Home.waitFor(NewPeopleDialog1.class).findViewById(R.id.login_view));
        // logged out: not asked for
        assertEquals(0, count("api/line/byRegressionReward"));
        Home.signIn(main);
        GoodLuckBackDialog back = Home.waitFor(GoodLuckBackDialog.class);
        assertEquals("关闭\n金币*300\n去赚钱\n", Home.texts(back));
        Home.tap(back.findViewById(R.id.cancle_button));
        assertEquals(0, count("api/line/createRegressionReward"));

        // the next start offers it again; this time the user watches the video
        MainActivity again = AppRunner.launch();
        Home.tap(Home.waitFor(GoodLuckBackDialog.class).findViewById(R.id.goto_zhuanqian));
        AppRunner.idleUntil(() -> "领取奖励成功～".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("api/event/video"));
        TextView gold = again.findViewById(R.id.left_jinbi);
        AppRunner.idleUntil(() -> gold.getText().toString().equals("500")); // 200 for the login, 300 back

        // claimed: the start after that asks, and offers nothing
        long asked = count("api/line/byRegressionReward"), offers = offers();
        AppRunner.launch();
        AppRunner.idleUntil(() -> count("api/line/byRegressionReward") > asked);
        Home.wait(500);
        assertEquals(offers, offers());
    }

    /** Return-reward dialogs shown so far (each running home tab shows its own). */
    private static long offers() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GoodLuckBackDialog).count();
    }

    private static long count(String path) {
        return ApiServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}
