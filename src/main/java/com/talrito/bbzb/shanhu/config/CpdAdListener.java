/*
 * Declares the callbacks that report ad-loading failures, the loaded task-ad pairs, clicks,
 * impressions and ad-event status changes.
 */
package com.talrito.bbzb.shanhu.config;

import com.talrito.bbzb.shanhu.model.ShanHuCpdInfo;
import com.tmsdk.module.coin.CoinTask;

import java.util.List;

public interface CpdAdListener {
    void onNoAD(int errorCode, String message);
    void onADLoaded(List<ShanHuCpdInfo> cpdInfos);
    void onADClicked(CoinTask task);
    void onADShow();

    //for youlianghui
    void onGDTEventStatusChanged(int eventType);
}
