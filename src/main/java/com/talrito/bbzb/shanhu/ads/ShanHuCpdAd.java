/*
 * Loads reward tasks from the coin SDK, pairs each open task with an ad that is not yet installed,
 * and hands the pairs to a CpdAdListener. loadAd arms a 10-second timeout and fetches tasks on a
 * background thread, which posts a result message to mHandler. The handler either reports failure
 * or calls getCpdAdList, which loads ads and builds ShanHuCpdInfo entries. The caller then shows
 * an entry with registerViewForInteraction and submits its bound task with commitTask. The loading
 * thread, the handler and those later calls share the error flag, slotId, mCoinManager and
 * adDownLoad.
 */
package com.talrito.bbzb.shanhu.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.talrito.bbzb.shanhu.model.ShanHuCpdInfo;
import com.talrito.bbzb.shanhu.utils.LYPackageUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanHuCpdAd {

    private String TAG = "ShanHuCpdAd";
    /**
     * Set by getCpdAdList, so registerViewForInteraction only works after a load has reached that
     * method.
     */
    private ADDownLoad adDownLoad;
    private Context mContext;
    private CpdAdListener cpdAdListener;
    private String accountId;
    private String loginKey;
    /**
     * Starts as the parsed constructor argument and is replaced by the SDK's position id once
     * tasks and config are found. getCpdAdList and any later loadAd use the replaced value.
     */
    private int slotId;

    /**
     * True once the current load has reported a failure or timeout; each loadAd resets it.
     */
    private boolean error;

    /**
     * Assigned inside loadAd's thread, so commitTask needs a loadAd whose thread has already run
     * that line.
     */
    private CoinManager mCoinManager;

    /**
     * slotId must be a decimal integer string, otherwise Integer.parseInt throws from the
     * constructor.
     */
    public ShanHuCpdAd(Context context, String accountId, String loginKey, String slotId, CpdAdListener cpdAdListener) {
        this.mContext = context;
        this.slotId = Integer.parseInt(slotId);
        this.accountId = accountId;
        this.loginKey = loginKey;
        this.cpdAdListener = cpdAdListener;
    }

    public void loadAd() {
        error = false; // a new load: an earlier one's timeout or failure no longer holds
        // Clears any timeout left from an earlier load before arming a new 10000 ms one. If the
        // worker posts nothing first, message 0 reaches the handler as a timeout.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0,10000);
        new Thread(new Runnable() {
            @Override
            public void run() {

                mCoinManager = ManagerCreator.getManager(CoinManager.class);

                // 创建逗流量任务请求对象（ShanHu TMSDK SDK接入）
                CoinRequestInfo requestInfo = new CoinRequestInfo();
                requestInfo.accountId = accountId;
                requestInfo.loginKey = loginKey;
                ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<CoinTaskType>();
                Coin coin = new Coin();
                ArrayList<Integer> types = new ArrayList<>();
                types.add(slotId);
                // GetTasks fills coin and coinTaskTypes, and only a return of 0 counts as success.
                int result = mCoinManager.GetTasks(requestInfo, types, coin, coinTaskTypes);
                if (result != 0) {
                    Log.d(TAG, "未拉取到任务");
                    // The pending timeout is removed before each result is posted. Otherwise it
                    // would still fire and report onNoAD after a success, because success leaves
                    // error false.
                    mHandler.removeMessages(0);
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = "未拉取到任务";
                    mHandler.sendMessage(msg);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 10);
                bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "clean");
                AdConfig adConfig = new AdConfig(slotId, bundle);
                adConfig = AdConfigManager.checkParam(adConfig, 5000);
                AdRequestData requestData = AdConfigManager.getSimplePositionAdConfig(adConfig);
                // A null requestData or an empty task-type list both end in the else branch.
                if (requestData != null && coinTaskTypes.size() > 0) {
                    // Only the first task type is used; its task list goes to the handler as
                    // msg.obj.
                    CoinTaskType tasks = coinTaskTypes.get(0);
                    slotId = requestData.positionId;
                    mHandler.removeMessages(0);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = tasks.coinTasks;
                    mHandler.sendMessage(msg);
                } else {
                    Log.d(TAG, "未拉取到任务2");
                    mHandler.removeMessages(0);
                    // This failure reuses what 0, so the listener is told it timed out.
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();


    }

    // -1：拉取任务失败，0：超时，1：拉取到任务
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() binds to the looper of the thread that constructs this object, so listener
            // callbacks run there. The error flag lets only the first failure of a load through and
            // drops that load's later success.
            switch (msg.what) {
                case -1:
                    if (!error) {
                        error = true;
                        cpdAdListener.onNoAD(500, (String) msg.obj);
                    }
                    break;
                case 0:
                    if (!error) {
                        error = true;
                        cpdAdListener.onNoAD(500, "获取广告位超时");
                    }
                    break;
                case 1:
                    // For what 1 the worker thread always puts a task list in obj.
                    List<CoinTask> coinTasks = (List<CoinTask>) msg.obj;
                    if (!error) {
                        getCpdAdList(coinTasks);
                    }
                    break;
            }
        }
    };

    /**
     * Maps each ad to the task bound to it in the current load. The containsKey check depends on
     * AdMetaInfo's equals and hashCode.
     */
    private Map<AdMetaInfo, CoinTask> mAdKeyTaskValue = new HashMap<>();


    /**
     * 获取自渲染广告包装对象列表
     *
     * @param coinTasks 要与广告绑定的任务
     */
    private void getCpdAdList(final List<CoinTask> coinTasks) {
        Log.d(TAG, "拉取到" + coinTasks.size() + "个任务，");
        // Bindings from an earlier load are dropped so their ads can be paired again.
        mAdKeyTaskValue.clear();
        List<AdID> adIDList = new ArrayList<>();
        // A single request is built, using the slotId that loadAd may have replaced with the
        // position id.
        AdID adId = new AdID(slotId, null, 968, 300);
        adIDList.add(adId);
        // Replaced on each load, so registerViewForInteraction uses the loader from the latest
        // load.
        adDownLoad = new ADDownLoad();
        adDownLoad.load(mContext, new AdInfoListener() {

            @Override
            public void onAdLoaded(List<AdMetaInfo> adMetaInfos) {
                Log.d(TAG, "拉取到" + adMetaInfos.size() + "个广告。");
                if (adMetaInfos.size() > 0) {
                    List<ShanHuCpdInfo> infos = new ArrayList<>();

                    // Each task with task_status 1 takes the first ad that is neither installed
                    // nor already bound, then stops. For example, three such tasks and two
                    // eligible ads give two entries, and the third task gets none.
                    for (CoinTask coinTask : coinTasks) {

                        if (coinTask.task_status == 1) {
                            // 为每个任务绑定一个未安装且未使用的广告
                            for (AdMetaInfo info : adMetaInfos) {
                                if (!LYPackageUtils.isInstall(mContext, info.getPackageName()) && !mAdKeyTaskValue.containsKey(info)) {
                                    mAdKeyTaskValue.put(info, coinTask);
                                    ShanHuCpdInfo shanHuCpdInfo = new ShanHuCpdInfo();
                                    shanHuCpdInfo.uniqueKey = info.uniqueKey;
                                    shanHuCpdInfo.status = ShanHuCpdInfo.wait;
                                    shanHuCpdInfo.title = info.title;
                                    shanHuCpdInfo.desc = info.desc;
                                    shanHuCpdInfo.icon = info.icon;
                                    shanHuCpdInfo.packageName = info.getPackageName();
                                    shanHuCpdInfo.downloadUrl = info.getDownLoadUrl();
                                    shanHuCpdInfo.adMetaInfo = info;
                                    shanHuCpdInfo.coinTask = coinTask;
                                    infos.add(shanHuCpdInfo);

                                    break;
                                }else{
                                    Log.d(TAG,"广告："+info.title+"_已安装或已使用");
                                }
                            }
                        } else {
                            Log.d(TAG, "该任务已完成");
                        }
                    }

                    // Called even when no pairing was made, with an empty list, rather than
                    // onNoAD.
                    cpdAdListener.onADLoaded(infos);

                } else {
                    // 404 here and 500 in the handler are this class's own codes; onAdError passes
                    // the SDK's code through.
                    cpdAdListener.onNoAD(404, "未拉取到广告");
                }
            }

            @Override
            public void onAdError(ADError error) {
                cpdAdListener.onNoAD(error.code, error.msg);
            }

            @Override
            public void onGDTEventStatusChanged(int event) {
                cpdAdListener.onGDTEventStatusChanged(event);
            }

            @Override
            public void onAdClick(NativeUnifiedADData nativeUnifiedADData, AdMetaInfo info) {
                cpdAdListener.onADClicked();
            }

            @Override
            public void onAdShow(AdMetaInfo info) {
                cpdAdListener.onADShow();
            }

        }, adIDList);
    }

    public void registerViewForInteraction(ShanHuCpdInfo shanHuCpdInfo, NativeAdContainer container, ViewGroup view) {
        // isShow keeps a given entry from being registered with adDownLoad more than once.
        if(!shanHuCpdInfo.isShow) {
            shanHuCpdInfo.isShow = true;
            adDownLoad.registerViewForInteraction(shanHuCpdInfo.adMetaInfo, container, view);
        }
    }

    // 提交广告绑定的任务
    public void commitTask(ShanHuCpdInfo shanHuCpdInfo) {
        // Runs off the calling thread; the result is only logged, and the listener is not told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo requestInfo = new CoinRequestInfo();
                requestInfo.accountId = accountId;
                requestInfo.loginKey = loginKey;
                ArrayList<CoinTask> coinTasks = new ArrayList<>();
                coinTasks.add(shanHuCpdInfo.coinTask);

                ArrayList<SubmitResultItem> items = new ArrayList<SubmitResultItem>();

                // 逗流量SDK积分信息对象
                Coin myCoin = new Coin();
                // Submits only the task bound to this entry; the call fills myCoin and items.
                int result = mCoinManager.SubmitBatchTask(requestInfo, coinTasks, myCoin, items);
                Log.d(TAG, "提交任务： " + result + "|总积分="+myCoin.totalCoin);
                if (items.size() > 0) {
                    for (SubmitResultItem item : items) {
                        Log.d(TAG, item.orderId+"_"+item.coinNum);
                    }
                }
            }
        }).start();
    }

    /**
     * Task-step failures reach the listener through mHandler, while the other calls are forwarded
     * from the ad loader's callbacks.
     */
    public interface CpdAdListener {

        /**
         * 广告拉取失败
         */
        void onNoAD(int code, String msg);

        /**
         * 广告拉取成功
         */
        void onADLoaded(List<ShanHuCpdInfo> infos);

        /**
         * 广告曝光
         */
        void onADShow();

        /**
         * Receives the loader's event code unchanged.
         */
        void onGDTEventStatusChanged(int event);

        /**
         * 广告点击
         */
        void onADClicked();
    }
}
