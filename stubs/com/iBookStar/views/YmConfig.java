// Stand-in for the iBookStar reader SDK: opens nothing and returns.
package com.iBookStar.views;

public class YmConfig {
    public static void openReader() {
    }

    public static void setOutUserId(String userId) {
    }
}
