/*
 * Wallet response: cash, todayCash, cashNum and gold as Strings, plus separate gold and cash
 * record lists. GoldRecordBean and CashRecordBean have identical shapes but are distinct types, so
 * a record from one list cannot be passed where the other type is expected.
 */
package com.talrito.bbzb.bean;

import java.util.List;

public class WalletBean {
    private String cash;
    private String todayCash;
    private String cashNum;
    private String gold;
    private List<GoldRecordBean> goldRecord;
    private List<CashRecordBean> cashRecord;

    public String getCash() {
        return cash;
    }

    public String getTodayCash() {
        return todayCash;
    }

    public String getCashNum() {
        return cashNum;
    }

    public String getGold() {
        return gold;
    }

    public List<GoldRecordBean> getGoldRecord() {
        return goldRecord;
    }

    public List<CashRecordBean> getCashRecord() {
        return cashRecord;
    }

    public static class GoldRecordBean {
        /**
         * This is the only int field in the wallet types. It is 0 when unset, so 0 cannot be told
         * apart from a missing value; CashRecordBean.type behaves the same.
         */
        private int type;
        private String reward;
        private String title;
        private String created_at;

        public int getType() {
            return type;
        }

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class CashRecordBean {
        private int type;
        private String reward;
        private String title;
        private String created_at;

        public int getType() {
            return type;
        }

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
