/*
 * Read-only entry with an id, title, package name, download and icon URLs, two reward texts and an
 * award, all Strings.
 */
package com.talrito.bbzb.bean;

public class OtherDownTaskBean {
    private String id;
    private String title;
    private String packageName;
    private String downloadUrl;
    private String iconUrl;
    private String rewardDesc;
    private String rewardText;
    private String award;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardText() {
        return rewardText;
    }

    /**
     * award is a String like the rest; nothing here parses it.
     */
    public String getAward() {
        return award;
    }
}
