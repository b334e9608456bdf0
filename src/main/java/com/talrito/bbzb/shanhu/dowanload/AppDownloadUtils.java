/*
 * Drives one ad APK download through DownUtils and turns its three callbacks into the five
 * DownloadListener stages. Callers must call setAdMetaInfo and setDownloadListener before
 * startDownloadApp, because it dereferences adDisplayModel and downloadListener directly and would
 * throw NullPointerException otherwise. The static downloadUrls list lets other code see which
 * URLs are still in flight.
 */
package com.talrito.bbzb.shanhu.dowanload;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talrito.bbzb.down.DownUtils;
import com.talrito.bbzb.manager.StartAppUtils;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads a coral ad's APK, remembers its path under "<packageName>_filePath" in the default
 * SharedPreferences (removed after install by H5Browser) and opens the installer. Listener calls
 * run on the download thread. The APKs go to their own folder, apart from the ad folders that
 * FileUtils counts.
 */
public class AppDownloadUtils {

    /** URLs being downloaded; each leaves the list when its download ends. */
    public static List<String> downloadUrls = new CopyOnWriteArrayList<>();

    /**
     * On success the order is onDownloadStart, then onDownloadProgress per changed percent, then
     * onDownloaded, then onInstallStart. On failure the sequence ends with onDownloadFail instead.
     */
    public interface DownloadListener {
        void onDownloadStart(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel);

        void onDownloadProgress(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, int progress);

        void onDownloadFail(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel);

        void onDownloaded(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, String filePath);

        void onInstallStart(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel);
    }

    private final Context context;
    private AdMetaInfo adMetaInfo;
    private AdDisplayModel adDisplayModel;
    private DownloadListener downloadListener;

    public AppDownloadUtils(Context context) {
        this.context = context;
    }

    /**
     * The callbacks read these fields when they fire, so replacing the pair during a download
     * changes what later callbacks report.
     */
    public void setAdMetaInfo(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        this.adMetaInfo = adMetaInfo;
        this.adDisplayModel = adDisplayModel;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void startDownloadApp() {
        final String url = adDisplayModel.appDownloadUrl;
        // The file is named after the package, so a second download of the same package targets
        // the same path.
        final String filePath = new File(context.getExternalFilesDir("shanhu"),
                adDisplayModel.packageName + ".apk").getAbsolutePath();
        // The URL is added before the download starts and removed on both success and error, so
        // the list holds only unfinished URLs. A duplicate URL is added twice, and the first
        // finish removes one copy.
        downloadUrls.add(url);
        downloadListener.onDownloadStart(adMetaInfo, adDisplayModel);
        DownUtils.downloadAPK(url, filePath, new DownUtils.DownProgress() {
            @Override
            public void progress(int percent) {
                downloadListener.onDownloadProgress(adMetaInfo, adDisplayModel, percent);
            }

            @Override
            public void success() {
                downloadUrls.remove(url);
                // The path is stored before the install starts, so it can be found again by
                // package name later.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(adDisplayModel.packageName + "_filePath", filePath).apply();
                downloadListener.onDownloaded(adMetaInfo, adDisplayModel, filePath);
                StartAppUtils.installApk(filePath);
                downloadListener.onInstallStart(adMetaInfo, adDisplayModel);
            }

            @Override
            public void error() {
                downloadUrls.remove(url);
                downloadListener.onDownloadFail(adMetaInfo, adDisplayModel);
            }
        });
    }
}
