/*
 * Read-only money amount, creation time and status, all kept as Strings.
 */
package com.talrito.bbzb.bean;

public class InviteMoneyBean {
    private String money;
    private String created_at;
    private String status;

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }
}
