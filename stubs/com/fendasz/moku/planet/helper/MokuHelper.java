// Stand-in for the Moku task-wall SDK: opens nothing and returns.
package com.fendasz.moku.planet.helper;

import android.content.Context;

import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    public static void initSdk(Context context) {
    }

    public static void initOaid(String oaid) {
    }

    public static void startSdk(Context context, String userId, String appId, String appSecret) throws MokuException {
    }

    public static void initStyleConfig(StyleConfig config) {
    }

    /**
     * This stub opens nothing; the Moku SDK starts its main task-wall screen.
     */
    public static void startMokuMainActivity(Context context) {
    }
}
