package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.Predicate;

import apiserver.ApiServer;

/** What the home-tab tests share: the running app's home fragment, taps, the login, dialogs and toasts. */
final class Home {
    final MainActivity main;
    final MainFragment fragment;

    private Home(MainActivity main, MainFragment fragment) {
        this.main = main;
        this.fragment = fragment;
    }

    /** Starts the app and waits until the home tab shows its gold balls. */
    static Home launch() {
        MainActivity main = AppRunner.launch();
        MainFragment[] home = new MainFragment[1];
        AppRunner.idleUntil(() -> {
            for (Object f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainFragment) home[0] = (MainFragment) f;
            }
            return home[0] != null && home[0].main_float_gold_1_gold != null && home[0].main_float_gold_1_gold.length() > 0;
        });
        return new Home(main, home[0]);
    }

    /** Lets the looper's clock run on (its timers fire), e.g. past the 0.5 s double-tap guard. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The rewarded video refuses a show within 5 s of the last; that gate reads the wall clock. */
    static void videoGap() {
        try {
            Thread.sleep(5100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap, well after the previous one. */
    static void tap(View view) {
        wait(600);
        view.performClick();
        AppRunner.idle();
    }

    /** A tap with the app's inputs for it set right before (after the looper ran, so no reply overwrites them). */
    static void tap(View view, Runnable inputs) {
        wait(600);
        inputs.run();
        view.performClick();
        AppRunner.idle();
    }

    /**
     * Where the app rolls its random path: the weights RandomUtils reads (from the user info) set so
     * that the named one ("videoNum", "FRAME_WINDOW", "RANDOMTAG") wins.
     */
    static Runnable path(String name) {
        return () -> {
            AppConfig.videoNum = name.equals("videoNum") ? 100 : 0;
            AppConfig.FRAME_WINDOW = name.equals("FRAME_WINDOW") ? 100 : 0;
            AppConfig.RANDOMTAG = 100;
        };
    }

    /** Taps a tab of the bottom bar (0 home, 2 mine); the tab switches on the touch down. */
    void tab(int index) {
        wait(600);
        ViewGroup bar = (ViewGroup) main.main_tab_layout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        bar.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.idle();
    }

    /** Taps a login-gated view while logged out and signs in on the login screen it opens. */
    void loginThrough(View gated) {
        tap(gated);
        login(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Signs in on the login screen the intent opens. */
    void login(Intent started) {
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = AppRunner.show(LoginActivity.class, started);
        tap(login.findViewById(R.id.login_button));
        AppRunner.idleUntil(() -> AppConfig.APP_LOGIN() && login.isFinishing());
        AppRunner.returnRewardShown();
        wait(1000); // the home tab reloads 0.5 s after the login
    }

    /** The dialog shown last, once it is of the given type. */
    static <T extends Dialog> T dialog(Class<T> type) {
        AppRunner.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    static String texts(Dialog dialog) {
        return AppRunner.texts(dialog.getWindow().getDecorView());
    }

    /** Closes a reward dialog as a user does: its close button shows after the 3 s countdown. */
    static void close(JiangLiDialog reward) {
        wait(3500);
        View cancel = reward.findViewById(R.id.cancle_button);
        tap(cancel.isEnabled() ? cancel : reward.findViewById(R.id.cancle_img_2));
    }

    /** Whether a toast so far showed the text (plain, or in the app's own toast views). */
    static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && AppRunner.texts(toast.getView()).contains(text)) return true;
        }
        return ShadowToast.showedToast(text);
    }

    /** The API requests to a path so far, as "k=v" query maps in text. */
    static String requests(String path) {
        StringBuilder out = new StringBuilder();
        for (ApiServer.Logged r : ApiServer.requests()) {
            if (r.path.equals(path)) out.append(r.query).append('\n');
        }
        return out.toString();
    }

    /** Runs until the activity (or the app) starts a screen that matches (others started meanwhile are passed over). */
    static Intent started(Activity from, Predicate<Intent> match) {
        Intent[] next = new Intent[1];
        AppRunner.idleUntil(() -> {
            for (Intent i : new Intent[]{AppRunner.nextStarted(from), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()}) {
                next[0] = i != null && match.test(i) ? i : next[0];
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The user comes back to the dialog (from the installer or a tried app): its window regains focus. */
    static void focus(Dialog dialog) {
        dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        AppRunner.idle();
    }

    /** An ad downloads the package's APK to where the app looks for it; it can be read once complete. */
    static File download(String pkg, boolean complete) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download");
        dir.mkdirs();
        File apk = new File(dir, pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (complete) complete(apk, pkg);
        return apk;
    }

    /** The download finishes: the package manager reads the package from the file. */
    static void complete(File apk, String pkg) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info(pkg));
    }

    /** The user installs the package (it has a launcher screen); the system tells the apps. */
    static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info(pkg));
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        AppRunner.idle();
    }

    private static PackageInfo info(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }

    /** Counts the interstitials the app asks for (AppConfig.EventBannerX). */
    public static final class Interstitials {
        int asked;

        Interstitials() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(AppConfig.EventBannerX event) {
            asked++;
        }
    }
}
