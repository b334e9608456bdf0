/*
 * Reports whether the process named after the app's package is at foreground importance, by
 * scanning the running processes that ActivityManager lists.
 */
package com.talrito.bbzb.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MoreUtils {

    /** Whether this app's process is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first process whose name equals the package name decides the answer; a list with
            // no such entry, or no list at all, gives false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
