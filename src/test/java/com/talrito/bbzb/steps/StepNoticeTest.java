/*
 * Drives the app through its step counter and its settings screens to check the step notification.
 * The notification shows the steps walked, goes away when its switch in the notice settings is
 * turned off, stays away through new counter readings while off, and comes back with the current
 * count when turned on again. Steps supplies the launch, the taps and the sensor readings, and
 * each of those calls idles the main looper before the next assertion. shownNotification reads
 * back what the notification shows.
 */
package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.NotificationUtil;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.NoticeActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 7: the step notification and its switch in the notice settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepNoticeTest {

    /**
     * Returns null when nothing is posted under NotificationUtil.NOTIFICATION_ID; otherwise it
     * inflates the notification's custom view and returns its texts, so assertNull means the
     * notification is gone.
     */
    private static String shownNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NotificationUtil.NOTIFICATION_ID);
        return n == null ? null : AppRunner.texts(n.contentView.apply(app, new FrameLayout(app)));
    }

    @Test
    public void theNotificationFollowsTheStepsAndItsSwitch() {
        MainActivity main = Steps.launchAndAgree();
        Steps.counter(10000);
        Steps.counter(12500);
        // Readings are running totals measured from the first one: after 10000, a reading of 12500
        // shows as 2500 steps, and 12600 later shows as 2600.
        assertEquals("2500\n已走1.38公里\n已消耗72.19克脂肪\n", shownNotification());

        // 我的 → 设置 → 通知设置
        View mine = ((ViewGroup) main.main_tab_layout.getChildAt(0)).getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // Only a down touch is sent to the third tab, and the fragment search below relies on it
        // having switched to the 我的 tab.
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.idle();
        MineFragment mineTab = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last MineFragment among the fragments; if there is none, mineTab stays
            // null and the next line fails.
            mineTab = f instanceof MineFragment ? (MineFragment) f : mineTab;
        }
        Steps.tap(mineTab.getView().findViewById(R.id.setting));
        SettingActivity settings = AppRunner.show(SettingActivity.class, AppRunner.nextStarted(main));
        Steps.tap(Steps.withText(settings.getWindow().getDecorView(), "通知设置"));
        NoticeActivity notice = AppRunner.show(NoticeActivity.class, AppRunner.nextStarted(settings));
        View notificationSwitch = notice.findViewById(R.id.select_view_2);
        // The switch's background drawable tells its state: select_select means on and
        // select_normal means off.
        assertEquals(R.mipmap.select_select, shadowOf(notificationSwitch.getBackground()).getCreatedFromResId());

        Steps.tap(notificationSwitch); // off: gone, and steps do not bring it back
        assertEquals(R.mipmap.select_normal, shadowOf(notificationSwitch.getBackground()).getCreatedFromResId());
        assertNull(shownNotification());
        Steps.counter(12600);
        // While the switch is off, a new reading must not post the notification again.
        assertNull(shownNotification());
        Steps.tap(notificationSwitch); // on again, with the steps walked meanwhile
        assertEquals("2600\n已走1.43公里\n已消耗75.07克脂肪\n", shownNotification());

        View drinkSwitch = notice.findViewById(R.id.select_view_3);
        Steps.tap(drinkSwitch); // the drinking reminder's switch
        assertEquals(R.mipmap.select_normal, shadowOf(drinkSwitch.getBackground()).getCreatedFromResId());
        assertEquals(false, SPUtil.getBoolean("drinkbutton", true));
    }
}
