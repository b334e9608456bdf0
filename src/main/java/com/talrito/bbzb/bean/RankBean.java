/*
 * Holds a list of ListBean rows and a userInfo entry of the same shape; in each row only
 * follow_num and status can be changed after parsing.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class RankBean {
    private List<ListBean> list;
    private UserInfoBean userInfo;

    public List<ListBean> getList() {
        return list;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class ListBean {
        private String nickname;
        private String follow_num;
        private String num;
        private String id;
        private String status;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public String getFollow_num() {
            return follow_num;
        }

        /**
         * One of the two setters in ListBean, so a row's follow count can be updated in place.
         */
        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The other setter; every remaining field is fixed once the row is built.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }

    /**
     * Adds nothing to ListBean, so userInfo carries the same six fields as each row.
     */
    public static class UserInfoBean extends ListBean {
    }
}
