/*
 * Read-only holder for a red-packet response: gold_amount, name and gold Strings plus a list of
 * ListBean entries. No field has a setter or constructor, so values stay null unless filled by
 * reflection.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class RedPackBean {
    private String gold_amount;
    private String name;
    private String gold;
    private List<ListBean> list;

    public String getGold_amount() {
        return gold_amount;
    }

    public String getName() {
        return name;
    }

    public String getGold() {
        return gold;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One packet entry. Status, times and amount are Strings, so comparisons are textual unless
     * the caller parses them.
     */
    public static class ListBean {
        private String status;
        private String begin_time;
        private String time;
        private String amount;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }
    }
}
