/*
 * Loads and shows a native ad for one placement through a lazily created singleton whose ATNative,
 * Context and instance are all static. initNativeAd must run first: it builds the ATNative and
 * issues the first request, and loadNativeAd repeats the request with a fixed 351 by 400 dp size
 * hint. showNativeAd takes the ad that getNativeAd returns, if any, attaches click, video and
 * close listeners, and renders it through a NativeDemoRender bound to the caller's FrameLayout.
 * close empties that container and requests the next ad so a later show has one to take.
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

/**
 * 喝水成功信息流广告
 */
public class ADNativeToDrinkFragment {
    /**
     * Static, so every caller shares one ATNative; initNativeAd replaces it and load, show and
     * close read it.
     */
    private static ATNative atNative;
    /**
     * Overwritten on each getInstance call, so new ATNative and ATNativeAdView objects use
     * whichever Context was passed most recently.
     */
    private static Context context;
    private static ADNativeToDrinkFragment adNative = null;

    /**
     * Creates the instance only on the first call, but stores the given Context on every call,
     * including calls that return the existing instance.
     */
    public static ADNativeToDrinkFragment getInstance(Context mContext) {
        context = mContext;
        if (adNative == null) {
            adNative = new ADNativeToDrinkFragment();
        }
        return adNative;
    }

    /**
     * Builds a new ATNative for this placement, replacing any earlier one, and starts the first
     * request. Load, show and close do nothing until this has run, because each checks atNative
     * for null.
     */
    public void initNativeAd() {
        atNative = new ATNative(context, "TOPON_NATIVE_PLACEMENT_ID_1", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // A successful load is not pushed to the UI; the ad waits until showNativeAd asks
                // for it.
                LogUtils.e("native ad onAdImpressed:\n");

            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Failures are only logged; nothing retries or tells the caller, so a later
                // showNativeAd finds no ad and does nothing.
                LogUtils.e("native ad onAdImpressed:\n" + adError.getFullErrorInfo());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getDesc());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getCode());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getPlatformMSG());
            }
        });

        // The first request is issued only after atNative is assigned, because loadNativeAd skips
        // everything while atNative is null.
        loadNativeAd();


    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        if (atNative != null) {
            // The size hints are converted from dp to pixels and passed under the keys key_width
            // and key_height.
            int widthPixel = Super.dp2px(351);
            int height = Super.dp2px(400);

            Map<String, Object> map = new HashMap<>();
            map.put("key_width", widthPixel);
            map.put("key_height", height);
            // The extras are set before makeAdRequest so that this request carries the size map.
            atNative.setLocalExtra(map);
            atNative.makeAdRequest();
        }
    }


    //展示广告
    public void showNativeAd(FrameLayout frameLayout, final AdCallBack adCallBack) {
        // Returns without drawing if init has not run, the container is null or no ad is ready,
        // and in none of these cases is a new request made.
        if (atNative != null && frameLayout != null) {
            final NativeAd nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                // This wrapper is what renderAdView and prepare receive; the code here never adds
                // it to the container.
                final ATNativeAdView view = new ATNativeAdView(context);

                // Listeners are set on the ad object on every show, so the callbacks use this
                // call's adCallBack.
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdClicked:\n" + entity.toString());


                        // adCallBack may be null; the click is still reported to the server below.
                        if (adCallBack != null) {
                            adCallBack.click();
                        }
                        // Reports the click under this placement's label; every result handler is
                        // empty, so success or error has no effect.
                        Http.getInstance().bannerEvent("喝水成功信息流", new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean data) {

                            }

                            @Override
                            public void error(String msg) {

                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void success() {

                            }
                        });
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                        LogUtils.e("native ad onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                        LogUtils.e("native ad onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                        LogUtils.e("native ad onAdVideoProgress:" + progress);
                    }
                });

                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        // The renderer put the ad's media view into the container, not
                        // atNativeAdView, so the container is emptied.
                        frameLayout.removeAllViews();
                    }
                });

                // A new renderer is made on each show and tied to this container; its express
                // branch is what places the ad on screen.
                final NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);

                // renderAdView runs before prepare, so the renderer has already placed the ad view
                // when prepare is called.
                nativeAd.renderAdView(view, nativeDemoRender);
                nativeAd.prepare(view, nativeDemoRender.getClickView(), null);
            }
        }
    }

    /**
     * Clears the container before the request, so the old ad disappears at once while the next one
     * loads.
     */
    public void close(FrameLayout frameLayout) {
        if (frameLayout != null)
            frameLayout.removeAllViews();

        // Requests the next ad so a later showNativeAd has one to take; this does nothing if
        // initNativeAd never ran.
        loadNativeAd();
    }


    //Native 的自定义渲染类
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
        /**
         * Inflated once per renderer in createView and reused if createView is called again.
         */
        View mDevelopView;
        List<View> mClickView = new ArrayList<>();
        int mNetworkType;
        Context mContext;
        private FrameLayout frameLayout;

        public NativeDemoRender(Context context, FrameLayout frameLayout) {
            this.mContext = context;
            this.frameLayout = frameLayout;
        }

        @Override
        public View createView(Context context, int networkType) {
            if (mDevelopView == null) {
                mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
            }
            this.mNetworkType = networkType;
            // Detaches the reused layout from any earlier parent, since adding a view that already
            // has a parent throws IllegalStateException.
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }
            return mDevelopView;
        }

        /**
         * Only the express branch changes the container; for other ads the layout from createView
         * is neither filled nor added here, so the container keeps its content.
         */
        @Override
        public void renderAdView(View view, final CustomNativeAd customNativeAd) {
            // Express ads render themselves; put their view straight into the container
            if (customNativeAd.isNativeExpress()) {
                View nativeExpressView = customNativeAd.getAdMediaView();
                // Clearing first keeps a single ad in the container even when showNativeAd is
                // called again.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeExpressView);
            }
        }

        public List<View> getClickView() {
            return mClickView;
        }
    }
}
