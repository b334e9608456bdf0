// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

// Registering a view reports it shown; a tap on the container reports a click.
public class ADDownLoad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInfoListener listener;

    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        this.listener = listener;
        List<AdMetaInfo> ads = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            ads.add(new AdMetaInfo(ids.get(i).positionId, i + 1));
        }
        handler.post(() -> listener.onAdLoaded(ads));
    }

    public void registerViewForInteraction(AdMetaInfo info, NativeAdContainer container, ViewGroup view) {
        container.setOnClickListener(v -> listener.onAdClick(null, info));
        handler.post(() -> listener.onAdShow(info));
    }
}
