/*
 * Walks a download task of the task tab from its row to payment. With storage denied, the tap only
 * requests WRITE_EXTERNAL_STORAGE and opens no dialog. Once storage is granted, the tap shows a
 * DownTaskProgressDialog, writes the APK into the app's downloads folder and starts an ACTION_VIEW
 * installer intent through the app's file provider. The test then checks that a deleted APK is
 * downloaded again, and that an install plus a package-added event sends installFinishReport and
 * shows a +300 award. Finally, after MainActivity is finished and shown anew, the next task's
 * dialog is attached to the new screen.
 */
package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.DownTaskProgressDialog;
import com.talrito.bbzb.views.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 29: a download task asks for storage, downloads and installs its APK; the install is reported and paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadWallTest {

    @Test
    public void downloadTaskAsksForStorageDownloadsInstallsAndPays() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        View row = Tasks.row(tab.otherDownView, "走路小游戏");
        // The +300 shown in the row is the same amount the award toast shows at the end.
        assertTrue(AppRunner.texts(row).contains("+300"));

        // without storage it only asks
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Remembering the latest dialog lets the assertion below prove that the denied tap opened
        // no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.right_reward_view).performClick();
        AppRunner.idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(before, ShadowDialog.getLatestDialog());
        AppRunner.allowPermissions(main);

        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.demo.walkgame.apk");
        // The expected file is named after its package, and the checks below only need it to be
        // non-empty after the download.
        Tasks.archive(apk, "com.demo.walkgame", "走路小游戏");
        row.findViewById(R.id.right_reward_view).performClick();
        AppRunner.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownTaskProgressDialog);
        assertTrue(AppRunner.texts(progress.getWindow().getDecorView()).contains("走路小游戏"));
        // The installer intent is picked from the started activities by its ACTION_VIEW action,
        // and by the time it is started the progress dialog has closed.
        Intent installer = Tasks.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertFalse(progress.isShowing());
        assertTrue(apk.length() > 0);
        assertEquals("com.talrito.bbzb.fileprovider", installer.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // the APK is deleted before it is installed, once the watcher knows it: a tap downloads it again
        AppRunner.idleUntil(() -> ThreadMain.byPackageNameToInfo("com.demo.walkgame") != null);
        assertTrue(apk.delete());
        Tasks.row(tab.otherDownView, "走路小游戏").findViewById(R.id.right_reward_view).performClick();
        AppRunner.idle();
        // A second, new progress dialog shows that the tap downloaded the file again instead of
        // going straight to the install.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownTaskProgressDialog && ShadowDialog.getLatestDialog() != progress);
        Tasks.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(apk.length() > 0);

        Tasks.install("com.demo.walkgame", "走路小游戏");
        Tasks.packageAdded("com.demo.walkgame");
        AppRunner.idleUntil(() -> "+300".equals(Tasks.awardToast()));
        // Only the first installFinishReport request is read, and its id query carries the task's
        // id.
        assertEquals("1", Tasks.requests("api/task/installFinishReport").get(0).query.get("id"));
        AppRunner.idleUntil(() -> !AppRunner.texts(tab.otherDownView).contains("走路小游戏"));

        // the app is closed and opened again: the next task's download shows on the new screen
        main.finish();
        // After finish, the pause, stop and destroy callbacks are invoked by hand and in that
        // order, before a new MainActivity is shown.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        MainActivity again = AppRunner.show(MainActivity.class, new Intent(app, MainActivity.class));
        View next = Tasks.row(Tasks.openTaskTab(again).otherDownView, "健康食谱");
        next.findViewById(R.id.right_reward_view).performClick();
        AppRunner.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownTaskProgressDialog);
        // The dialog's context wraps the new activity, not the finished one, so the dialog shows
        // on the screen the user now sees.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
