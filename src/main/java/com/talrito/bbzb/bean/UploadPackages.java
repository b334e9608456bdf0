/*
 * Wraps a single json String, readable only through its getter.
 */
package com.talrito.bbzb.bean;

public class UploadPackages {
    private String json;

    public String getJson() {
        return json;
    }
}
