/*
 * Shows a native ad for its own placement through a singleton that keeps the ATNative, Context and
 * instance in static fields. Callers run initNativeAd first, which creates the ATNative and
 * requests an ad; loadNativeAd sends further requests sized to the Super.getWidth() value by 370
 * dp. showNativeAd renders the ad that getNativeAd returns into a caller-supplied FrameLayout via
 * NativeDemoRender and wires click, video and close listeners. close clears that container and
 * requests a replacement ad.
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
 * 我的页面信息流
 */
public class ADNativeToMineFragment {
    /**
     * Static, so one ATNative serves every caller; null until initNativeAd runs.
     */
    private static ATNative atNative;
    /**
     * Overwritten by each getInstance call; later views and a rebuilt ATNative use this latest
     * Context.
     */
    private static Context context;
    private static ADNativeToMineFragment adNative = null;

    /**
     * The instance is created once, yet every call replaces the stored Context before returning
     * it.
     */
    public static ADNativeToMineFragment getInstance(Context mContext) {
        context = mContext;
        if (adNative == null) {
            adNative = new ADNativeToMineFragment();
        }
        return adNative;
    }

    /**
     * Builds a new ATNative for this placement, dropping any earlier one, and starts loading;
     * load, show and close are no-ops until this has run.
     */
    public void initNativeAd() {
        atNative = new ATNative(context, "TOPON_NATIVE_PLACEMENT_ID_2", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Nothing is shown on load; showNativeAd picks the ad up later.
                LogUtils.e("native ad onAdImpressed:\n");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Load errors are only logged, with no retry, so a later show finds nothing and
                // returns.
                LogUtils.e("native ad onAdImpressed:\n" + adError.getFullErrorInfo());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getDesc());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getCode());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getPlatformMSG());
            }
        });

        // Called after the assignment, because loadNativeAd checks atNative for null.
        loadNativeAd();
    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        if (atNative != null) {
            // Width is taken from Super.getWidth() as is, while the 370 dp height is converted to
            // pixels.
            int widthPixel = Super.getWidth();
            int height = Super.dp2px(370);
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", widthPixel);
            map.put("key_height", height);
            // Set before makeAdRequest so this request carries the size hints.
            atNative.setLocalExtra(map);
            atNative.makeAdRequest();
        }
    }

    //展示广告
    public void showNativeAd(FrameLayout frameLayout, final AdCallBack adCallBack) {
        // Returns silently, without requesting, when init has not run, the container is null or no
        // ad is loaded.
        if (atNative != null && frameLayout != null) {
            final NativeAd nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                // Passed to renderAdView and prepare, but never added to the container by this
                // code.
                final ATNativeAdView view = new ATNativeAdView(context);

                // Fresh listeners on each show keep the callbacks bound to this call's adCallBack
                // and container.
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdClicked:\n" + entity.toString());


                        // A null adCallBack only skips this notice; the click report below still
                        // runs.
                        if (adCallBack != null){
                            adCallBack.click();
                        }

                        // Reports the click with this page's label; the empty handlers ignore
                        // every outcome, errors included.
                        Http.getInstance().bannerEvent("我的页面信息流", new HttpLibResult<RewardBean>() {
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

                // A renderer per show; only its express branch places the ad into the container.
                final NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);
                // The render step comes before prepare, so the ad view is already placed when
                // prepare is called.
                nativeAd.renderAdView(view, nativeDemoRender);
                nativeAd.prepare(view, nativeDemoRender.getClickView(), null);
            }
        }
    }

    /**
     * The container is cleared first so the old ad is removed at once.
     */
    public void close(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        // Requests the next ad for a later show; this does nothing until initNativeAd has run.
        loadNativeAd();
    }


    //Native 的自定义渲染类
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
        /**
         * Inflated on the first createView call and reused afterwards.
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
            // A reused layout still attached elsewhere is removed first, since adding a view that
            // has a parent throws IllegalStateException.
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }
            return mDevelopView;
        }

        /**
         * Ads that are not express leave the container untouched, because the layout from
         * createView is not bound or added here.
         */
        @Override
        public void renderAdView(View view, final CustomNativeAd customNativeAd) {
            // Express ads render themselves; put their view straight into the container
            if (customNativeAd.isNativeExpress()) {
                View nativeExpressView = customNativeAd.getAdMediaView();
                // Clearing first means a repeat show replaces the ad instead of stacking a second
                // one.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeExpressView);
            }
        }

        public List<View> getClickView() {
            return mClickView;
        }
    }
}
