package com.talrito.bbzb.bean;

public class WeChatLogin {
    private String token;
    // bindWechat: the new-user reward of a first login, "" otherwise
    private String reward_new_people = "";

    public String getToken() {
        return token;
    }

    public String getReward_new_people() {
        return reward_new_people;
    }
}
