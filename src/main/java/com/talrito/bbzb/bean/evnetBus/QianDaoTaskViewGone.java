package com.talrito.bbzb.bean.evnetBus;

// Shows (flag true) or hides the sign-in task view.
public class QianDaoTaskViewGone {
    private final boolean flag;

    public QianDaoTaskViewGone(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
