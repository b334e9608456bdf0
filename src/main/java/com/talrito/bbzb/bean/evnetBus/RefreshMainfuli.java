package com.talrito.bbzb.bean.evnetBus;

// The welfare app of the home page was installed.
public class RefreshMainfuli {
    private final String packageName;

    public RefreshMainfuli(String packageName) {
        this.packageName = packageName;
    }
}
