/*
 * Variant of AdCallBack that requires only click(); close and show default to doing nothing.
 */
package com.talrito.bbzb.topon.callback;

public abstract class NativeAdCallBack extends AdCallBack{



    @Override
    public abstract void click();//广告被点击

    @Override
    public  void close(){}//广告被关闭

    @Override
    public  void show(){}//广告开始展示


}
