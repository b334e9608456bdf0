// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

// An express ad whose view is empty: the renderer puts it into the app's container, a tap on it is a click,
// and its one child is its close button. Its view is its own, not the ATNativeAdView the app hands over.
public class NativeAd {
    private ATNativeEventListener listener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView mediaView;

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<?> renderer) {
        mediaView = new ATNativeAdView(view.getContext());
        View close = new View(view.getContext());
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, new ATAdInfo());
        });
        mediaView.addView(close);
        ((ATNativeAdRenderer<CustomNativeAd>) renderer).renderAdView(view, new CustomNativeAd(mediaView));
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        mediaView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, new ATAdInfo());
        });
    }
}
