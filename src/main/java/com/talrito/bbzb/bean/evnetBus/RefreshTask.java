package com.talrito.bbzb.bean.evnetBus;

// Posted when the task list changed.
public class RefreshTask {
}
