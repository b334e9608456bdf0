/*
 * Shows a full-screen interstitial ad on demand. show waits 100 ms on a new background thread,
 * then, on the activity's UI thread, creates an ATInterstitial, attaches a listener and starts
 * loading it. The listener shows the ad as soon as it has loaded and forwards click, show and
 * close to the optional AdCallBack; load and video errors are only logged. The private constructor
 * leaves getInstance as the only way to get the shared instance.
 */
package com.talrito.bbzb.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.wechars.httplib.utils.LogUtils;

public class ADInsert {

    private static ADInsert adInsert;

    private ADInsert() {
    }

    public static ADInsert getInstance() {
        if (adInsert == null) {
            adInsert = new ADInsert();
        }
        return adInsert;
    }

    /**
     * Each call creates and loads its own interstitial, and nothing tracks earlier ones. A null
     * activity or an interrupted sleep ends the call with no ad and no callback.
     */
    public void show(Activity activity, final AdCallBack adCallBack) {
        new Thread(() -> {
            try {
                Thread.sleep(100);
                if (activity != null) {
                    // The sleep runs on a plain background thread, so the ad object is built and
                    // loaded back on the UI thread.
                    activity.runOnUiThread(() -> {
                        ATInterstitial interstitial = new ATInterstitial(activity, "b60754c3aa13c4");
                        interstitial.setAdListener(new ATInterstitialListener() {
                            @Override
                            public void onInterstitialAdLoaded() {
                                // The ad is shown at the moment it finishes loading, not in a
                                // later call.
                                interstitial.show(activity);
                            }

                            @Override
                            public void onInterstitialAdLoadFail(AdError adError) {
                                LogUtils.e(adError.toString());
                            }

                            @Override
                            public void onInterstitialAdClicked(ATAdInfo entity) {
                                if (adCallBack != null) {
                                    adCallBack.click();
                                }
                            }

                            @Override
                            public void onInterstitialAdShow(ATAdInfo entity) {
                                if (adCallBack != null) {
                                    adCallBack.show();
                                }
                            }

                            @Override
                            public void onInterstitialAdClose(ATAdInfo entity) {
                                if (adCallBack != null) {
                                    adCallBack.close();
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoStart(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdVideoError(AdError adError) {
                                LogUtils.e(adError.toString());
                            }
                        });
                        interstitial.load();
                    });


                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

    }
}
