// Stand-in for the TopOn (AnyThink) SDK: shows nothing; loads at once and reports its callbacks on the main thread.
package com.anythink.core.api;

// Not a Throwable: printStackTrace returns the text.
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return code;
    }

    public String getPlatformMSG() {
        return desc;
    }

    public String getFullErrorInfo() {
        return toString();
    }

    public String printStackTrace() {
        return toString();
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + "}";
    }
}
