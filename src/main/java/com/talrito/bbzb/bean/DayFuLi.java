/*
 * Read-only record of seven String fields, id, award, type, url, name, describe and is_lucky, with
 * getters only, so all stay null unless set reflectively.
 */
package com.talrito.bbzb.bean;

public class DayFuLi {
    private String id;
    private String award;
    private String type;
    private String url;
    private String name;
    private String describe;
    private String is_lucky;

    public String getId() {
        return id;
    }

    public String getAward() {
        return award;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIs_lucky() {
        return is_lucky;
    }
}
