/*
 * Opens another installed app, or starts installing it, and claims a coin reward after a
 * successful launch. getInstance builds a singleton once and keeps the first Context, which
 * startAppMore uses to look up launch intents and start activities. receiveGoldReward posts a
 * RefreshJInBiMoreEvent carrying the server's reward string. startAppSelf launches only when two
 * stored flags are both true, and clears them before launching.
 */
package com.talrito.bbzb.manager;

import android.content.Context;
import android.content.Intent;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.SPUtil;
import com.wechars.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;

public class MoneyMoreManager {

    private static MoneyMoreManager single = null;
    public static Context context;

    //静态 工厂方法
    public static MoneyMoreManager getInstance(Context paramContext) {
        if (single == null) {
            context = paramContext;
            single = new MoneyMoreManager();
        }
        return single;
    }

    private MoneyMoreManager() {

    }

    public void initManager() {

    }

    //领取金币
    public void receiveGoldReward() {
        Http.getInstance().receiveGoldReward(new HttpLibResult<RewardBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(RewardBean data) {
                // Only a success with data posts the event; other replies and errors do nothing.
                EventBus.getDefault().post(new RefreshJInBiMoreEvent(data.getReward()));
            }

            @Override
            public void over() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //启动app更多
    public void startAppMore(String packName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; then its stored APK info is looked up and installed from its path,
        // and no reward is claimed.
        if (launchIntent == null) {
            ThreadMain.getInstance();
            APKInfo apkInfo = ThreadMain.byPackageNameToInfo(packName);
            if (apkInfo != null) {
                StartAppUtils.installApk(apkInfo.getPath());
            }
        } else {
            context.startActivity(launchIntent);
            // The reward is claimed right after the app is started.
            receiveGoldReward();
        }
    }

    //启动app自己
    public void startAppSelf() {
        boolean isOpenMoney = SPUtil.getBoolean("MoneyMoreActivity", false);
        boolean isClickOneMore = SPUtil.getBoolean("MoneyMoreClick", false);
        // Both flags must be true; they are cleared before the launch, so later calls do nothing
        // until both are set again.
        if (isOpenMoney && isClickOneMore) {
            // The package to open comes from ThreadMain and is also kept in
            // AppConfig.startAppMore.
            AppConfig.startAppMore = ThreadMain.getInstance().getOneReInstall();
            SPUtil.put("MoneyMoreActivity", false);
            SPUtil.put("MoneyMoreClick", false);
            startAppMore(AppConfig.startAppMore);
        }
    }


    public static class JInBiMoreEvent {
    }

    public static class RefreshJInBiMoreEvent {
        public String reward;

        public RefreshJInBiMoreEvent(String reward) {
            this.reward = reward;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
