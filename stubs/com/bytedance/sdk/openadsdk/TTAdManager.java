// Stand-in for the Pangle (CSJ) SDK: shows nothing; a splash loads at once and reports shown and time over on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
