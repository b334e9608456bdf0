package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import apiserver.ApiServer;

/** What the withdrawal tests share: the user's taps, the login, and other phones' calls to the server. */
final class Cash {
    private Cash() {
    }

    /** Starts the app and logs in through the home tab's withdraw button (login gate) and LoginActivity. */
    static MainActivity loggedIn() {
        MainActivity main = AppRunner.launch();
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().getFragments().size() > 2);
        tap(fragment(main, MainFragment.class).tixian_view_root);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        tap(AppRunner.show(LoginActivity.class, login).findViewById(R.id.login_button));
        AppRunner.idleUntil(AppConfig::APP_LOGIN);
        AppRunner.returnRewardShown();
        return main;
    }

    /** A user's tap, half a second after the last one (the app drops faster repeats). */
    static void tap(View view) {
        SystemClock.sleep(600);
        view.performClick();
        AppRunner.idle();
    }

    /** Taps a tab of MainActivity's bar (0 home, 2 mine). */
    static void tab(MainActivity main, int index) {
        ViewGroup bar = (ViewGroup) main.main_tab_layout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        bar.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.idle();
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** Runs until an activity of the type is started (others started meanwhile are passed over). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        AppRunner.idleUntil(() -> {
            Intent i = AppRunner.nextStarted(from);
            next[0] = i != null && type.getName().equals(i.getComponent().getClassName()) ? i : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    /** The next activity of the type, shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return AppRunner.show(type, started(from, type));
    }

    /** Taps the entry at the position of a RecyclerView. */
    static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static long requests(String path) {
        return ApiServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String token() {
        return SPUtil.getString("spSaveAppToken", "");
    }

    /** A request to the server as another phone would send it; returns the reply's "data" (or throws its refusal). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String token, String path, String... query) {
        try {
            StringBuilder url = new StringBuilder(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).append(path).append('?');
            for (int i = 0; i < query.length; i += 2) {
                url.append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                Map<String, Object> reply = new Gson().fromJson(in, Map.class);
                if (((Number) reply.get("code")).intValue() != 200) {
                    throw new IllegalStateException(String.valueOf(reply.get("msg")));
                }
                Object data = reply.get("data");
                return data instanceof Map ? (Map<String, Object>) data : null;
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A friend who installs the app and enters the user's invite code; returns the friend's token. */
    static String friend(String inviteCode) {
        String t = (String) api("", "api/init").get("token");
        api(t, "api/invite/bindSuperior", "inviteCode", inviteCode);
        return t;
    }

    /** The friend does the four tasks that activate a friend: sign-in, 1000 gold, 5 minutes online, 3 videos. */
    static void activate(String friendToken) {
        api(friendToken, "api/sign/createSignInfo");
        api(friendToken, "api/home/createGoldReward", "id", "1", "type", "1");
        for (int i = 0; i < 3; i++) {
            api(friendToken, "api/event/video");
        }
        for (int i = 0; i < 60; i++) {
            api(friendToken, "api/line/onLineTime");
        }
    }

    static String inviteCode(String token) {
        return (String) api(token, "api/user/getUserInfo").get("invite_code");
    }
}
