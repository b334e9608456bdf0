/*
 * Main screen that hosts a three-tab layout through the MainTabLayout callbacks, with one fragment
 * and one select bar per index. It registers network, battery and package install/remove
 * receivers, and starts the ad and task SDKs. Three seconds after every onStart it asks for
 * READ_PHONE_STATE and then, on a background thread, starts the analytics SDK and stores device
 * identifiers through SPUtil. A StartTimer event starts a one-second countdown run by
 * InterHandler. When the count reaches zero with type "1", it calls openRedPacket. A ReStart event
 * stops the countdown, and onStart posts one each time.
 */
package com.talrito.bbzb.views.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.RefreshMineNum;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.bean.evnetBus.ReStart;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.broadcastreceiver.InstallBroadcastReceiver;
import com.talrito.bbzb.broadcastreceiver.MyBroadcastReceiver;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.topon.ADNativeToClick;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;
import com.talrito.bbzb.views.fragment.MainFragment;
import com.talrito.bbzb.views.fragment.MineFragment;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.talrito.bbzb.views.view.MainSelectBar;
import com.talrito.bbzb.views.view.MainTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.wannuosili.sdk.WNAdSdk;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainTabLayout.OnMainTabLayoutInitCallBack {

    /**
     * The `what` code of the countdown ticks, used to post and to remove them.
     */
    private static final int MESSAGE = 1000;
    /**
     * Delay between countdown ticks, in milliseconds.
     */
    private static final long TIME_AUTO_POLL = 1000;
    public MainTabLayout main_tab_layout;
    public TextView text_view;
    private ImageView center_gif;


    /**
     * Set by start and cleared by stop, so start can cancel a countdown already running.
     */
    private boolean running;
    /**
     * The `what` code of the delayed message that starts the permission request and analytics
     * setup.
     */
    private final int HANDLER_INIT_UMENG = 0;
    /**
     * Remaining countdown ticks, replaced by each StartTimer event and lowered by one per tick.
     */
    public int totalCount = 3;
    /**
     * current_id is sent to openRedPacket; type_current picks what happens when the countdown
     * ends.
     */
    public String current_id = "-1", type_current = "1";
    public OtherDownTaskBean item = null;
    InterHandler mHandler = null;
    // Kept so that onDestroy can unregister them.
    private MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver();
    private InstallBroadcastReceiver installBroadcastReceiver = new InstallBroadcastReceiver();

    @SuppressLint({"HandlerLeak", "InvalidWakeLockTag"})
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_INIT_UMENG) {
                // A new permission request is built each time the message fires, which is once per
                // onStart.
                PermissionRequestBuilder requestBuilder = new PermissionRequestBuilder(MainActivity.this);
                requestBuilder.addPermission(Manifest.permission.READ_PHONE_STATE);
                requestBuilder.request(new PermissionRequestBuilder.Call() {
                    // Each request has its own counter. Only the first answer calls initUmeng with
                    // 1, so later answers to the same request start nothing.
                    private int answers = 0;

                    @Override
                    public void success(Permission permission) {
                        answers++;
                        initUmeng(answers);
                    }

                    @Override
                    public void refuse(Permission permission) {
                        answers++;
                        initUmeng(answers);
                    }

                    @Override
                    public void refuseForever(Permission permission) {
                        answers++;
                        initUmeng(answers);
                    }
                });
            }
        }
    };

    /**
     * If the launching intent has a "debug_msg" extra, the activity is finished, but the layout is
     * still returned and EventBus is still registered. onDestroy unregisters it.
     */
    @Override
    protected int getLayout() {

        final Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("debug_msg") != null) {
            finish();
        }
        EventBus.getDefault().register(this);

        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        main_tab_layout = findViewById(R.id.main_tab_layout);
        text_view = findViewById(R.id.text_view);
        center_gif = findViewById(R.id.center_gif);
        Glide.with(this).load(R.mipmap.center_money).into(center_gif);


        // Network, Wi-Fi supplicant and battery broadcasts go to MyBroadcastReceiver; both
        // receivers are unregistered in onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: URI, so the filter needs this
        // scheme to match them.
        filter.addDataScheme("package");

        registerReceiver(myBroadcastReceiver, mFilter);
        registerReceiver(installBroadcastReceiver, filter);


        AppManager.getInstance(this).appConfig();
    }

    public int getType() {
        // The index of the selected tab, as MainTabLayout holds it.
        return main_tab_layout.thisSelectIndex;
    }

    @Override
    protected void initData() {
        Super.initActivity(this);

        // The native ad is set up before it is loaded, on the same ADNativeToClick instance.
        ADNativeToClick.getInstance(this).initNativeAd();
        ADNativeToClick.getInstance(this).loadNativeAd();

        MokuHelper.initSdk(this);
    }

    @Override
    public void size(int height, int item_width) {
    }


    /**
     * Each tick posts the next one, so removing the pending message ends the chain.
     */
    public void stop() {
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }
    }


    @Override
    protected void setListener() {
        main_tab_layout.setOnMainTabLayoutSizeCallBack(this);
    }

    @Override
    public MainSelectBar[] getMainSelectBars() {
        // The order matches getFragment, so index 0 is MainFragment, 1 is TaskFragment and 2 is
        // MineFragment. The middle bar has no text or icons.
        return new MainSelectBar[]{
                new MainSelectBar("首页", R.mipmap.main_select_no, R.mipmap.main_select, ""),
                new MainSelectBar("", 0, 0, ""),
                new MainSelectBar("我的", R.mipmap.mine_select_no, R.mipmap.mine_select, "")
        };
    }

    @Override
    public Fragment[] getFragment() {
        return new Fragment[]{
                new MainFragment(), new TaskFragment(), new MineFragment()
        };
    }

    @Override
    public FragmentManager getSuperFragmentManager() {
        return getSupportFragmentManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
        unregisterReceiver(installBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When tab 2 is selected and the user is logged in, Task_Tab "0", "1" or "2" picks which
        // changeFirstModel method runs. Task_Tab is then set to "-1", so a value is acted on by
        // one onStart only.
        if (main_tab_layout.thisSelectIndex == 2 && AppConfig.APP_LOGIN() && AppConfig.Task_Tab.equals("0")) {
            main_tab_layout.changeFirstModel_0();
        } else if (main_tab_layout.thisSelectIndex == 2 && AppConfig.APP_LOGIN() && AppConfig.Task_Tab.equals("1")) {
            main_tab_layout.changeFirstModel_1();
        } else if (main_tab_layout.thisSelectIndex == 2 && AppConfig.APP_LOGIN() && AppConfig.Task_Tab.equals("2")) {
            main_tab_layout.changeFirstModel_2();
        }

        // This activity also subscribes to ReStart, so every onStart stops a running countdown
        // through onReStartMessage.
        EventBus.getDefault().postSticky(new ReStart());
        AppConfig.Task_Tab = "-1";


        // Permission request and analytics setup wait 3000 ms after each onStart.
        mainHandler.sendEmptyMessageDelayed(HANDLER_INIT_UMENG, 3000);


    }

    /**
     * Logs every installed package with its label. If one of the three listed package names is
     * present, it finishes the activity, shows a short toast ("系统维护中...", system maintenance in
     * progress), and stops scanning.
     */
    public void getAppList() {
        PackageManager pm = this.getPackageManager();
        //获取系统中安装的所有软件信息
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            Log.e("MAINACTIVITY", "pkg=" + packageInfo.packageName + ",title="
                    + packageInfo.applicationInfo.loadLabel(pm).toString());
            if (packageInfo.packageName.equals("com.kildare.autor")
                    || packageInfo.packageName.equals("com.kildare.newguard")
                    || packageInfo.packageName.equals("com.kildare.rguard")
            ) {
                this.finish();
                Toast.makeText(this, "系统维护中...", Toast.LENGTH_SHORT).show();
                break;
            }

        }
    }

    private void initUmeng(int answers) {
        // Only the first answer of a permission request, where answers is 1, starts setup; the
        // work runs on a new thread.
        if (answers == 1) {
            new Thread() {
                @SuppressLint("HardwareIds")
                public void run() {
                    LogUtils.e("友盟开始初始化");
                    Context context = MainActivity.this;
                    UMConfigure.setLogEnabled(true);
                    UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    // The OAID arrives in a callback, which stores it, with null stored as "", and
                    // passes it to WNAdSdk.
                    UMConfigure.getOaid(MainActivity.this, new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String oaid) {
                            SPUtil.put("oaid", oaid == null ? "" : oaid);

                            WNAdSdk.setOaid(oaid);
                        }
                    });
                    String macAddress = Super.getMacAddress(context);
                    String myImei = Super.getIMEI(context);
                    String myAndroid = Super.getAndroidID(context);

                    // Both of these fixed MAC strings are stored as empty.
                    if (macAddress.equals("02:00:00:00:00:00")) {
                        macAddress = "";
                    }

                    if (macAddress.equals("020000000000")) {
                        macAddress = "";
                    }
                    // Null IMEI and Android ID values are stored as empty strings, so later reads
                    // by these keys get text.
                    SPUtil.put("imei", myImei == null ? "" : myImei);
                    SPUtil.put("mac", macAddress);
                    SPUtil.put("androidid", myAndroid == null ? "" : myAndroid);
                    LogUtils.e("友盟初始化结束 oaid:" + SPUtil.getString("oaid", "") + "      imei:" + myImei);

                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void start() {
        // Any running countdown is stopped first, so only one tick chain posts at a time. The new
        // handler sends its first tick after TIME_AUTO_POLL.
        if (this.running) {
            stop();
        }
        this.running = true;
        mHandler = new InterHandler(MainActivity.this);
        this.mHandler.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReStartMessage(ReStart message) {
        stop();
    }


    /**
     * Copies the event's item, tick count and id, then restarts the countdown. type_current
     * changes only for types "1" to "4"; any other type keeps the previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimerMessage(StartTimer message) {
        stop();
        String type = message.getType();
        item = message.getItem();
        totalCount = message.getTimer();
        current_id = message.getId();
        if (type.equals("1")) {
            type_current = type;
        } else if (type.equals("2")) {
            type_current = type;
        } else if (type.equals("3")) {
            type_current = type;
        } else if (type.equals("4")) {
            type_current = type;
        }
        start();
    }

    /**
     * Runs the countdown on the looper of the thread that calls start, which is the main thread
     * for these subscribers. It reads the activity's fields directly; the weak reference only
     * checks that the activity is still there. With totalCount 3, ticks at 1 s, 2 s and 3 s bring
     * it to 0, and the tick at 4 s stops and opens the red packet.
     */
    private class InterHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public InterHandler(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                if (totalCount == 0) {
                    stop();
                    if (type_current.equals("1")) {
                        // Type "1" is the only ending that does anything; types "2" to "4" stop
                        // without further action.
                        openRedPacket();
                    } else if (type_current.equals("2")) {

                    } else if (type_current.equals("3")) {

                    } else if (type_current.equals("4")) {

                    }
                    return;
                }
                totalCount = totalCount - 1;
                this.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                Log.i("totalCount", "======= " + totalCount);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    public void openRedPacket() {
        // The first argument is always "1"; all callbacks are empty, so the result is not used.
        Http.getInstance().openRedPacket("1", current_id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean rewardBean) {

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
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMineNumMessage(RefreshMineNum event) {
        // The badge shows AppConfig.timerBaoXiangNum and is hidden when that number is 0.
        int num = AppConfig.timerBaoXiangNum;
        if (num == 0) {
            text_view.setVisibility(View.GONE);
        } else {
            text_view.setVisibility(View.VISIBLE);
        }
        text_view.setText("" + num);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage message) {
        // On logout the badge is hidden; any exception is printed and the rest of the event is
        // skipped.
        try {
            text_view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
