package com.talrito.bbzb.bean;

public class WeChatLogin {
    private String token;

    public String getToken() {
        return token;
    }
}
