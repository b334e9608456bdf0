/*
 * Downloads one APK file through DownLoadManager and then opens the system installer on it. down()
 * starts at most one transfer per instance, guarded by the downloading flag. It forwards progress
 * and error to the ManagerProgress supplied through setManagerProgress. On success it launches
 * installApk first and only then forwards success.
 */
package com.talrito.bbzb.down;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.views.view.DialogDownProgressView;

import java.io.File;

public class ApkDownManager {
    DialogDownProgressView progressView;
    /**
     * This must be set through setManagerProgress before the download calls back, because every
     * callback forwards to it unconditionally.
     */
    public ManagerProgress managerProgress;
    /**
     * This flag is cleared only in error(). After a success it stays true, and this instance
     * ignores later down() calls.
     */
    public boolean downloading = false;
    public String saveFileName = "";

    public ApkDownManager() {

    }
    public void down(OtherDownTaskBean otherDownTaskBean, String saveFileName, DialogDownProgressView progressView){
        this.progressView = progressView;
        // A call made while a transfer is running only replaces progressView; saveFileName and the
        // download stay as they are.
        if (!downloading) {
            downloading = true;
            this.saveFileName = saveFileName;
            new DownLoadManager().download(otherDownTaskBean.getDownloadUrl(), saveFileName, new ManagerProgress() {
                        @Override
                        public void progress(int progress) {
                            managerProgress.progress(progress);

                        }

                        @Override
                        public void success() {
                            // The installer is launched before listeners hear success, using the
                            // saveFileName stored when this download began.
                            installApk();
                            managerProgress.success();

                        }

                        @Override
                        public void error() {
                            downloading = false;
                            managerProgress.error();

                        }
                    }
            );
        }
    }

    public void setManagerProgress(ManagerProgress managerProgress) {
        this.managerProgress = managerProgress;
    }

    protected void installApk() {
        File file = new File(saveFileName);
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            uri = FileProvider.getUriForFile(BaseApplication.context,
                    BaseApplication.context.getPackageName() + ".fileprovider", //与清单文件中的authorities保持一致。
                    file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent);
    }

}
