package com.talrito.bbzb.account;

import static org.junit.Assert.assertTrue;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.dialog.ClearCacheDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import apiserver.ApiServer;

/** Job 40: clearing the cache deletes the downloaded APKs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClearCacheTest {

    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        return f;
    }

    @Test
    public void clearCacheDeletesTheDownloadedApksOnTheNextScan() throws Exception {
        MainActivity main = AppRunner.launch();
        SettingActivity settings = Account.openSettings(main);
        Account.login(settings); // the download scanner runs for a logged-in user
        List<File> dirs = AppManager.getInstance(main).getAllAD();
        File game = file(dirs.get(0), "game.apk"), ad = file(dirs.get(2), "ad.apk"), note = file(dirs.get(0), "note.txt");

        Account.row(settings, "清除缓存");
        Account.tap(((ClearCacheDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok_button));
        assertTrue(game.exists()); // only queued
        AppRunner.idleUntil(() -> !game.exists() && !ad.exists());
        assertTrue(note.exists()); // not an APK
        note.delete();

        // the scanner goes on (the clear may have come before its first scan): a later download is reported
        Thread.sleep(7000); // past the scan that deleted, which seeds what it finds
        File next = file(dirs.get(0), "next.apk");
        AppRunner.idleUntil(() -> ApiServer.requests().stream().anyMatch(r -> r.path.equals("api/task/checkTaskUpload")));
        next.delete();
    }
}
