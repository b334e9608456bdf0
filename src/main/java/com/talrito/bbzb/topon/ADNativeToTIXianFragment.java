/*
 * Shows one native ad inside a FrameLayout the caller supplies, using the AnyThink SDK.
 * initNativeAd builds the shared ATNative and requests an ad, and loadNativeAd requests another
 * with a size hint. showNativeAd takes the cached ad, attaches click and dislike listeners, and
 * renders it through NativeDemoRender, which puts express media views into the container. close
 * empties the container and requests the next ad, so loading and showing take turns. All state is
 * static, so every caller shares one context, one ATNative and one instance.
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

public class ADNativeToTIXianFragment {
    private static Context                 context;
    private static ADNativeToTIXianFragment adNative;
    private static ATNative                 atNative;//获取原生广告实例类



    /**
     * Returns the one shared instance but replaces the stored context on every call, so later
     * ATNative and view construction use the context passed most recently.
     */
    public static ADNativeToTIXianFragment getInstance(Context context) {
        ADNativeToTIXianFragment.context = context;
        if (adNative == null) {
            adNative = new ADNativeToTIXianFragment();
        }
        return adNative;
    }

    //原生广告初始化
    public void initNativeAd() {
        // A new ATNative here replaces any earlier one. The listener only logs success or the
        // failure details, so callers see a failed load only when showNativeAd finds no ad.
        atNative = new ATNative(context, "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.e("native ad onAdImpressed:"+"\n");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e("native ad onAdImpressed:"+"\n" + adError.getFullErrorInfo());
                LogUtils.e("native ad onAdImpressed:"+"\n" + adError.getDesc());
                LogUtils.e("native ad onAdImpressed:"+"\n" + adError.getCode());
                LogUtils.e("native ad onAdImpressed:"+"\n" + adError.getPlatformMSG());
            }
        });

        // Requests the first ad at once so that one may be cached by the time showNativeAd runs.
        loadNativeAd();

    }

    //原生广告加载
    public void loadNativeAd() {

        // Does nothing until initNativeAd has created atNative.
        if (atNative != null) {
/*
* width - 广告期望宽度
height - 广告期望高度
* */
            int width= Super.getWidth();
            int height=Super.dp2px(210);
            // Size hint for the request: key_width holds Super.getWidth() and key_height holds
            // Super.dp2px(210), handed to the SDK through setLocalExtra before makeAdRequest.
            Map<String, Object> localParams = new HashMap();
            localParams.put("key_width", width);
            localParams.put("key_height", height);

            atNative.setLocalExtra(localParams);

            atNative.makeAdRequest();

        }
    }

    //原生广告展示
    public void showNativeAd(FrameLayout parentView, AdCallBack adCallBack) {

        // Both atNative and a container are required; if either is missing, nothing is shown and
        // adCallBack is never called.
        if (atNative == null || parentView == null) {
            return;
        }

        // getNativeAd returns an ad fetched by an earlier request, or null when none is ready; in
        // that case this method returns silently and starts no load.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(context);
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    LogUtils.e("native ad onAdImpressed:"+"\n" + entity.toString());

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                    LogUtils.e("native ad onAdClicked:"+"\n" + entity.toString());

                    // Only clicks reach the caller's callback; impressions and video events are
                    // just logged.
                    if(adCallBack!=null){
                        adCallBack.click();
                    }

                    //上报用户埋点信息
                    Http.getInstance().bannerEvent("提现成功页面信息流",new HttpLibResult<RewardBean>(){
                        @Override
                        public void success(RewardBean data) {

                        }

                        @Override
                        public void success() {

                        }

                        @Override
                        public void error(String msg) {

                        }

                        @Override
                        public void over() {

                        }

                    });

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {

                    LogUtils.e("native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {

                    LogUtils.e("native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                    LogUtils.e("native ad onAdVideoProgress:" + progress);
                }
            });

            // Closing through dislike removes the rendered ad from parentView but requests no
            // replacement; close() is what reloads.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {

// 去掉广告，关闭广告
                    // The renderer put the media view into parentView, not this view.
                    parentView.removeAllViews();
                }

            });

            // renderAdView hands the ad to this renderer, which fills parentView for express ads;
            // prepare then registers anyThinkNativeAdView together with the renderer's click-view
            // list.
            final NativeDemoRender anyThinkRender = new NativeDemoRender(context,parentView);
            nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            nativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);




        }



    }

    //Renders express ads into the given container
    public static class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

        /**
         * mDevelopView holds one inflated layout that is reused across createView calls, and
         * mNetworkType records the last network type passed in.
         */
        View mDevelopView;
        Context mContext;
        /**
         * Click-view list passed to prepare; nothing in this class adds to it.
         */
        List<View> mClickView = new ArrayList();
        int mNetworkType;

        /**
         * Container that receives the express media view; it is the same parentView given to
         * showNativeAd.
         */
        private FrameLayout frameLayout;

        public NativeDemoRender(Context context,FrameLayout frameLayout) {
            mContext = context;
            this.frameLayout=frameLayout;
        }

        @Override
        public View createView(Context context, int networkType) {

            // Inflates only once, so later calls return the same view.
            if (mDevelopView == null) {

                LayoutInflater layoutInflater = LayoutInflater.from(context);

                //Here, we use the layout of native_ad_item to create a view instance.

                mDevelopView = layoutInflater.inflate(R.layout.native_ad_item, null);

            }

            mNetworkType = networkType;

            // A View can have only one parent, so the reused view is detached from any earlier
            // container before it is returned; adding it while still attached would throw
            // IllegalStateException.
            if (mDevelopView.getParent() != null) {

                ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);

            }

            return mDevelopView;
        }

        @Override
        public void renderAdView(View view, CustomNativeAd customNativeAd) {

            // Only express ads are drawn: their ready-made media view replaces whatever the
            // container held. For other ads the container is left unchanged.
            if (customNativeAd.isNativeExpress()) {
                View nativeExpressView = customNativeAd.getAdMediaView();
                frameLayout.removeAllViews();
                frameLayout.addView(nativeExpressView);


            }

        }

        public List<View> getClickView() {

            return mClickView;
        }

    }

    /**
     * Clears the container if one is given, then always requests a fresh ad, so the next
     * showNativeAd has one once loading succeeds.
     */
    public void close(FrameLayout parentView){
        if (parentView!=null) {
            parentView.removeAllViews();
        }
        loadNativeAd();
    }
}
