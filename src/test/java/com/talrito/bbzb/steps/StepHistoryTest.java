package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.littlejie.circleprogress.DialProgress;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.StepRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    private static String km(View figures) {
        return ((TextView) figures.findViewById(R.id.number)).getText() + " "
                + ((TextView) figures.findViewById(R.id.keep_p_text)).getText();
    }

    @Test
    public void theWeekShowsAndATappedPointIsComparedWithTheDayBefore() {
        MainActivity main = Steps.launchAndAgree();
        Steps.counter(10000);
        Steps.counter(12500);
        int[] week = {1000, 2000, 3000, 9000, 6000, 8000}; // six days ago .. yesterday
        for (int i = 0; i < week.length; i++) {
            ApiServer.walked(Steps.token(), LocalDate.now().minusDays(6 - i), week[i]);
        }

        View row = main.findViewById(R.id.KeepDataDownView).findViewById(R.id.keep_data_layout);
        Steps.tap(row);
        Steps.signIn();
        int asked = ApiServer.requests().size();
        Steps.tap(row);
        StepRecordActivity record = AppRunner.show(StepRecordActivity.class, AppRunner.nextStarted(main));
        View figures = record.findViewById(R.id.keepDataDownView);
        // the last point (today) is chosen: the figures are the day before it, yesterday
        AppRunner.idleUntil(() -> km(figures).equals("4.40 昨日0.00") && ApiServer.requests().stream()
                .skip(asked).anyMatch(r -> r.path.equals("api/rank/byYesterdayNum")));

        View chart = record.findViewById(R.id.chartView);
        // the history and yesterday's count both set the figures when they arrive: tap until the later has
        AppRunner.idleUntil(() -> {
            tapPoint(chart, 4);
            return km(figures).equals("4.95 昨日+0.55"); // 9000 steps, 1000 more than yesterday
        });
        tapPoint(chart, 3);
        assertEquals("1.65 昨日-2.75", km(figures)); // 3000 steps: a fall, in green
        TextView versus = figures.findViewById(R.id.keep_p_text);
        assertEquals(Color.parseColor("#00BE6E"), versus.getCurrentTextColor());

        Steps.counter(12600);
        assertEquals(2600, (int) ((DialProgress) record.findViewById(R.id.dial_progress_bar)).getValue());
    }
}
