package com.talrito.bbzb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrito.bbzb.views.activity.MainActivity;
import com.wechars.httplib.base.HttpLibResult;
import com.talrito.bbzb.views.activity.StartActivity;
import com.talrito.bbzb.views.dialog.GoodLuckBackDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apiserver.ApiServer;

/**
 * Runs the app the way its users start it: the server stand-in, the launcher intent, a user who taps
 * "allow" on every permission prompt, and the main looper run until a screen shows.
 */
public final class AppRunner {
    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    private AppRunner() {
    }

    /** Starts the server stand-in where the base URL setting points. */
    public static void startServer() {
        Application app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.api_base_url)).getPort();
        // another test JVM on this machine may hold the port for a while: wait for it
        for (int attempt = 0; ; attempt++) {
            try {
                ApiServer.start(port);
                return;
            } catch (java.io.UncheckedIOException busy) {
                if (attempt == 600) {
                    throw busy;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Runs what other threads posted to the main looper, and lets its clock go on a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** One request through the app's HTTP layer, waited for. */
    public static <T> void call(Consumer<HttpLibResult<T>> request) {
        boolean[] over = {false};
        request.accept(new HttpLibResult<T>() {
            @Override
            public void success(T data) {
            }

            @Override
            public void success() {
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void over() {
                over[0] = true;
            }
        });
        idleUntil(() -> over[0]);
    }

    /** Runs the main looper until done says yes (each answer is asked for once), or fails after a minute. */
    public static void idleUntil(BooleanSupplier done) {
        // the looper's clock is not the wall clock (System's clocks follow it): the JVM's uptime is
        long end = ManagementFactory.getRuntimeMXBean().getUptime() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", ManagementFactory.getRuntimeMXBean().getUptime() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * After a sign-in: a new user's return reward pops up on the home tab when its reply comes;
     * waits for it, so that it does not come later over the dialogs that a test looks for.
     */
    public static void returnRewardShown() {
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GoodLuckBackDialog));
    }

    /** Answers the activity's last permission prompt as a user tapping "allow". */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Launches StartActivity from the launcher intent and runs until MainActivity shows. */
    public static MainActivity launch() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            allowPermissions(start);
            Intent started = shadowOf(start).getNextStartedActivity(); // the permission prompt is one too
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return show(MainActivity.class, next[0]);
    }

    /** Shows the activity that an intent starts, and runs its first work. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        allowPermissions(controller.get());
        return controller.get();
    }

    /** Taps a bottom tab (0 home, 1 tasks, 2 mine) as a finger would: the tabs switch on touch. */
    public static void tapTab(MainActivity main, int index) {
        View cell = ((ViewGroup) main.main_tab_layout.getChildAt(0)).getChildAt(index);
        cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The text of the latest toast, a plain one or the app's own (ToastUtils' toast_msg view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.toast_msg);
        return text != null ? text.getText().toString() : null;
    }

    /** The activity that the given one started last (the next one in the queue). */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The shown texts of a view tree, one line each, depth-first. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : shownTextViews(root, new ArrayList<>())) {
            String text = view.getText().toString().trim();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        return out.toString();
    }

    /** The shown TextViews of a view tree, depth-first, added to out. */
    private static List<TextView> shownTextViews(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shownTextViews(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /** Whether a view shows whole: nothing of it cut off, and a text on one line. */
    public static boolean shownWhole(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && (!(view instanceof TextView) || ((TextView) view).getLineCount() == 1);
    }

    /** Fails unless every shown text of the tree shows whole. */
    public static void assertTextsWhole(View root) {
        for (TextView view : shownTextViews(root, new ArrayList<>())) {
            if (view.length() > 0) {
                assertTrue(view.getText() + " is cut", shownWhole(view));
            }
        }
    }

    /** Draws the activity's window into a PNG under target/screenshots (native graphics only). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
