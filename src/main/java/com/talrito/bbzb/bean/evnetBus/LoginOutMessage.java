package com.talrito.bbzb.bean.evnetBus;

// Posted after a logout.
public class LoginOutMessage {
}
