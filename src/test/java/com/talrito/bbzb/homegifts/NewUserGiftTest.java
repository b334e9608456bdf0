/*
 * Checks the new-user gift grid on the home tab. While logged out the grid is hidden and its list
 * is never requested. After a sign-in from the prompt, the grid shows three days, only the first
 * with a status line, and a countdown that drops as time passes. Claiming day 1 shows 300 in the
 * money dialog and reloads the grid with day 1 claimed. Later taps on that day or on a future day
 * only show a toast, so the reward is requested exactly once.
 */
package com.talrito.bbzb.homegifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.NewPeopleDialog1;
import com.talrito.bbzb.views.dialog.NewPeopleMoneyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Job 14: the new-user gift grid on the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewUserGiftTest {

    @Test
    public void loggedInUserClaimsTodaysGiftAndLaterOnesWait() {
        MainActivity main = Home.launch();
        View gifts = main.findViewById(R.id.main_new_user_layout);
        // logged out: no grid, and the list is not even asked for
        assertEquals(View.GONE, gifts.getVisibility());
        // Searches every request recorded so far, so no list request may have been made since the
        // launch.
        assertTrue(ApiServer.requests().stream().noneMatch(r -> r.path.equals("api/reward/byNoviceList")));

        Home.tap(Home.waitFor(NewPeopleDialog1.class).findViewById(R.id.login_view));
        Home.signIn(main);
        RecyclerView grid = main.findViewById(R.id.new_people_gift_list);
        AppRunner.idleUntil(() -> gifts.getVisibility() == View.VISIBLE && grid.getChildCount() == 3);
        assertEquals("第1天\n待领取\n第2天\n第3天\n", AppRunner.texts(grid));
        TextView countdown = main.findViewById(R.id.new_people_gift_time_text);
        String first = countdown.getText().toString();
        // The text is passed as the failure message, so a mismatch prints what was actually shown.
        assertTrue(first, first.matches("（\\d\\d:\\d\\d:\\d\\d后消失）"));
        Home.wait(2000);
        // A string comparison works because every field is two digits wide; for example 23:59:57
        // comes before 23:59:59.
        assertTrue(countdown.getText().toString().compareTo(first) < 0);

        Home.tap(grid.getChildAt(0));
        // The second line of the dialog's text is the amount.
        assertEquals("300", Home.texts(Home.waitFor(NewPeopleMoneyDialog.class)).split("\n")[1]);
        // the grid reloads from the server: day 1 is now claimed
        AppRunner.idleUntil(() -> AppRunner.texts(grid).equals("第1天\n已领取\n第2天\n第3天\n"));
        Home.tap(Home.shown(NewPeopleMoneyDialog.class).findViewById(R.id.ok_button));

        Home.tap(grid.getChildAt(0));
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        Home.tap(grid.getChildAt(2));
        assertEquals("时间未到", ShadowToast.getTextOfLatestToast());
        // Exactly one reward request shows that the two later taps never reached the server.
        assertEquals(1, ApiServer.requests().stream().filter(r -> r.path.equals("api/reward/noviceReward")).count());
    }
}
