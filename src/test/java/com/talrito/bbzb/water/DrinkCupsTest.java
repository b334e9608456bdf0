/*
 * Walks the home screen's top box through a whole day of water cups. Before the day's sign-in the
 * box leads to tab 2; afterwards it opens the drinking screen. Each of eight cups is drunk, its
 * double offer is closed, the cup list and button text are checked, and the server clock is moved
 * past the wait. The reminder dialog follows cup one, where the calendar permission is refused,
 * and cup two, where it is granted and 52 events land in CalendarStore; later cups show no
 * reminder. column reads one calendar column back as longs.
 */
package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.count;
import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.DrinkTiXingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** Job 19's rules: the top box's two ways, the cup states over a whole day, the reminder once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrinkCupsTest {

    @Test
    public void cupStatesTopBoxAndReminder() {
        // This must run before launch so the app's calendar inserts land in the in-memory
        // provider.
        CalendarStore.registerIfMissing();
        MainActivity main = AppRunner.launch();
        WaterSteps.homeLoaded();
        View box = main.findViewById(R.id.main_top_box);
        tap(box); // not signed in today: to the sign-in tab
        // No sign-in is recorded for today, so the box switches to tab 2.
        assertEquals(2, main.main_tab_layout.thisSelectIndex);

        // Sends the sign-in request directly instead of driving the sign-in tab; the home tab is
        // then touched again so it reloads its gold info.
        AppRunner.<RewardBean>call(r -> Http.getInstance().createSignInfo(r)); // what the sign-in tab sends
        // The count of home loads is taken first, so only a new request satisfies the wait below.
        long loads = count("api/home/byUserGoldInfo");
        View homeTab = ((ViewGroup) main.main_tab_layout.getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN on the home tab's cell, stamped with the current uptime, triggers the
        // reload.
        homeTab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.idleUntil(() -> count("api/home/byUserGoldInfo") > loads);
        WaterSteps.homeLoaded();

        for (int cup = 1; cup <= 8; cup++) {
            tap(box);
            DrinkWaterActivity drink = WaterSteps.open(DrinkWaterActivity.class);
            TextView button = drink.findViewById(R.id.drink_button);
            String ready = "喝第" + cup + "杯水";
            // The button shows the ready text built from the cup number once the wait from the
            // previous cup is over.
            AppRunner.idleUntil(() -> button.getText().toString().equals(ready));
            WaterSteps.videoGap();
            tap(button);
            WaterSteps.close(WaterSteps.dialog(DoubleJiangLiDialog.class));
            if (cup == 1) {
                // the calendar refused: asked once, not again; the reminder comes back with the next cup
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                // Both calendar permissions are denied first, so the dialog's bottom button has to
                // request them.
                tap(WaterSteps.dialog(DrinkTiXingDialog.class).findViewById(R.id.button_bottom));
                ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(drink).getLastRequestedPermission();
                int[] refused = new int[asked.requestedPermissions.length];
                Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
                // The shadow only records the request, so the refusal is delivered by hand, with
                // one DENIED result for each requested permission.
                drink.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
                AppRunner.idle();
                // assertSame proves that no new permission request was made after the refusal.
                assertSame(asked, Shadows.shadowOf(drink).getLastRequestedPermission());
            } else if (cup == 2) {
                tap(WaterSteps.dialog(DrinkTiXingDialog.class).findViewById(R.id.button_bottom));
                // Granting the permissions lets the app write its events; the wait ends at 52,
                // which is two times a day over 26 days.
                AppRunner.allowPermissions(drink);
                AppRunner.idleUntil(() -> column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART).size() == 52);
                assertEquals("添加日历提醒成功", ShadowToast.getTextOfLatestToast());
            } else {
                // From cup 3 onward no reminder dialog appears.
                assertFalse(ShadowDialog.getLatestDialog() instanceof DrinkTiXingDialog);
            }
            // Before cup 8 the button shows a wait text starting with the waiting prefix; after
            // cup 8 it shows the day's finished text.
            String after = cup < 8 ? "等" : "今日已喝完～";
            AppRunner.idleUntil(() -> button.getText().toString().startsWith(after));
            RecyclerView list = drink.findViewById(R.id.list_top);
            List<WaterListBean.ListBean> cups = ((DrinkWaterActivity.WaterTopAdapter) list.getAdapter()).getData();
            for (int i = 0; i < 8; i++) {
                // Exactly the first cup entries have status 1; after cup 3, for example, indices 0
                // to 2 read 1 and indices 3 to 7 read 0.
                assertEquals(i < cup ? "1" : "0", cups.get(i).getStatus());
            }
            // A tap while waiting or done sends nothing, so the request count stays equal to the
            // cup number.
            tap(button); // waiting or done: nothing is sent
            assertEquals(cup, count("api/water/createUserWater"));
            drink.finish();
            // 1801 seconds is one second past the 30-minute wait, so the next cup is ready when
            // the screen reopens.
            ApiServer.passTime(1801); // away from the screen until the next cup
        }

        // 8:00 and 14:30 of today and the next 25 days, each with a reminder
        List<Long> expected = new ArrayList<>();
        // Days 0 to 25 inclusive make 26 days; two times per day gives 52 start times, in the
        // order CalendarStore returns them, which is insertion order.
        for (int day = 0; day <= 25; day++) {
            for (LocalTime time : new LocalTime[]{LocalTime.of(8, 0), LocalTime.of(14, 30)}) {
                // Each time is built in the system zone and converted to epoch milliseconds, the
                // unit DTSTART holds.
                expected.add(LocalDate.now().plusDays(day).atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        assertEquals(expected, column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART));
        // Reminders are counted by their EVENT_ID rows, one for each event.
        assertEquals(52, column(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID).size());
    }

    private static List<Long> column(Uri table, String name) {
        List<Long> out = new ArrayList<>();
        // Projecting a single column puts it at index 0; try-with-resources closes the cursor, and
        // a null cursor gives an empty list.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{name}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                out.add(c.getLong(0));
            }
        }
        return out;
    }
}
