/*
 * Drives one sign-in task on the task tab from start to finish under Robolectric. It signs in,
 * opens the tab, waits for ThreadMain.flag_once to clear and plants a fake APK that the package
 * manager can describe. While the app is missing, the row's button starts the installer through
 * the file provider and reports nothing. Once the package is installed and the package-added
 * broadcast is sent, the same button launches the app, the award toast shows and exactly one
 * finish report reaches the API server. A last pass plants two more APKs, deletes one of them, and
 * checks the list after the other's task is done.
 */
package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 28: an app sign-in task installs its APK while the app is missing; once installed it opens the app and pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTasksTest {

    @Test
    public void signInTaskInstallsThenOpensTheAppAndPays() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        // The APK is planted only after this flag is false; AppRunner.idleUntil keeps running the
        // looper until the condition holds.
        AppRunner.idleUntil(() -> !ThreadMain.flag_once);
        // Tasks.apk writes a two-byte file into the app's external Download folder and registers
        // package info for its path, so the app reads a package name and label without needing a
        // real archive.
        File apk = Tasks.apk(new File(app.getExternalFilesDir(null), "Download"), "com.demo.signapp", "签到应用");
        View row = Tasks.row(tab.qianDaoTaskView, "打开签到应用领金币");

        // The package is not installed yet, so this tap has to start the installer rather than the
        // app.
        row.findViewById(R.id.down_right).performClick();
        // Tasks.started drains the started activities, skipping any that don't match, until a VIEW
        // intent appears.
        Intent installer = Tasks.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK must be shared through the app's own file provider authority, and its last path
        // segment must be the planted file's name.
        assertEquals("com.talrito.bbzb.fileprovider", installer.getData().getAuthority());
        assertEquals(apk.getName(), installer.getData().getLastPathSegment());
        // Starting the installer alone must not count as finishing the task.
        assertFalse(Tasks.requests("api/task/checkTaskFinishReport").size() > 0);

        // Tasks.install registers the package with a launcher activity; the broadcast that follows
        // is what lets the app notice the install.
        Tasks.install("com.demo.signapp", "签到应用");
        Tasks.packageAdded("com.demo.signapp");
        // The row is looked up again instead of reusing row, since the list can rebind its rows
        // after the broadcast.
        Tasks.row(tab.qianDaoTaskView, "打开签到应用领金币").findViewById(R.id.down_right).performClick();
        // The launch intent must target the installed package and carry ACTION_MAIN, which matches
        // the launcher filter that Tasks.install registered.
        Intent opened = Tasks.started(i -> i.getComponent() != null && "com.demo.signapp".equals(i.getComponent().getPackageName()));
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        // The award appears as a toast whose money view reads +100; only after that is the single
        // finish report counted.
        AppRunner.idleUntil(() -> "+100".equals(Tasks.awardToast()));
        assertEquals(1, Tasks.requests("api/task/checkTaskFinishReport").size());
        // done for today: the list no longer offers it
        AppRunner.idleUntil(() -> !AppRunner.texts(tab.qianDaoTaskView).contains("打开签到应用领金币"));

        // two more apps' APKs, the second one's file deleted: once the first one's task is done, the
        // second moves up a row and shows nothing of the row that was there before
        Tasks.apk(apk.getParentFile(), "com.demo.walkapp", "计步应用");
        // Waiting for each row confirms the list picked up each new APK before the next step runs.
        Tasks.row(tab.qianDaoTaskView, "打开计步应用领金币");
        File gone = Tasks.apk(apk.getParentFile(), "com.demo.waterapp", "喝水应用");
        Tasks.row(tab.qianDaoTaskView, "打开喝水应用领金币");
        // Deleting the file leaves its archive info registered, but the file itself is gone.
        assertTrue(gone.delete());
        Tasks.install("com.demo.walkapp", "计步应用");
        Tasks.row(tab.qianDaoTaskView, "打开计步应用领金币").findViewById(R.id.down_right).performClick();
        RecyclerView list = tab.qianDaoTaskView.findViewById(R.id.list);
        // After the walk app's task completes, one row is left; the extra idle lets the rebind
        // settle before its texts are read.
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        AppRunner.idle();
        // The list's whole text, trimmed, must be only the amount, so the row that moved up keeps
        // no text from the row that was there before.
        assertEquals("+100", AppRunner.texts(list).trim());
    }
}
