package com.talrito.bbzb.views.dialog;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.topon.ADVideo;

/**
 * Video result for GoldVideoDialog: when the video closes, the dialog's caller gets
 * "videoPlayOver" and the dialog closes.
 */
public class GoldVideoCallback implements ADVideo.ADVideoCall {
    private final GoldVideoDialog dialog;

    public GoldVideoCallback(GoldVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void close(ATAdInfo anyThinkAd) {
        dialog.call.call("videoPlayOver");
        dialog.dismiss();
    }

    @Override
    public void start(ATAdInfo anyThinkAd) {

    }

    @Override
    public void click(ATAdInfo anyThinkAd) {

    }
}
