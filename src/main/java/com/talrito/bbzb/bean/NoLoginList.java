package com.talrito.bbzb.bean;

// One recent withdrawal on the login screen (read by AutoPollRecyclerView.AutoPollAdapter).
public class NoLoginList {
    private String nickname;
    private String headimgurl;
    private String money;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMoney() {
        return money;
    }
}
