// Stand-in for the Umeng SDK: no analytics; the OAID is a random id made once on this device and kept.
package com.umeng.analytics;

public class MobclickAgent {
    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
