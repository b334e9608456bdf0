/*
 * Receives the outcome of a task submission from ShanHuBuilder.commitTask.
 */
package com.talrito.bbzb.shanhu.config;

import com.tmsdk.module.coin.SubmitResultItem;

public interface ShanHuCommitOver {
    void commitOver(SubmitResultItem result);
}
