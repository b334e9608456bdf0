/*
 * Holds a version number, a download address, a force flag and a list of update lines, each read
 * and written with no checks or conversion. The version number and the force flag are Strings, so
 * comparing versions or testing the flag is left to the caller, and any field never set reads as
 * null.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

public class UpAppBean implements Serializable{
    private String latestVersionNumber;
    private String latestVersionDownUrl;
    //是否是强制更新
    private String force;
    private List<String> latestVersionUpdateContent;

    public String getLatestVersionNumber() {
        return latestVersionNumber;
    }

    public void setLatestVersionNumber(String latestVersionNumber) {
        this.latestVersionNumber = latestVersionNumber;
    }

    public String getLatestVersionDownUrl() {
        return latestVersionDownUrl;
    }

    public void setLatestVersionDownUrl(String latestVersionDownUrl) {
        this.latestVersionDownUrl = latestVersionDownUrl;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public List<String> getLatestVersionUpdateContent() {
        return latestVersionUpdateContent;
    }

    public void setLatestVersionUpdateContent(List<String> latestVersionUpdateContent) {
        this.latestVersionUpdateContent = latestVersionUpdateContent;
    }
}
