// Stand-in for the DuoYou task-wall SDK: opens nothing and returns.
package com.duoyou.task.openapi;

import android.content.Context;

public class DyAdApi {
    private static final DyAdApi API = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return API;
    }

    public void setTitleBarColor(int colorRes) {
    }

    public void setTitle(String title) {
    }

    public void jumpAdList(Context context, String userId, int type) {
    }
}
