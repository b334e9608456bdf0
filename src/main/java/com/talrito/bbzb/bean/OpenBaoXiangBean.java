/*
 * Holds only a reward String, read through its getter.
 */
package com.talrito.bbzb.bean;

public class OpenBaoXiangBean {
    private String reward;

    public String getReward() {
        return reward;
    }
}
