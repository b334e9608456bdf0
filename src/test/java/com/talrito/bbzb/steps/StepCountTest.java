package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

/** Job 5: step counting, the home dial and the figures below it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepCountTest {

    @Test
    public void stepsShowOnTheDialAndTheFigures() {
        MainActivity main = Steps.launchAndAgree();
        MainFragment home = Steps.home(main);
        Steps.counter(10000); // the first reading is where today starts
        assertEquals(0, (int) home.dial_progress_bar.getValue());
        Steps.counter(12500);
        assertEquals(2500, (int) home.dial_progress_bar.getValue());
        View figures = main.findViewById(R.id.KeepDataDownView);
        // km, minutes and calories, each against yesterday (no steps yesterday: all up, in red)
        assertEquals("运动数据\n1.38\n公里\n步行里程\n昨日+1.38\n16.50\n分\n步行时间\n昨日+16.50\n"
                + "72.19\n卡路里\n消耗脂肪\n昨日+72.19\n", AppRunner.texts(figures));
        TextView versusYesterday = (TextView) Steps.withText(figures, "昨日+1.38");
        assertEquals(Color.parseColor("#FF3D3D"), versusYesterday.getCurrentTextColor());
    }

    @Test
    public void theDayStartsAgainAtMidnight() {
        MainActivity main = Steps.launchAndAgree();
        MainFragment home = Steps.home(main);
        Steps.counter(10000);
        Steps.counter(12500);
        Steps.tap(home.main_receive_button); // claims 2500 steps
        AppRunner.idleUntil(() -> Steps.dialogText().contains("250金币"));

        // the next morning: the day kept with the start is now yesterday's
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, SPUtil.getString("spSaveUserTodayStartKeepNumberTime", ""));
        SPUtil.put("spSaveUserTodayStartKeepNumberTime", LocalDate.parse(today).minusDays(1).toString());
        Steps.counter(13000);
        assertEquals(0, (int) home.dial_progress_bar.getValue());
        Steps.counter(13300);
        assertEquals(300, (int) home.dial_progress_bar.getValue());
        // yesterday's claim no longer counts: the button shows gold to claim again
        assertEquals(R.mipmap.main_receive_button1, shadowOf(home.main_receive_button.getDrawable()).getCreatedFromResId());

        // later the same day, the start stays
        Steps.counter(14000);
        assertEquals(1000, (int) home.dial_progress_bar.getValue());

        // the phone restarts: its counter begins again at 0, and today's steps go on from 1000
        Steps.counter(200);
        assertEquals(1200, (int) home.dial_progress_bar.getValue());
    }
}
