// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(listener::onNativeAdLoaded);
    }

    public NativeAd getNativeAd() {
        return new NativeAd();
    }
}
