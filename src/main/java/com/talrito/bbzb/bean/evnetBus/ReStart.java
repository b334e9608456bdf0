package com.talrito.bbzb.bean.evnetBus;

// Posted sticky by MainActivity on every start.
public class ReStart {
}
