/*
 * Serializable holder of a status, time and reward String, so it can travel inside a Bundle or
 * Intent.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;

public class TIXianOverBean implements Serializable {
    private String status;
    private String time;
    private String reward;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getReward() {
        return reward;
    }
}
