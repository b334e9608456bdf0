// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdLoaded(List<AdMetaInfo> ads);

    void onAdError(ADError error);

    void onGDTEventStatusChanged(int event);

    void onAdClick(NativeUnifiedADData data, AdMetaInfo info);

    void onAdShow(AdMetaInfo info);
}
