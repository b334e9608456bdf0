/*
 * Wraps one list of ListBean rows, each a date and a num.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class HistoryNumBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Both values are Strings; num needs parsing before any arithmetic.
     */
    public static class ListBean {
        private String date;
        private String num;

        public String getDate() {
            return date;
        }

        public String getNum() {
            return num;
        }
    }
}
