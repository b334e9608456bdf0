/*
 * Fetches the coin tasks for one slot on a worker thread and requests one ad per task. It then
 * pairs each open task with an ad that is not installed and not yet used, and reports the pairs,
 * clicks and shows to CpdAdListener on the main thread. Click callbacks read the task-to-ad map
 * built during loading to find the matching task. getTasks must run before commitTask, because
 * getTasks creates the coin manager. getAdTasks must run before registerViewForInteraction,
 * because getAdTasks creates adDownLoad.
 */
package com.talrito.bbzb.shanhu.config;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.talrito.bbzb.shanhu.model.ShanHuCpdInfo;
import com.talrito.bbzb.shanhu.utils.LYPackageUtils;
import com.talrito.bbzb.utils.SPUtil;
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
import com.wechars.httplib.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanHuBuilder {
    private Activity activity;
    private CpdAdListener cpdAdListener;
    /**
     * Maps each ad to the task it was paired with. It is cleared on every getAdTasks call, and
     * onAdClick reads it to find the clicked ad's task.
     */
    private Map<AdMetaInfo, CoinTask> mAdKeyTaskValue = new HashMap<>();
    private String accountId = SPUtil.getString("spSaveUserId", "123456");
    /**
     * Set once per builder, so getTasks and commitTask send the same key.
     */
    private String loginKey = System.currentTimeMillis() + "";
    public ADDownLoad adDownLoad;
    /**
     * Assigned only inside getTasks' worker thread. commitTask reads it, so it stays null until
     * getTasks has run.
     */
    private CoinManager mCoinManager;
    /** The coral task slot (the one ShanhuActivity uses). */
    private static final int SLOT_ID = 103;

    public ShanHuBuilder(Activity activity, CpdAdListener cpdAdListener) {
        this.activity = activity;
        this.cpdAdListener = cpdAdListener;
    }


    /**
     * Bound to the main looper. handleMessage is empty, so the handler serves only post() calls
     * that move listener callbacks onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void getTasks() {
        // The tasks are pulled off the main thread, then paired with ads on it, as ShanHuCpdAd does.
        new Thread(() -> {
            mCoinManager = ManagerCreator.getManager(CoinManager.class);
            CoinRequestInfo requestInfo = new CoinRequestInfo();
            requestInfo.accountId = accountId;
            requestInfo.loginKey = loginKey;
            ArrayList<Integer> types = new ArrayList<>();
            types.add(SLOT_ID);
            ArrayList<CoinTaskType> taskTypes = new ArrayList<>();
            // Fills taskTypes in place; a non-zero return counts as failure below.
            int result = mCoinManager.GetTasks(requestInfo, types, new Coin(), taskTypes);

            Bundle bundle = new Bundle();
            bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 10);
            bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "clean");
            AdConfig adConfig = AdConfigManager.checkParam(new AdConfig(SLOT_ID, bundle), 5000);
            AdRequestData data = AdConfigManager.getSimplePositionAdConfig(adConfig);
            // Three failures are reported alike as error 500: a non-zero GetTasks result, no ad
            // config, or no task types. Only the first task type's tasks go on to ad loading.
            if (result != 0 || data == null || taskTypes.size() == 0) {
                handler.post(() -> cpdAdListener.onNoAD(500, "未拉取到任务"));
                return;
            }
            handler.post(() -> getAdTasks(taskTypes.get(0).coinTasks, data));
        }).start();
    }

    /**
     * Runs on the main thread when reached from getTasks. Because the map is cleared first, clicks
     * on ads from an earlier load no longer find a task.
     */
    public void getAdTasks(List<CoinTask> coinTasks, AdRequestData data) {
        mAdKeyTaskValue.clear(); //清空任务
        List<AdID> adIds = new ArrayList<>();
        // Asks for one ad per task, all at the same position id.
        for (int i = 0; i < coinTasks.size(); i++) {
            AdID adID = new AdID(data.positionId, null, 968, 300);
            adIds.add(adID);
        }
        // Created on the first load and reused afterwards; registerViewForInteraction depends on
        // this instance.
        if (adDownLoad == null) {
            adDownLoad = new ADDownLoad();
        }
        adDownLoad.load(activity, new AdInfoListener() {
            @Override
            public void onAdLoaded(List<AdMetaInfo> adMetaInfos) {
                LogUtils.e("onAdLoaded" + adMetaInfos.size() + "个广告。");
                if (adMetaInfos.size() > 0) {
                    List<ShanHuCpdInfo> cpdInfos = new ArrayList<>();
                    for (CoinTask task : coinTasks) {
                        // Only tasks with status 1 get an ad; any other status is logged and
                        // skipped. Example: tasks A(1), B(0), C(1) with ads X (installed), Y, Z
                        // give A–Y and C–Z, and B gets none.
                        if (task.task_status == 1) {
                            for (AdMetaInfo info : adMetaInfos) {
                                // Skips ads whose app is already installed and ads already taken
                                // by an earlier task; each task takes one ad.
                                if (!LYPackageUtils.isInstall(activity, info.getPackageName()) && !mAdKeyTaskValue.containsKey(info)) {
                                    mAdKeyTaskValue.put(info, task);
                                    ShanHuCpdInfo cpdInfo = new ShanHuCpdInfo();
                                    cpdInfo.uniqueKey = info.uniqueKey;
                                    cpdInfo.status = ShanHuCpdInfo.wait;
                                    cpdInfo.title = info.title;
                                    cpdInfo.desc = info.desc;
                                    cpdInfo.icon = info.icon;
                                    cpdInfo.packageName = info.getPackageName();
                                    cpdInfo.downloadUrl = info.getDownLoadUrl();
                                    cpdInfo.adMetaInfo = info;
                                    cpdInfo.coinTask = task;
                                    cpdInfos.add(cpdInfo);
                                    LogUtils.e("任务：" + info.toString());
                                    break;
                                }
                            }
                        } else {
                            LogUtils.e("该任务已完成");
                        }
                    }
                    // Sent once, with every pairing made; even when no ad qualified, so the listener
                    // can receive an empty list.
                    handler.post(() -> {
                        cpdAdListener.onADLoaded(cpdInfos);
                    });
                } else {
                    // An empty ad list is reported as error 404, not as an empty onADLoaded.
                    handler.post(() -> {
                        cpdAdListener.onNoAD(404,"未拉取到广告");
                    });
                }

            }

            @Override
            public void onAdError(ADError error) {
                // The SDK's error code and message are passed through unchanged.
                handler.post(() -> {
                    cpdAdListener.onNoAD(error.code,error.msg);
                });
            }

            @Override
            public void onGDTEventStatusChanged(int eventType) {
                handler.post(() -> {
                    cpdAdListener.onGDTEventStatusChanged(eventType);
                });
            }

            @Override
            public void onAdClick(NativeUnifiedADData adData, AdMetaInfo info) {
                handler.post(() -> {
                    // Gives null for an ad that is not in the map, such as a skipped ad or one
                    // from an earlier load.
                    cpdAdListener.onADClicked(mAdKeyTaskValue.get(info));
                });
            }

            @Override
            public void onAdShow(AdMetaInfo info) {
                handler.post(() -> {
                    // The listener is not told which ad was shown.
                    cpdAdListener.onADShow();
                });
            }

        }, adIds); //请求广告
    }


    /**
     * The isShow flag means repeated calls with the same info register the view only once.
     * adDownLoad must already exist from getAdTasks.
     */
    public void registerViewForInteraction(ShanHuCpdInfo cpdInfo, NativeAdContainer container, ViewGroup vRenderArea) {
        if (!cpdInfo.isShow) {
            cpdInfo.isShow = true;
            adDownLoad.registerViewForInteraction(cpdInfo.adMetaInfo, container, vRenderArea); //注册广告
        }
    }

    /**
     * Submits the paired task on a worker thread, using the same account id and login key that
     * fetched it.
     */
    public void commitTask(ShanHuCpdInfo task, ShanHuCommitOver commitOver) {
        new Thread(() -> {
            CoinRequestInfo requestInfo = new CoinRequestInfo();
            requestInfo.accountId = accountId;
            requestInfo.loginKey = loginKey;
            ArrayList<CoinTask> tasks = new ArrayList<>();
            tasks.add(task.coinTask);
            ArrayList<SubmitResultItem> outRets = new ArrayList<SubmitResultItem>();
            Coin outCoin = new Coin();

            int result = mCoinManager.SubmitBatchTask(requestInfo, tasks, outCoin, outRets);
            LogUtils.e("提交任务： " + result);
            LogUtils.e("提交任务： " + task.coinTask);
            LogUtils.e("提交任务： " + result + "==" + outRets.size());
            // Only the first submit result reaches the callback, on the main thread. If the SDK
            // returns no items, commitOver is never called, whatever the result code was.
            handler.post(() -> {
                if (outRets.size() > 0) {
                    commitOver.commitOver(outRets.get(0));
                }
            });
        }).start();
    }
}
