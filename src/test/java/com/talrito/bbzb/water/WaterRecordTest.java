package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.WateRecordActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.DrinkTiXingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 20: the week's chart of cups, today's point chosen, another point tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WaterRecordTest {

    @Test
    public void waterRecord() {
        DrinkWaterActivity drink = WaterSteps.openByShortcut(AppRunner.launch());
        TextView button = drink.findViewById(R.id.drink_button);
        AppRunner.idleUntil(() -> button.getText().toString().equals("喝第1杯水"));
        tap(button);
        WaterSteps.close(WaterSteps.dialog(DoubleJiangLiDialog.class));
        tap(WaterSteps.dialog(DrinkTiXingDialog.class).findViewById(R.id.cancle_button_text));
        AppRunner.idleUntil(() -> button.getText().toString().startsWith("等"));

        tap(drink.findViewById(R.id.drink_button_left));
        WateRecordActivity record = WaterSteps.open(WateRecordActivity.class);
        TextView day = record.findViewById(R.id.timer_left);
        TextView cups = record.findViewById(R.id.rightWater);
        DateTimeFormatter mmdd = DateTimeFormatter.ofPattern("MM-dd");
        String today = LocalDate.now().format(mmdd);
        AppRunner.idleUntil(() -> day.getText().toString().equals(today)); // the last point is chosen
        assertEquals("1", cups.getText().toString());

        View chart = record.findViewById(R.id.chartView);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, chart.getHeight() / 2f, 0));
        assertEquals(LocalDate.now().minusDays(6).format(mmdd), day.getText().toString());
        assertEquals("0", cups.getText().toString());
    }
}
