/*
 * Plain holder for one installed app: its name, package, version, file path and optional icon, all
 * filled through setters.
 */
package com.talrito.bbzb.bean;

import android.graphics.drawable.Drawable;

// Built on the device and sent as JSON to api/task/checkTaskUpload; the icon is not sent.
public class APKInfo {
    private String appName;
    private String appPackage;
    private String version;
    private String path;
    private transient Drawable icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * version has a setter but no getter in this class.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null when no icon was set.
     */
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
