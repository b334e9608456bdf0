package com.talrito.bbzb.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** What the account tests do as a user: taps, the settings screen, WeChat login. */
final class Account {
    private Account() {
    }

    /** A tap after the app's 500 ms double-tap guard has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        AppRunner.idle();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** 我的 → 设置, once the logout/login button has its label. */
    static SettingActivity openSettings(MainActivity main) {
        AppRunner.tapTab(main, 2);
        tap(main.findViewById(R.id.setting));
        SettingActivity settings = AppRunner.show(SettingActivity.class, next(SettingActivity.class));
        AppRunner.idleUntil(() -> settings.findViewById(R.id.login_out_view).isEnabled());
        return settings;
    }

    /** Taps the settings row with this title. */
    static void row(SettingActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.list);
        int i = java.util.Arrays.asList(settings.arrList).indexOf(title);
        tap(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Logged out, the settings button opens the login screen; WeChat login closes it. */
    static void login(SettingActivity settings) {
        assertEquals("登录", text(settings, R.id.login_out_view));
        tap(settings.findViewById(R.id.login_out_view));
        LoginActivity login = AppRunner.show(LoginActivity.class, next(LoginActivity.class));
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(() -> login.isFinishing() && AppConfig.APP_LOGIN()
                && text(settings, R.id.login_out_view).equals("退出当前账号"));
        AppRunner.returnRewardShown();
    }

    /** Another phone calling the API: returns the data of the reply. */
    static JsonObject call(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = new Gson().fromJson(in, JsonObject.class);
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        }
    }

    /**
     * The next started screen of this type. The queue is app-wide and also holds the launch's own
     * starts (the permission prompt, then MainActivity): those are skipped.
     */
    static Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        AppRunner.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                boolean launch = i.getComponent() == null || i.getComponent().getClassName().equals(MainActivity.class.getName());
                if (!launch || type == MainActivity.class) {
                    assertEquals(type.getName(), i.getComponent().getClassName());
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
