/*
 * Holds a time_num String and a list of ListBean entries, read through getters only.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class OnLineBaoXiangBean {
    private String time_num;
    private List<ListBean> list;

    public String getTime_num() {
        return time_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry of status, time, name and id, each kept as a String.
     */
    public static class ListBean {
        private String status;
        private String time;
        private String name;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
