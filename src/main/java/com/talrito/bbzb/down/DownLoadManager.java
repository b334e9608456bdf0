package com.talrito.bbzb.down;

import android.os.Handler;
import android.os.Looper;

/**
 * Downloads on a background thread (DownUtils/OkDown) and reports to a ManagerProgress on the main
 * thread, so the callbacks may touch views.
 */
public class DownLoadManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** saveFileName: the full path of the file to write. */
    public void download(String url, String saveFileName, final ManagerProgress managerProgress) {
        DownUtils.downloadAPK(url, saveFileName, new DownUtils.DownProgress() {
            @Override
            public void progress(final int percent) {
                handler.post(() -> managerProgress.progress(percent));
            }

            @Override
            public void success() {
                handler.post(managerProgress::success);
            }

            @Override
            public void error() {
                handler.post(managerProgress::error);
            }
        });
    }
}
