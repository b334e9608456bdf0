/*
 * String keys, each equal to its constant's name, for four download events (start, progress,
 * failure, success) and two install events (start, success).
 */
package com.talrito.bbzb.shanhu.utils;

public class AppDownloadConstants {

    public static final String APP_DOWNLOAD_START = "APP_DOWNLOAD_START";
    public static final String APP_DOWNLOAD_PROGRESS = "APP_DOWNLOAD_PROGRESS";
    public static final String APP_DOWNLOAD_FAIL = "APP_DOWNLOAD_FAIL";
    public static final String APP_DOWNLOAD_SUCCEED = "APP_DOWNLOAD_SUCCEED";

    public static final String APP_INSTALL_START = "APP_INSTALL_START";
    public static final String APP_INSTALL_SUCCEED = "APP_INSTALL_SUCCEED";


}
