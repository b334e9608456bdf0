// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public final int positionId;

    public AdID(int positionId, String extra, int width, int height) {
        this.positionId = positionId;
    }
}
