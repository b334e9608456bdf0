/*
 * Lazily created singleton whose initManager does nothing. getInstance returns the shared
 * instance.
 */
package com.talrito.bbzb.manager;

public class EventTimerManager {

    private static EventTimerManager single;

    private EventTimerManager() {

    }

    public static EventTimerManager getInstance() {
        if (single == null) {
            single = new EventTimerManager();
        }
        return single;
    }

    public void initManager() {

    }

}
