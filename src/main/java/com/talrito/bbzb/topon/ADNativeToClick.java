/*
 * Loads native ads from its own placement and renders them, 330 dp square, into a FrameLayout.
 * Clicks go to an AdCallBack and, on the first-render branch, are also reported through
 * Http.bannerEvent. Its static state is separate from the other native ad classes: the last
 * Context from getInstance, the ATNative loader made by initNativeAd, and adView, the media view
 * its renderer captured last. Call initNativeAd first, which also requests an ad, then
 * showNativeAd, then close, which clears the frame and loads the next ad.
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
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADNativeToClick {
    private static ADNativeToClick adNativeToClick;
    /**
     * Each getInstance call replaces this, so initNativeAd and the views made later use the newest
     * context.
     */
    private static Context context;
    private static ATNative atNative;
    /**
     * Only NativeDemoRender.renderAdView writes this, and only for an express ad; it is never
     * reset. From then on showNativeAd always takes the reuse branch.
     */
    private static View adView;

    public static ADNativeToClick getInstance(Context context) {
        ADNativeToClick.context = context;
        if (adNativeToClick == null) {
            adNativeToClick = new ADNativeToClick();
        }
        return adNativeToClick;
    }

    /**
     * 初始化信息
     */
    public void initNativeAd() {
        // Must run before loading or showing. Until then atNative is null and those calls return
        // without effect. Load results are only logged.
        atNative = new ATNative(context, "b607978cc37be4", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.e("onNativeAdLoaded:OK");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("onNativeAdLoadFail:" + adError.toString());

            }
        });
        loadNativeAd();
    }

    public void loadNativeAd() {
        if (atNative != null) {
            int width = Super.dp2px(330);
            // Both sides are 330 dp as converted by Super.dp2px, sent as the key_width and
            // key_height local extras before the request.
            int height = Super.dp2px(330);

            Map<String, Object> mapLocalParams = new HashMap<>();
            mapLocalParams.put("key_width", width);
            mapLocalParams.put("key_height", height);
            atNative.setLocalExtra(mapLocalParams);
            atNative.makeAdRequest();
        }
    }

    /**
     * typeName is used only on the first-render branch, where each click is also reported with it
     * to Http.bannerEvent.
     */
    public void showNativeAd(FrameLayout frameLayout, String typeName, AdCallBack adCallBack) {
        if (atNative == null || frameLayout == null) {
            return;
        }
        // Both branches start by emptying the frame. When adView is null and no ad is loaded, the
        // frame is left empty.
        frameLayout.removeAllViews();
        if (adView != null) {
            // It may still sit in an earlier frame, and a view can have only one parent.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Reuse branch: the stored media view goes back into the frame before the next ad is
            // fetched, so it appears even when getNativeAd returns null.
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

                        // On this branch a click reaches only the callback; no bannerEvent report
                        // is sent.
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

                // This renderer has no frame, so for an express ad rendering only replaces adView
                // with the new media view and does not attach it.
                NativeDemoRender nativeDemoRender = new NativeDemoRender(context);

                /*
                 * 自渲染调用
                 */
                nativeAd.renderAdView(nativeAdView, nativeDemoRender);
                // Taken after rendering, so it is the newly stored media view, or, for a
                // non-express ad, the view re-added above.
                mediaView[0] = adView;
                nativeAd.prepare(nativeAdView, nativeDemoRender.getClickView(), null);
            }
        } else {
            // First-render branch: nothing has been captured yet, so the renderer below gets the
            // frame and attaches the view itself.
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
                        //广告点击事件
                        Http.getInstance().bannerEvent(typeName, new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean bean) {

                            }

                            @Override
                            public void success() {

                            }

                            @Override
                            public void error(String err) {

                            }

                            @Override
                            public void over() {

                            }
                        });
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
                // With the frame set, renderAdView stores the media view in adView and adds it to
                // the frame, which makes later calls use the reuse branch.
                NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);


                /*
                 * 自渲染调用
                 */
                nativeAd.renderAdView(nativeAdView, nativeDemoRender);
                mediaView[0] = adView;
                // The click-view list is created empty, and nothing in the renderer fills it.
                nativeAd.prepare(nativeAdView, nativeDemoRender.getClickView(), null);

            }
        }
    }

    /**
     * Clears the frame and requests another ad right away; adView stays set.
     */
    public void close(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        loadNativeAd();
    }


    /**
     * A new renderer is made for each show. createView gives the SDK an inflated native_ad_item
     * layout. renderAdView stores the express ad's media view in the outer class's static adView
     * and, when it was given a frame, adds the view there.
     */
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

        Context mContext;
        int mNetworkType;
        View mDevelopView;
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
            // Inflated without a parent the first time and reused after that within this renderer.
            if (mDevelopView == null) {
                mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
            }

            mNetworkType = networkType;
            // A view that has a parent cannot be added to another group, so it is detached first.
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }

            return mDevelopView;
        }

        @Override
        public void renderAdView(View view, CustomNativeAd nativeAd) {
            // For a non-express ad nothing happens, and adView stays as it was.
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
