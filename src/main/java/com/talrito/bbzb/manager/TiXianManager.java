/*
 * Keeps a single lazily created instance, built by the first getInstance call and returned
 * afterwards.
 */
package com.talrito.bbzb.manager;

public class TiXianManager {

    private static TiXianManager single;

    private TiXianManager() {
    }

    public static TiXianManager getInstance() {
        if (single == null) {
            single = new TiXianManager();
        }
        return single;
    }

    public void initManager() {
    }
}
