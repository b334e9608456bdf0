package com.talrito.bbzb.base;

public class Constants {

    public static final BuildConfig buildConfig = new BuildConfig();

    public static class BuildConfig {
        // steps per gold coin; must parse to an int > 0
        public String keepToGoldMultiple = "10";
    }
}
