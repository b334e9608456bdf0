/*
 * Drives the home tab's six red-packet slots through the app under Robolectric. While logged out
 * it waits for the countdowns to be drawn, then checks that only slot 0 is enabled and that each
 * later slot shows a countdown and its gold amount. A first tap leads to the sign-in prompt and a
 * login. Three packets are then opened in turn, with the server clock and the looper moved ten
 * minutes on between them. The test checks the interstitial counter after each close, then the
 * final coin total and the server's log of open requests.
 */
package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiNoLoginMoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** Job 12: the six big red packets, logged out and in, and the interstitial every 3rd close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketsTest {
    /**
     * Resource ids of the six packet containers in screen order; slot and text index into this
     * array, so valid indices are 0 to 5.
     */
    private static final int[] SLOTS = {R.id.red_pack_root_root_001, R.id.red_pack_root_root_002, R.id.red_pack_root_root_003,
            R.id.red_pack_root_root_004, R.id.red_pack_root_root_005, R.id.red_pack_root_root_006};

    @Test
    public void packetsOpenOneAfterAnother() {
        Home home = Home.launch();
        View root = home.fragment.getView();
        // Slot 5 has the longest countdown, so once it reads 00:49: the others have been drawn
        // too.
        AppRunner.idleUntil(() -> text(root, 5, R.id.time_text).startsWith("00:49:"));
        assertEquals("(你今日拆得", ((TextView) root.findViewById(R.id.tip_top_redpackage)).getText().toString());
        // 1050 is the sum of all six amounts: 100+120+150+180+200+300.
        assertEquals("1050", ((TextView) root.findViewById(R.id.end_jinbi_view)).getText().toString());
        assertTrue(slot(root, 0).isEnabled());
        assertEquals("", text(root, 0, R.id.time_text));
        // Index 0 stays empty because the loop below starts at 1.
        String[] gold = {"", "120", "150", "180", "200", "300"};
        for (int i = 1; i < 6; i++) {
            assertFalse(slot(root, i).isEnabled());
            // For i=3 the pattern is 00:29:\d\d, so each slot's countdown runs ten minutes longer
            // than the one before it.
            assertTrue(text(root, i, R.id.time_text).matches("00:" + (i - 1) + "9:\\d\\d"));
            assertEquals(gold[i], text(root, i, R.id.gold_number_text));
        }

        // logged out: a video, then the prompt to sign in
        Home.tap(slot(root, 0));
        Home.tap(Home.dialog(JiangLiNoLoginMoreDialog.class).findViewById(R.id.share_button));
        // The share button on the prompt starts the login screen, which is handed straight to the
        // login.
        home.login(AppRunner.nextStarted(home.main));
        // Created only after the login, so the asked counts checked below start from here.
        Home.Interstitials ads = new Home.Interstitials();

        String[] amounts = {"100", "120", "150"};
        for (int i = 0; i < 3; i++) {
            // A copy of i that the lambdas below can capture.
            int n = i;
            if (i > 0) {
                // ten minutes on (server and countdown), the next packet opens
                long loads = Home.requests("api/video/getRedPacketList").lines().count();
                // Both clocks move by the same span: passTime takes 600 seconds, and wait takes
                // 600_000 milliseconds.
                ApiServer.passTime(600);
                Home.wait(600_000);
                AppRunner.idleUntil(() -> slot(root, n).isEnabled());
                // the slot counted down once, however often the list loaded before: one reload
                assertEquals(loads + 1, Home.requests("api/video/getRedPacketList").lines().count());
            }
            Home.videoGap();
            Home.tap(slot(root, i), Home.path("videoNum"));
            JiangLiDialog reward = Home.dialog(JiangLiDialog.class);
            assertTrue(Home.texts(reward).contains(amounts[i] + "金币"));
            // Opening a packet disables its own slot and restarts the next slot's countdown at ten
            // minutes.
            AppRunner.idleUntil(() -> !slot(root, n).isEnabled() && text(root, n + 1, R.id.time_text).startsWith("00:09:"));
            Home.close(reward);
            // The three closes come at i=0, 1 and 2, and only the third one asks for an
            // interstitial.
            assertEquals(i == 2 ? 1 : 0, ads.asked); // redPacketIntervalTime "3"
        }
        // After the login the total counts only opened packets: 100+120+150 = 370.
        assertEquals("370", ((TextView) root.findViewById(R.id.end_jinbi_view)).getText().toString());
        // One line per open request, in order, all with type 0.
        assertEquals("{id=1, type=0}\n{id=2, type=0}\n{id=3, type=0}\n", Home.requests("api/video/openRedPacket"));
    }

    private static View slot(View root, int i) {
        // The back image inside a container is the part whose enabled state and clicks the test
        // checks.
        return root.findViewById(SLOTS[i]).findViewById(R.id.back_img);
    }

    private static String text(View root, int i, int id) {
        // Reads a TextView child of the given slot's container by its id.
        return ((TextView) root.findViewById(SLOTS[i]).findViewById(id)).getText().toString();
    }
}
