/*
 * Callback contract for ad click, close and start-of-display events.
 */
package com.talrito.bbzb.topon.callback;

public abstract class AdCallBack {


    public abstract void click();//广告被点击
    public abstract void close();//广告被关闭
    public abstract void show();//广告开始展示


}
