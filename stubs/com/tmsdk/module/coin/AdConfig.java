// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    final int slotId;

    public AdConfig(int slotId, Bundle params) {
        this.slotId = slotId;
    }

    public enum AD_KEY {
        AD_NUM, AD_CHANNEL_NO
    }
}
