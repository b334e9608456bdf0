/*
 * Provides static helpers for opening an app. If the package is installed, startApp posts a
 * StartTimer event and launches it; otherwise it hands the APK path recorded by ThreadMain to
 * installApk, which opens the system installer.
 */
package com.talrito.bbzb.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.thread.ThreadMain;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class StartAppUtils {

    /**
     * 开启app
     *
     * @param packName
     */
    public static void startApp(String packName, OtherDownTaskBean item) {

        Intent launchIntent = BaseApplication.context.getPackageManager().getLaunchIntentForPackage(packName);
        if (launchIntent == null) {

            // Only reached when no launch intent exists, so the APK recorded for the package is
            // installed instead.
            installApk(ThreadMain.getInstance().byPackageNameToInfo(packName).getPath());

        } else {

            // The timer is posted before the launch. taskWallDownloadTime must parse as an
            // integer, or Integer.valueOf throws.
            EventBus.getDefault().post(new StartTimer("3", Integer.valueOf(AppConfig.taskWallDownloadTime), item, "0"));

            BaseApplication.context.startActivity(launchIntent);
        }

    }

    public static void installApk(String file) {

        File apkFile = new File(file);
        // If the file is missing, the method returns without showing anything.
        if (apkFile.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // From Android N, file URIs may not be passed to other apps, so a FileProvider content
            // URI is used with a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // A new task is required because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.context.startActivity(intent);
            return;
        }

    }
}
