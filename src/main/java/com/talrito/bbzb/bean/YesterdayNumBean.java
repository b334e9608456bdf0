/*
 * Holds one num String, read only through its getter.
 */
package com.talrito.bbzb.bean;

public class YesterdayNumBean {
    private String num;

    public String getNum() {
        return num;
    }
}
