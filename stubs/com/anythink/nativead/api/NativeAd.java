// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

// An express ad whose view is empty: the renderer puts it into the app's container, and a tap on it is a click.
public class NativeAd {
    private ATNativeEventListener listener;

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<?> renderer) {
        ((ATNativeAdRenderer<CustomNativeAd>) renderer).renderAdView(view, new CustomNativeAd(view));
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, new ATAdInfo());
        });
    }
}
