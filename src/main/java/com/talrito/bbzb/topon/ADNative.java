/*
 * Keeps one native ad placement loaded and renders it into a FrameLayout on request. All state is
 * static: the last Context passed to getInstance, the ATNative loader that initNativeAd creates,
 * and adView, the ad media view that the nested renderer captured last. The expected order is
 * initNativeAd, which also requests the first ad, then showNativeAd to place it, then close to
 * clear the frame and request the next one. showNativeAd takes one of two paths, depending on
 * whether an earlier render already captured adView.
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

public class ADNative {
    private static ADNative adNative;
    /**
     * Each getInstance call overwrites this, so the loader and every ATNativeAdView made later use
     * whichever context was passed last.
     */
    private static Context context;
    private static ATNative atNative;
    /**
     * Only NativeDemoRender.renderAdView sets this, and only for express ads; nothing clears it.
     * Once one express ad has rendered, every later show takes the reuse path.
     */
    private static View adView;

    public static ADNative getInstance(Context context) {
        ADNative.context = context;
        if (adNative == null) {
            adNative = new ADNative();
        }
        return adNative;
    }

    /**
     * 初始化信息
     */
    public void initNativeAd() {
        // Must run before loadNativeAd or showNativeAd. While atNative is null, both of those do
        // nothing. The load listener only logs.
        atNative = new ATNative(context, "b60754cc20326f", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.e("native ad onAdImpressed:\n");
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
            // The request asks for an ad as wide as Super.getWidth() reports and 770 dp tall,
            // passed to the SDK as the key_width and key_height local extras.
            int height = Super.dp2px(770);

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
        // The frame is emptied before either path runs. When adView is still null and no ad is
        // ready, the frame stays empty.
        frameLayout.removeAllViews();
        if (adView != null) {
            // It may still sit in an earlier frame, and a view can have only one parent.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Reuse path: the media view captured earlier goes back on screen before a new ad is
            // fetched, so the frame shows it even when getNativeAd returns null.
            frameLayout.addView(adView);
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

                // The renderer puts this ad's media view on screen, not the ATNativeAdView, and
                // a later show may move it to another frame: close removes it where it is.
                final View[] mediaView = new View[1];
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        /**
                         You can close this ad.
                         **/
                        if (mediaView[0].getParent() != null) {
                            ((ViewGroup) mediaView[0].getParent()).removeView(mediaView[0]);
                        }
                    }
                });

                // This renderer has no frame, so its renderAdView only replaces the static adView
                // with the new ad's media view and adds nothing to the frame.
                NativeDemoRender nativeDemoRender = new NativeDemoRender(context);

                /*
                 * 自渲染调用
                 */
                nativeAd.renderAdView(nativeAdView, nativeDemoRender);
                // Read after rendering, so it holds the media view that renderAdView just stored.
                // For a non-express ad adView is unchanged, and this is the view added above.
                mediaView[0] = adView;
                // mClickView starts empty and neither renderer method adds to it, so prepare
                // receives an empty click-view list.
                nativeAd.prepare(nativeAdView, nativeDemoRender.getClickView(), null);
            }
        } else {
            // First-render path: no media view has been captured yet, so the renderer below is
            // given the frame and adds the new media view to it itself.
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

                // The renderer puts this ad's media view on screen, not the ATNativeAdView, and
                // a later show may move it to another frame: close removes it where it is.
                final View[] mediaView = new View[1];
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        /**
                         You can close this ad.
                         **/
                        if (mediaView[0].getParent() != null) {
                            ((ViewGroup) mediaView[0].getParent()).removeView(mediaView[0]);
                        }
                    }
                });
                // Because it has the frame, renderAdView both stores the media view in adView and
                // adds it to the frame, which sends later calls down the reuse path.
                NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);


                /*
                 * 自渲染调用
                 */
                nativeAd.renderAdView(nativeAdView, nativeDemoRender);
                mediaView[0] = adView;
                nativeAd.prepare(nativeAdView, nativeDemoRender.getClickView(), null);

            }
        }
    }

    /**
     * Empties the frame and requests the next ad at once, so a later showNativeAd has a fresh ad.
     * adView stays set, so that call still takes the reuse path.
     */
    public void close(FrameLayout frameLayout){
        if (frameLayout!=null){
            frameLayout.removeAllViews();
        }
        loadNativeAd();
    }


    /**
     * Renderer passed to renderAdView: createView supplies an inflated layout, and renderAdView
     * takes the media view of an express ad. showNativeAd makes a new instance on every call, so
     * the inflated view is not shared between calls. As a static nested class, it writes the outer
     * class's static adView directly.
     */
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

        Context mContext;
        int mNetworkType;
        View mDevelopView;
        /**
         * Null when the renderer is built with the one-argument constructor; renderAdView then
         * stores the media view without adding it anywhere.
         */
        private FrameLayout frameLayout;
        List<View> mClickView = new ArrayList<>();


        public NativeDemoRender(Context context) {
            mContext = context;
        }

        public NativeDemoRender(Context context, FrameLayout frameLayout) {
            mContext = context;
            this.frameLayout = frameLayout;
        }


        @Override
        public View createView(Context context, int networkType) {
            // Inflated with no parent on the first call and reused by later createView calls on
            // the same renderer.
            if (mDevelopView == null) {
                mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
            }

            mNetworkType = networkType;
            // Detached before it is returned, because a view that already has a parent cannot be
            // added to another group.
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }

            return mDevelopView;
        }

        @Override
        public void renderAdView(View view, CustomNativeAd nativeAd) {
            // Only express ads supply a media view here. For any other ad nothing is stored or
            // added, and adView keeps its earlier value.
            if (nativeAd.isNativeExpress()) {
                adView = nativeAd.getAdMediaView();
                if (frameLayout != null) {
                    frameLayout.addView(adView);
                }
            }
        }


        public List<View> getClickView() {
            return mClickView;
        }
    }


}
