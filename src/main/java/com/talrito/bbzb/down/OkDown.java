/*
 * Downloads a file over HTTP with OkHttp and saves it under a folder of external storage,
 * reporting progress, success or failure through a caller-supplied DownloadListener. download
 * queues the request; when the response arrives, the body is streamed into a "temp_" file, which
 * is renamed to "<fileName>.apk" only after the whole body has been written. ensureDir, deleteFile
 * and fileRename are the file helpers on that path, and the latter two lock on one static object
 * shared by every instance.
 */
package com.talrito.bbzb.down;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDown {
    /**
     * One client per OkDown instance, reused by every download call made on that instance.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Callbacks are invoked from OkHttp's callback thread, not the Android main thread, so
     * implementations that touch views must switch threads themselves.
     */
    public interface DownloadListener {
        void onDownloadSuccess(String localFileName);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public OkDown() {
    }

    /**
     * Returns at once; the request runs asynchronously via enqueue, and exactly one of
     * onDownloadSuccess or onDownloadFailed follows, with onDownloading possibly called many times
     * before it.
     */
    public void download(final String url, final String saveDir, final String fileName, final DownloadListener downloadListener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures (no connection, timeout, cancel) arrive here, before any
                // file is touched.
                downloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = ensureDir(saveDir);
                String localFilePath = savePath + File.separator + "temp_" + getNameFromUrl(url);
                // fileName is expected without an extension, e.g. "game" becomes "<dir>/game.apk".
                String localFileName = savePath + "/" + fileName + ".apk";
                try {
                    // Clears a leftover at the temp path from an earlier attempt; if a directory
                    // sat there, FileOutputStream would throw instead of creating the file.
                    deleteFile(localFilePath);
                    is = response.body().byteStream();
                    // An error status (e.g. 404, 500) brings a message, not the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    File file = new File(localFilePath);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) { // -1: the server sent no length, so no percentage
                            // Float math avoids integer truncation to zero, e.g. sum 512 of total
                            // 2048 gives 0.25 * 100 = 25; the same percentage may be reported on
                            // several reads in a row.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            downloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Renaming only after the full write means the .apk path never holds a partial
                    // download; a missing temp file or failed rename becomes a failure.
                    if (!fileRename(localFilePath, localFileName)) throw new IOException("rename failed: " + localFileName);
                    // This call is inside the try, so an exception thrown by the listener's
                    // success handler is caught and reported to onDownloadFailed as well.
                    downloadListener.onDownloadSuccess(localFileName);
                } catch (Exception e) {
                    downloadListener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed even after an error, and close failures are ignored
                    // so they cannot replace the outcome already reported.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }

    /**
     * Resolves saveDir against external storage and returns its absolute path.
     */
    private String ensureDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the directory already exists; createNewFile on an existing
        // path then returns false and changes nothing.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    public static String getNameFromUrl(String url) {
        // With no "/" lastIndexOf gives -1, so the whole string is returned; any query string
        // after the last "/" stays in the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Zero-length array used only as a lock, static so deleteFile and fileRename are serialized
     * across all instances and threads.
     */
    private static final byte[] gSyncCode = new byte[0];

    /**
     * Returns true when there is nothing to delete (null or empty path, or nothing at that path),
     * so callers can treat "already gone" as success.
     */
    public static boolean deleteFile(String filePath) {
        synchronized (gSyncCode) {
            if (TextUtils.isEmpty(filePath)) {
                return true;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return true;
            }
            if (file.isFile()) {
                return file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File tmp : files) {
                        if (tmp.isFile()) {
                            tmp.delete();
                        } else if (tmp.isDirectory()) {
                            // The recursive call re-enters the same monitor, which Java allows
                            // because intrinsic locks are reentrant.
                            deleteFile(tmp.getAbsolutePath());
                        }
                    }
                }
                // Child deletion results are ignored; if any child remains, this delete of the
                // non-empty directory returns false.
                return file.delete();
            } else {
                // Reached for a path that exists but is neither a regular file nor a directory.
                return false;
            }
        }
    }


    /**
     * Returns false when the source does not exist; otherwise the result of File.renameTo.
     */
    public static boolean fileRename(String filePathFrom, String filePathTo) {
        synchronized (gSyncCode) {
            File fileFrom = new File(filePathFrom);
            File fileTo = new File(filePathTo);
            if (fileFrom.exists()) {
                return fileFrom.renameTo(fileTo);
            } else {
                return false;
            }
        }
    }
}
