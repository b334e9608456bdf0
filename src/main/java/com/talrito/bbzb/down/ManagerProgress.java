package com.talrito.bbzb.down;

/** Progress of a DownLoadManager download, reported on the main thread. */
public interface ManagerProgress {
    void progress(int progress);

    void success();

    void error();
}
