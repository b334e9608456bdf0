/*
 * Holds only a status String, read through its getter.
 */
package com.talrito.bbzb.bean;

public class CreateInviteCashBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
