/*
 * Handles ad-click callbacks from the ad SDK. A URL opens in whatever activity handles it. An app
 * ad either launches the installed app, opens its jump URL, or starts a download through
 * AppDownloadUtils, with this object as the listener. Each download and install event is sent on
 * as a broadcast Intent carrying the package name, and the start, finish, installed and active
 * stages are also reported through DownloadReportProxy. Once install starts, a receiver registered
 * at runtime waits for the package to appear, then deletes the saved package file, launches the
 * app and reports activation.
 */
package com.talrito.bbzb.shanhu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrito.bbzb.shanhu.dowanload.AppDownloadUtils;
import com.talrito.bbzb.shanhu.utils.AppDownloadConstants;
import com.talrito.bbzb.shanhu.utils.LYPackageUtils;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.TMSDKContext;

import java.io.File;
import java.net.URI;

public class H5Browser implements H5BrowserListener, AppDownloadUtils.DownloadListener {


    public static final String TAG = "TMSDK_H5Browser";

    /**
     * Holds the receiver from the most recent listenerInstall call. Each call replaces it, and
     * each receiver unregisters itself rather than through this field.
     */
    private BroadcastReceiver installBroadcastReceiver;

    @Override
    public void openH5(String url) {
        Log.d(TAG, "H5Impl openH5");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The application context is not an Activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        TMSDKContext.getApplicationContext().startActivity(intent);
    }

    //打开详情页
    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        Log.d(TAG, "H5Impl openAppDetailPage: " + adMetaInfo.title + "|jumpUrl="+adDisplayModel.jumpUrl+"|downloadUrl="+adDisplayModel.appDownloadUrl);
        String jumpUrl = adDisplayModel.jumpUrl;
        // The download branch runs only when there is no jump URL and a download URL is set. A
        // non-null but empty download URL still takes this branch, and when both are missing
        // nothing happens.
        if(TextUtils.isEmpty(jumpUrl) && adDisplayModel.appDownloadUrl != null) {
            if(LYPackageUtils.isInstall(TMSDKContext.getApplicationContext(),adDisplayModel.packageName)) {
                LYPackageUtils.openApp(TMSDKContext.getApplicationContext(),adDisplayModel.packageName);
            }else{
                downloadApp(adMetaInfo,adDisplayModel);
            }
        } else if(!TextUtils.isEmpty(jumpUrl)) {
            // A jump URL wins over the download URL whenever both are set.
            LYPackageUtils.openAppWithUrl(TMSDKContext.getApplicationContext(),jumpUrl);
        }
    }
    public void downloadApp(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        // downloadUrls is static and shared by every AppDownloadUtils. This check comes first so a
        // repeat tap on the same ad gets its own message, since any URL it contains would also
        // pass the size check below.
        if(AppDownloadUtils.downloadUrls.contains(adDisplayModel.appDownloadUrl)){
            Toast.makeText(TMSDKContext.getApplicationContext(), "下载中，请稍候再试",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only one download runs at a time: any other pending URL blocks a new one.
        if(AppDownloadUtils.downloadUrls.size()>0){
            Toast.makeText(TMSDKContext.getApplicationContext(),"请完成上一个任务再继续",Toast.LENGTH_SHORT).show();
            return;
        }
        AppDownloadUtils downloadUtils = new AppDownloadUtils(TMSDKContext.getApplicationContext());
        downloadUtils.setAdMetaInfo(adMetaInfo,adDisplayModel);
        // With this object as listener, every later download and install event for this ad comes
        // back to the callbacks below.
        downloadUtils.setDownloadListener(this);
        downloadUtils.startDownloadApp();
    }
    //下载失败
    @Override
    public void onDownloadFail(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        Log.d(TAG,"下载失败："+adMetaInfo.title);

        // Receivers tell which ad the event is for only by the packageName extra.
        Intent intent = new Intent(AppDownloadConstants.APP_DOWNLOAD_FAIL);
        intent.putExtra("packageName",adDisplayModel.packageName);
        TMSDKContext.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void onDownloadProgress(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, int progress) {
        //下载进度
        Intent intent = new Intent(AppDownloadConstants.APP_DOWNLOAD_PROGRESS);
        intent.putExtra("packageName",adDisplayModel.packageName);
        intent.putExtra("progress",progress);
        TMSDKContext.getApplicationContext().sendBroadcast(intent);
    }

    //开始下载
    @Override
    public void onDownloadStart(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        // 开始下载
        Log.d(TAG,"开始下载上报："+adMetaInfo.title);
        DownloadReportProxy.reportStartDownload(adMetaInfo, adDisplayModel);

        //下载状态
        Intent intent = new Intent(AppDownloadConstants.APP_DOWNLOAD_START);
        intent.putExtra("packageName",adDisplayModel.packageName);
        TMSDKContext.getApplicationContext().sendBroadcast(intent);
    }

    //开始安装
    @Override
    public void onInstallStart(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
       // 开始安装
        Log.d(TAG,"开始安装上报："+adMetaInfo.title);
        Intent intent = new Intent(AppDownloadConstants.APP_INSTALL_START);
        intent.putExtra("packageName",adDisplayModel.packageName);
        TMSDKContext.getApplicationContext().sendBroadcast(intent);

        // Listening starts here, so a package add or replace that happens before install start is
        // not seen.
        listenerInstall(adMetaInfo,adDisplayModel);

    }

    //下载成功
    @Override
    public void onDownloaded(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, String filePath) {
        DownloadReportProxy.reportDownloadFinish(adMetaInfo, adDisplayModel, filePath);
        Log.d(TAG,"下载完成上报："+adMetaInfo.title);

        Intent intent = new Intent(AppDownloadConstants.APP_DOWNLOAD_SUCCEED);
        intent.putExtra("packageName",adDisplayModel.packageName);
        TMSDKContext.getApplicationContext().sendBroadcast(intent);
    }

    private void listenerInstall(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // ACTION_PACKAGE_ADDED and ACTION_PACKAGE_REPLACED carry a package: data URI. An
        // IntentFilter with no data scheme does not match intents that carry data, so without this
        // line the receiver would never fire.
        intentFilter.addDataScheme("package");
        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Another app's install or update is not this ad's.
                if (!adDisplayModel.packageName.equals(intent.getData().getSchemeSpecificPart())) return;
                // The receiver unregisters itself (not the latest one, which the field holds) on
                // the first event for this ad's package, so the install and active reports fire at
                // most once per registration.
                TMSDKContext.getApplicationContext().unregisterReceiver(this);

                // 安装完成
                DownloadReportProxy.reportInstalled(adMetaInfo, adDisplayModel);
                Log.d(TAG, "安装成功上报：" + adMetaInfo.title);

                // The data string has the form package:com.example.app, and the URI's
                // scheme-specific part strips the scheme to leave com.example.app, the same value
                // matched above.
                String packageName = intent.getDataString();
                URI uri = URI.create(packageName);
                packageName = uri.getSchemeSpecificPart();

                // 安装完成后，删除已保存路径的安装包
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The empty default means no path was saved, in which case nothing is deleted; the
                // key is removed either way.
                String filePath = defaultSharedPreferences.getString(packageName + "_filePath", "");
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                defaultSharedPreferences.edit().remove(packageName + "_filePath").apply();

                //启动激活app
                LYPackageUtils.openApp(TMSDKContext.getApplicationContext(),packageName);

                // 安装完成后，发送激活上报
                DownloadReportProxy.reportActive(adMetaInfo, adDisplayModel);
                Log.d(TAG, "安装完成激活上报：" + adMetaInfo.title);

                Intent installedIntent = new Intent(AppDownloadConstants.APP_INSTALL_SUCCEED);
                installedIntent.putExtra("packageName",packageName);
                TMSDKContext.getApplicationContext().sendBroadcast(installedIntent);

            }
        };
        try {
            // If registration throws, only the stack trace is printed, and no installed or active
            // report is sent for this ad.
            TMSDKContext.getApplicationContext().registerReceiver(installBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
