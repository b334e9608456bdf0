// Stand-in for the WanNuo ad SDK: does nothing.
package com.wannuosili.sdk;

public class WNAdSdk {
    public static void setOaid(String oaid) {
    }
}
