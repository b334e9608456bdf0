package com.talrito.bbzb.bean.evnetBus;

// Asks the home page to reload its red packets.
public class RefreshRedPackage {
}
