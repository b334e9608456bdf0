// Stand-in for the GDT (YLH) ad SDK: types only.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
