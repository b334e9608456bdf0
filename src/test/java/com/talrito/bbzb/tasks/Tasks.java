package com.talrito.bbzb.tasks;

import static org.robolectric.Shadows.shadowOf;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import apiserver.ApiServer;

/** What the task tests do as a user (sign in, switch tabs, tap rows, read pages) and what the system does (installs, downloads). */
final class Tasks {
    private Tasks() {
    }

    /** Taps the bottom bar's cell of the given tab. */
    static void tapTab(MainActivity main, int index) {
        ViewGroup bar = (ViewGroup) main.main_tab_layout.getChildAt(0);
        bar.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRunner.idle();
    }

    /** The task tab asks a guest to sign in: sign in with WeChat on the login screen that opens. */
    static void login(MainActivity main) {
        AppRunner.idleUntil(() -> main.main_tab_layout.getChildCount() > 0);
        tapTab(main, 1);
        LoginActivity login = AppRunner.show(LoginActivity.class, AppRunner.nextStarted(main));
        SystemClock.sleep(1000); // ClickUtils ignores taps less than a second apart
        login.findViewById(R.id.login_button).performClick();
        AppRunner.idleUntil(AppConfig::APP_LOGIN);
        AppRunner.returnRewardShown();
    }

    static TaskFragment openTaskTab(MainActivity main) {
        tapTab(main, 1);
        AppRunner.idleUntil(() -> main.main_tab_layout.thisSelectIndex == 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                return (TaskFragment) f;
            }
        }
        throw new AssertionError("no task tab");
    }

    /** The row of a list whose texts hold the given text, once it shows. */
    static View row(View listOwner, String text) {
        RecyclerView list = listOwner.findViewById(R.id.list);
        View[] found = new View[1];
        AppRunner.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The page shows in the (served X5) web view: Robolectric's web view only records it, so the page's load is told here. */
    static void pageLoaded(WebView web, String url) {
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        shadowOf(inner).pushEntryToHistory(url);
        shadowOf(inner).getWebViewClient().onPageFinished(inner, url);
        // the pages look at their step 1.5-2 s (wall clock) after a load: let that pass before the looper's clock runs on
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRunner.idle();
    }

    /** The user taps a link on the page; the page it opens loads. */
    static void tapLink(WebView web, String url) {
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, url);
        pageLoaded(web, url);
    }

    /** An app that is now installed, with a launcher screen. */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(packageInfo(pkg, label));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** A downloaded APK file of the given app. */
    static File apk(File dir, String pkg, String label) {
        File file = new File(dir, pkg + ".apk");
        dir.mkdirs();
        try {
            Files.write(file.toPath(), new byte[]{'P', 'K'});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        archive(file, pkg, label);
        return file;
    }

    /** What the package manager reads from the APK at this path. */
    static void archive(File file, String pkg, String label) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), packageInfo(pkg, label));
    }

    private static PackageInfo packageInfo(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** The next started screen that matches, skipping others. */
    static Intent started(Predicate<Intent> what) {
        Intent[] found = new Intent[1];
        AppRunner.idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (what.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The system's broadcast for a newly installed app. */
    static void packageAdded(String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        AppRunner.idle();
    }

    /** The API requests of this path so far. */
    static List<ApiServer.Logged> requests(String path) {
        List<ApiServer.Logged> out = new ArrayList<>();
        for (ApiServer.Logged r : ApiServer.requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Lets the main looper's clock run on (countdowns tick on it). */
    static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The amount of the latest award toast ("+200"), or null. */
    static String awardToast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView money = ShadowToast.getLatestToast().getView().findViewById(R.id.money_view);
        return money == null ? null : money.getText().toString();
    }
}
