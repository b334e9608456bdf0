/*
 * Covers the online-time chests on the mine tab. Logged-in time in front is polled to the server,
 * which fills the progress bar and readies boxes, and the main badge counts the ready boxes. The
 * test moves the main looper forward 5 s at a time and waits for each poll, then shows the tab
 * again so the box list reloads and the badge is counted again. It checks that a box not yet due
 * sends nothing and that a ready one opens. It then switches the process importance through the
 * shadow activity manager, to show that polls stop in the background and resume once the tab is
 * shown in front again.
 */
package com.talrito.bbzb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.fragment.MineFragment;
import com.talrito.bbzb.views.view.BaoXiangViewNew2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import apiserver.ApiServer;

/** Job 23: online-time chests, and the badge's count of ready boxes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimeBoxTest {

    @Test
    public void onlineTimeFillsTheBoxesAndTheBadgeCountsTheReadyOnes() {
        MainActivity main = AppRunner.launch();
        MineFragment mine = Mine.open(main);
        Mine.login(mine);
        Mine.tap(Mine.shown(QianDaoDialog.class).findViewById(R.id.close_btn));
        BaoXiangViewNew2 boxes = mine.getView().findViewById(R.id.baoxiangview);
        assertEquals(View.VISIBLE, boxes.getVisibility());
        assertEquals("时长宝箱\n1分钟\n5分钟\n15分钟\n30分钟\n", AppRunner.texts(boxes));
        // A maximum of 30 matches the 30-minute last box, so a progress of 5 reaches the 5-minute
        // box.
        assertEquals(30, boxes.progressbar.getMax());

        // in front and logged in: api/line/onLineTime every 5 s, five minutes long
        AppRunner.idleUntil(() -> Mine.count("api/line/onLineTime") > 0);
        // Sixty polls at 5 s each make 300 s, which is five minutes, enough for progress to reach
        // 5 and for the first two boxes to be ready.
        while (Mine.count("api/line/onLineTime") < 60) {
            long polls = Mine.count("api/line/onLineTime");
            // Moving the looper clock on fires the next scheduled poll, and the wait after it
            // makes each pass count one more poll, so the loop can't run ahead of the requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            AppRunner.idleUntil(() -> Mine.count("api/line/onLineTime") > polls);
        }
        AppRunner.idleUntil(() -> boxes.progressbar.getProgress() >= 5);
        // the badge is counted from the box list, which the tab loads when shown: boxes 1 and 2 are ready
        AppRunner.tapTab(main, 0);
        AppRunner.tapTab(main, 2);
        AppRunner.idleUntil(() -> main.text_view.getVisibility() == View.VISIBLE && main.text_view.getText().toString().equals("2"));

        // The 15-minute box isn't due yet, so tapping it must send no openTimeBox request.
        Mine.tap(boxes.findViewById(R.id.baoxiang_003));
        Mine.settle();
        assertEquals(0, Mine.count("api/line/openTimeBox"));
        Mine.tap(boxes.findViewById(R.id.baoxiang_001));
        assertEquals("50金币", Mine.text(Mine.shown(JiangLiDialog.class), R.id.reward_view));
        assertEquals("1", ApiServer.requests().stream().filter(r -> r.path.equals("api/line/openTimeBox"))
                .findFirst().get().query.get("box_id"));
        // The badge drops from 2 to 1 once box 1 shows its opened image.
        AppRunner.idleUntil(() -> main.text_view.getText().toString().equals("1")
                && boxes.findViewById(R.id.baoxiang_001_open).getVisibility() == View.VISIBLE);

        // in the background the polls stop; back in front, showing the tab starts them again
        foreground(false);
        // Any poll already under way gets 10 s to finish before the baseline is counted, so the
        // next 30 s must add none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Mine.settle();
        long stopped = Mine.count("api/line/onLineTime");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Mine.settle();
        assertEquals(stopped, Mine.count("api/line/onLineTime"));
        foreground(true);
        AppRunner.tapTab(main, 0);
        AppRunner.tapTab(main, 2);
        AppRunner.idleUntil(() -> Mine.count("api/line/onLineTime") > stopped);
        assertTrue(boxes.progressbar.getProgress() >= 5);
    }

    /**
     * Sets the process importance the activity manager reports: foreground when front is true,
     * cached otherwise.
     */
    private static void foreground(boolean front) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }
}
