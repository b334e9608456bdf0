/*
 * Builds and posts one ongoing, high-priority notification whose custom views show the step count
 * from AppConfig.keepNumber, with distance and fat figures derived from it. showNotification picks
 * a builder setup by SDK level, attaches content views from getContentView and a tap intent from
 * getDefaultIntent, then posts under NOTIFICATION_ID. Calling it again rebuilds everything and
 * replaces that same notification. getKeepData turns the step count into formatted numbers, and
 * cancelNotification clears what was posted. One shared instance comes from getInstance.
 */
package com.talrito.bbzb.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.MainActivity;

public class NotificationUtil {

    /**
     * Fixed id, so each showNotification call replaces the previous notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 10003;
    private static NotificationUtil instance = null;
    public int num_total = 100;
    private Context mContext;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;

    public NotificationUtil(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Lazily creates the shared instance with the first context passed; later calls return it and
     * ignore their context argument.
     */
    public static NotificationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    /**
     * Cancels every notification this app's manager has posted, not only NOTIFICATION_ID.
     */
    public void cancelNotification() {
        notificationManager.cancelAll();
    }

    public void showNotification() {

        // Android 8.0 and later need a channel before posting; this one has high importance but
        // lights, vibration and sound turned off, so updates stay silent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_demo", mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("通知栏");
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // setOnlyAlertOnce keeps repeated posts under the same id from alerting again, and
            // setOngoing keeps the user from swiping the notification away.
            builder =
                    new NotificationCompat.Builder(mContext, "channel_demo")
                            .setSmallIcon(R.mipmap.icon_r)
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT))
                            .setCustomBigContentView(getContentView(true))
                            .setCustomContentView(getContentView(false))
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setOnlyAlertOnce(true)
                            .setTicker("")
                            .setOngoing(true)
                            .setChannelId(channel.getId());
            notification = builder.build();
        } else {
            // Below Android 8.0 the channel id given to the builder is ignored; the expanded view
            // can be set from Jelly Bean on.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder =
                        new NotificationCompat.Builder(mContext, "channel_demo")
                                .setWhen(System.currentTimeMillis())
                                .setOnlyAlertOnce(true)
                                .setSmallIcon(R.mipmap.icon_r)
                                .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT))
                                .setCustomBigContentView(getContentView(true))
                                .setCustomContentView(getContentView(false))
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setTicker("")
                                .setOngoing(true);
                notification = builder.build();
            } else {
                // Before Jelly Bean there is no expanded view, so only the small layout is set,
                // through setContent.
                builder =
                        new NotificationCompat.Builder(mContext, "channel_demo")
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.mipmap.icon_r)
                                .setOnlyAlertOnce(true)
                                .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT))
                                .setContent(getContentView(false))
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setTicker("")
                                .setOngoing(true);
                notification = builder.build();
            }
        }

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    // 设置点击事件
    private PendingIntent getDefaultIntent(int flags) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("debug_msg", "");
        // Request code 1 with FLAG_UPDATE_CURRENT means each call reuses the same PendingIntent
        // and replaces its extras rather than creating a new one.
        return PendingIntent.getActivity(mContext, 1, intent, flags);
    }

    private RemoteViews getContentView(boolean big) {

        // Both layouts are filled with the same three values; big only chooses which layout
        // resource is inflated.
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), big ? R.layout.notification_notic_big : R.layout.notification_notic_small);

        // Values are read at build time, so the notification only shows a new count after
        // showNotification runs again.
        remoteViews.setTextViewText(R.id.keep_num, AppConfig.keepNumber + "");
        remoteViews.setTextViewText(R.id.text_001, "已走" + getKeepData("km") + "公里");
        remoteViews.setTextViewText(R.id.text_002, "已消耗" + getKeepData("cal") + "克脂肪");

        return remoteViews;
    }

    public String getKeepData(String type) {

        if (type.equals("km")) {
            // Steps times 0.55, divided by 1000: 2000 steps give 1100 / 1000 = 1.1, returned as
            // "1.10". A type that matches no branch returns an empty string.
            return "" + getFormatNum(((AppConfig.keepNumber * 0.55) / 1000.0));
        } else if (type.equals("min")) {
            // 0.012 × 0.55 × steps: 2000 steps give about 13.2, returned as "13.20".
            return "" + getFormatNum((0.012f * 0.55 * AppConfig.keepNumber));
        } else if (type.equals("cal")) {//卡路里
            // 2000 steps give about 57.7499998, formatted as "57.75".
            return "" + getFormatNum((0.02887499909847975 * AppConfig.keepNumber));
        }
        return "";
    }

    public String getFormatNum(double num) {
        String formatNum = null;
        try {
            // Always two decimals, rounded, with the default locale's decimal separator. If
            // formatting throws, the trace is printed and null is returned.
            formatNum = String.format("%.2f", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatNum;
    }

}
