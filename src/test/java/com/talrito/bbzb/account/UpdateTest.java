/*
 * Checks the update offered through api/setting/version. ApiServer.publishVersion sets the
 * version, a forced flag and the file path. offer taps the version row and returns AppUpManager's
 * static alertDialog once it shows. downloaded registers with the shadow package manager the
 * package that the saved updateApk.apk claims, so each case chooses between this app's package and
 * another one. Three cases run in order: a normal update downloads and starts the installer, a
 * forced update with a broken link shows a failure toast, and a file claiming another package is
 * not installed.
 */
package com.talrito.bbzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.down.AppUpManager;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apiserver.ApiServer;

/** Job 41: the app update offered by api/setting/version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {

    private static Dialog offer(SettingActivity settings) {
        Account.row(settings, "当前版本");
        // alertDialog is a static field that each new offer replaces, so the wait requires it to
        // be showing, not just non-null.
        AppRunner.idleUntil(() -> AppUpManager.alertDialog != null && AppUpManager.alertDialog.isShowing());
        return AppUpManager.alertDialog;
    }

    /** What the package manager reads from the downloaded update. */
    private static void downloaded(SettingActivity settings, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The path has to match where the app saves the update, or the shadow package manager
        // returns no info for it.
        File saved = new File(Environment.getExternalStorageDirectory(), "updateApk.apk");
        shadowOf(settings.getPackageManager()).setPackageArchiveInfo(saved.getPath(), info);
    }

    @Test
    public void publishedVersionIsOfferedDownloadedAndInstalled() {
        MainActivity main = AppRunner.launch();
        // nothing published: the home screen checked and shows no update dialog
        assertTrue(ApiServer.requests().stream().anyMatch(r -> r.path.equals("api/setting/version")));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The update dialog is recognised by its title view top_title_001.
            assertFalse(d.isShowing() && d.findViewById(R.id.top_title_001) != null);
        }

        // The second argument is "0" here and "1" for the forced case below, where the close
        // button is expected to be gone.
        ApiServer.publishVersion("1.0.4", "0", "files/update.apk");
        SettingActivity settings = Account.openSettings(main);
        Dialog offer = offer(settings);
        assertEquals("发现新版本V1.0.4", Account.text(offer.findViewById(R.id.top_title_001)));
        assertTrue(AppRunner.texts(offer.findViewById(R.id.linearLayout_001)).contains("优化步数统计"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.close_view).getVisibility());

        downloaded(settings, settings.getPackageName()); // the published file is this app's package
        // Tapping progress_001 starts the download and shows the progress views.
        Account.tap(offer.findViewById(R.id.progress_001));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.progress_root).getVisibility());
        Intent[] install = new Intent[1];
        AppRunner.idleUntil(() -> {
            Intent next = shadowOf(settings).getNextStartedActivity();
            // Started activities are drained each pass; the first ACTION_VIEW intent is kept and
            // all others are passed over.
            install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            return install[0] != null;
        });
        // This MIME type marks the intent as an APK install request.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("100%", Account.text(offer.findViewById(R.id.textview_progress)));
        // The downloaded file is checked by its length in the place the app saves it.
        assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "updateApk.apk").length());
        assertFalse(offer.isShowing());

        // a forced update has no close button; a broken download link says so
        ApiServer.publishVersion("1.0.5", "1", "files/update-1.0.5.zip");
        Dialog forced = offer(settings);
        assertEquals(View.GONE, forced.findViewById(R.id.close_view).getVisibility());
        Account.tap(forced.findViewById(R.id.progress_001));
        AppRunner.idleUntil(() -> "下载失败~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forced.isShowing());

        // a link that serves another app's package: that is not handed to the installer
        ApiServer.publishVersion("1.0.6", "0", "files/update.apk");
        Dialog other = offer(settings);
        downloaded(settings, "com.demo.other");
        // The toast count is taken first because the forced case already left the same failure
        // text as the latest toast.
        int toasts = ShadowToast.shownToastCount();
        Account.tap(other.findViewById(R.id.progress_001));
        AppRunner.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("下载失败~", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isShowing());
        // Drains every activity started since the failed download; none may be an install intent.
        for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
