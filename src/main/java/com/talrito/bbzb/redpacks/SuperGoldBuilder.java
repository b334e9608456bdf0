/*
 * Plays a rewarded video and snapshots the file list from FileUtils when it starts. When the video
 * closes after a click, it compares the list again to find a file that appeared. A new file whose
 * package is installed opens dialog type 0 (try it), and one not yet installed opens type 1
 * (install). A file that cannot be parsed opens type 2 (still downloading), and no new file goes
 * straight to the callback as type 3. While no trial has started, each time the dialog is shown
 * the files are scanned again and its state is upgraded. After the trial starts, the user earns
 * success only by returning once enough time has passed. The fields are never reset, so their
 * values carry over across calls to start.
 */
package com.talrito.bbzb.redpacks;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.AppUtils;
import com.talrito.bbzb.utils.FileUtils;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.debug.Debug;
import com.talrito.bbzb.views.dialog.SuperGoldNextDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuperGoldBuilder {

    /**
     * Set only by an ad click; if the video closes without a click, the user gets a toast and no
     * dialog.
     */
    private boolean isClickVideo = false;
    private APKInfo apkInfo;
    private String appPath;
    /**
     * The baseline taken when the video starts; both later scans subtract it.
     */
    private List<String> allFiles;

    /**
     * Zero means no trial has been launched. This value switches the dialog's show handler between
     * rescanning files and judging the trial time.
     */
    private long outTime = 0;


    private Activity activity;
    private CallBack callBack;
    private SuperGoldNextDialog superGoldNextDialog;

    public SuperGoldBuilder(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void start() {

        Debug.show("开始播放超级金币视频");
        ADVideo.getInstance(activity).show(activity, "超级金币", new ADVideo.ADVideoCall() {
            @Override
            public void start(ATAdInfo info) {
                allFiles = FileUtils.getFilesAllName();
                if (allFiles != null) {
                    Debug.show("超级金币开始播放，当前文件数：" + allFiles.size());
                } else {
                    // No listing counts as no files, so the checks at close and at reshow compare
                    // against an empty snapshot.
                    allFiles = new ArrayList<>();
                    Debug.show("超级金币开始播放，当前文件数：0");
                }
            }

            @Override
            public void click(ATAdInfo info) {
                isClickVideo = true;
                Debug.show("点击了超级金币");
                Debug.show(info.toString());
            }

            @Override
            public void close(ATAdInfo info) {

                Debug.show("关闭了超级金币");

                if (isClickVideo) {

                    // If the listing fails at close, the method returns without any dialog.
                    List<String> files = FileUtils.getFilesAllName();
                    if (files == null) {
                        return;
                    }
                    Debug.show("超级金币关闭后的文件数：" + files.size());
                    // New files are kept only when the count grew. For example, 10 files at start
                    // and 11 at close leaves the one new file. One deletion plus one addition
                    // keeps the count equal, so the list is cleared and treated as no new file.
                    if (files.size() > allFiles.size()) {
                        files.removeAll(allFiles);
                    } else {
                        files.clear();
                    }
                    Debug.show("取出多的文件为：" + files.size() + "个" + (files.size() > 0 ? "｜" + files.get(0) : ""));

                    if (files.size() > 0) {

                        // Only the first new file is examined; any others are ignored.
                        appPath = files.get(0);
                        APKInfo apkInfo = AppUtils.getApkInfo(activity, new File(appPath));
                        if (apkInfo != null) {
                            if (apkInfo.getAppPackage() != null && !apkInfo.getAppPackage().equals("")) {
                                boolean installed = AppUtils.checkAppInstalled(activity, apkInfo.getAppPackage());
                                // Stored for the trial button, which launches this package.
                                SuperGoldBuilder.this.apkInfo = apkInfo;
                                if (installed) {
                                    Debug.show("包正常，已安装，提示用户试玩");
                                    showNextDialog(0);
                                } else {
                                    Debug.show("包正常，未安装，提示用户安装");
                                    ToastUtils.showToastCenter(activity, "下载安装后可得超级金币");
                                    // 跳到下一页dialog、0试玩，1下载
                                    showNextDialog(1);
                                }
                            } else {
                                Debug.show("包存在，但包名解析异常，可能还在下载中");
                                showNextDialog(2);
                            }
                        } else {
                            Debug.show("检测到文件了，但是解析失败了，可能还正在下载，包不完整");
                            showNextDialog(2);
                        }

                    } else {
                        Debug.show("没有检测到文件，但是点击了，可能是跳商店");
                        showNextDialog(3);
                    }
                } else {
                    ToastUtils.showToastCenter(activity, "未点击视频");
                }
            }
        });
    }


    /**
     * Type 3 skips the dialog and passes the current field, which is null if no dialog has been
     * built yet.
     */
    private void showNextDialog(int type) {

        if (type == 3) {
            callBack.successType3(superGoldNextDialog);
            return;
        }

        // Each call builds a new dialog and replaces the field, so the callbacks receive the
        // latest dialog.
        superGoldNextDialog = new SuperGoldNextDialog(activity, type, AppConfig.BIG_PACKAGE).setOnOkClick(new SuperGoldNextDialog.OnOkClick() {
            @Override
            public void okButton(int type) {
                if (type == 0) {
                    // 试玩
                    AppUtils.startApp(activity, apkInfo.getAppPackage());
                    // Marks the start of the trial; from now on show(true) measures the time
                    // elapsed instead of rescanning.
                    outTime = System.currentTimeMillis();

                } else if (type == 1) {
                    // 安装
                    AppUtils.installApk(activity, appPath);
                } else {
                    ToastUtils.showToastCenter(activity, "正在下载中～");
                }
            }

            @Override
            public void show(boolean isShow) {
                // 监听展示
                if (isShow) {
                    // A download that finished after the video closed can move the dialog from
                    // type 2 to install or try.
                    if (outTime == 0) {
                        // 重新获取下包
                        List<String> files = FileUtils.getFilesAllName();
                        if (files == null) {
                            return;
                        }
                        if (files.size() > allFiles.size()) {
                            files.removeAll(allFiles);
                        } else {
                            files.clear();
                        }

                        Debug.show("弹窗返回后的文件数：" + files.size() + "个" + (files.size() > 0 ? "｜" + files.get(0) : ""));

                        if (files.size() > 0) {
                            APKInfo apkInfo = AppUtils.getApkInfo(activity, new File(files.get(0)));
                            if (apkInfo != null) {
                                if (apkInfo.getAppPackage() != null && !apkInfo.getAppPackage().equals("")) {
                                    boolean installed = AppUtils.checkAppInstalled(activity, apkInfo.getAppPackage());
                                    SuperGoldBuilder.this.apkInfo = apkInfo;
                                    if (installed) {
                                        superGoldNextDialog.setState(0);
                                    } else {
                                        // The path is updated only when install is needed, because
                                        // the try state uses apkInfo instead.
                                        appPath = files.get(0);
                                        superGoldNextDialog.setState(1);
                                    }
                                }
                            }
                        }
                    } else {
                        // superGoldTime is in seconds; "30" means the user must return more than
                        // 30000 ms after launch. outTime is kept, so a too-early return can be
                        // retried later.
                        if (System.currentTimeMillis() - outTime > Integer.parseInt(AppConfig.superGoldTime) * 1000) {
                            callBack.success(superGoldNextDialog);
                        } else {
                            ToastUtils.showToastCenter(activity, "试玩时间不足～");
                        }
                    }

                }
            }
        });

        superGoldNextDialog.show();
    }

    /**
     * success is called after a long enough trial, and successType3 when the click produced no new
     * file.
     */
    public interface CallBack {
        void success(SuperGoldNextDialog dialog);
        void successType3(SuperGoldNextDialog dialog);
    }
}
