/*
 * Static access to the application context, to one stored Activity, and to display and device
 * data; initActivity must run before getActivity returns anything but null.
 */
package com.talrito.bbzb.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Static helpers: application context, the screen set by initActivity, screen size and device ids.
 */
public class Super {
    /**
     * Kept until the next initActivity call; nothing here clears it.
     */
    private static Activity activity;

    public static Context getContext() {
        return BaseApplication.context;
    }

    public static void initActivity(Activity activity) {
        Super.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static int getWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(int dp) {
        // Adds 0.5 before truncating to round: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // never null; newer systems answer "02:00:00:00:00:00"
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        // Looked up from the application context, whatever context is passed in.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    // null when the system refuses it
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            // Only SecurityException is caught; other failures still propagate.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        // Needs no runtime permission, unlike the IMEI read above.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
