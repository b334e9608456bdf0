package com.talrito.bbzb.animations;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the words one after another in a TextView, fading each in, every 3 s. A new call replaces
 * the running rotation.
 */
public class AlphaUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable next;

    public static void alpha(TextView tv, List<String> words) {
        handler.removeCallbacks(next);
        next = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                tv.setText(words.get(index++ % words.size()));
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(500);
                tv.startAnimation(fade);
                handler.postDelayed(this, 3000);
            }
        };
        next.run();
    }
}
