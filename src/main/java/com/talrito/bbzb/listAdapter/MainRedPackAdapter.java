package com.talrito.bbzb.listAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.bean.RedPackBean;

/**
 * Red-packet list adapter. MainFragment only declares it (the packets are drawn in fixed slots),
 * so rows bind nothing.
 */
public class MainRedPackAdapter extends BaseQuickAdapter<RedPackBean.ListBean, BaseViewHolder> {

    public MainRedPackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackBean.ListBean item) {

    }
}
