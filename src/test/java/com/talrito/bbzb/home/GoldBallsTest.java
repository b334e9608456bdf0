/*
 * Checks the first floating gold ball over one cycle. The ball is claimed after logging in, which
 * puts both balls into a shared countdown. The test then opens the speed-up dialog and watches a
 * video, after which ball 1 is ready with a new amount. Finally it checks the exact requests sent
 * for the claim and the speed-up.
 */
package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.dialog.GoldTimeAccelerateDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10: the floating gold balls 1 and 2, their countdown and the speed-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoldBallsTest {

    @Test
    public void ballGivesGoldThenCountsDownAndSpeedsUp() {
        Home home = Home.launch();
        MainFragment f = home.fragment;
        // Before any login, ball 1 already shows 30 and its claim title.
        assertEquals("30", f.main_float_gold_1_gold.getText().toString().trim());
        assertEquals("领取金币", f.main_float_gold_1_title.getText().toString());
        home.loginThrough(f.main_float_gold_1);

        // The "videoNum" path sets FRAME_WINDOW to 0, so the reward comes without a prompt first.
        Home.tap(f.main_float_gold_1, Home.path("videoNum"));
        JiangLiDialog reward = Home.dialog(JiangLiDialog.class);
        assertTrue(Home.texts(reward).contains("30金币"));
        // the claimed ball now waits: both balls hide their amounts behind one countdown
        AppRunner.idleUntil(() -> f.main_float_gold_2_gold.getText().toString().trim().equals("?"));
        // The title is a mm:ss countdown under 06:00.
        assertTrue(f.main_float_gold_1_title.getText().toString().matches("0[0-5]:\\d\\d"));
        Home.close(reward);

        // Tapping a ball that is waiting opens the speed-up dialog instead of a reward.
        Home.tap(f.main_float_gold_1);
        GoldTimeAccelerateDialog speedUp = Home.dialog(GoldTimeAccelerateDialog.class);
        assertTrue(Home.texts(speedUp), Home.texts(speedUp).matches("(?s).*金币还有0[0-5]:\\d\\d刷新，请耐心等待.*"));
        // This sleeps 5.1 s of real time, because the video's gate reads the wall clock.
        Home.videoGap();
        Home.tap(speedUp.findViewById(R.id.see_video_submit_btn));
        // the server made ball 1 ready again: its next amount shows
        AppRunner.idleUntil(() -> f.main_float_gold_1_gold.getText().toString().trim().equals("50"));
        assertEquals("领取金币", f.main_float_gold_1_title.getText().toString());
        // Exactly one claim and one speed-up were sent for ball 1. Each request is a query map per
        // line.
        assertEquals("{id=1, type=0}\n", Home.requests("api/home/createGoldReward"));
        assertEquals("{id=1}\n", Home.requests("api/home/goldQuicken"));
    }
}
