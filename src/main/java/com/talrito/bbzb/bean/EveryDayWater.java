/*
 * Read-only date and count, both held as Strings.
 */
package com.talrito.bbzb.bean;

public class EveryDayWater {
    private String date;
    private String count;

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }
}
