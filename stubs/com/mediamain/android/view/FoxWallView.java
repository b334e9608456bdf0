// Stand-in for the Fox (Tuia) ad SDK: an empty frame; loadAd reports received and exposure on the main thread.
package com.mediamain.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mediamain.android.view.interfaces.FoxListener;

public class FoxWallView extends FrameLayout {
    private FoxListener listener;

    public FoxWallView(Context context) {
        super(context);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
