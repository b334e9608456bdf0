package com.talrito.bbzb.utils.permission;

/** One permission's result, as given to PermissionRequestBuilder.Call. */
public class Permission {
    public String name;

    public Permission(String name) {
        this.name = name;
    }
}
