/*
 * Tracks the APK files the app has downloaded and reports packages that newly appear to the
 * server. run() starts a background thread that calls checkADAPK() every checkTimes ms. That check
 * first deletes the files queued by clearAllApk() and addCancelListByPath(). It then parses every
 * .apk file that AppManager lists into an APKInfo and uploads the packages not yet in apks. The
 * queueing methods and the upload error handler take the ThreadMain.class lock, which the static
 * synchronized check also holds. The query methods read apks and the installed-app state to pick
 * packages for tasks.
 */
package com.talrito.bbzb.thread;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.UploadPackages;
import com.talrito.bbzb.bean.evnetBus.RefreshTask;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.manager.BottomTaskManager;
import com.talrito.bbzb.manager.QianDaoTaskManager;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class ThreadMain {
    /**
     * Pause in milliseconds before each check. At 6000, a queued deletion waits up to about 6 s.
     */
    private static long checkTimes = 6000;

    private static ThreadMain instance = null;

    /**
     * Set by the first run(); a later run() sees it non-null and starts no second thread.
     */
    private static Thread mainThread;

    private static boolean threadMainLife = true;


    //key 是appPackage
    private static Map<String, APKInfo> apks;

    private static CopyOnWriteArrayList<APKInfo> cancelList = new CopyOnWriteArrayList<>();//取消的任务

    /**
     * Paths queued by addCancelListByPath(). The next check deletes these files and then empties
     * the list.
     */
    private static ArrayList<String> cancelPaths = new ArrayList<>();//取消任务 默认按照apk路径

    /**
     * Absolute paths queued by clearAllApk(). The next check deletes each one, also empties apks,
     * and then empties this list.
     */
    private static ArrayList<String> clearAllApkList = new ArrayList<>();//待删除的apk路径

    private ThreadMain() {

    }

    public static ThreadMain getInstance() {
        if (instance == null) {
            instance = new ThreadMain();
        }
        return instance;
    }

    /**
     * Sleeps before each check, so the first check runs checkTimes ms after the start, not at
     * once. An InterruptedException is only printed; the loop still runs the check and keeps
     * polling.
     */
    public static void run() {
        if (mainThread == null) {
            mainThread = new Thread() {
                @Override
                public void run() {
                    while (threadMainLife) {

                        try {
                            Thread.sleep(checkTimes);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        checkADAPK();
                    }
                }
            };
            mainThread.start();
        }
    }


    public static CopyOnWriteArrayList<APKInfo> getCancelList() {
        return cancelList;
    }

    public static ArrayList<String> getCancelPathList() {
        return cancelPaths;
    }

    public void addCancelListByPath(String path) {
        // The lists are shared with the polling thread: a check holds this lock.
        synchronized (ThreadMain.class) {
            cancelPaths.add(path);
        }
    }

    /**
     * Queues every file AppManager lists, .apk or not, for deletion by the next check; nothing is
     * deleted here. The file list is read before the lock is taken.
     */
    public void clearAllApk() {
        ArrayList<File> arrFile = AppManager.getInstance(Super.getContext()).getArrFile();
        synchronized (ThreadMain.class) {
            for (int i = 0; i < arrFile.size(); i++) {
                File file = arrFile.get(i);
                clearAllApkList.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Set to false by the first check, which posts one RefreshTask even when nothing changed, so
     * listeners get an initial refresh.
     */
    public static boolean flag_once = true;


    /**
     * Runs on the poller thread under the ThreadMain.class lock, so it never interleaves with the
     * queueing methods or the error handler. The order matters: deletions come first, so files
     * removed in this pass are not parsed and reported in the same pass.
     */
    private static synchronized void checkADAPK() {

        // Each path is tried on its own. An exception is printed and the loop moves on to the next
        // path.
        for (int i = 0; i < clearAllApkList.size(); i++) {
            try {
                String path = clearAllApkList.get(i);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                Log.i("删除了","checkADAPK: 33333");
                // Example: with three queued paths, RefreshTask is posted when i is 2, after all
                // three deletes have been tried.
                if (i==clearAllApkList.size()-1){
                    Log.i("删除了","checkADAPK: 5555");
                    EventBus.getDefault().post(new RefreshTask());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null before the first check (a clear queued that early)
            if (apks != null) apks.clear();
        }
        clearAllApkList.clear();

        // The getter returns the shared list itself. Walking and emptying it here, under the lock,
        // keeps addCancelListByPath from adding to it in between.
        ArrayList<String> cancelPathList = getCancelPathList();
        for (int i = 0; i < cancelPathList.size(); i++) {
            String path = cancelPathList.get(i);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        cancelPathList.clear();
        ArrayList<File> arrFile = AppManager.getInstance(Super.getContext()).getArrFile();
        List<APKInfo> apkInfos = new ArrayList<>();
        // A null list from AppManager leaves apkInfos empty, so nothing is uploaded.
        if (arrFile != null) {
            for (File f : arrFile) {
                // Only names ending in .apk are parsed. An archive the PackageManager cannot read
                // still adds an APKInfo, with its fields unset.
                if (f.getName().endsWith(".apk")) {
                    APKInfo apkInfo = getApkInfo(f);
                    apkInfos.add(apkInfo);
                }
            }
        }

        // On the first check only, every APK present now is recorded without being reported, so
        // only files that appear later get uploaded. If two files share a package, the later one
        // in the list holds the entry.
        if (apks == null) {
            apks = new HashMap<>();
            if (apkInfos.size() > 0) {
                for (int i = 0; i < apkInfos.size(); i++) {
                    apks.put(apkInfos.get(i).getAppPackage(), apkInfos.get(i));
                }
            }
        }
        List<APKInfo> moreList = null;
        // A package counts as new when apks has no entry for it. After a clear-all empties apks,
        // every APK still on disk counts as new and is reported again.
        for (int i = 0; i < apkInfos.size(); i++) {
            APKInfo apkInfo = apks.get(apkInfos.get(i).getAppPackage());
            if (apkInfo == null) {
                if (moreList == null) {
                    moreList = new ArrayList<>();
                }
                moreList.add(apkInfos.get(i));
            }
        }
        if (moreList != null && moreList.size() > 0) {
            Log.i("moreList","checkADAPK: "+new Gson().toJson(moreList));
            // A final copy of moreList for the error callback, which removes exactly the packages
            // sent in this upload.
            final List<APKInfo> reported = moreList;
            //有新增的apk，上报
            Http.getInstance().uploadPackageInfo(new Gson().toJson(moreList), new HttpLibResult<ArrayList<UploadPackages>>() {
                @Override
                public void success(ArrayList<UploadPackages> response) {
                    // A reply with data logs each entry, then rebuilds the sign-in and bottom task
                    // lists. A reply without data posts RefreshTask instead.
                    for (UploadPackages uploadPackage : response) {
                        LogUtils.e(uploadPackage.getJson());
                    }

                    Log.i("下载任务上报～","success: 1111111111");
                    //刷新
                    QianDaoTaskManager.getInstance(BaseApplication.context).initQianDaoTaskData();
                    BottomTaskManager.getInstance(BaseApplication.context).initBottomTaskData();

                }

                @Override
                public void success() {
                    EventBus.getDefault().post(new RefreshTask());
                }

                @Override
                public void error(String msg) {
                    // Not taken: forgotten again, so the next check reports these packages anew.
                    synchronized (ThreadMain.class) {
                        for (APKInfo apkInfo : reported) {
                            apks.remove(apkInfo.getAppPackage());
                        }
                    }
                }

                @Override
                public void over() {
                }
            });

            // Recorded right after the request is sent, without waiting for the reply, so the next
            // check doesn't send them again while the request is pending. error() takes them back
            // out.
            for (int i = 0; i < moreList.size(); i++) {
                apks.put(moreList.get(i).getAppPackage(), moreList.get(i));
            }


        }
        if (flag_once){
            EventBus.getDefault().post(new RefreshTask());
            flag_once=false;
        }

    }


    /**
     * Builds an APKInfo for one archive. Pointing sourceDir and publicSourceDir at the file lets
     * getApplicationLabel read the label from the archive's resources, since the app is not
     * installed. If parsing fails, the APKInfo comes back with no name, package, version or path.
     */
    private static APKInfo getApkInfo(File file) {
        PackageManager pm = Super.getContext().getPackageManager();
        PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        APKInfo apkInfo = new APKInfo();
        if (packageArchiveInfo != null) {
            final ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            applicationInfo.sourceDir = file.getPath();
            applicationInfo.publicSourceDir = file.getPath();
            String applicationName = pm.getApplicationLabel(applicationInfo).toString();
            String appPackage = applicationInfo.packageName;
            String version = packageArchiveInfo.versionName;
            apkInfo.setAppName(applicationName);
            apkInfo.setAppPackage(appPackage);
            apkInfo.setVersion(version);
            apkInfo.setPath(file.getPath());
        }
        return apkInfo;
    }

    /**
     * Starts the chain getCheckTasks, then initApk, then run(), so polling begins only after the
     * task request succeeds.
     */
    public static void initRefresh() {
        qianDaoTaskData();
    }

    /**
     * Both success paths land here, so the poller starts whether or not tasks came back; repeated
     * calls start no second thread.
     */
    public static void initApk(ArrayList<OtherDownTaskBean> otherDownTaskBeans) {
        if (otherDownTaskBeans != null) {
            File filedir = new File("/storage/emulated/0/Android/data/com.talrito.bbzb/files/Download/");
            filedir.listFiles();
        }
        ThreadMain.run();
    }

    /**
     * Returns null before the first check has built apks, and when the package is not tracked.
     */
    public static APKInfo byPackageNameToInfo(String packageName) {
        APKInfo apkInfo = null;
        if (apks != null) {
            apkInfo = apks.get(packageName);
        }
        return apkInfo;
    }


    //检测 任务列表
    public static void qianDaoTaskData() {
        // An error calls nothing further, so the poller is not started by this request.
        Http.getInstance().getCheckTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
            @Override
            public void success(ArrayList<OtherDownTaskBean> response) {
                initApk(response);
            }

            @Override
            public void success() {
                initApk(null);
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Picks one tracked APK: the first in HashMap iteration order, which follows hashing, not
     * download order. Returns null while nothing is tracked.
     */
    public static APKInfo getApkInfo() {
        List<APKInfo> tracked = new ArrayList<>();
        if (apks != null) {
            for (String key : apks.keySet()) {
                APKInfo apkInfo = apks.get(key);
                if (apkInfo != null) {
                    tracked.add(apkInfo);
                }
            }
        }
        Log.i("apkInfo22", "getApkInfo: " + tracked.size());
        if (tracked.size() == 0) {
            return null;
        } else {
            return tracked.get(0);
        }
    }

    //返回一个已下载但未安装的apk包名
    public String getOneInstall() {
        // A package counts as not installed when the PackageManager gives no launch intent for it,
        // which is also true of an installed app with no launcher activity. Files are walked in
        // AppManager's order and the first match wins. Returns "" when nothing matches or on any
        // exception.
        try {
            List<String> apkPaths = new ArrayList<>();
            //查找 .apk 文件
            ArrayList<File> arrFile = AppManager.getInstance(Super.getContext()).getArrFile();
            for (int i = 0; i < arrFile.size(); i++) {
                File file = arrFile.get(i);
                if (file.exists()) {
                    if (file.getName().endsWith(".apk")) {
                        apkPaths.add(file.getAbsolutePath());
                    }
                }
            }
            for (int i = 0; i < apkPaths.size(); i++) {
                String filePath = apkPaths.get(i);
                File file = new File(filePath);
                if (file.exists()) {
                    //未安装则返回其包名
                    APKInfo apkInfo = getApkInfo(file);
                    Intent launchIntent = BaseApplication.context.getPackageManager().getLaunchIntentForPackage(apkInfo.getAppPackage());
                    if (launchIntent == null) {
                        return ThreadMain.getInstance().byPackageNameToInfo(apkInfo.getAppPackage()).getAppPackage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //返回一个已下载且已安装的apk包名
    public String getOneReInstall() {
        // getOneInstall with the test reversed: returns the first downloaded APK whose package has
        // a launch intent, that is, one already installed.
        try {
            List<String> apkPaths = new ArrayList<>();
            //查找 .apk 文件
            ArrayList<File> listFile = AppManager.getInstance(Super.getContext()).getArrFile();
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                if (file.exists()) {
                    if (file.getName().endsWith(".apk")) {
                        apkPaths.add(file.getAbsolutePath());
                    }
                }
            }

            for (int i = 0; i < apkPaths.size(); i++) {
                String filePath = apkPaths.get(i);
                File file = new File(filePath);
                if (file.exists()) {
                    //已安装则返回其包名
                    APKInfo apkInfo = getApkInfo(file);
                    Intent launchIntent = BaseApplication.context.getPackageManager().getLaunchIntentForPackage(apkInfo.getAppPackage());
                    if (launchIntent != null) {
                        return ThreadMain.getInstance().byPackageNameToInfo(apkInfo.getAppPackage()).getAppPackage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Here "installed" means launchable: the result is true exactly when the PackageManager
     * returns a launch intent for the name.
     */
    public boolean getIsReInstall(String packageName) {
        try {
            Intent launchIntent = BaseApplication.context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
