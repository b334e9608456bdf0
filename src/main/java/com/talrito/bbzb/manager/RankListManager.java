/*
 * Keeps a single lazily created instance, built by the first getInstance call and returned
 * afterwards.
 */
package com.talrito.bbzb.manager;

public class RankListManager {

    private static RankListManager single;

    private RankListManager() {
    }

    public static RankListManager getInstance() {
        if (single == null) {
            single = new RankListManager();
        }
        return single;
    }

    public void initManager() {
    }
}
