package com.talrito.bbzb.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.manager.StartAppUtils;

import java.io.File;

public class AppUtils {

    /**
     * Reads name, package and version from an APK file; null when the archive cannot be parsed
     * (e.g. still downloading).
     */
    public static APKInfo getApkInfo(Activity activity, File apkFile) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        // Point at the file so the label of an archive that is not installed can load.
        applicationInfo.sourceDir = apkFile.getPath();
        applicationInfo.publicSourceDir = apkFile.getPath();
        APKInfo apkInfo = new APKInfo();
        apkInfo.setAppName(pm.getApplicationLabel(applicationInfo).toString());
        apkInfo.setAppPackage(applicationInfo.packageName);
        apkInfo.setVersion(packageArchiveInfo.versionName);
        apkInfo.setPath(apkFile.getPath());
        return apkInfo;
    }

    public static boolean checkAppInstalled(Activity activity, String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Launches the app; does nothing when it has no launch screen. */
    public static void startApp(Activity activity, String pkg) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void installApk(Activity activity, String apkPath) {
        StartAppUtils.installApk(apkPath);
    }
}
