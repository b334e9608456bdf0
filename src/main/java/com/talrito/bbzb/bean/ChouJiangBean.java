/*
 * Read-only pair of id and reward Strings, null until filled.
 */
package com.talrito.bbzb.bean;

public class ChouJiangBean {
    private String id;
    private String reward;

    public String getId() {
        return id;
    }

    public String getReward() {
        return reward;
    }
}
