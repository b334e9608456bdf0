/*
 * Loads one banner ad into a FrameLayout the caller supplies and forwards the banner's show and
 * click events to an optional AdCallBack. getInstance returns a shared instance that it creates
 * lazily. Each load call builds a fresh ATBannerView, makes it the frame's only child, attaches
 * the listener and then starts the request. When the banner closes it is detached from whatever
 * parent holds it, and load failures are only logged.
 */
package com.talrito.bbzb.topon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.wechars.httplib.utils.LogUtils;

public class ADBanner {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ADBanner adBanner;

    public static ADBanner getInstance() {
        if (adBanner == null) {
            adBanner = new ADBanner();
        }
        return adBanner;
    }

    public void load(Activity activity, FrameLayout frameLayout, final AdCallBack adCallBack) {
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId("b60754d486940a");
        int width = Super.getWidth();
        int height = Super.dp2px(100);
        // The frame is cleared first, so repeated load calls leave only the newest banner in it.
        frameLayout.removeAllViews();
        frameLayout.addView(bannerView);
        //Set a LayoutParams.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This replaces the MATCH_PARENT params set just before. The banner ends up as wide as
        // Super.getWidth() reports and as tall as Super.dp2px(100) gives.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.e("onBannerFailed" + adError.toString());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                if (adCallBack != null) {
                    adCallBack.click();
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                if (adCallBack != null) {
                    adCallBack.show();
                }

            }

            // Removes the banner from its current parent rather than from frameLayout, so the
            // removal works whichever group holds the view.
            @Override
            public void onBannerClose(ATAdInfo entity) {
                try {
                    if (bannerView != null) {
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("onBannerClose Exception" + e.getMessage());
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        // The request starts only after the listener is attached, so load, show and click events
        // all reach it.
        bannerView.loadAd();
    }
}
