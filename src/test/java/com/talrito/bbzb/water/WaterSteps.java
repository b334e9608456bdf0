package com.talrito.bbzb.water;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** What a user does on the way through the water and wheel screens; shared by this package's tests. */
final class WaterSteps {
    private WaterSteps() {
    }

    static long count(String path) {
        return ApiServer.requests().stream().filter(l -> l.path.equals(path)).count();
    }

    /** A tap, later than the app's double-tap guard. */
    static void tap(View view) {
        SystemClock.sleep(600);
        view.performClick();
        AppRunner.idle();
    }

    /** Shows the next started activity of the given type (others started meanwhile are passed over). */
    static <T extends Activity> T open(Class<T> type) {
        Intent[] next = new Intent[1];
        AppRunner.idleUntil(() -> {
            next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return AppRunner.show(type, next[0]);
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> type) {
        AppRunner.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Waits for a reward dialog's countdown and taps the close button it then shows. */
    static void close(Dialog reward) {
        View cancel = reward.findViewById(R.id.cancle_button);
        AppRunner.idleUntil(() -> reward.findViewById(R.id.tip_right_timer).getVisibility() != View.VISIBLE);
        tap(cancel.isEnabled() ? cancel : reward.findViewById(R.id.cancle_img_2));
    }

    static void homeLoaded() {
        AppRunner.idleUntil(() -> count("api/home/byUserGoldInfo") > 0 && count("api/home/byHomeCardList") > 0);
        for (int i = 0; i < 20; i++) {
            AppRunner.idle();
        }
    }

    /** A guest taps the home shortcut (first icon: water), signs in with WeChat, taps it again. */
    static DrinkWaterActivity openByShortcut(MainActivity main) {
        homeLoaded();
        View shortcut = main.findViewById(R.id.main_float_gold_3);
        tap(shortcut);
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(AppConfig::APP_LOGIN);
        AppRunner.returnRewardShown();
        tap(shortcut);
        return open(DrinkWaterActivity.class);
    }

    /** ADVideo refuses a video within 5 s (wall clock) of the last one. */
    static void videoGap() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
