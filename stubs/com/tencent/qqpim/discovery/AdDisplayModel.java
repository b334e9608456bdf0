// Stand-in for the ShanHu ad SDK: plain data of an ad's landing target.
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public String jumpUrl;
    public String appDownloadUrl;
    public String packageName;
}
