/*
 * Tracks device and package state from broadcasts and routes each intent by its action. On the
 * custom lock-screen action it shows a notification while the keyguard is up. Battery and
 * connectivity changes are copied into the shared header values isCharge and isWifi. Package
 * installs post EventBus refresh events and an install report. The action checks are separate ifs,
 * but every action string differs, so one intent runs at most one branch.
 */
package com.talrito.bbzb.broadcastreceiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.Log;

import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.evnetBus.RefreshMainfuli;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.manager.BottomTaskManager;
import com.talrito.bbzb.manager.MoneyMoreManager;
import com.talrito.bbzb.manager.QianDaoTaskManager;
import com.talrito.bbzb.thread.ThreadMain;

import org.greenrobot.eventbus.EventBus;

public class InstallBroadcastReceiver extends BroadcastReceiver {

    /**
     * 网络类型
     */
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 0;
    /**
     * NETWORK_NONE covers both "nothing connected" and "connected through a type other than wifi
     * or mobile", and both give isWifi "0".
     */
    private static final int NETWORK_NONE = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.zx.lockscreenmsgdemo.LockScreenMsgReceiver")) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.inKeyguardRestrictedInputMode();
            // A notification appears only while the keyguard is in restricted input mode, that is,
            // while the device is locked; if the device is unlocked this action has no effect.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {//锁屏
                AppManager.getInstance(context).showNotification();
            }
        }

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Only BATTERY_STATUS_CHARGING gives isCharge "1". FULL, DISCHARGING, NOT_CHARGING and
            // a missing extra (which defaults to UNKNOWN) all give "0".
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                BaseApplication.setHeaderData("isCharge","1");
            } else {
                BaseApplication.setHeaderData("isCharge","0");
            }
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The state comes from querying the active network at handling time, not from the
            // broadcast extras.
            int networkState = getNetWorkState(context);
            if (networkState == NETWORK_WIFI) {
                BaseApplication.setHeaderData("isWifi","1");
                Log.i("isWifi11111","onReceive: ======isWifi1111");
            } else if (networkState == NETWORK_MOBILE) {
                BaseApplication.setHeaderData("isWifi","0");
            } else if (networkState == NETWORK_NONE) {
                BaseApplication.setHeaderData("isWifi","0");
                Log.i("isWifi11111","onReceive: ======isWifi222222");
            }
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data string has the form package:<name>, and the bare name is needed for the
            // equals match against the stored package below.
            String packageName = intent.getDataString().replace("package:", ""); // com.example.applib
            System.out.println(packageName + "包名的程序");

            // Both refresh events go out for every install, before the reinstall check and
            // whatever its result.
            EventBus.getDefault().post(new MoneyMoreManager.JInBiMoreEvent());
            EventBus.getDefault().post(new QianDaoTaskManager.QianDaoTaskChangeList());

            boolean isReInstall = ThreadMain.getInstance().getIsReInstall(packageName);

            String timerFuLiPackageName = AppManager.getInstance(context).getTimerFuLiPackageName();
            // RefreshMainfuli is posted only if all of these hold: the name returned by
            // getTimerFuLiPackageName is non-empty, it equals the installed package, and
            // ThreadMain reports the package as a reinstall.
            if (!"".equals(timerFuLiPackageName) && timerFuLiPackageName.equals(packageName) && isReInstall) {
                EventBus.getDefault().post(new RefreshMainfuli(packageName));
            }
            // The install report runs for every added package, whether or not RefreshMainfuli was
            // posted.
            BottomTaskManager.getInstance(context).installFinishReport(packageName);
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // Unlike the added branch, this keeps the package: prefix; removal is only logged.
            String packageName = intent.getDataString(); // com.example.applib
            System.out.println("卸载了:666" +packageName  + "包名的程序");
        }

    }

    /**
     * Static, so callers can use it without a receiver instance. A missing or disconnected active
     * network returns NETWORK_NONE straight away. A connected wifi or mobile network returns its
     * code. A connected network of any other type, for example Ethernet, falls through to the
     * final NETWORK_NONE.
     */
    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_MOBILE)) {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_NONE;
        }
        return NETWORK_NONE;
    }
}
