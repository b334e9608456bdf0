// Small working replacement for the HttpLib kit's logger: writes to android.util.Log.
package com.wechars.httplib.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "HttpLib";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void ee(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
