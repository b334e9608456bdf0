package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.count;
import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.ZhuanPanOverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

/** Job 21's rules: the countdown to endTime, the sector of each reward, no tap while turning, no spins left; the loading ad before the wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {WheelRulesTest.FailingSplash.class, WheelRulesTest.SkippedSplash.class})
public class WheelRulesTest {
    private static final String[] SECTOR_GOLD = {"10", "20", "50", "100", "200", "500"}; // the server's sectors 1..6

    @Test
    public void countdownSectorsAndLastSpin() {
        MainActivity main = AppRunner.launch();
        ZhuanPanActivity wheel = LuckyWheelTest.openWheel(main);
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

        // the loading ad before the wheel: when it does not load, or the user skips it, the wheel
        // still opens
        RecyclerView cards = main.findViewById(R.id.main_card_recycler_view);
        FailingSplash.fail = true;
        tap(cards.findViewHolderForAdapterPosition(0).itemView);
        wheelStarted();
        FailingSplash.fail = false;
        SkippedSplash.skip = true;
        tap(cards.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<ZhuanPanActivity> screen = Robolectric.buildActivity(ZhuanPanActivity.class, wheelStarted()).setup();
        SkippedSplash.skip = false;

        // a spin reloads the list, which restarts the countdown; once the user has left, it stands
        ZhuanPanActivity again = screen.get();
        TextView spinsAgain = again.findViewById(R.id.cishu_view);
        AppRunner.idleUntil(() -> spinsAgain.getText().toString().equals("3"));
        tap(again.findViewById(R.id.center_view));
        WaterSteps.dialog(DoubleJiangLiDialog.class);
        AppRunner.idleUntil(() -> spinsAgain.getText().toString().equals("2"));
        screen.pause().stop().destroy();
        long stood = shown(again);
        for (int i = 0; i < 60; i++) {
            AppRunner.idle(); // three seconds
        }
        assertEquals(stood, shown(again));
    }

    private static Intent wheelStarted() {
        Intent[] next = new Intent[1];
        for (int i = 0; i < 100 && next[0] == null; i++) {
            AppRunner.idle();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(ZhuanPanActivity.class.getName())) {
                next[0] = started;
            }
        }
        assertNotNull("the wheel did not open", next[0]);
        return next[0];
    }

    /** The loading ad's network: with fail set, the ad does not load. */
    @Implements(TTAdNative.class)
    public static class FailingSplash {
        static boolean fail;

        @RealObject
        TTAdNative real;

        @Implementation
        protected void loadSplashAd(AdSlot adSlot, TTAdNative.SplashAdListener listener, int timeout) {
            if (fail) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
            } else {
                reflector(NativeReflector.class, real).loadSplashAd(adSlot, listener, timeout);
            }
        }

        @ForType(TTAdNative.class)
        interface NativeReflector {
            @Direct
            void loadSplashAd(AdSlot adSlot, TTAdNative.SplashAdListener listener, int timeout);
        }
    }

    /** The loading ad: with skip set, it shows and the user taps its skip. */
    @Implements(TTSplashAd.class)
    public static class SkippedSplash {
        static boolean skip;

        @RealObject
        TTSplashAd real;

        @Implementation
        protected void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
            if (skip) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    listener.onAdShow(null, 0);
                    listener.onAdSkip();
                });
            } else {
                reflector(SplashReflector.class, real).setSplashInteractionListener(listener);
            }
        }

        @ForType(TTSplashAd.class)
        interface SplashReflector {
            @Direct
            void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener);
        }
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
