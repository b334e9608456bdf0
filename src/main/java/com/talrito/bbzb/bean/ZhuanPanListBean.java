/*
 * Holds num, surplusNum, gold_num and endTime Strings plus a BoxListBean list and an InfoBean
 * list. Every field, including those in the nested classes, is a private String or list read
 * through a getter with no setter.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class ZhuanPanListBean {
    private String num;
    private String surplusNum;
    private String gold_num;
    private String endTime;
    private List<BoxListBean> boxList;
    private List<InfoBean> info;

    public String getNum() {
        return num;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getGold_num() {
        return gold_num;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One box entry with id, num, reward and status as Strings, so status checks compare text
     * rather than numbers.
     */
    public static class BoxListBean {
        private String id;
        private String num;
        private String reward;
        private String status;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getReward() {
            return reward;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Pairs an info text with a gold String.
     */
    public static class InfoBean {
        private String info;
        private String gold;

        public String getInfo() {
            return info;
        }

        public String getGold() {
            return gold;
        }
    }
}
