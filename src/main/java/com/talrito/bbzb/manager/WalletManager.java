/*
 * Keeps a single lazily created instance, built by the first getInstance call and returned
 * afterwards.
 */
package com.talrito.bbzb.manager;

public class WalletManager {

    private static WalletManager single;

    private WalletManager() {
    }

    public static WalletManager getInstance() {
        if (single == null) {
            single = new WalletManager();
        }
        return single;
    }

    public void initManager() {
    }
}
