// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

import android.content.Context;

public class TMSDKContext {
    private static Context appContext;

    public static void setTMSDKLogEnable(boolean enable) {
    }

    public static void init(Context context, AbsTMSConfig config) {
        appContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
