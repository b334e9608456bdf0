package com.talrito.bbzb.base;

import android.app.Application;
import android.content.Context;

import com.talrito.bbzb.R;
import com.talrito.bbzb.http.HttpApi;
import com.talrito.bbzb.shanhu.ShanHuAdManager;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.wechars.httplib.base.HttpLib;

public class BaseApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // the API server's base URL is a setting (res/values/config.xml)
        HttpLib.init(getString(R.string.api_base_url), HttpApi.class);
        String token = SPUtil.getString("spSaveAppToken", "");
        if (!token.equals("")) {
            HttpLib.updateConfigHeader("Authorization", "Bearer " + token);
        }
        // ADVideo.show needs a loaded ad object
        ADVideo.getInstance(this).load();
        ShanHuAdManager.init(this, false);
    }

    // a header sent with every API request, e.g. "isCharge", "isWifi"
    public static void setHeaderData(String name, String value) {
        HttpLib.updateConfigHeader(name, value);
    }
}
