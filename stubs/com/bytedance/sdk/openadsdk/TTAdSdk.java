// Stand-in for the Pangle (CSJ) SDK: shows nothing; a splash loads at once and reports shown and time over on the main thread.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
