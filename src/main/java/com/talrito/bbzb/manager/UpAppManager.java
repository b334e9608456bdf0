/*
 * Keeps a single lazily created instance, built by the first getInstance call and returned
 * afterwards.
 */
package com.talrito.bbzb.manager;

public class UpAppManager {

    private static UpAppManager single;

    private UpAppManager() {
    }

    public static UpAppManager getInstance() {
        if (single == null) {
            single = new UpAppManager();
        }
        return single;
    }

    public void initManager() {
    }
}
