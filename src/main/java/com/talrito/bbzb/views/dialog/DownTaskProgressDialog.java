/*
 * Shows the item's title, then initData starts an ApkDownManager that writes to a file named after
 * the item's package in the app's external Downloads folder. Progress callbacks update the bar and
 * the percent text. Success closes the dialog; failure shows a toast and then closes it.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.down.ApkDownManager;
import com.talrito.bbzb.down.ManagerProgress;
import com.talrito.bbzb.views.view.DialogDownProgressView;

import java.io.File;

/**
 * Downloads a task's APK with a progress bar into the app's Download folder (one of the folders
 * the APK watcher scans), then opens the installer and closes.
 */
public class DownTaskProgressDialog extends BaseDialog {
    private final OtherDownTaskBean item;
    private TextView progress_text;
    private DialogDownProgressView progress_view;

    public DownTaskProgressDialog(Context context, OtherDownTaskBean item) {
        super(context, R.style.dialogNoTransparent);
        this.item = item;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_down_task_progress;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        progress_text = findViewById(R.id.progress_text);
        progress_view = findViewById(R.id.progress_view);
        title.setText(item.getTitle());
        // Taps outside the dialog do not close it, so a stray tap cannot hide a running download.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // The folder is app-specific external storage, which needs no storage permission.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        ApkDownManager apkDownManager = new ApkDownManager();
        // Callbacks arrive on the main thread.
        apkDownManager.setManagerProgress(new ManagerProgress() {
            @Override
            public void progress(int progress) {
                progress_view.setProgress(progress);
                // The integer is shown as it is with a percent sign, so 42 reads "42%".
                progress_text.setText(progress + "%");
            }

            @Override
            public void success() {
                dismiss();
            }

            @Override
            public void error() {
                Toast.makeText(getContext(), "下载失败～", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        // The target is named <package>.apk, so downloading the same task again writes to the same
        // path; the progress view is handed to the manager as well.
        apkDownManager.down(item, new File(dir, item.getPackageName() + ".apk").getPath(), progress_view);
    }

    @Override
    protected void setListener() {

    }
}
