/*
 * Holds share status, URL, title and content as Strings. There are no setters, so values are null
 * unless set by reflection.
 */
package com.talrito.bbzb.bean;

public class ShareBean {
    private String status;
    private String url;
    private String title;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
