/*
 * Shows one CPD ad and follows its app download and install through local broadcasts. onCreate
 * registers a receiver for six download and install actions. cpd, a click handler, builds a
 * ShanHuCpdAd and loads ads. onADLoaded picks one ad at random into shanHuCpdInfo, renders its
 * text and icon into the frame, and binds it for interaction. The receiver updates that same
 * shanHuCpdInfo's status and progress when a broadcast's packageName matches, and reports the task
 * once the install succeeds; onDestroy unregisters it.
 */
package com.talrito.bbzb.views.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talrito.bbzb.R;
import com.talrito.bbzb.shanhu.ads.ShanHuCpdAd;
import com.talrito.bbzb.shanhu.model.ShanHuCpdInfo;
import com.talrito.bbzb.shanhu.utils.LYImageLoader;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Random;

public class ShanhuActivity extends AppCompatActivity {

    /**
     * Built per instance from the runtime class name plus a fixed suffix, so every log line from
     * this screen shares one tag.
     */
    private String TAG = getClass().getSimpleName()+"111";


    private ShanHuCpdAd shanHuCpdAd;
    /**
     * The ad on screen. It is written only in onADLoaded and read by both the ad listener and the
     * broadcast receiver, so it stays null until an ad loads, which is why every receiver branch
     * checks it first.
     */
    private ShanHuCpdInfo shanHuCpdInfo;
    /**
     * Credentials handed to the ShanHuCpdAd constructor. They are set in onCreate, so cpd has to
     * run after it.
     */
    private String account, token;
    private NativeAdContainer native_ad_container;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanhu);
        native_ad_container = findViewById(R.id.native_ad_container);
        container = findViewById(R.id.frame);
        account = "123456";
        token = "9876543210911";


        // The actions here match the branches in downloadListenerReceiver one for one. An action
        // added here without a branch would only be logged.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("APP_DOWNLOAD_START"); // 点击开始下载广告
        intentFilter.addAction("APP_DOWNLOAD_FAIL"); // 下载失败
        intentFilter.addAction("APP_DOWNLOAD_SUCCEED"); // 下载完成
        intentFilter.addAction("APP_DOWNLOAD_PROGRESS"); // 下载进度
        intentFilter.addAction("APP_INSTALL_START"); // 开始安装

        intentFilter.addAction("APP_INSTALL_SUCCEED"); // 安装完成,任务完成

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. The receiver stays
        // tied to this activity until onDestroy removes it.
        ContextCompat.registerReceiver(this, downloadListenerReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The View parameter fits a layout onClick handler. Each call replaces shanHuCpdAd with a new
     * instance for placement "103" and starts a fresh load, so callbacks from the newest ad drive
     * the screen.
     */
    public void cpd(View view) {

        shanHuCpdAd = new ShanHuCpdAd(this, account, token, "103", new ShanHuCpdAd.CpdAdListener() {
            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: ");
            }

            @Override
            public void onADShow() {
                Log.d(TAG, "onADShow: ");
            }

            @Override
            public void onGDTEventStatusChanged(int action) {
                Log.d(TAG, "onGDTEventStatusChanged: " + action);
                // Action 1 commits the task for the current shanHuCpdInfo. The receiver sends the
                // same report when an install succeeds.
                if (action == 1) {//广点通会调用这个方法
                    shanHuCpdAd.commitTask(shanHuCpdInfo);
                }
            }

            @Override
            public void onADLoaded(List<ShanHuCpdInfo> list) {
                Log.d(TAG, "onADLoaded: ");
                if (list != null && list.size() > 0) {
                    // Clearing first means that repeated loads leave only the newest ad's views in
                    // the frame.
                    container.removeAllViews();
                    // Each item has an equal chance. With three ads, nextInt(3) returns 0, 1 or 2.
                    shanHuCpdInfo = list.get(new Random().nextInt(list.size()));

                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(shanHuCpdInfo.desc+"\n"+shanHuCpdInfo.title);

                    container.addView(textView);

                    ImageView imageView = new ImageView(getApplicationContext());
                    container.addView(imageView);

                    LYImageLoader.with(ShanhuActivity.this).load(shanHuCpdInfo.icon).into(imageView);

                    // Binding happens after both views are added, so the SDK sees the populated
                    // container when it tracks clicks and shows.
                    shanHuCpdAd.registerViewForInteraction(shanHuCpdInfo, native_ad_container, container);

                }
            }

            @Override
            public void onNoAD(int code, String msg) {
                Log.d(TAG, "onNoAD: " + code + "_" + msg);
            }
        });
        shanHuCpdAd.loadAd();

    }


    /**
     * Each branch sets one status: download start 1, fail -1, success 2, progress 1, install start
     * 3, install success 4. downloadProgress is reset to 0 everywhere except the progress branch.
     * Broadcasts for another package, or that arrive before an ad loads, change nothing.
     */
    BroadcastReceiver downloadListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    Log.i(TAG, "clickListenerReceiver action: " + action);
                }
                if ("APP_DOWNLOAD_START".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = 1;
                        shanHuCpdInfo.downloadProgress = 0;
                    }

                } else if ("APP_DOWNLOAD_FAIL".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = -1;
                        shanHuCpdInfo.downloadProgress = 0;
                    }

                } else if ("APP_DOWNLOAD_SUCCEED".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = 2;
                        shanHuCpdInfo.downloadProgress = 0;
                    }

                } else if ("APP_DOWNLOAD_PROGRESS".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    // A broadcast without a progress extra reads as 0.
                    int progress = intent.getIntExtra("progress", 0);
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = 1;
                        shanHuCpdInfo.downloadProgress = progress;
                    }

                } else if ("APP_INSTALL_START".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = 3;
                        shanHuCpdInfo.downloadProgress = 0;
                    }

                } else if ("APP_INSTALL_SUCCEED".equals(action)) {
                    String packageName = intent.getStringExtra("packageName");
                    if (shanHuCpdInfo != null && packageName.equals(shanHuCpdInfo.packageName)) {
                        shanHuCpdInfo.status = 4;
                        shanHuCpdInfo.downloadProgress = 0;
                        // 上报任务完成,只有安装成功才调用
                        shanHuCpdAd.commitTask(shanHuCpdInfo);
                    }
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered; the catch keeps that from
        // crashing the activity as it closes.
        try {
            //退出时反注册广播
            unregisterReceiver(downloadListenerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
