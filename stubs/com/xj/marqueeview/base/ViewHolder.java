// Small working replacement for xj MarqueeView (not served by any registry): the holder handed
// to CommonAdapter.convert.
package com.xj.marqueeview.base;

import android.view.View;

public class ViewHolder {
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }
}
