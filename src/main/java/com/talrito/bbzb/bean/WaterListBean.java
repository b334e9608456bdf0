/*
 * Serializable holder of a ListBean list, a next_time String and a list of CommentBean entries.
 * Serializable is declared on the outer class and both nested classes so the whole object graph
 * can be written at once. A non-serializable element would make writing fail with
 * NotSerializableException.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

public class WaterListBean implements Serializable {
    private List<ListBean> list;
    private String next_time;
    private List<CommentBean> comment;

    public List<ListBean> getList() {
        return list;
    }

    public String getNext_time() {
        return next_time;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String status;
        private String amount;
        private String begin_time;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Unlike the other beans, CommentBean is mutable: content, num and the select flag all have
     * setters, so a UI can edit or mark entries in place.
     */
    public static class CommentBean implements Serializable {
        private String content;
        private String num;
        /**
         * This flag is false by default, and nothing here keeps just one comment selected.
         */
        private boolean select;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
