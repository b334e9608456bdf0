/*
 * Drives the welfare card from an APK lying in the app's download folder, through installing it,
 * to launching it. The test first writes the archive and registers package info for its path with
 * the shadow package manager, so the app can read a label from it. It then signs a user in through
 * Home and launches again, which is when the card is shown. A tap must start a VIEW intent for the
 * archive through the file provider. After the package and a launcher activity are added and a
 * package-added broadcast is sent, the same button must change to its open label and start that
 * launcher.
 */
package com.talrito.bbzb.homegifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.NewPeopleDialog1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Job 17: the welfare card offers an app an ad downloaded but the user never installed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfareCardTest {
    /**
     * The archive file name, its package info, the expected content URI and the launcher component
     * are all built from this name, so all four stay in step.
     */
    private static final String PKG = "com.demo.welfaregame";

    @Test
    public void cardInstallsTheDownloadedAppThenOpensIt() throws IOException {
        // an APK some ad downloaded to the first folder where the app looks (AppManager.getAllAD)
        Application app = RuntimeEnvironment.getApplication();
        // The archive goes under the external files dir in Download, named after the package; the
        // content URI checked below expects this path under the external_files root.
        File apk = new File(app.getExternalFilesDir(null), "Download/" + PKG + ".apk");
        apk.getParentFile().mkdirs();
        // Two bytes are enough here, because the package info comes from setPackageArchiveInfo and
        // not from reading the file.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "福利小游戏";
        pm.setPackageArchiveInfo(apk.getPath(), info);

        // a user who logged in before opens the app
        MainActivity first = Home.launch();
        Home.tap(Home.waitFor(NewPeopleDialog1.class).findViewById(R.id.login_view));
        Home.signIn(first);
        MainActivity main = AppRunner.launch();
        TextView button = main.findViewById(R.id.install_bottom_button);
        AppRunner.idleUntil(() -> main.findViewById(R.id.root_root_fuli).isShown());
        assertEquals("立即安装", button.getText().toString());
        assertEquals("500金币", ((TextView) main.findViewById(R.id.center_reward_text)).getText().toString());

        // Draining the queue of started activities makes the next one read after the tap belong to
        // the tap itself.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // skips the screens started so far
        }
        Home.tap(button);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.talrito.bbzb.fileprovider/external_files/Download/" + PKG + ".apk",
                install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Masking with the read-grant bit checks only that bit, so other flags the intent may
        // carry don't fail the test.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // the installer adds the app
        ComponentName launcher = new ComponentName(PKG, PKG + ".MainActivity");
        // A launch needs more than the installed package: a launcher activity with a MAIN/LAUNCHER
        // filter has to resolve. The broadcast is sent so the app can notice the install, and the
        // test then waits for the button text to change.
        pm.installPackage(info);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        AppRunner.idleUntil(() -> button.getText().toString().equals("立即打开"));

        Home.tap(button);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
