/*
 * Manages one native ad slot through a singleton whose ATNative, Context and instance are held in
 * static fields. initNativeAd builds the ATNative and makes the first request; loadNativeAd
 * requests again, sizing the ad to the Super.getWidth() value by 370 dp. showNativeAd takes the ad
 * that getNativeAd returns, attaches click, video and close listeners, and renders it with a
 * NativeDemoRender that writes into the caller's FrameLayout. close clears the container and asks
 * for the next ad, so calls run init, then show, then close and show again.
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
 * 首页底部广告
 */
public class ADNativeToMainFragment {
    /**
     * Static and shared by all callers; replaced on each initNativeAd and null until then.
     */
    private static ATNative atNative;
    /**
     * Replaced on every getInstance call, so ATNative and ATNativeAdView objects are built with
     * the latest Context passed in.
     */
    private static Context context;
    private static ADNativeToMainFragment adNative = null;

    /**
     * Creates the instance only once, but overwrites the static Context on every call, even when
     * the existing instance is returned.
     */
    public static ADNativeToMainFragment getInstance(Context mContext) {
        context = mContext;
        if (adNative == null) {
            adNative = new ADNativeToMainFragment();
        }
        return adNative;
    }

    /**
     * Creates a fresh ATNative, dropping any earlier one, and requests the first ad. Until this
     * runs, load, show and close are no-ops because atNative is null.
     */
    public void initNativeAd() {
        atNative = new ATNative(context, "TOPON_NATIVE_PLACEMENT_ID_1", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Loading only logs; the ad is held by the ATNative until showNativeAd fetches it.
                LogUtils.e("native ad onAdImpressed:\n");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed load is logged in four parts and not retried, so showNativeAd finds no
                // ad and leaves the container unchanged.
                LogUtils.e("native ad onAdImpressed:\n" + adError.getFullErrorInfo());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getDesc());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getCode());
                LogUtils.e("native ad onAdImpressed:\n" + adError.getPlatformMSG());

            }
        });

        // Runs after atNative is assigned, because loadNativeAd returns at once while atNative is
        // null.
        loadNativeAd();
    }

    /**
     * 加载广告
     */
    public void loadNativeAd() {
        if (atNative != null) {
            // The width comes from Super.getWidth() unchanged, and only the 370 dp height is
            // converted to pixels.
            int widthPixel = Super.getWidth();
            int height = Super.dp2px(370);
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", widthPixel);
            map.put("key_height", height);
            // The size map is attached before makeAdRequest so this request uses it.
            atNative.setLocalExtra(map);
            atNative.makeAdRequest();
        }
    }

    //展示广告
    public void showNativeAd(FrameLayout frameLayout, final AdCallBack adCallBack) {
        // Without an initialized ATNative, a container or a ready ad this method returns silently
        // and makes no new request.
        if (atNative != null && frameLayout != null) {
            final NativeAd nativeAd = atNative.getNativeAd();

            if (nativeAd != null) {
                // The SDK wrapper passed to renderAdView and prepare; it is not added to the
                // container here.
                final ATNativeAdView view = new ATNativeAdView(context);

                // Set on each show so the callbacks use this call's adCallBack and container.
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        LogUtils.e("native ad onAdClicked:\n" + entity.toString());

                        // adCallBack is optional; the server report below runs either way.
                        if (adCallBack != null){
                            adCallBack.click();
                        }

                        // Sends the click with this slot's own label; all four result handlers are
                        // empty, so the response, including an error, is ignored.
                        Http.getInstance().bannerEvent("首页底部信息流", new HttpLibResult<RewardBean>() {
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

                // Built on each show around the given container, which its express branch fills.
                final NativeDemoRender nativeDemoRender = new NativeDemoRender(context, frameLayout);
                // Rendering runs before prepare, so the express view is already in the container
                // when prepare is called.
                nativeAd.renderAdView(view, nativeDemoRender);
                nativeAd.prepare(view, nativeDemoRender.getClickView(), null);
            }
        }
    }

    /**
     * Empties the container first so the old ad disappears immediately.
     */
    public void close(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        // Starts loading the next ad for a later showNativeAd; this does nothing if initNativeAd
        // has not run.
        loadNativeAd();
    }


    //Native 的自定义渲染类
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
        /**
         * Inflated from native_ad_item on the first createView call and reused after that.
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
            // The reused layout is detached from any earlier parent first, because Android throws
            // IllegalStateException when a view with a parent is added elsewhere.
            if (mDevelopView.getParent() != null) {
                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
            }
            return mDevelopView;
        }

        /**
         * Non-express ads skip the branch below, so the layout from createView is never bound or
         * added and the container is left as it was.
         */
        @Override
        public void renderAdView(View view, final CustomNativeAd customNativeAd) {
            // Express ads render themselves; put their view straight into the container
            if (customNativeAd.isNativeExpress()) {
                View nativeExpressView = customNativeAd.getAdMediaView();
                // Clearing before adding leaves exactly one ad view in the container after a
                // repeat show.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeExpressView);
            }
        }

        public List<View> getClickView() {
            return mClickView;
        }
    }
}
