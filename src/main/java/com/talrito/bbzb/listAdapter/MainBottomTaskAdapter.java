/*
 * Binds download-task rows the same way as the other bottom-task list, but handles the reward tap
 * itself. Without storage write permission it only requests it, with request code 1000. Otherwise
 * it looks up stored APK info for the item's package and then launches the app, installs the
 * stored APK, or opens a progress dialog that downloads it. Launching posts a StartTimer event
 * just before starting the app, and installApk builds the install intent in the form the running
 * platform version needs.
 */
package com.talrito.bbzb.listAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.dialog.DownTaskProgressDialog;
import com.talrito.bbzb.views.view.RoundmageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MainBottomTaskAdapter extends BaseQuickAdapter<OtherDownTaskBean, BaseViewHolder> {
    public Context context;

    public MainBottomTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MainBottomTaskAdapter(int layoutResId , Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper , OtherDownTaskBean item) {
        RoundmageView icon = helper.getView(R.id.icon);
        TextView title1 = helper.getView(R.id.title_1);
        TextView title2 = helper.getView(R.id.title_2);
        TextView rewardText = helper.getView(R.id.reward_text);
        RelativeLayout rightRewardView = helper.getView(R.id.right_reward_view);
        String title = item.getTitle();
        item.getPackageName();
        Glide
                .with(context)
                .load(item.getIconUrl())
                .into(icon);
        title1.setText(title);
        title2.setText(item.getRewardDesc());
        rewardText.setText("+" + item.getRewardText());
        rightRewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing beyond the permission request, so the user must tap again
                // after granting it.
                if (ContextCompat.checkSelfPermission(Super.getContext() , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Super.getActivity() , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1000);
                } else {
                    String downloadUrl = item.getDownloadUrl();
                    ThreadMain.getInstance();
                    // Known package info takes priority while its file still exists or its app is
                    // installed: the app opens, or the file installs. Otherwise the download starts.
                    APKInfo apkInfo = ThreadMain.byPackageNameToInfo(item.getPackageName());
                    if (apkInfo != null && (new File(apkInfo.getPath()).exists()
                            || context.getPackageManager().getLaunchIntentForPackage(apkInfo.getAppPackage()) != null)) {
                        startApp(apkInfo.getAppPackage() , item);
                    } else if (downloadUrl != null && !downloadUrl.equals("") && title != null && !title.equals("")) {
                        DownTaskProgressDialog downTaskProgressDialog = new DownTaskProgressDialog(context , item);
                        downTaskProgressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 判断app是否安装，并且启动app
     *
     * @param packageName
     * @param item
     */
    public void startApp(String packageName , OtherDownTaskBean item) {
        // A null launch intent means the app is not installed, so the APK stored for the package
        // is installed instead. This path relies on the caller having found APK info for the
        // package.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            ThreadMain.getInstance();
            APKInfo apkInfo = ThreadMain.byPackageNameToInfo(packageName);
            installApk(apkInfo.getPath());
            return;
        }
        // StartTimer carries "3", the configured task-wall download time, the item and "0".
        // Integer.valueOf throws NumberFormatException if that setting is not numeric.
        EventBus.getDefault().post(new StartTimer("3" , Integer.valueOf(AppConfig.taskWallDownloadTime) , item , "0"));
        context.startActivity(launchIntentForPackage);
    }

    //安装app
    protected void installApk(String path) {
        File apkFile = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri installUri;
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installUri = FileProvider.getUriForFile(BaseApplication.context , BaseApplication.context.getPackageName() + ".fileprovider" , apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(installUri , "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent);
    }
}
