package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.count;
import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.ZhuanPanOverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

/** Job 21's rules: the countdown to endTime, the sector of each reward, no tap while turning, no spins left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WheelRulesTest {
    private static final String[] SECTOR_GOLD = {"10", "20", "50", "100", "200", "500"}; // the server's sectors 1..6

    @Test
    public void countdownSectorsAndLastSpin() {
        ZhuanPanActivity wheel = LuckyWheelTest.openWheel(AppRunner.launch());
        TextView spins = wheel.findViewById(R.id.cishu_view);
        AppRunner.idleUntil(() -> spins.getText().toString().equals("10"));
        // endTime "23:59:59" of today
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().atTime(23, 59, 59)).getSeconds();
        long shown = shown(wheel);
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 5);
        for (int i = 0; i < 20; i++) {
            AppRunner.idle(); // one second
        }
        assertEquals(shown - 1, shown(wheel), 1);

        View center = wheel.findViewById(R.id.center_view);
        View disc = wheel.findViewById(R.id.center_zhuanpang);
        ShadowChoreographer.setPaused(true); // frames follow the looper's clock: the wheel turns for its 4 s
        for (int spin = 1; spin <= 10; spin++) {
            tap(center);
            AppRunner.idleUntil(() -> !center.isEnabled()); // the spin's answer starts the wheel
            touch(center); // on the turning wheel: nothing more is sent
            DoubleJiangLiDialog offer = WaterSteps.dialog(DoubleJiangLiDialog.class);
            assertTrue(center.isEnabled());
            assertEquals(spin, count("api/turntable/createTurntableReward"));
            int sector = Arrays.asList(SECTOR_GOLD).indexOf(LuckyWheelTest.reward(offer));
            assertEquals(5 * 360 - sector * 60, disc.getRotation(), 0.01f);
            WaterSteps.close(offer);
        }

        AppRunner.idleUntil(() -> spins.getText().toString().equals("0"));
        tap(center);
        ZhuanPanOverDialog over = WaterSteps.dialog(ZhuanPanOverDialog.class);
        assertEquals(10, count("api/turntable/createTurntableReward"));
        tap(over.findViewById(R.id.ok_button)); // share: 3 more spins
        AppRunner.idleUntil(() -> spins.getText().toString().equals("3"));
        assertEquals(1, count("api/turntable/turntableShare"));
    }

    private static long shown(ZhuanPanActivity wheel) {
        int[] ids = {R.id.hour_view, R.id.minute_view, R.id.second_view};
        long seconds = 0;
        for (int id : ids) {
            seconds = seconds * 60 + Long.parseLong(((TextView) wheel.findViewById(id)).getText().toString());
        }
        return seconds;
    }

    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRunner.idle();
    }
}
