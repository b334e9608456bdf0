/*
 * Lazily created singleton with an empty initManager. Each getInstance call returns the same
 * instance.
 */
package com.talrito.bbzb.manager;

public class BottomTimerTaskManager {

    private static BottomTimerTaskManager single;

    private BottomTimerTaskManager() {

    }

    public static BottomTimerTaskManager getInstance() {
        if (single == null) {
            single = new BottomTimerTaskManager();
        }
        return single;
    }


    public void initManager() {

    }


}
