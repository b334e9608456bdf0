package com.talrito.bbzb.bean.evnetBus;

import com.talrito.bbzb.bean.OtherDownTaskBean;

/**
 * Starts MainActivity's task timer. type: "1" super-gold red packet (id = packet id), "2" sign
 * task, "3" task-wall download; timer in seconds.
 */
public class StartTimer {
    private final String type;
    private final int timer;
    private final OtherDownTaskBean item;
    private final String id;

    public StartTimer(String type, int timer, OtherDownTaskBean item, String id) {
        this.type = type;
        this.timer = timer;
        this.item = item;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getTimer() {
        return timer;
    }

    public OtherDownTaskBean getItem() {
        return item;
    }

    public String getId() {
        return id;
    }
}
