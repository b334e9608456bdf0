package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.wechars.httplib.base.HttpLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 31: the watcher reports APKs that appear in the download folders after its first scan, and the lists reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApkWatcherTest {

    @Test
    public void newApkIsReportedAndBecomesASignInTask() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRunner.launch();
        Tasks.apk(new File(app.getExternalFilesDir(null), "Download"), "com.demo.early", "早到应用");
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        AppRunner.idleUntil(() -> !ThreadMain.flag_once); // the first scan took what was there
        assertTrue(Tasks.requests("api/task/checkTaskUpload").isEmpty());

        Tasks.apk(new File(app.getExternalCacheDir(), "ad_cache"), "com.demo.fresh", "新到应用");
        AppRunner.idleUntil(() -> Tasks.requests("api/task/checkTaskUpload").size() == 1);
        String packages = Tasks.requests("api/task/checkTaskUpload").get(0).query.get("packages");
        assertTrue(packages.contains("\"appPackage\":\"com.demo.fresh\"") && packages.contains("新到应用"));
        assertFalse(packages.contains("com.demo.early"));
        Tasks.row(tab.qianDaoTaskView, "打开新到应用领金币");

        // the next scan (6 s on) finds nothing new
        Thread.sleep(7000);
        AppRunner.idle();
        assertEquals(1, Tasks.requests("api/task/checkTaskUpload").size());

        // its task done (the installed app opened from the row), the APK goes at the next scan
        File fresh = new File(new File(app.getExternalCacheDir(), "ad_cache"), "com.demo.fresh.apk");
        Tasks.install("com.demo.fresh", "新到应用");
        Tasks.row(tab.qianDaoTaskView, "打开新到应用领金币").findViewById(R.id.down_right).performClick();
        AppRunner.idleUntil(() -> !fresh.exists());
        Tasks.apk(fresh.getParentFile(), "com.demo.fresh", "新到应用"); // downloaded there once more: it stays

        // an upload that the server refuses (the session has lapsed there) is made again at a later scan
        String token = SPUtil.getString("spSaveAppToken", "");
        HttpLib.updateConfigHeader("Authorization", "Bearer lapsed");
        Tasks.apk(new File(app.getExternalFilesDir(null), "Download"), "com.demo.late", "晚到应用");
        AppRunner.idleUntil(() -> Tasks.requests("api/task/checkTaskUpload").size() == 2);
        HttpLib.updateConfigHeader("Authorization", "Bearer " + token);
        AppRunner.idleUntil(() -> Tasks.requests("api/task/checkTaskUpload").size() == 3);
        assertTrue(Tasks.requests("api/task/checkTaskUpload").get(2).query.get("packages").contains("\"appPackage\":\"com.demo.late\""));
        assertTrue(fresh.exists()); // two scans on
    }
}
