/*
 * Shows a loading screen with a spinning image while a splash ad loads, then shows the ad together
 * with a five-step progress bar. It tells the caller it is finished through Call with an empty
 * string. If the ad fails, times out, is skipped or ends its own countdown, the dialog closes and
 * the callback fires. Once the ad shows, the spinner is hidden, the progress bar appears and a
 * 5-second timer starts; when it runs out the bar is filled, the callback fires and the dialog
 * closes. dismiss always cancels the timer so that it cannot fire later.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.ADBaseDialog;

public class StartLoadingAdDialog extends ADBaseDialog {
    private FrameLayout ad_layout;
    private RelativeLayout progress_layout;
    private ProgressBar progress;
    private Call call;
    private TTAdNative mTTAdNative;
    private RelativeLayout animation_layout;
    /**
     * Holds the spinning image that stands in for the ad until it appears.
     */
    ImageView img_1;

    Animation rotateAnimation;

    public StartLoadingAdDialog(Context context, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout);
        progress_layout = findViewById(R.id.progress_layout);
        progress = findViewById(R.id.progress);
        animation_layout = findViewById(R.id.animation_layout);
        img_1 = findViewById(R.id.img_1);

        // A linear interpolator keeps the spin at an even speed.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_anim_voice);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
    }

    @Override
    public void dismiss() {
        // Cancelling is harmless if the timer never started, and it stops a later onFinish from
        // calling the callback again after another path has already closed the dialog.
        timer.cancel();
        super.dismiss();
    }

    /**
     * Runs for 5 seconds with ticks every second, and each tick adds one to the bar, so the bar
     * goes 1, 2, 3, 4 as ticks arrive. It is started only from onAdShow.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        int count = 0;

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are ignored if the progress view has not been found yet.
            if (progress != null) {
                count++;
                progress.setProgress(count);
            }
        }

        @Override
        public void onFinish() {
            // Forces the final value of 5, because the last tick can be skipped and count may stop
            // at 4.
            progress.setProgress(5);
            call.call("");
            dismiss();
        }
    };

    @Override
    protected void initData() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // The spin starts only if initView loaded the animation.
        if (rotateAnimation != null) {
            img_1.startAnimation(rotateAnimation);
        }
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Requests a 1080×1920 splash ad; 2000 is the load timeout in milliseconds that leads to
        // onTimeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887457979")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                //开屏广告加载失败
                dismiss();
                call.call("");
            }


            @Override
            public void onTimeout() {
                //开屏广告加载超时
                dismiss();
                call.call("");

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                //开屏广告加载到缓存
                if (ttSplashAd == null) {
                    // A null ad leaves the spinner running, and nothing closes the dialog or calls
                    // the callback.
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                //把SplashView 添加到ViewGroup中
                ad_layout.removeAllViews();
                ad_layout.addView(view);
                //不使用SDK自带的倒计时
                ttSplashAd.setNotAllowSdkCountdown();
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //开屏广告点击
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //开屏广告展示
                        img_1.clearAnimation();
                        img_1.setVisibility(View.GONE);
                        animation_layout.setVisibility(View.GONE);
                        progress_layout.setVisibility(View.VISIBLE);
                        timer.start();
                    }

                    @Override
                    public void onAdSkip() {
                        //开屏广告跳过
                        dismiss();
                        call.call("");
                    }

                    @Override
                    public void onAdTimeOver() {
                        //开屏广告倒计时结束
                        dismiss();
                        call.call("");
                    }
                });
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so the user cannot close the dialog before one
        // of the ad or timer paths ends it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_loading_start_ad;
    }


}
