/*
 * Loads and plays AnyThink rewarded videos and reports playback events to the server through Http.
 * load() builds a new ATRewardVideoAd whose listener forwards start, click and close to the
 * current ADVideoCall. The same listener sets AppConfig.click_index, sends tracking calls, and
 * reloads after playback ends or fails. show() enforces a five-second cooldown, stores the
 * callback and typeName used by those reports, and plays only an ad that is ready. load() must run
 * before show(), because the ad object is assigned only there.
 */
package com.talrito.bbzb.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.debug.Debug;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

public class ADVideo {
    private ATRewardVideoAd atRewardVideoAd;
    private Context context;
    private ADVideoCall adVideoCall;
    /**
     * Shared instance that keeps only the context from the first getInstance call.
     */
    private static ADVideo adVideo;

    /**
     * Static time, in milliseconds, of the last end, failure or close; it starts at 0, so the
     * first show passes the cooldown.
     */
    private static long lastVideoEndTime;

    /**
     * Label sent with every tracking call; show replaces it for each playback.
     */
    private String typeName="测试";



    public ADVideo(Context context) {
        this.context = context;
    }

    public static ADVideo getInstance(Context context) {
        if (adVideo == null) {
            adVideo = new ADVideo(context);
        }
        return adVideo;
    }


    public void load() {
        // Each call discards the previous ad object and listener and starts a new load.
        atRewardVideoAd = new ATRewardVideoAd(context, "YOUR_REWARD_VIDEO_PLACEMENT_ID");
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Debug.show("激励视频加载完成");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Debug.show("视频加载失败"+adError.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LogUtils.e(entity.toString());
                Debug.show("激励视频开始播放");
                if (adVideoCall != null) {
                    adVideoCall.start(entity);
                }

                // Reset at every start, so the flag tells whether the user clicked during the
                // current playback.
                AppConfig.click_index = false;


                //点击埋点事件
                Http.getInstance().click(typeName, new HttpLibResult<Object>() {

                    @Override
                    public void success(Object data) {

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
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Debug.show("激励视频结束播放");
                // Reloading right after playback ends or fails keeps a fresh ad ready for the next
                // show.
                load();
                lastVideoEndTime=System.currentTimeMillis();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Debug.show("视频播放失败"+adError.toString());
                load();
                lastVideoEndTime=System.currentTimeMillis();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Debug.show("激励视频关闭");
                lastVideoEndTime=System.currentTimeMillis();
                // The caller hears of the close before the report is sent. The report carries the
                // network placement id, the network firm id as text, the ad source id and the full
                // ad info string.
                if (adVideoCall != null) {
                    adVideoCall.close(entity);
                }
                //广告结束的埋点事件

                String  placementId=entity.getNetworkPlacementId();//广告位id

                String  advNetworkType=entity.getNetworkFirmId()+"";//广告平台id

                String  advUnitID=entity.getAdsourceId();//广告源id

                String advDataJson=entity.toString();//整个广告数据

                Http.getInstance().video(typeName, placementId, advNetworkType, advUnitID, advDataJson, new HttpLibResult<Object>() {

                    @Override
                    public void success(Object data) {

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
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Debug.show("激励视频被点击");
                if (adVideoCall != null) {
                    adVideoCall.click(entity);
                }
                AppConfig.click_index = true;

                Http.getInstance().videoDownload(typeName, new HttpLibResult<Object>() {

                    @Override
                    public void success(Object data) {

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


                // A click also stores MoneyMoreClick in shared preferences, but only while the
                // MoneyMoreActivity flag is true.
                if(SPUtil.getBoolean("MoneyMoreActivity",false)){
                    SPUtil.put("MoneyMoreClick",true);
                }



            }
        });

        //启动视频素材加载
        atRewardVideoAd.load();
    }


    public void show(Activity activity, String typeName,ADVideoCall adVideoCall) {


        // Example: after a close at t=10,000 ms, a call at t=13,000 gives 3,000 < 5,000 and only
        // shows the toast; a call at t=15,000 gives 5,000, which is not less, so it proceeds.
        if (System.currentTimeMillis() -lastVideoEndTime < 5000) {
            ToastUtils.makeToast(Super.getContext(), "不能频繁观看视频，请3秒后继续");
            return;
        }

        // Stored before the readiness check, so even when no ad is ready, the next playback
        // reports under this typeName and callback.
        this.adVideoCall = adVideoCall;
        this.typeName=typeName;
        //监测是否有有可用的视频缓存
        if (atRewardVideoAd.checkAdStatus().isReady()) {
            //调用激励视频展示接口
            atRewardVideoAd.show(activity);
        } else {
            // When nothing is ready this only starts a load and never shows afterwards, so the
            // caller must call show again.
            atRewardVideoAd.load();
        }

    }

    /**
     * Receives start, click and close events for a playback; only the callback from the latest
     * show call is notified.
     */
    public interface ADVideoCall {
        void close(ATAdInfo anyThinkAd);

        void start(ATAdInfo anyThinkAd);

        void click(ATAdInfo anyThinkAd);
    }

}
