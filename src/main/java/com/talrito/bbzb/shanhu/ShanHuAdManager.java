/*
 * Initialises the coin SDK with logging switched on and a config whose server address depends on
 * the debug flag.
 */
package com.talrito.bbzb.shanhu;

import android.content.Context;
import android.util.Log;

import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;

public class ShanHuAdManager {

    private static final String TCP_SERVER = "mazu.3g.qq.com"; // 正式环境
    private static final String TCP_SERVER_TEST = "mazutest.3g.qq.com"; // 测试环境

    public static void init(Context context,final boolean debug){
        // 打开log
        TMSDKContext.setTMSDKLogEnable(true);
        TMSDKContext.init(context, new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                // debug true selects the test host and false the production host; the two log
                // lines differ only in the label they append.
                String server = debug ? TCP_SERVER_TEST : TCP_SERVER;
                if(server.equals(TCP_SERVER)) {
                    Log.d("ShanHuAdManager", "TMSDKContext getServerAddress:" + server+"_正式环境");
                }else{
                    Log.d("ShanHuAdManager", "TMSDKContext getServerAddress:" + server+"_测试环境");
                }
                return server;
            }
        });
    }

}
