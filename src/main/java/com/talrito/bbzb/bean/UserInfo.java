/*
 * Profile snapshot of one user: identity fields, an invite code and is_bind flag, the master* trio
 * of nickname, invite code and avatar URL, gold and cash, and a run of count values. Every field
 * is a private String read through a getter with no setter, so values stay null until filled by
 * reflection. Numeric ones must be parsed by the caller.
 */
package com.talrito.bbzb.bean;

public class UserInfo {
    private String id;
    private String nickname;
    private String headimgurl;
    private String sex;
    private String birthday;
    private String invite_code;
    private String is_bind;
    private String gold;
    private String cash;
    /**
     * Nothing ties the three master fields together, so any of them may be null while the others
     * are set.
     */
    private String masterNickname;
    private String masterInviteCode;
    private String masterHeadimgurl;
    /**
     * These counters are Strings too, so parse them with care: Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String redPacketSurplusNum;
    private String superGoldSurplusNum;
    private String goldGreatWeight;
    private String goldGreatReward;
    private String videoNum;
    private String frame_num;
    private String super_num;
    private String positionNUm;
    private String withdraw_num;
    private String video_finish_num;
    private String welfareStatus;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }

    public String getMasterNickname() {
        return masterNickname;
    }

    public String getMasterInviteCode() {
        return masterInviteCode;
    }

    public String getMasterHeadimgurl() {
        return masterHeadimgurl;
    }

    public String getRedPacketSurplusNum() {
        return redPacketSurplusNum;
    }

    public String getSuperGoldSurplusNum() {
        return superGoldSurplusNum;
    }

    public String getGoldGreatWeight() {
        return goldGreatWeight;
    }

    public String getGoldGreatReward() {
        return goldGreatReward;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getFrame_num() {
        return frame_num;
    }

    public String getSuper_num() {
        return super_num;
    }

    public String getPositionNUm() {
        return positionNUm;
    }

    public String getWithdraw_num() {
        return withdraw_num;
    }

    public String getVideo_finish_num() {
        return video_finish_num;
    }

    public String getWelfareStatus() {
        return welfareStatus;
    }
}
