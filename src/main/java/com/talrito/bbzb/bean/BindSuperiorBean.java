/*
 * Read-only nickname, invite code and avatar URL; lacking setters, the fields are null unless
 * filled reflectively, as by a JSON parser.
 */
package com.talrito.bbzb.bean;

public class BindSuperiorBean {
    private String nickname;
    private String invite_code;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
