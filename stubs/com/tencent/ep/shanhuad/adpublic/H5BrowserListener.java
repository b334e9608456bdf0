// Stand-in for the ShanHu ad SDK: one plain ad per requested slot, loaded at once on the main thread; shows nothing.
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public interface H5BrowserListener {
    void openH5(String url);

    void openAppDetailPage(AdMetaInfo info, AdDisplayModel model);
}
