/*
 * Holds one ad download task: its display text, ad metadata and linked coin task, plus its
 * progress. status starts at wait (-1) and takes one of the five constants below, from wait
 * through installed (4).
 */
package com.talrito.bbzb.shanhu.model;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.CoinTask;

public class ShanHuCpdInfo {

    /**
     * 等待 下载中 下载完成 安装
     */
    public int status = -1;
    public static final int wait = -1;
    public static final int downloading = 1;
    public static final int downloaded = 2;
    public static final int installStart = 3;
    public static final int installed = 4;


    public int downloadProgress;

    public boolean isShow;

    public AdMetaInfo adMetaInfo;

    public String uniqueKey;
    public CoinTask coinTask;
    public String title;
    public String desc;
    public String icon;
    public String packageName;
    public String downloadUrl;

    @Override
    public String toString() {

        // Joins the five text fields for logging; status, progress, the ad and the coin task are
        // left out.
        return "title=" + title + "--desc=" + desc + "--packageName=" + packageName + "---icon=" + icon + "--downloadUrl=" + downloadUrl;
    }
}
