/*
 * Loads the bottom download-task list from the server, indexes it by package name, and handles
 * task clicks posted on the EventBus. The singleton registers itself in its constructor, so
 * getInstance must be called before any BottomTaskClick is posted, or that click goes unhandled.
 * getDownloadTasks replaces the static list and the map, posts InitBottomTaskManager and asks
 * AppManager to refresh user info. A click either opens or installs a known app, or shows a
 * download dialog. installFinishReport reports an installed package, reloads the list and later
 * shows that task's reward text.
 */
package com.talrito.bbzb.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.DownTaskProgressDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomTaskManager {

    /**
     * Event handled by onBottomTaskClickMessage in this class.
     */
    public static class BottomTaskClick {
        OtherDownTaskBean item;

        public BottomTaskClick(OtherDownTaskBean item) {
            this.item = item;
        }

        public OtherDownTaskBean getItem() {
            return item;
        }

        public void setItem(OtherDownTaskBean item) {
            this.item = item;
        }
    }

    /**
     * Posted after each refresh, whether or not the server returned a list, to signal that
     * list_all has changed.
     */
    public static class InitBottomTaskManager {

    }

    private static BottomTaskManager single;
    public static Context context;

    /**
     * Registration lasts for the life of the process, since this class never unregisters.
     */
    private BottomTaskManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the first caller's Context, then the latest screen that calls, so dialogs open on a
     * live screen. installFinishReport casts it to MainActivity for the delayed toast.
     */
    public static BottomTaskManager getInstance(Context mContext) {
        if (single == null) {
            context = mContext;
            single = new BottomTaskManager();
        } else if (mContext instanceof Activity) {
            context = mContext;
        }
        return single;
    }



    /**
     * getDownloadTasks assigns the server's list object here. A reference taken earlier from
     * getBottomTaskList keeps the old list, except on an empty success, where the current list is
     * cleared in place.
     */
    public static ArrayList<OtherDownTaskBean> list_all = new ArrayList<>();

    /**
     * For duplicate package names, the last task in server order wins. A null package name is
     * stored under HashMap's null key.
     */
    public Map<String, OtherDownTaskBean> listMap = new HashMap<>();

    public static ArrayList<OtherDownTaskBean> getBottomTaskList() {
        return list_all;
    }

    /**
     * Loads only when AppManager reports tab "1" as shown, which is true until a config hides it.
     * When the tab is hidden, list_all and listMap keep their earlier contents.
     */
    public void initBottomTaskData() {
        if (AppManager.getInstance(context).getTabShow("1"))
            getDownloadTasks();
    }

    public OtherDownTaskBean getModelByPackageName(String packageName) {
        return listMap.get(packageName);
    }

    /**
     * Packages not in listMap are ignored. The model is captured before initBottomTaskData reloads
     * the map, so the delayed toast shows the reward text of the task as it was when reported.
     */
    public void installFinishReport(String packageName) {
        OtherDownTaskBean model = getModelByPackageName(packageName);
        if (model != null) {
            Http.getInstance().installFinishReport(model.getId(), new HttpLibResult<Object>() {
                @Override
                public void success() {
                    initBottomTaskData();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Appending "000" turns seconds into milliseconds as text. For
                                // example, a value of 5 becomes "5000", a 5-second wait on a
                                // background thread before the toast is posted to the UI thread.
                                Thread.sleep(Integer.valueOf(AppConfig.taskWallDownloadTime + "000"));
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(context, model.getRewardText());
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void success(Object obj) {

                }

                @Override
                public void error(String msg) {

                }

                @Override
                public void over() {

                }
            });
        }
    }

    /**
     * A success with a list replaces the list and the map. An empty success clears both in place.
     * Both paths post InitBottomTaskManager and refresh user info. An error only shows the server
     * message and keeps the old data.
     */
    public void getDownloadTasks() {
        Http.getInstance().getDownloadTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
            @Override
            public void success(ArrayList<OtherDownTaskBean> list) {
                list_all = list;
                listMap.clear();
                for (int i = 0; i < list.size(); i++) {
                    OtherDownTaskBean model = list.get(i);
                    String packageName = model.getPackageName();
                    listMap.put(packageName, model);
                }
                EventBus.getDefault().post(new InitBottomTaskManager());
                AppManager.getInstance(context).getUserInfoMethod();
            }

            @Override
            public void success() {
                list_all.clear();
                listMap.clear();
                EventBus.getDefault().post(new InitBottomTaskManager());
                AppManager.getInstance(context).getUserInfoMethod();
            }

            @Override
            public void error(String str) {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void over() {

            }
        });
    }


    /**
     * MAIN thread mode puts the permission request and the dialog on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomTaskClickMessage(BottomTaskManager.BottomTaskClick click) {

        // Does nothing unless AppConfig.APP_LOGIN_GOTO_LOGIN() returns true.
        if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
            OtherDownTaskBean model = click.getItem();
            if (model != null) {
                String title = model.getTitle();
                // Without write-storage permission, it requests it with code 1000 and stops. The
                // click is not replayed, so the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(Super.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Super.getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                } else {
                    String downloadUrl = model.getDownloadUrl();
                    APKInfo info = ThreadMain.getInstance().byPackageNameToInfo(model.getPackageName());
                    // A known APK opens its app, or installs its file, while the file still exists
                    // or the app is installed. Otherwise a download starts when both URL and title
                    // are non-empty.
                    if (info != null && (new File(info.getPath()).exists()
                            || Super.getContext().getPackageManager().getLaunchIntentForPackage(model.getPackageName()) != null)) {
                        StartAppUtils.startApp(model.getPackageName(), model);
                    } else {
                        if (downloadUrl != null && !downloadUrl.equals("") && title != null && !title.equals("")) {
                            // Opens on the static context, which is the latest Activity passed to
                            // getInstance.
                            DownTaskProgressDialog downTaskProgressDialog = new DownTaskProgressDialog(context, model);
                            downTaskProgressDialog.show();
                        }
                    }
                }
            }
        }
    }

}
