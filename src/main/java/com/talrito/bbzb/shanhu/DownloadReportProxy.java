package com.talrito.bbzb.shanhu;

import android.util.Log;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * Download, install and activation stages of a coral ad. The SDK stand-in has no report calls,
 * so the stages are logged.
 */
public class DownloadReportProxy {

    private static final String TAG = "DownloadReportProxy";

    public static void reportStartDownload(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        Log.d(TAG, "start download " + adDisplayModel.packageName);
    }

    public static void reportDownloadFinish(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, String filePath) {
        Log.d(TAG, "download finished " + adDisplayModel.packageName + " " + filePath);
    }

    public static void reportInstalled(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        Log.d(TAG, "installed " + adDisplayModel.packageName);
    }

    public static void reportActive(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        Log.d(TAG, "activated " + adDisplayModel.packageName);
    }
}
