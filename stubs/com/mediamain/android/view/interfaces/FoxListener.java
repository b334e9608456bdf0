// Stand-in for the Fox (Tuia) ad SDK: an empty frame; loadAd reports received and exposure on the main thread.
package com.mediamain.android.view.interfaces;

import com.mediamain.android.view.bean.MessageData;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd(int code, String message);

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();

    void onAdMessage(MessageData data);

    void onAdActivityClose(String message);
}
