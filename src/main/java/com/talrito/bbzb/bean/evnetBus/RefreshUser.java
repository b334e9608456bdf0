package com.talrito.bbzb.bean.evnetBus;

// Asks the home page to reload the user info.
public class RefreshUser {
}
