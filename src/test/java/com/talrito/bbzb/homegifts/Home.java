package com.talrito.bbzb.homegifts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the tests of the home tab's gifts share: a user's taps, the dialogs on screen, a sign-in. */
final class Home {
    private Home() {
    }

    /** Lets the looper's clock run on, so timers fire. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user's tap, at least 0.6 s after the last one (the app drops faster repeats). */
    static void tap(View view) {
        wait(600);
        view.performClick();
        AppRunner.idle();
    }

    /** The newest dialog of the type still on screen, or null. */
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        }
        return found;
    }

    static <T extends Dialog> T waitFor(Class<T> type) {
        AppRunner.idleUntil(() -> shown(type) != null);
        return shown(type);
    }

    /** The text of the latest toast, also of one drawn by the app's own toast view (ToastUtils). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    static String texts(Dialog d) {
        return AppRunner.texts(d.getWindow().getDecorView());
    }

    /** Launches the app and agrees to the terms, as a first-time user does. */
    static MainActivity launch() {
        MainActivity main = AppRunner.launch();
        tap(waitFor(AgreementDialog.class).findViewById(R.id.submit));
        return main;
    }

    /** Signs in on the login screen the app opened (WeChat stand-in), until the app counts the user as logged in. */
    static void signIn(MainActivity main) {
        LoginActivity login = AppRunner.show(LoginActivity.class, AppRunner.nextStarted(main));
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(() -> login.isFinishing() && AppConfig.APP_LOGIN());
        AppRunner.returnRewardShown();
    }
}
