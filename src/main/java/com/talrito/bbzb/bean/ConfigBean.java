/*
 * Holds a flat set of configuration values plus two lists, exposed only through one getter and one
 * setter per field, with no parsing, checking or defaults beyond Java's own. Every scalar value is
 * kept as a String, including those whose names suggest counts, times or rates, so any arithmetic
 * happens in the caller after it parses the text. The nested FuncSwitchListBean rows each carry a
 * name, a key and an int status, and the outer object keeps them in a list in the order it was
 * given. The outer class and its nested class are both Serializable, so the whole graph can be
 * written out and read back as one object.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so serialization uses one computed from the class's shape;
 * adding, removing or renaming a field changes it, and copies serialized earlier then fail to read
 * back.
 */
public class ConfigBean implements Serializable{

    /**
     * Each String field stays null until its setter is called, and the getter then returns null; a
     * caller that passes such a value, or non-numeric text, to Integer.parseInt gets a
     * NumberFormatException, so parsing needs a guard.
     */
    private String bookCountdown;
    private String newsOneCountdown;
    private String newsThreeCountdown;
    private String newsTwoCountdown;
    private String superGold;
    private String taskWallDownloadTime;
    private String welfareNum;
    private String superGoldTime;
    private String goldGreatTime;
    private String signTaskTime;
    private String wxShareTitle;
    private String wxShareUrl;
    /**
     * Unlike the other fields, this name starts with a capital letter. Code that maps by field
     * name sees WxShareDetails, while the accessor pair still forms the bean property
     * wxShareDetails.
     */
    private String WxShareDetails;
    private String qqGroup;
    private String inviteTopCopy;
    private String inviteBottomCopy;
    private String signTaskTitle;
    private String signTaskDesc;
    private String taskEveryDayTitle;
    private String taskEveryDayDesc;
    private String openRedPacketGold;
    private String videoCloseNum;
    private String videoCloseCashNum;
    private String videoBlackFrameVideoNum;
    private String videoBlackFrameCashNum;
    private String coralAward;
    private String redPacketIntervalTime;
    private String buoyIntervalTime;
    private String frameClickRate;
    /**
     * Both list fields hold whatever reference the setter received, and the getters return that
     * same list. Changes a caller makes to it are therefore seen by every other holder of this
     * bean, and for serialization to succeed the concrete list object must itself be serializable.
     */
    private List<String> stepTipWords;
    private List<FuncSwitchListBean> funcSwitchList;

    public String getCoralAward() {
        return coralAward;
    }

    public void setCoralAward(String coralAward) {
        this.coralAward = coralAward;
    }

    public String getVideoBlackFrameCashNum() {
        return videoBlackFrameCashNum;
    }

    public void setVideoBlackFrameCashNum(String videoBlackFrameCashNum) {
        this.videoBlackFrameCashNum = videoBlackFrameCashNum;
    }

    public String getVideoBlackFrameVideoNum() {
        return videoBlackFrameVideoNum;
    }

    public void setVideoBlackFrameVideoNum(String videoBlackFrameVideoNum) {
        this.videoBlackFrameVideoNum = videoBlackFrameVideoNum;
    }

    public String getVideoCloseCashNum() {
        return videoCloseCashNum;
    }

    public void setVideoCloseCashNum(String videoCloseCashNum) {
        this.videoCloseCashNum = videoCloseCashNum;
    }

    public String getVideoCloseNum() {
        return videoCloseNum;
    }

    public void setVideoCloseNum(String videoCloseNum) {
        this.videoCloseNum = videoCloseNum;
    }

    public String getOpenRedPacketGold() {
        return openRedPacketGold;
    }

    public void setOpenRedPacketGold(String openRedPacketGold) {
        this.openRedPacketGold = openRedPacketGold;
    }

    public String getTaskEveryDayTitle() {
        return taskEveryDayTitle;
    }

    public void setTaskEveryDayTitle(String taskEveryDayTitle) {
        this.taskEveryDayTitle = taskEveryDayTitle;
    }

    public String getTaskEveryDayDesc() {
        return taskEveryDayDesc;
    }

    public void setTaskEveryDayDesc(String taskEveryDayDesc) {
        this.taskEveryDayDesc = taskEveryDayDesc;
    }

    public String getSignTaskTitle() {
        return signTaskTitle;
    }

    public void setSignTaskTitle(String signTaskTitle) {
        this.signTaskTitle = signTaskTitle;
    }

    public String getSignTaskDesc() {
        return signTaskDesc;
    }

    public void setSignTaskDesc(String signTaskDesc) {
        this.signTaskDesc = signTaskDesc;
    }

    public String getInviteTopCopy() {
        return inviteTopCopy;
    }

    public void setInviteTopCopy(String inviteTopCopy) {
        this.inviteTopCopy = inviteTopCopy;
    }

    public String getInviteBottomCopy() {
        return inviteBottomCopy;
    }

    public void setInviteBottomCopy(String inviteBottomCopy) {
        this.inviteBottomCopy = inviteBottomCopy;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getWxShareDetails() {
        return WxShareDetails;
    }

    /**
     * No this. is needed here: the field name is capitalized and the parameter is not, so the
     * parameter does not shadow the field.
     */
    public void setWxShareDetails(String wxShareDetails) {
        WxShareDetails = wxShareDetails;
    }

    public String getWxShareTitle() {
        return wxShareTitle;
    }

    public void setWxShareTitle(String wxShareTitle) {
        this.wxShareTitle = wxShareTitle;
    }

    public String getWxShareUrl() {
        return wxShareUrl;
    }

    public void setWxShareUrl(String wxShareUrl) {
        this.wxShareUrl = wxShareUrl;
    }

    public String getSuperGold() {
        return superGold;
    }

    public void setSuperGold(String superGold) {
        this.superGold = superGold;
    }

    public String getWelfareNum() {
        return welfareNum;
    }

    public void setWelfareNum(String welfareNum) {
        this.welfareNum = welfareNum;
    }

    public String getNewsOneCountdown() {
        return newsOneCountdown;
    }

    public void setNewsOneCountdown(String newsOneCountdown) {
        this.newsOneCountdown = newsOneCountdown;
    }

    public String getBookCountdown() {
        return bookCountdown;
    }

    public void setBookCountdown(String bookCountdown) {
        this.bookCountdown = bookCountdown;
    }

    public String getSuperGoldTime() {
        return superGoldTime;
    }

    public void setSuperGoldTime(String superGoldTime) {
        this.superGoldTime = superGoldTime;
    }

    public String getGoldGreatTime() {
        return goldGreatTime;
    }

    public void setGoldGreatTime(String goldGreatTime) {
        this.goldGreatTime = goldGreatTime;
    }

    public String getSignTaskTime() {
        return signTaskTime;
    }

    public void setSignTaskTime(String signTaskTime) {
        this.signTaskTime = signTaskTime;
    }

    public String getTaskWallDownloadTime() {
        return taskWallDownloadTime;
    }

    public void setTaskWallDownloadTime(String taskWallDownloadTime) {
        this.taskWallDownloadTime = taskWallDownloadTime;
    }

    public String getNewsTwoCountdown() {
        return newsTwoCountdown;
    }

    public void setNewsTwoCountdown(String newsTwoCountdown) {
        this.newsTwoCountdown = newsTwoCountdown;
    }

    public String getNewsThreeCountdown() {
        return newsThreeCountdown;
    }

    public void setNewsThreeCountdown(String newsThreeCountdown) {
        this.newsThreeCountdown = newsThreeCountdown;
    }

    public String getFrameClickRate() {
        return frameClickRate;
    }

    public void setFrameClickRate(String frameClickRate) {
        this.frameClickRate = frameClickRate;
    }

    public String getBuoyIntervalTime() {
        return buoyIntervalTime;
    }

    public void setBuoyIntervalTime(String buoyIntervalTime) {
        this.buoyIntervalTime = buoyIntervalTime;
    }

    public String getRedPacketIntervalTime() {
        return redPacketIntervalTime;
    }

    public void setRedPacketIntervalTime(String redPacketIntervalTime) {
        this.redPacketIntervalTime = redPacketIntervalTime;
    }

    /**
     * Returns null when no list was set, so a caller that loops over the tip words must check for
     * null first.
     */
    public List<String> getStepTipWords() {
        return stepTipWords;
    }

    public void setStepTipWords(List<String> stepTipWords) {
        this.stepTipWords = stepTipWords;
    }

    /**
     * Rows come back in stored order with no lookup by key; a caller that wants one switch scans
     * the list itself.
     */
    public List<FuncSwitchListBean> getFuncSwitchList() {
        return funcSwitchList;
    }

    public void setFuncSwitchList(List<FuncSwitchListBean> funcSwitchList) {
        this.funcSwitchList = funcSwitchList;
    }

    /**
     * One row of the switch list. Its status is a primitive int, so a row whose status was never
     * set reads as 0 rather than null, and nothing here limits which values are allowed. Keys are
     * not checked for uniqueness: two rows with the same key both stay in the list, and a lookup
     * by key decides which one wins.
     */
    public static class FuncSwitchListBean implements Serializable{

        private String name;
        private int status;
        private String key;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
