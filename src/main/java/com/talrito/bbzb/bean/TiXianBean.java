/*
 * Holds a cash_status, an amount_count and a list of ListBean options, each option carrying its
 * own cash_status and several String counters. The only mutable state is ListBean.select, a flag
 * separate from the other fields. Code that marks one option chosen must clear select on the
 * others itself, since nothing here enforces a single selection.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class TiXianBean {
    private String cash_status;
    private String amount_count;
    private List<ListBean> list;

    public String getCash_status() {
        return cash_status;
    }

    public String getAmount_count() {
        return amount_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String amount;
        private String content;
        private String gold_num;
        private String gold_finish;
        private String is_video;
        private String days;
        private String cash_status;
        private String url_type;
        /**
         * Public and also settable through setSelect, unlike the other fields. It is false for
         * every newly built entry.
         */
        public boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getGold_finish() {
            return gold_finish;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getDays() {
            return days;
        }

        public String getCash_status() {
            return cash_status;
        }

        public String getUrl_type() {
            return url_type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
