package com.talrito.bbzb.steps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

/** The phone's step counter and the user's steps through the app, shared by the step tests. */
final class Steps {
    private static Sensor counter;

    private Steps() {
    }

    private static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    /** Starts the app on a phone with a step counter, and agrees to the privacy terms. */
    static MainActivity launchAndAgree() {
        // a new app has no tap behind it; ClickUtils keeps its last one in a static that the tests of a class share
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -500L);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).addSensor(counter);
        MainActivity main = AppRunner.launch();
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        AppRunner.idleUntil(() -> {
            AppRunner.allowPermissions(main);
            return !shadowOf(sensors()).getListeners().isEmpty();
        });
        return main;
    }

    /** The step counter reports its running total. */
    static void counter(int total) {
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        AppRunner.idle();
    }

    static MainFragment home(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** A user's tap; taps closer than half a second apart are dropped by the app. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        AppRunner.idle();
    }

    /** The view showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppRunner.texts(dialog.getWindow().getDecorView());
    }

    /** Waits out a reward dialog's countdown and closes it with the close button it shows. */
    static void closeReward() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.cancle_img_2);
        AppRunner.idleUntil(() -> close.getVisibility() == View.VISIBLE
                || dialog.findViewById(R.id.cancle_img).getVisibility() == View.VISIBLE);
        tap(close.getVisibility() == View.VISIBLE ? close : dialog.findViewById(R.id.cancle_button));
    }

    /** After a tap on something behind the login gate: signs in with WeChat on the page it opened. */
    static void signIn() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(LoginActivity.class.getName()));
        Activity login = AppRunner.show(LoginActivity.class, intent);
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(AppConfig::APP_LOGIN);
        AppRunner.returnRewardShown();
    }

    /** The step counts this app's user sent to claim step gold, oldest first (an earlier test's user is another). */
    static List<String> claimsSent() {
        String auth = "Bearer " + token();
        return ApiServer.requests().stream()
                .filter(r -> r.path.equals("api/home/walkReward") && auth.equals(r.headers.get("Authorization")))
                .map(r -> r.query.get("walk_num")).collect(Collectors.toList());
    }

    static String token() {
        return SPUtil.getString("spSaveAppToken", "");
    }
}
