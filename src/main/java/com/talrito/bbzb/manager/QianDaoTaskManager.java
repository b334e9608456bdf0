/*
 * Fetches the check-in task list from the server and keeps only tasks whose package ThreadMain can
 * resolve to an APK info with a non-empty app name. The kept tasks are stored twice: as an ordered
 * list and as a map keyed by package name. Screens drive the manager through EventBus: a
 * QianDaoTaskClick installs or launches the task's app, and a QianDaoTaskChangeList moves the last
 * clicked task to the end. Each change posts a QianDaoTaskManagerImp so that listeners re-read the
 * list. Launching an installed app reports the task finished; a successful report toasts the award
 * after a delay, refetches the list and cancels the task's download.
 */
package com.talrito.bbzb.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.views.activity.MainActivity;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QianDaoTaskManager {

    private static QianDaoTaskManager single;
    /**
     * Shared by every method that needs a screen: launching apps, posting the award toast to the
     * UI thread (through a MainActivity cast) and getting AppManager.
     */
    public static Context context;

    /**
     * Replaced by a new list on each fetch that returns data, so a reference obtained earlier from
     * getQianDaoTaskList stops seeing later updates.
     */
    public static ArrayList<OtherDownTaskBean> list_all = new ArrayList<>();
    /**
     * If the server sends two tasks with the same package, both stay in the list and the later one
     * wins in the map.
     */
    public Map<String, OtherDownTaskBean> listMap = new HashMap<>();
    /**
     * Written by the click event and read by the reorder event; a click with a null item clears
     * it, so a later reorder does nothing.
     */
    public OtherDownTaskBean currentClickItem = null;

    private QianDaoTaskManager() {
        // Registering here means the first getInstance call is what makes the subscriber methods
        // below receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * The first call stores its context, and later calls from a screen replace it, so a recreated
     * activity takes the place of the destroyed one. That context must be a MainActivity for the
     * delayed award toast to run.
     */
    public static QianDaoTaskManager getInstance(Context mContext) {
        if (single == null) {
            context = mContext;
            single = new QianDaoTaskManager();
        } else if (mContext instanceof Activity) {
            context = mContext;
        }
        return single;
    }

    public static ArrayList<OtherDownTaskBean> getQianDaoTaskList() {
        return list_all;
    }

    /**
     * Returns null for any package that was filtered out or not returned by the last fetch.
     */
    public OtherDownTaskBean getModelByPackageName(String packageName) {
        return listMap.get(packageName);
    }

    public void initQianDaoTaskData() {

        getCheckTasks();

    }

    /**
     * APP签到任务完成回调
     * @param packagename
     */
    public void checkTaskFinishReport(String packagename) {

        // Unknown packages are dropped silently, and nothing is sent to the server for them.
        OtherDownTaskBean model = getModelByPackageName(packagename);
        if (model == null) {
            return;
        }

        Http.getInstance().checkTaskFinishReport(model.getId(), new HttpLibResult<Object>() {
            @Override
            public void success(Object data) {

            }

            @Override
            public void error(String msg) {

            }

            // Only the no-data success variant completes the task; success(Object) and error are
            // left empty.
            @Override
            public void success() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The seconds value becomes milliseconds by appending three zeros to
                            // the text, so signTaskTime must be plain digits: "5" becomes "5000",
                            // which is 5000 ms.
                            Thread.sleep(Integer.valueOf(AppConfig.signTaskTime + "000"));
                            ((MainActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(BaseApplication.context, model.getAward());
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // The refetch starts right away and runs alongside the sleeping toast thread.
                initQianDaoTaskData();

                ThreadMain.getInstance().addCancelListByPath(model.getDownloadUrl());
            }

            @Override
            public void over() {

            }
        });
    }

    public void getCheckTasks() {
        Http.getInstance().getCheckTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
            @Override
            public void success(ArrayList<OtherDownTaskBean> taskBeans) {
                // Tasks whose app ThreadMain cannot resolve, or whose name is empty, are left out
                // of both the list and the map.
                ArrayList<OtherDownTaskBean> filteredList = new ArrayList<>();
                for (int i = 0; i < taskBeans.size(); i++) {
                    OtherDownTaskBean model = taskBeans.get(i);
                    APKInfo info = ThreadMain.getInstance().byPackageNameToInfo(model.getPackageName());
                    if (info != null && !info.getAppName().equals("")) {
                        filteredList.add(model);
                    }
                }

                list_all = filteredList;
                listMap.clear();
                for (int i = 0; i < filteredList.size(); i++) {
                    OtherDownTaskBean model = list_all.get(i);
                    String packageName = model.getPackageName();
                    listMap.put(packageName, model);
                }

                // An empty marker event that tells subscribers to re-read list_all.
                EventBus.getDefault().post(new QianDaoTaskManagerImp());

                // The user info is refreshed after every fetch, whether or not it returned tasks.
                AppManager.getInstance(context).getUserInfoMethod();

            }

            // A success with no data is treated as an empty task list, so both collections are
            // cleared.
            @Override
            public void success() {
                list_all.clear();
                listMap.clear();
                EventBus.getDefault().post(new QianDaoTaskManagerImp());

                AppManager.getInstance(context).getUserInfoMethod();
            }

            @Override
            public void error(String msg) {
                // On error the old list and map are kept and only a toast is shown.
                Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void over() {

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianDaoTaskClickMessage(QianDaoTaskClick click) {

        OtherDownTaskBean item = click.getItem();
        currentClickItem = item;

        if (item != null) {
            startApp(item.getPackageName(), item);

            EventBus.getDefault().post(new QianDaoTaskManagerImp());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianDaoTaskChangeList(QianDaoTaskChangeList event) {

        // Moves the clicked task to the end of the list. For example, [A, B, C] with A clicked
        // becomes [B, C, A]. The map is left unchanged.
        if (currentClickItem != null) {
            OtherDownTaskBean item_remove = null;
            for (int i = 0; i < list_all.size(); i++) {
                OtherDownTaskBean item = list_all.get(i);
                if (item.getPackageName().equals(currentClickItem.getPackageName())) {
                    item_remove = item;
                    // Breaking out right after the removal keeps the shifted indices from being
                    // visited.
                    list_all.remove(i);
                    break;
                }
            }
            if (item_remove != null) {
                list_all.add(item_remove);
            }

            // The event is posted even when the clicked package is no longer in the list.
            EventBus.getDefault().post(new QianDaoTaskManagerImp());
        }
    }


    /**
     * 开启app
     *
     * @param packName
     */
    public void startApp(String packName, OtherDownTaskBean item) {

        // The launch intent is null when the package is not installed or has no launcher activity.
        Intent launchIntent = BaseApplication.context.getPackageManager().getLaunchIntentForPackage(packName);
        if (launchIntent == null) {
            // When the app is missing, its recorded APK is opened in the installer, and no finish
            // report is sent in this branch.
            StartAppUtils.installApk(ThreadMain.getInstance().byPackageNameToInfo(item.getPackageName()).getPath());

        } else {

            // The report is sent asynchronously before the launch, so it does not wait for the
            // user to use the app.
            checkTaskFinishReport(item.getPackageName());

            context.startActivity(launchIntent);
        }

    }

    public static class QianDaoTaskManagerImp {};
    /**
     * Carries the tapped task to onQianDaoTaskClickMessage.
     */
    public static class QianDaoTaskClick {
        OtherDownTaskBean item = null;

        public QianDaoTaskClick(OtherDownTaskBean item) {
            this.item = item;
        }

        public OtherDownTaskBean getItem() {
            return item;
        }

        public void setItem(OtherDownTaskBean item) {
            this.item = item;
        }
    };

    public static class QianDaoTaskChangeList {};
}
