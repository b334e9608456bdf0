/*
 * The handler, the tick runnable and secondsLeft make one main-thread chain that show restarts and
 * dismiss cuts.
 */
package com.talrito.bbzb.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A BaseDialog with a countdown: from show, TimerImp.timer(n) runs every second (n = seconds
 * left, SECONDS down to 1), then finish() once. dismiss stops it.
 */
public abstract class BaseTimerDialog extends BaseDialog {
    private static final int SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerImp timerImp;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With SECONDS = 3: timer(3) at show, timer(2) after 1 s, timer(1) after 2 s, then
            // finish after 3 s.
            if (secondsLeft > 0) {
                timerImp.timer(secondsLeft);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                timerImp.finish();
            }
        }
    };

    public BaseTimerDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void setOnTimerImp(TimerImp timerImp) {
        this.timerImp = timerImp;
    }

    @Override
    public void show() {
        super.show();
        // Clears a chain left from an earlier show so two chains never run at once.
        handler.removeCallbacks(tick);
        secondsLeft = SECONDS;
        // The first tick runs inside show itself, so timerImp must be set before show or this
        // throws.
        tick.run();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    public interface TimerImp {
        void timer(int secondsLeft);

        void finish();
    }
}
