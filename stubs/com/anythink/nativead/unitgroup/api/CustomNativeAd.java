// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

// An express ad: its media view is the ad's own (empty) view.
public class CustomNativeAd {
    private final View view;

    public CustomNativeAd(View view) {
        this.view = view;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public View getAdMediaView(Object... args) {
        return view;
    }
}
