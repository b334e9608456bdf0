/*
 * Shows a full-screen splash ad as a dialog and closes once the ad finishes or cannot be shown.
 * initData creates the ad loader and requests the ad. The load callbacks put the ad view into
 * ad_layout and close the dialog on error, timeout, skip or countdown end. The back key cannot
 * close it, so only these ad events end it, and the caller gets no callback.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.ADBaseDialog;

public class StartAdDialog extends ADBaseDialog {
    private FrameLayout ad_layout;
    private TTAdNative mTTAdNative;

    public StartAdDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout);
    }

    @Override
    protected void initData() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        loadSplashAd();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Asks for a 1080×1920 splash ad with deep links enabled; the last argument to loadSplashAd,
     * 2000, is the load timeout in milliseconds, after which onTimeout closes the dialog.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887460325")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                //开屏广告加载失败
                dismiss();
            }


            @Override
            public void onTimeout() {
                //开屏广告加载超时
                dismiss();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                //开屏广告加载到缓存
                if (ttSplashAd == null) {
                    // A null ad is ignored and nothing is closed, so the dialog stays up with an
                    // empty ad_layout.
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                //把SplashView 添加到ViewGroup中
                ad_layout.removeAllViews();
                ad_layout.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //开屏广告点击
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //开屏广告展示
                    }

                    @Override
                    public void onAdSkip() {
                        //开屏广告跳过
                        dismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        //开屏广告倒计时结束
                        dismiss();
                    }
                });
            }
        }, 2000);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here without calling super, so the dialog's default back handling never
        // starts and back never closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_start_ad;
    }

}
