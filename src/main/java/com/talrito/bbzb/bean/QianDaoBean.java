/*
 * Holds a status, a gold amount and two lists, list of ListBean and box_info of BoxInfoBean; all
 * are read through getters and none has a setter.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class QianDaoBean {
    private String status;
    /**
     * gold is kept as a String, not a number.
     */
    private String gold;
    private List<ListBean> list;
    private List<BoxInfoBean> box_info;

    public String getStatus() {
        return status;
    }

    public String getGold() {
        return gold;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<BoxInfoBean> getBox_info() {
        return box_info;
    }

    /**
     * One row: gold_num, is_large and status, all Strings.
     */
    public static class ListBean {
        private String gold_num;
        private String is_large;
        private String status;

        public String getGold_num() {
            return gold_num;
        }

        public String getIs_large() {
            return is_large;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One box entry: status, days and id, all Strings.
     */
    public static class BoxInfoBean {
        private String status;
        private String days;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getDays() {
            return days;
        }

        public String getId() {
            return id;
        }
    }
}
