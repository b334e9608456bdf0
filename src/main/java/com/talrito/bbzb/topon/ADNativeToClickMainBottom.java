/*
 * Loads native ads and renders each one afresh into a FrameLayout, forwarding clicks to an
 * AdCallBack. The static fields hold the last Context from getInstance and the ATNative loader
 * made by initNativeAd; no media view is kept between calls. initNativeAd must run first and also
 * sends the first request. showNativeAd renders the loaded ad through a renderer that adds the
 * media view to the frame, and close empties the frame and requests the next ad.
 */
package com.talrito.bbzb.topon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.wechars.httplib.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADNativeToClickMainBottom {
    private static ADNativeToClickMainBottom adNativeToClick;
    /**
     * Each getInstance call replaces this, so the loader and later views use the most recent
     * context.
     */
    private static Context context;
    private static ATNative atNative;

    public static ADNativeToClickMainBottom getInstance(Context context) {
        ADNativeToClickMainBottom.context = context;
        if (adNativeToClick == null) {
            adNativeToClick = new ADNativeToClickMainBottom();
        }
        return adNativeToClick;
    }

    /**
     * 初始化信息
     */
    public void initNativeAd() {
        // Call before loading or showing. While atNative is null, those calls do nothing.
        // Failures are only logged.
        atNative = new ATNative(context, "b60754cc20326f", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("native ad onAdImpressed:\n" + adError.getFullErrorInfo());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getDesc());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getCode());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getPlatformMSG());

            }
        });
        loadNativeAd();
    }

    public void loadNativeAd() {
        if (atNative != null) {
            int width = Super.getWidth();
            // The request asks for the width Super.getWidth() returns and a height of 210 dp, sent
            // as the key_width and key_height local extras.
            int height = Super.dp2px(210);

            Map<String, Object> mapLocalParams = new HashMap<>();
            mapLocalParams.put("key_width", width);
            mapLocalParams.put("key_height", height);
            atNative.setLocalExtra(mapLocalParams);
            atNative.makeAdRequest();
        }
    }

    public void showNativeAd(FrameLayout frameLayout, AdCallBack adCallBack) {

        if (atNative == null || frameLayout == null) {
            return;
        }
        // The frame is not emptied here, so each call that renders an express ad adds one more
        // media view until close clears the frame.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            final ATNativeAdView nativeAdView = new ATNativeAdView(context);
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                    if (adCallBack != null) {
                        adCallBack.click();
                    }

                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                }
            });

            // Removes whichever ATNativeAdView the SDK passes in from its parent, if it has one.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    /**
                     You can close this ad.
                     **/
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }

                }
            });
            // Built with the frame, so renderAdView adds the express ad's media view to the frame
            // directly.
            NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);
            /*
             * 自渲染调用
             */
            nativeAd.renderAdView(nativeAdView, nativeDemoRender);
            // Passes the renderer's click-view list, which is created empty and which the renderer
            // never fills.
            nativeAd.prepare(nativeAdView, nativeDemoRender.getClickView(), null);
        }
    }

    /**
     * Clears the frame and asks for the next ad, so the following show has an ad to render.
     */
    public void close(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        loadNativeAd();
    }

    /**
     * showNativeAd makes a new renderer on every call. createView returns an inflated
     * native_ad_item layout, and renderAdView puts the express ad's media view into the frame.
     */
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

        Context mContext;
        int mNetworkType;
        View mDevelopView;
        private FrameLayout frameLayout;
        List<View> mClickView = new ArrayList<>();


        public NativeDemoRender(Context context, FrameLayout frameLayout) {
            mContext = context;
            this.frameLayout = frameLayout;
        }


        @Override
        public View createView(Context context, int networkType) {
            // Inflated only on the first createView call for this renderer and detached before
            // reuse, since a view may have only one parent.
            if (mDevelopView == null) {
                mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
            }

            mNetworkType = networkType;
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }

            return mDevelopView;
        }

        @Override
        public void renderAdView(View view, CustomNativeAd nativeAd) {
            // frameLayout is used without a null check. The only constructor takes it, and
            // showNativeAd returns before building a renderer when it is null.
            if (nativeAd.isNativeExpress()) {
                View adView = nativeAd.getAdMediaView();
                frameLayout.addView(adView);
            }
        }


        public List<View> getClickView() {
            return mClickView;
        }
    }
}
