// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdMetaInfo {
    public String uniqueKey;
    public String title;
    public String desc;
    public String icon;
    private final String packageName;

    public AdMetaInfo(int positionId, int n) {
        uniqueKey = positionId + "_" + n;
        title = "Task app " + n;
        desc = "Install and open it";
        icon = "";
        packageName = "com.example.taskapp" + n;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownLoadUrl() {
        return "";
    }

    @Override
    public String toString() {
        return "AdMetaInfo{" + uniqueKey + ", " + title + ", " + packageName + "}";
    }
}
