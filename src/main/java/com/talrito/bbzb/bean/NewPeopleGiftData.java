/*
 * Holds an end_time String and a list of ListBean entries; with no setters, both are null until
 * filled reflectively.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class NewPeopleGiftData {
    private String end_time;
    private List<ListBean> list;

    public String getEnd_time() {
        return end_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry of four String fields: status, title, type and id.
     */
    public static class ListBean {
        private String status;
        private String title;
        private String type;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }
}
