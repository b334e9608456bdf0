/*
 * Shows the sign-in task section: two headings taken from AppConfig and a vertical list of
 * OtherDownTaskBean rows. Each row reads the APK at the item's download path to show the app's
 * icon, and a tap on its right-hand area posts a QianDaoTaskClick on the default EventBus.
 * startApp either opens an installed app, posting a StartTimer event first, or passes the APK
 * recorded by ThreadMain to the system installer through installApk.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.manager.QianDaoTaskManager;
import com.talrito.bbzb.thread.ThreadMain;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QianDaoTaskView extends LinearLayout {
    Adapter adapter;
    TextView title_1;
    TextView title_2;

    public QianDaoTaskView(Context context) {
        this(context, null);
    }

    public QianDaoTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QianDaoTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.qiandao_task_view, null);
        addView(view);

        adapter = new Adapter(R.layout.item_qiandao_task_bean);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        title_1 = view.findViewById(R.id.title_1);
        title_2 = view.findViewById(R.id.title_2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Headings are filled here and again in setTaskDownData and setTitle, each time from
        // AppConfig's current values.
        title_1.setText(AppConfig.signTaskTitle);
        title_2.setText(AppConfig.signTaskDesc);

    }

    public void setTaskDownData(List<OtherDownTaskBean> list) {
        title_1.setText(AppConfig.signTaskTitle);
        title_2.setText(AppConfig.signTaskDesc);
        adapter.setNewData(list);
    }

    public void setTitle() {
        title_1.setText(AppConfig.signTaskTitle);
        title_2.setText(AppConfig.signTaskDesc);
    }

    /**
     * Reads the package straight from the APK file without installing it; the source dirs are
     * pointed at the file so the label and icon load from it. If the archive cannot be parsed, an
     * empty APKInfo is returned rather than null.
     */
    private static APKInfo getApkInfo(File apkFile) {
        final PackageManager pm = Super.getContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        APKInfo apkInfo = new APKInfo();
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = apkFile.getPath();
            appInfo.publicSourceDir = apkFile.getPath();
            String appName = pm.getApplicationLabel(appInfo).toString();
            String pkg = appInfo.packageName;
            String version = packageInfo.versionName;
            Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
            apkInfo.setAppName(appName);
            apkInfo.setAppPackage(pkg);
            apkInfo.setVersion(version);
            apkInfo.setIcon(icon);
            apkInfo.setPath(apkFile.getPath());
        }
        return apkInfo;
    }

    /**
     * Without a launch intent the app counts as not installed,
     * and the APK path known to ThreadMain is installed instead.
     */
    public void startApp(String packageName, OtherDownTaskBean otherDownTaskBean) {
        Intent launchIntentForPackage = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            ThreadMain.getInstance();
            // When the app is not installed, the APK path comes from ThreadMain's record for this
            // package name.
            installApk(ThreadMain.byPackageNameToInfo(packageName).getPath());
        } else {
            // The timer event is posted before the activity starts; signTaskTime is parsed with
            // Integer.valueOf, which throws if it is not a whole number.
            EventBus.getDefault().post(new StartTimer("2", Integer.valueOf(AppConfig.signTaskTime), otherDownTaskBean, "0"));
            getContext().startActivity(launchIntentForPackage);
        }
    }


    /**
     * 安装upk
     *
     * @param path
     */
    protected void installApk(String path) {
        File file = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    //判读版本是否在7.0以上
            data = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent);
    }

    private class Adapter extends BaseQuickAdapter<OtherDownTaskBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OtherDownTaskBean item) {
            RoundmageView icon;
            TextView reward_text;
            TextView title_1;
            TextView title_2;
            RelativeLayout down_right;

            down_right = helper.getView(R.id.down_right);
            icon = helper.getView(R.id.icon);
            reward_text = helper.getView(R.id.reward_text);
            title_1 = helper.getView(R.id.title_1);
            title_2 = helper.getView(R.id.title_2);

            // The reward text is set for every row, whether or not its file exists.
            reward_text.setText("+" + item.getAward());
            APKInfo apkInfo = null;
            File file = new File(item.getDownloadUrl());
            // Rows whose downloaded file is missing get only the reward text: no icon, titles or
            // click handler (what a recycled row showed before is cleared).
            if (file.exists()) {
                apkInfo = getApkInfo(file);
            }
            // getApkInfo never returns null, so this branch is taken exactly when the file exists.
            if (apkInfo != null) {
                Glide.with(QianDaoTaskView.this.getContext()).load(apkInfo.getIcon()).into(icon);
                title_1.setText(item.getTitle());
                title_2.setText(item.getRewardDesc());
                down_right.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole item is posted; the subscriber to QianDaoTaskClick decides
                        // what the tap does.
                        EventBus.getDefault().post(new QianDaoTaskManager.QianDaoTaskClick(item));
                    }
                });
            } else {
                // Clearing through Glide also drops any pending load into this recycled view.
                Glide.with(QianDaoTaskView.this.getContext()).clear(icon);
                title_1.setText("");
                title_2.setText("");
                down_right.setOnClickListener(null);
            }

        }
    }
}
