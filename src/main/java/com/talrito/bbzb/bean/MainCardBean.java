/*
 * Read-only name, type and image, all Strings.
 */
package com.talrito.bbzb.bean;

public class MainCardBean {
    private String name;
    private String type;
    private String image;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
