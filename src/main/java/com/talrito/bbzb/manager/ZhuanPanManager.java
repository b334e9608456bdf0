/*
 * Keeps a single lazily created instance, built by the first getInstance call and returned
 * afterwards.
 */
package com.talrito.bbzb.manager;

public class ZhuanPanManager {

    private static ZhuanPanManager single;

    private ZhuanPanManager() {
    }

    public static ZhuanPanManager getInstance() {
        if (single == null) {
            single = new ZhuanPanManager();
        }
        return single;
    }

    public void initManager() {
    }
}
