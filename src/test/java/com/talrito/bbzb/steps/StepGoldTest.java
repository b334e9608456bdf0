/*
 * Robolectric test of claiming step gold from the home screen's floating ball when more than 2000
 * steps wait: the tap opens a video offer, and its button leads to the reward. Steps sets the
 * counter readings, signs in after the first tap meets the login gate, and reports the claims
 * sent. The test checks that 2505 steps are claimed, that 250 gold is shown, and that the balance
 * rises by 250.
 */
package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.KeepNum2000Dialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 6: claiming the gold that steps earn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepGoldTest {

    @Test
    public void theBallClaimsAfterTheVideo() {
        MainActivity main = Steps.launchAndAgree();
        MainFragment home = Steps.home(main);
        Steps.counter(10000);
        // 12505 - 10000 = 2505 steps, and the ball shows 250 gold, which is a tenth of that with
        // the remainder dropped.
        Steps.counter(12505);
        assertEquals("250\n步数金币\n", AppRunner.texts(home.main_float_gold_4));
        Steps.tap(home.main_float_gold_4);
        Steps.signIn();
        // The balance is read after signing in, so the final check compares it with the signed-in
        // user's balance.
        int gold = Integer.parseInt(home.left_jinbi.getText().toString());

        Steps.tap(home.main_float_gold_4); // over 2000 steps: first the video offer
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof KeepNum2000Dialog);
        // Accepting the offer runs the video, and then the reward dialog follows.
        Steps.tap(offer.findViewById(R.id.text_001));
        AppRunner.idleUntil(() -> Steps.dialogText().contains("250金币"));
        assertEquals(List.of("2505"), Steps.claimsSent());
        Steps.closeReward();
        // The balance updates only after the reward is closed, so the test waits for it.
        AppRunner.idleUntil(() -> home.left_jinbi.getText().toString().equals(String.valueOf(gold + 250)));
    }
}
