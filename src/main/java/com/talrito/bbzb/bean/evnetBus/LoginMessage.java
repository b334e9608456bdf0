package com.talrito.bbzb.bean.evnetBus;

// Posted after a WeChat login.
public class LoginMessage {
}
