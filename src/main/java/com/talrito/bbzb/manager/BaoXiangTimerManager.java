/*
 * Lazily created singleton whose only setup method, initManager, does nothing. getInstance returns
 * the one shared instance.
 */
package com.talrito.bbzb.manager;

public class BaoXiangTimerManager {

    private static BaoXiangTimerManager single;

    private BaoXiangTimerManager() {

    }

    public static BaoXiangTimerManager getInstance() {
        if (single == null) {
            single = new BaoXiangTimerManager();
        }
        return single;
    }

    public void initManager() {

    }


}
