/*
 * Shows a self-update dialog described by a CreateBuild, downloads the new APK to one fixed
 * external-storage file, and passes it to the installer. build() stores the builder in the static
 * createBuild and calls showNoticeDialog, which fills the static view fields. The upgrade button
 * goes through verifyStoragePermissions, which starts downloadAPK only when write permission is
 * already granted. The download thread writes the file and reports by message code to mHandler.
 * mHandler updates those views, and on DOWNLOADED it runs installApk and closes the dialog. All
 * state is static, so one dialog and one download are tracked at a time, and each build() replaces
 * what the handler and installer read.
 */
package com.talrito.bbzb.down;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talrito.bbzb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppUpManager {

    private static final int DOWNLOADING = 1;// 下载中

    private static final int DOWNLOADED = 2;// 下载完成

    private static final int DOWNLOAD_FAILED = 3;//下载失败
    //存储路径
    private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/";

    /**
     * Every download overwrites this one file, and installApk reads it back from the same path.
     */
    private static final String saveFileName = savePath + "updateApk.apk";  //最终保存路径

    private static AlertDialog downloadDialog;

    private static ProgressBar mProgress;

    /**
     * This value is shared between the download thread and mHandler. It holds the percentage plus
     * 25, and the handler subtracts 25 again for the text label.
     */
    private static int progress;
    private static boolean cancelFlag = false;
    public static AlertDialog alertDialog;
    public static CreateBuild createBuild;

    /**
     * showNoticeDialog assigns these views and the handler and verifyStoragePermissions use them
     * afterwards, so a dialog must have been built first.
     */
    public static TextView upgradeButton;
    public static TextView titleText;
    public static RelativeLayout progress_root;
    public static TextView textview_progress;

    /**
     * This holder is filled by the CreateBuild setters. showNoticeDialog reads versionName, list,
     * listTextColor and close, and downloadAPK reads downUrl.
     */
    public static class DialogStyle {

        public String downUrl;  //更新地址
        public String versionName;  //版本显示文本
        public int background;  //appView背景图片
        public int progress_bar_drawable;   //进度条背景
        public int progress_start;   //进度开始数字
        public String listTextColor;   //描述文字颜色
        /**
         * The value "1" hides the close button. showNoticeDialog calls equals on this field, so it
         * must be set before build().
         */
        public String close;   //是否可关闭
        public List<String> list; //描述文字

    }

    /**
     * Every setter returns the concrete CreateBuild so calls can be chained before build().
     */
    public abstract static class AppViewBuilder {

        public abstract CreateBuild setContext(Context context);

        public abstract CreateBuild setUrl(String downUrl);  //更新地址

        public abstract CreateBuild setVersionName(String versionName);  //版本显示文本

        public abstract CreateBuild setBackground(int background);  //appView背景图片

        public abstract CreateBuild setProgressBar(int progress_bar_drawable);   //进度条背景

        public abstract CreateBuild setProgressStart(int progress_start);  //进度开始数字

        public abstract CreateBuild setListTextColor(String listTextColor);  //描述文字颜色

        public abstract CreateBuild setClose(String close);   //是否可关闭

        public abstract CreateBuild BuildList(List<String> list); //描述文字

        public abstract DialogStyle getDialogStyle();

        public abstract Activity getActivity();

        public abstract Context getContext();

        public abstract void build();
    }

    public static class CreateBuild extends AppViewBuilder {

        DialogStyle dialogStyle = new DialogStyle();

        Context mContext;

        Activity activity;

        /**
         * The activity serves only the permission check. The dialog, toast and installer use the
         * context given to setContext, so both must be supplied before build().
         */
        public CreateBuild(Activity activity) {
            this.activity = activity;
        }

        @Override
        public CreateBuild setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        @Override
        public CreateBuild setUrl(String downUrl) {
            dialogStyle.downUrl = downUrl;
            return this;
        }

        @Override
        public CreateBuild setClose(String close) {
            dialogStyle.close = close;
            return this;
        }

        @Override
        public CreateBuild setProgressStart(int progress_start) {
            dialogStyle.progress_start = progress_start;
            return this;
        }

        @Override
        public CreateBuild setListTextColor(String listTextColor) {
            dialogStyle.listTextColor = listTextColor;
            return this;
        }

        @Override
        public CreateBuild setProgressBar(int progress_bar_drawable) {
            dialogStyle.progress_bar_drawable = progress_bar_drawable;
            return this;
        }

        @Override
        public CreateBuild setBackground(int background) {
            dialogStyle.background = background;
            return this;
        }

        @Override
        public CreateBuild setVersionName(String versionName) {
            dialogStyle.versionName = versionName;
            return this;
        }

        @Override
        public CreateBuild BuildList(List<String> list) {
            dialogStyle.list = list;
            return this;
        }

        @Override
        public DialogStyle getDialogStyle() {
            return dialogStyle;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public void build() {
            // The builder is published statically before the dialog appears, because the download
            // thread, the handler and installApk reach it only through createBuild.
            createBuild = this;
            showNoticeDialog(this);
        }
    }


    /**
     * 更新提示弹出框
     */
    private static void showNoticeDialog(CreateBuild createBuild) {
        AlertDialog.Builder builder = new AlertDialog.Builder(createBuild.getContext());
        // The dialog and list views come from the builder's context, not from the activity.
        View view = View.inflate(createBuild.getContext(), R.layout.app_updata_view, null);
        upgradeButton = view.findViewById(R.id.progress_001);
        titleText = view.findViewById(R.id.top_title_001);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_001);
        progress_root = view.findViewById(R.id.progress_root);
        mProgress = view.findViewById(R.id.progressbar);
        textview_progress = view.findViewById(R.id.textview_progress);
        RelativeLayout close_view = view.findViewById(R.id.close_view);
        upgradeButton.setText("立即升级");

        LayoutInflater inflater = LayoutInflater.from(createBuild.getContext());
        titleText.setText("发现新版本V" + createBuild.getDialogStyle().versionName);
        // One inflated row is added per description string. The list must be non-null, and an
        // empty list leaves the block empty.
        for (int x = 0; x < createBuild.getDialogStyle().list.size(); x++) {
            View itemView = inflater.inflate(R.layout.item_tab_textview, linearLayout, false);
            TextView itemText = itemView.findViewById(R.id.textview_001);
            itemText.setText("" + createBuild.getDialogStyle().list.get(x));
            if (createBuild.getDialogStyle().listTextColor != null) {
                // Color.parseColor throws IllegalArgumentException on strings it cannot read; for
                // example "#FF3300" works but "FF3300" does not.
                itemText.setTextColor(Color.parseColor(createBuild.getDialogStyle().listTextColor));
            }
            linearLayout.addView(itemView);
        }

        // With close set to "1" there is no way out. The close button is gone, back is consumed
        // below and outside touches are ignored, so only mHandler's DOWNLOADED or DOWNLOAD_FAILED
        // case closes the dialog.
        if (createBuild.getDialogStyle().close.equals("1")) {
            close_view.setVisibility(View.GONE);
        } else {
            close_view.setVisibility(View.VISIBLE);
            close_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }

        builder.setView(view);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up back events, so back never cancels
                // the dialog, whatever close says.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(false);

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click only checks permission here; the download itself starts inside
                // verifyStoragePermissions when permission is already granted.
                verifyStoragePermissions(createBuild.getActivity());
            }
        });
        // The default dialog frame is replaced with a transparent background, so only the inflated
        // layout is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }


    /**
     * 下载线程
     */
    public static void downloadAPK() {
        // The transfer runs on its own thread. It touches no views and posts only message codes to
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(createBuild.getDialogStyle().downUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(saveFileName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    // The loop reads 1024-byte chunks. A read returning -1 at end of stream sends
                    // DOWNLOADED and leaves before the final write, so every byte counted has been
                    // written.
                    do {
                        int numread = is.read(buf);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        count += numread;
                        if (length > 0) { // -1: the server sent no length, so no percentage
                            // For example, length 4000 and count 1000 give 25, which is stored as
                            // 50. The bar gets 50 and the label shows "25%". Float division keeps
                            // the fraction until the int cast truncates it.
                            progress = (int) (((float) count / length) * 100);
                            progress = progress + 25;
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOADING);
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelFlag); //点击取消就停止下载.
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that initialises
     * this class. All view updates from the download thread's message codes run there.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // The button is disabled while bytes arrive, and both DOWNLOADED and
                    // DOWNLOAD_FAILED enable it again.
                    upgradeButton.setEnabled(false);
                    mProgress.setProgress(progress);
                    textview_progress.setText(progress - 25 + "%");
                    break;
                case DOWNLOADED:
                    upgradeButton.setEnabled(true);
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    // The installer starts before the dialog is dismissed; installApk needs only
                    // the builder's context and the saved file.
                    installApk();
                    alertDialog.dismiss();
                    break;
                case DOWNLOAD_FAILED:
                    upgradeButton.setEnabled(true);
                    alertDialog.dismiss();
                    // On failure the dialog closes and a toast appears; the user can retry only by
                    // building a new dialog.
                    Toast.makeText(createBuild.getContext(), "下载失败~", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * 安装APK
     */
    protected static void installApk() {
        File file = new File(saveFileName);
        // The file lies in shared storage: only this app's own package goes to the installer,
        // which then holds it to this app's signature.
        PackageInfo update = createBuild.getContext().getPackageManager().getPackageArchiveInfo(saveFileName, 0);
        // getPackageArchiveInfo returns null for a file that does not parse as an APK. Both that
        // case and a different package name end with the failure toast and no installer launch.
        if (update == null || !createBuild.getContext().getPackageName().equals(update.packageName)) {
            Toast.makeText(createBuild.getContext(), "下载失败~", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            uri = FileProvider.getUriForFile(createBuild.getContext(),
                    createBuild.getContext().getPackageName() + ".fileprovider", //与清单文件中的authorities保持一致。
                    file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        createBuild.getContext().startActivity(intent);

    }

    /**
     * This request code goes to requestPermissions; the activity gets the result in
     * onRequestPermissionsResult under this same code.
     */
    public static int REQUEST_WRITE_STORAGE = 10001;

    public static void verifyStoragePermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the system prompt is shown and this call returns without
        // downloading. Granting it does not start the download by itself, so the user has to press
        // upgrade again.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);

        } else {
            // The upgrade button is swapped for the progress area before the thread starts, so the
            // first DOWNLOADING message finds that area visible.
            upgradeButton.setVisibility(View.GONE);
            progress_root.setVisibility(View.VISIBLE);
            downloadAPK();
        }
    }
}
