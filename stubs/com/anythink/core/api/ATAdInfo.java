// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.core.api;

public class ATAdInfo {
    public String getNetworkPlacementId() {
        return "";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getAdsourceId() {
        return "";
    }

    @Override
    public String toString() {
        return "ATAdInfo{stand-in}";
    }
}
