package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

/** Job 6's rules: the gold is the steps not yet claimed, over ten; with none the user is told to walk on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepGoldRuleTest {

    @Test
    public void goldIsTheStepsNotYetClaimedOverTen() {
        MainActivity main = Steps.launchAndAgree();
        MainFragment home = Steps.home(main);
        Steps.tap(home.main_receive_button);
        assertEquals("继续走路可获得奖励", ShadowToast.getTextOfLatestToast());

        Steps.counter(10000);
        Steps.counter(11505);
        Steps.tap(home.main_float_gold_4);
        Steps.signIn();
        Steps.tap(home.main_float_gold_4); // 2000 steps or fewer: claimed at once
        AppRunner.idleUntil(() -> Steps.dialogText().contains("150金币"));
        Steps.closeReward();
        ShadowToast.reset();
        Steps.tap(home.main_receive_button); // claimed already
        assertEquals("继续走路可获得奖励", ShadowToast.getTextOfLatestToast());

        Steps.counter(11519); // the 5 steps left over count on: 19 steps make 1 gold
        Steps.tap(home.main_receive_button);
        AppRunner.idleUntil(() -> Steps.dialogText().contains("1金币"));
        assertEquals(List.of("1505", "1519"), Steps.claimsSent());
    }

    @Test
    public void theBallClaimsStepsBeforeTheBallsLoad() {
        AppRunner.startServer();
        ApiServer.failing("api/home/byUserGoldInfo"); // the balls' data doesn't come
        try {
            MainActivity main = Steps.launchAndAgree();
            MainFragment home = Steps.home(main);
            Steps.counter(10000);
            Steps.counter(10505);
            Steps.tap(home.main_float_gold_4);
            Steps.signIn();
            Steps.tap(home.main_float_gold_4); // 2000 steps or fewer, and no steps from the server yet
            AppRunner.idleUntil(() -> Steps.dialogText().contains("50金币"));
            assertEquals(List.of("505"), Steps.claimsSent());
            Steps.closeReward();
        } finally {
            ApiServer.failing(null);
        }
    }
}
