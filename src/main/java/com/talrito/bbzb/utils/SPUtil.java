/*
 * Every read and write goes to the "sp_config" preferences of BaseApplication.context, fetched
 * afresh on each call, so that context must be set before first use.
 */
package com.talrito.bbzb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrito.bbzb.base.BaseApplication;

/**
 * App settings in one SharedPreferences file of the application context.
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return BaseApplication.context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after a put already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
