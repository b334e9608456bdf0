package com.talrito.bbzb.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import apiserver.ApiServer;

/** What the mine-tab tests do as a user: open the tab, log in, tap, wait between videos. */
final class Mine {
    private Mine() {
    }

    /** Taps the 我的 tab and returns its fragment. */
    static MineFragment open(MainActivity main) {
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));
        AppRunner.tapTab(main, 2);
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    /** Logged out on the mine tab: taps a "登录查看" overlay, then LoginActivity's WeChat button. */
    static void login(MineFragment mine) {
        tap(mine.getView().findViewById(R.id.root_view_null_1));
        LoginActivity login = AppRunner.show(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(() -> AppConfig.APP_LOGIN() && login.isFinishing());
        AppRunner.returnRewardShown();
    }

    /** A tap after the app's 500 ms double-tap guard has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        AppRunner.idle();
    }

    /** The time a user spends before the next video: ADVideo refuses one within 5 s of the wall clock. */
    static void pause() {
        sleep(5000);
        AppRunner.idle();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The showing dialog of a type, the newest one first. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        AppRunner.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** How many dialogs of a type have been shown so far. */
    static long opened(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static long count(String path) {
        return ApiServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Waits until a request has been answered and its reply handled. */
    static void answered(String path, long before) {
        AppRunner.idleUntil(() -> count(path) > before);
        settle();
    }

    /** Gives requests in flight and their replies time to arrive. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            AppRunner.idle();
            sleep(10);
        }
    }

    static String token() {
        return SPUtil.getString("spSaveAppToken", "");
    }

    /** A request as another phone sends it; returns the reply's data. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String token, String pathAndQuery) {
        try {
            URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + pathAndQuery);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return (Map<String, Object>) new Gson().fromJson(in, Map.class).get("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
