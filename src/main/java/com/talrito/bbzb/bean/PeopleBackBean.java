/*
 * Read-only reward and id Strings.
 */
package com.talrito.bbzb.bean;

public class PeopleBackBean {
    private String reward;
    private String id;

    public String getReward() {
        return reward;
    }

    public String getId() {
        return id;
    }
}
