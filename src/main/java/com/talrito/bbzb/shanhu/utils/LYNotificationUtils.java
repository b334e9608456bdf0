/*
 * Supplies a NotificationManager and a NotificationCompat.Builder tied to one app-wide channel.
 * getInstance() keeps the first instance together with the context it was made with. The manager
 * is fetched lazily, and on Android 8.0 and later the channel is registered in that same step.
 * getNotificationBuilder() therefore calls it first, so the channel exists before a builder names
 * it.
 */
package com.talrito.bbzb.shanhu.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class LYNotificationUtils {

    private final static String PUSH_CHANNEL_ID = "LIYAN_PUSH_ID";
    private final static String PUSH_CHANNEL_NAME = "LIYAN_PUSH_NAME";

    private static LYNotificationUtils instance = null;
    private NotificationManager mNotificationManager;
    private Context mContext;


    /**
     * Lazy and unsynchronized; later calls ignore their context argument.
     */
    public static LYNotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LYNotificationUtils(context);
        }
        return instance;
    }

    public LYNotificationUtils(Context context) {
        mContext = context;
        getNotificationManager();
    }


    public NotificationManager getNotificationManager() {

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 26 a notification needs a registered channel to be shown. This channel is
            // quiet: it has no sound and no vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel androidChannel = new NotificationChannel(PUSH_CHANNEL_ID,
                        PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                // 关闭振动
                androidChannel.enableVibration(false);
                // 灯光
                androidChannel.enableLights(true);
                // 静音
                androidChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(androidChannel);
            }
        }
        return mNotificationManager;
    }


    public NotificationCompat.Builder getNotificationBuilder() {
        getNotificationManager();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(mContext, PUSH_CHANNEL_ID);
        } else {
            // Channels don't exist before API 26, so this builder takes no channel id.
            builder = new NotificationCompat.Builder(mContext);
        }
        return builder;
    }
}
