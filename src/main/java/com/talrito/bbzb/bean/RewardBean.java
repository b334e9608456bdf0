/*
 * Holds one reward value as a String, read only through its getter.
 */
package com.talrito.bbzb.bean;

public class RewardBean {
    private String reward;

    public String getReward() {
        return reward;
    }
}
