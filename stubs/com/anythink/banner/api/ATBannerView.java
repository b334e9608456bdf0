// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

// An empty frame: loadAd reports loaded and shown; a tap on it is a click.
public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
        setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo()));
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo());
            }
        });
    }
}
