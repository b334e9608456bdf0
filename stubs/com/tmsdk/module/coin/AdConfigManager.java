// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

public class AdConfigManager {
    public static AdConfig checkParam(AdConfig config, int timeout) {
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        AdRequestData data = new AdRequestData();
        data.positionId = config.slotId;
        return data;
    }
}
