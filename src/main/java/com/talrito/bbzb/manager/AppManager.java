/*
 * Fetches user info, app config, a reward reply and version info over Http, keeps the results in
 * its own fields and in static AppConfig fields, and announces them on the EventBus. appConfig
 * copies the server settings into AppConfig and refreshes the three tab flags through setShow. It
 * then calls getUserInfoMethod_for_config, which compares the user's counts with the thresholds
 * just copied and writes two SPUtil flags, so those flags depend on appConfig having run first.
 * The Context kept by the first getInstance call is used for opening apps, notifications, the
 * guide dialog and locating folders scanned for APK files.
 */
package com.talrito.bbzb.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.ConfigBean;
import com.talrito.bbzb.bean.PeopleBackBean;
import com.talrito.bbzb.bean.UpAppBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.down.AppUpManager;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.NotificationUtil;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.dialog.TaskYinDaoDialog1;
import com.wechars.httplib.base.HttpLibResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppManager {

    /**
     * Never returns null. Before any successful fetch it returns a fresh empty UserInfo that is
     * not stored, so changes made to it are lost.
     */
    public UserInfo getUserInfo() {
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * Stores the fetched user and posts a non-sticky UserInfoRefresh, so only subscribers
     * registered at that moment receive it. An error or an empty success leaves the previous
     * userInfo unchanged.
     */
    public void getUserInfoMethod() {
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                AppManager.this.userInfo = userInfo;
                EventBus.getDefault().post(new UserInfoRefresh(AppManager.this.userInfo));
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

    /**
     * Called from appConfig's success path. Besides storing userInfo, it derives two SPUtil flags
     * from the user's counts and the AppConfig thresholds. Unlike getUserInfoMethod it posts no
     * event.
     */
    public void getUserInfoMethod_for_config() {
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                AppManager.this.userInfo = userInfo;


                String withdraw_num = userInfo.getWithdraw_num();
                String video_finish_num = userInfo.getVideo_finish_num();

                // The counts arrive as strings. Integer.valueOf throws NumberFormatException on
                // null or non-numeric text, and because that happens inside the callback, neither
                // flag is written.
                Integer withdrawCount = Integer.valueOf(withdraw_num);
                Integer videoCount = Integer.valueOf(video_finish_num);

                // These thresholds are the AppConfig values that appConfig assigned just before it
                // started this fetch.
                Integer videoBlackFrameCashNum = Integer.valueOf(AppConfig.videoBlackFrameCashNum);
                Integer videoBlackFrameVideoNum = Integer.valueOf(AppConfig.videoBlackFrameVideoNum);
                Integer videoCloseCashNum = Integer.valueOf(AppConfig.videoCloseCashNum);
                Integer videoCloseNum = Integer.valueOf(AppConfig.videoCloseNum);


                Log.i("show---222", "initView: ==1111==");
                // Both tests are inclusive and both must hold. For example, thresholds 2 and 5
                // with withdraw_num "3" and video_finish_num "5" store true, while
                // video_finish_num "4" stores false.
                if (videoBlackFrameCashNum <= withdrawCount && videoBlackFrameVideoNum <= videoCount) {
                    SPUtil.put("toast_frame", true);
                    Log.i("show---toast_frame", "true");
                } else {
                    SPUtil.put("toast_frame", false);
                    Log.i("show---toast_frame", "false");
                }
                // Same inclusive two-part test against the second pair of thresholds, stored under
                // its own preference key.
                if (videoCloseCashNum <= withdrawCount && videoCloseNum <= videoCount) {
                    SPUtil.put("isShowCSJAdClose", true);
                } else {
                    SPUtil.put("isShowCSJAdClose", false);
                }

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

    /**
     * Public, so other classes may assign it directly. getUserInfo covers the null case for
     * readers.
     */
    public UserInfo userInfo;


    private static AppManager single;
    /**
     * Set only when the singleton is first created. Later getInstance arguments are ignored, so
     * this stays the Context of the first caller.
     */
    public static Context context;

    private AppManager() {
    }

    public static AppManager getInstance(Context mContext) {
        if (single == null) {
            context = mContext;
            single = new AppManager();
        }
        return single;
    }

    public void initManager() {

    }

    /**
     * Posted by byRegressionReward with the server's reply.
     */
    public static class GoodLuckBackEvent {
        public PeopleBackBean peopleBackBean;

        public GoodLuckBackEvent(PeopleBackBean peopleBackBean) {
            this.peopleBackBean = peopleBackBean;
        }

        public PeopleBackBean getPeopleBackBean() {
            return peopleBackBean;
        }

        public void setPeopleBackBean(PeopleBackBean peopleBackBean) {
            this.peopleBackBean = peopleBackBean;
        }
    }

    /**
     * Posted by getUserInfoMethod after each successful fetch.
     */
    public static class UserInfoRefresh {
        public UserInfo userInfo;

        public UserInfoRefresh(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Posted sticky by appConfig, so a subscriber that registers later still receives the latest
     * config.
     */
    public static class ConfigRefresh {
        public ConfigRefresh(ConfigBean configBean) {
            this.configBean = configBean;
        }

        public ConfigBean configBean;

        public ConfigBean getConfigBean() {
            return configBean;
        }

        public void setConfigBean(ConfigBean configBean) {
            this.configBean = configBean;
        }
    }

    /**
     * Server keys that setShow matches against the key of each funcSwitchList entry. Each is
     * paired with a display name.
     */
    public static final String tab001 = "37753cbeae72e4a22710b512de8c717d";
    public static final String tab001_name = "任务墙底部导流任务";

    public static final String tab002 = "2c8250acfd81947cac86e88a2faa49f6";
    public static final String tab002_name = "喝水";

    public static final String tab003 = "4e2c78f54e99e48795b2994296212ae5";
    public static final String tab003_name = "大额红包";



    /**
     * Default true, so a tab shows until a config arrives, and keeps its value when the server
     * list lacks its key.
     */
    public static boolean tab001_bool = true;

    public static boolean tab002_bool = true;

    public static boolean tab003_bool = true;

    public ConfigBean configBean;
    /**
     * Replaced wholesale by each config response. It starts empty, so setShow changes nothing
     * before appConfig succeeds.
     */
    public List<ConfigBean.FuncSwitchListBean> funcSwitchList = new ArrayList<>();

    /**
     * Updates the static flag whose key matches each entry. Keys not in the list keep their
     * previous value, and a key listed twice ends with its last status. A null key throws
     * NullPointerException because equals is called on it.
     */
    public void setShow() {
        for (int i = 0; i < funcSwitchList.size(); i++) {
            ConfigBean.FuncSwitchListBean item = funcSwitchList.get(i);
            String key = item.getKey();
            int status = item.getStatus();
            if (key.equals(tab001)) {
                tab001_bool = isShown(status);
            }
            if (key.equals(tab002)) {
                tab002_bool = isShown(status);
            }
            if (key.equals(tab003)) {
                tab003_bool = isShown(status);
            }
        }
    }

    /**
     * Only status 1 shows. 0, 2 or any other value hides.
     */
    public boolean isShown(int status) {
        return status == 1;
    }


    /**
     * Maps "1", "2" and "3" to the three flags. Any other type, such as "4", counts as shown, and
     * a null type throws NullPointerException.
     */
    public boolean getTabShow(String type) {
        if (type.equals("1")) {
            return tab001_bool;
        } else if (type.equals("2")) {
            return tab002_bool;
        } else if (type.equals("3")) {
            return tab003_bool;
        } else {
            return true;
        }
    }


    /**
     * On success, the order is: store the bean, refresh the tab flags, copy the settings into
     * AppConfig, start the user fetch, then post ConfigRefresh. The user fetch is asynchronous, so
     * ConfigRefresh is normally posted before the two SPUtil flags are rewritten.
     */
    public void appConfig() {
        Http.getInstance().appConfig(new HttpLibResult<ConfigBean>() {
            @Override
            public void success(ConfigBean configBean) {
                AppManager.this.configBean = configBean;
                // setShow iterates this list right away, so a null list from the server throws
                // NullPointerException there and stops the rest of this callback.
                funcSwitchList = configBean.getFuncSwitchList();
                setShow();

                AppConfig.frameClickRate = configBean.getFrameClickRate();
                AppConfig.coralAward = configBean.getCoralAward();
                configBean.getStepTipWords();


                AppConfig.videoBlackFrameCashNum = configBean.getVideoBlackFrameCashNum();
                AppConfig.videoBlackFrameVideoNum = configBean.getVideoBlackFrameVideoNum();
                AppConfig.videoCloseCashNum = configBean.getVideoCloseCashNum();
                AppConfig.videoCloseNum = configBean.getVideoCloseNum();
                AppConfig.openRedPacketGold = configBean.getOpenRedPacketGold();


                Log.i("show---111", "initView: ====" + AppConfig.frameClickRate);

                AppConfig.buoyIntervalTime = configBean.getBuoyIntervalTime();
                AppConfig.redPacketIntervalTime = configBean.getRedPacketIntervalTime();

                AppConfig.BIG_PACKAGE = configBean.getSuperGold();
                AppConfig.WELFARENUM = configBean.getWelfareNum();


                AppConfig.newsOneCountdown = configBean.getNewsOneCountdown();
                AppConfig.newsTwoCountdown = configBean.getNewsTwoCountdown();
                AppConfig.newsThreeCountdown = configBean.getNewsThreeCountdown();
                AppConfig.superGoldTime = configBean.getSuperGoldTime();
                AppConfig.bookCountdown = configBean.getBookCountdown();
                AppConfig.goldGreatTime = configBean.getGoldGreatTime();
                AppConfig.signTaskTime = configBean.getSignTaskTime();
                AppConfig.taskWallDownloadTime = configBean.getTaskWallDownloadTime();

                AppConfig.taskEveryDayTitle = configBean.getTaskEveryDayTitle();
                AppConfig.taskEveryDayDesc = configBean.getTaskEveryDayDesc();
                AppConfig.inviteTopCopy = configBean.getInviteTopCopy();
                AppConfig.signTaskTitle = configBean.getSignTaskTitle();
                AppConfig.signTaskDesc = configBean.getSignTaskDesc();
                AppConfig.inviteBottomCopy = configBean.getInviteBottomCopy();
                AppConfig.qqGroup = configBean.getQqGroup();

                // Must follow the threshold assignments above, because the user callback compares
                // against them.
                getUserInfoMethod_for_config();


                EventBus.getDefault().postSticky(new ConfigRefresh(configBean));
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

    /**
     * Posts the reply as GoodLuckBackEvent. Failures post nothing.
     */
    public void byRegressionReward() {
        Http.getInstance().byRegressionReward(new HttpLibResult<PeopleBackBean>() {
            @Override
            public void success(PeopleBackBean bean) {
                EventBus.getDefault().post(new GoodLuckBackEvent(bean));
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

    public String timerFuLiPackageName = "";
    public boolean isFuLiSet = false;

    public String getTimerFuLiPackageName() {
        return timerFuLiPackageName;
    }

    /**
     * Only the first call takes effect. Once isFuLiSet is true, later names are ignored unless the
     * public flag is reset from outside.
     */
    public void setTimerFuLiPackageName(String timerFuLiPackageName) {
        if (!isFuLiSet) {
            this.timerFuLiPackageName = timerFuLiPackageName;
            isFuLiSet = true;
        }
    }

    /**
     * A package with a launch intent is started, and BottomFuLiSuccess is posted. Otherwise, if
     * ThreadMain has an APKInfo for the package, its file path goes to installApk. With neither,
     * nothing happens and no event is posted.
     */
    public void openApp(String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            APKInfo info = ThreadMain.getInstance().byPackageNameToInfo(packageName);
            if (info != null) {
                StartAppUtils.installApk(info.getPath());
            }
        } else {
            context.startActivity(launchIntent);
            EventBus.getDefault().post(new BottomFuLiSuccess(packageName));
        }
    }

    public void cancelNotification() {
        NotificationUtil.getInstance(context).cancelNotification();
    }

    /**
     * Shows the notification unless the "NotificationUtil" preference was stored as false. A
     * missing key counts as enabled.
     */
    public void showNotification() {
        if (SPUtil.getBoolean("NotificationUtil", true))
            NotificationUtil.getInstance(context).showNotification();
    }


    /**
     * Carries the package name of an app that openApp has just launched.
     */
    public static class BottomFuLiSuccess {
        String packageName;

        public BottomFuLiSuccess(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * The flag is written only after show returns. If building or showing the dialog throws, the
     * flag stays false and the guide is tried again on the next call.
     */
    public void showTaskGuide() {
        try {
            if (!SPUtil.getBoolean("first_guide", false)) {
                TaskYinDaoDialog1 taskYinDaoDialog = new TaskYinDaoDialog1(context);
                taskYinDaoDialog.show();
                SPUtil.put("first_guide", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every successful reply builds an update prompt from the download URL, the force value, the
     * version name and the update lines. No version comparison is made here.
     */
    public void upApp(Activity activity) {
        Http.getInstance().version(new HttpLibResult<UpAppBean>() {
            @Override
            public void success(UpAppBean bean) {
                String force = bean.getForce();
                // String concatenation turns a null entry into the text "null". A null content
                // list throws NullPointerException in the loop, and no prompt is built.
                ArrayList<String> arrayList = new ArrayList<>();


                List<String> latestVersionUpdateContent = bean.getLatestVersionUpdateContent();

                for (int i = 0; i < latestVersionUpdateContent.size(); i++) {
                    arrayList.add("" + latestVersionUpdateContent.get(i));
                }
                new AppUpManager.CreateBuild(activity)
                        .setContext(activity)
                        .setUrl(bean.getLatestVersionDownUrl())
                        .setClose(force)
                        .setVersionName(bean.getLatestVersionNumber())
                        .BuildList(arrayList)
                        .build();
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

    /**
     * Folders under this package's external data directory (/storage/emulated/0/Android/data/
     * com.talrito.bbzb/… on a device) where downloaded APK files are looked for.
     */
    public ArrayList<File> getAllAD() {
        File downloadDir;
        File ksDownloadDir;
        File adCacheDir;
        File qqApkDir;

        // Either call can return null when external storage is unavailable. new File with a null
        // parent then gives a path made of the child alone, relative to the working directory.
        File files = context.getExternalFilesDir(null);
        File cache = context.getExternalCacheDir();
        downloadDir = new File(files, "Download/");
        ksDownloadDir = new File(files, "ksadsdk/Download/");
        adCacheDir = new File(cache, "ad_cache/");
        qqApkDir = new File(cache, "com_qq_e_download/apk/");

        // This order is the order getArrFile scans, so its result is grouped by folder in this
        // sequence.
        ArrayList<File> dirs = new ArrayList<>();
        dirs.add(downloadDir);
        dirs.add(ksDownloadDir);
        dirs.add(adCacheDir);
        dirs.add(qqApkDir);

        return dirs;
    }

    /**
     * Collects files directly inside each folder whose names end in ".apk". Subfolders are not
     * searched, and the match is case-sensitive, so "a.APK" is skipped. Any exception discards
     * partial results and returns an empty list.
     */
    public ArrayList<File> getArrFile() {
        try {
            ArrayList<File> dirs = getAllAD();
            ArrayList<File> apkFiles = new ArrayList<>();
            for (int i = 0; i < dirs.size(); i++) {
                String readPath = dirs.get(i).getAbsolutePath();

                File dir = new File(readPath);


                File[] children = dir.listFiles();
                // listFiles returns null for a missing path or one that is not a directory. Such
                // folders, and empty ones, are skipped.
                if (children == null || children.length == 0) continue;
                for (int j = 0; j < children.length; j++) {
                    File file = children[j];
                    String name = file.getName();
                    if (name.endsWith(".apk")) {
                        apkFiles.add(children[j]);
                    }
                }
            }
            return apkFiles;
        } catch (Exception e) {
            Log.i("333333", "getArrFile: " + e);
            e.printStackTrace();
        }
        return new ArrayList<File>();
    }








}
