/*
 * Read-only response object: a walk count, a sign value, a gold weight, two BuoyBean slots named
 * left and right, and a list of icon entries; with no setters, each field is null until filled
 * reflectively.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class BuoyData {
    private String walk_num;
    private String is_sign;
    /**
     * Typed Object, so a caller must check the runtime type before using it.
     */
    private Object goldWeight;
    private BuoyBean left;
    private BuoyBean right;
    private List<IconListBean> icon_list;

    public String getWalk_num() {
        return walk_num;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public Object getGoldWeight() {
        return goldWeight;
    }

    public BuoyBean getLeft() {
        return left;
    }

    public BuoyBean getRight() {
        return right;
    }

    public List<IconListBean> getIcon_list() {
        return icon_list;
    }

    /**
     * One slot; all four values, amount and end_time included, are Strings, so callers parse them.
     */
    public static class BuoyBean {
        private String id;
        private String amount;
        private String end_time;
        private String status;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One icon: a name, the image URL and a target URL.
     */
    public static class IconListBean {
        private String name;
        private String icon_url;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
