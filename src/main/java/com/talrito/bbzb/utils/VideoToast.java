/*
 * Sleeps five seconds on a background thread, then shows the video toast on the activity's UI
 * thread. It does so only if the activity is still alive and the stored "toast_frame" flag is set,
 * which defaults to true.
 */
package com.talrito.bbzb.utils;

import android.app.Activity;

/**
 * 5秒后显示视频toast
 */
public class VideoToast {
    public VideoToast(Activity activity) {

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5 * 1000);

                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }

                    activity.runOnUiThread(() -> {
                        // Rechecked because the activity can be destroyed between posting and
                        // running.
                        if (activity.isDestroyed()) {
                            return;
                        }

                        if (SPUtil.getBoolean("toast_frame", true)) {
                            ToastUtils.showVideoToast(activity, "");
                        }

                    });
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }
}
