// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public int code;
    public String msg;
}
