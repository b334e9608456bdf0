/*
 * Holds a single info String, exposed only through its getter.
 */
package com.talrito.bbzb.bean;

public class ShareImgBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
