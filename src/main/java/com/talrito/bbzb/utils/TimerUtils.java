package com.talrito.bbzb.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down a number of milliseconds, reporting the remainder once a second on the main thread:
 * first the full time, last 0 d 0 h 0 m 0 s, then onFinish. Nothing but onFinish for a time <= 0.
 */
public class TimerUtils {

    public interface OnCountDownCallBack {
        void onProcess(int day, int hour, int minute, int second);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private OnCountDownCallBack callBack;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds < 0) {
                callBack.onFinish();
                return;
            }
            callBack.onProcess((int) (seconds / 86400), (int) (seconds % 86400 / 3600),
                    (int) (seconds % 3600 / 60), (int) (seconds % 60));
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    /** millis: a decimal count of milliseconds. */
    public void start(String millis, OnCountDownCallBack callBack) {
        this.callBack = callBack;
        handler.removeCallbacks(tick);
        long ms = Long.parseLong(millis);
        seconds = ms > 0 ? ms / 1000 : -1;
        handler.post(tick);
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
    }
}
