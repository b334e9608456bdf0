package com.talrito.bbzb.down;

import android.os.Environment;

import java.io.File;

/**
 * Downloads a URL to a file through OkDown. Callbacks run on OkHttp's thread; progress is
 * reported only when the percentage changes.
 */
public class DownUtils {

    public interface DownProgress {
        void progress(int percent);

        void success();

        void error();
    }

    public static void downloadAPK(String url, final String filePath, final DownProgress downProgress) {
        File target = new File(filePath);
        new OkDown().download(url, dirFromExternal(target.getAbsoluteFile().getParentFile()), target.getName(), new OkDown.DownloadListener() {
            private int last = -1;

            @Override
            public void onDownloadSuccess(String localFileName) {
                // OkDown saves as <name>.apk: move it to the asked path.
                if (OkDown.fileRename(localFileName, filePath)) {
                    downProgress.success();
                } else {
                    downProgress.error();
                }
            }

            @Override
            public void onDownloading(int progress) {
                if (progress != last) {
                    last = progress;
                    downProgress.progress(progress);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                downProgress.error();
            }
        });
    }

    /** OkDown takes a folder relative to external storage. */
    private static String dirFromExternal(File dir) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = dir.getPath();
        if (path.startsWith(root + File.separator)) {
            return path.substring(root.length() + 1);
        }
        // Elsewhere: climb from external storage up to "/".
        for (File f = new File(root); f.getParentFile() != null; f = f.getParentFile()) {
            path = ".." + File.separator + path;
        }
        return path;
    }
}
