package com.talrito.bbzb.utils.debug;

import android.util.Log;

public class Debug {

    /** A debug log line. */
    public static void show(String msg) {
        Log.d("Debug", msg);
    }
}
