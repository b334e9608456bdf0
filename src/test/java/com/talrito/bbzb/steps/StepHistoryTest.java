package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.littlejie.circleprogress.DialProgress;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.manager.KeepDataManager;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.StepRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.LocalDate;

import apiserver.ApiServer;

/** Job 8: the step history behind the figures on the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepHistoryTest {

    private static void tapPoint(View chart, int index) {
        long t = SystemClock.uptimeMillis();
        float x = chart.getWidth() / 7f * (index + 0.5f);
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        AppRunner.idle();
    }

    /** The three figures (公里, 分, 卡路里), each with its difference to yesterday. */
    private static String figures(View view) {
        StringBuilder out = new StringBuilder();
        ViewGroup row = view.findViewById(R.id.keep_data_layout);
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i).findViewById(R.id.number)).getText())
                    .append(' ').append(((TextView) row.getChildAt(i).findViewById(R.id.keep_p_text)).getText());
        }
        return out.toString();
    }

    @Test
    public void theWeekShowsAndATappedPointShowsItsOwnDay() {
        MainActivity main = Steps.launchAndAgree();
        Steps.counter(10000);
        Steps.counter(12500);
        int[] week = {1000, 2000, 3000, 9000, 6000}; // six days ago .. two days ago
        for (int i = 0; i < week.length; i++) {
            ApiServer.walked(Steps.token(), LocalDate.now().minusDays(6 - i), week[i]);
        }

        View row = main.findViewById(R.id.KeepDataDownView).findViewById(R.id.keep_data_layout);
        Steps.tap(row);
        Steps.signIn();
        // yesterday's and today's counts are set now, so that only the history screen's replies bring them
        ApiServer.walked(Steps.token(), LocalDate.now().minusDays(1), 8000);
        ApiServer.walked(Steps.token(), LocalDate.now(), 5000);
        Steps.tap(row);
        StepRecordActivity record = AppRunner.show(StepRecordActivity.class, AppRunner.nextStarted(main));
        View figures = record.findViewById(R.id.keepDataDownView);
        View chart = record.findViewById(R.id.chartView);
        // yesterday's count and the history come in two replies, in either order: once both have, the
        // last point (today), chosen when the history comes, shows today's own figures
        AppRunner.idleUntil(() -> KeepDataManager.getYesterdayNum().equals("8000"));
        AppRunner.idleUntil(() -> {
            tapPoint(chart, 6);
            return figures(figures).equals("2.75 昨日-1.65 | 33.00 昨日-19.80 | 144.37 昨日-86.62");
        });

        tapPoint(chart, 3); // 9000 steps, 1000 more than yesterday
        assertEquals("4.95 昨日+0.55 | 59.40 昨日+6.60 | 259.87 昨日+28.87", figures(figures));
        tapPoint(chart, 2); // 3000 steps: a fall, in green
        assertEquals("1.65 昨日-2.75 | 19.80 昨日-33.00 | 86.62 昨日-144.37", figures(figures));
        TextView versus = figures.findViewById(R.id.keep_p_text);
        assertEquals(Color.parseColor("#00BE6E"), versus.getCurrentTextColor());

        Steps.counter(12600);
        assertEquals(2600, (int) ((DialProgress) record.findViewById(R.id.dial_progress_bar)).getValue());

        // the closed screen lets go of the step counter; the home tab keeps counting
        ShadowSensorManager sensors = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        int listening = sensors.getListeners().size();
        Steps.tap(record.findViewById(R.id.back_img));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(record);
        assertEquals(listening - 1, sensors.getListeners().size());
        // its window goes (as the system removes it after onDestroy), and its figures leave the event bus
        View closedFigures = record.findViewById(R.id.keepDataDownView);
        record.getWindowManager().removeViewImmediate(record.getWindow().getDecorView());
        assertFalse(EventBus.getDefault().isRegistered(closedFigures));
    }
}
