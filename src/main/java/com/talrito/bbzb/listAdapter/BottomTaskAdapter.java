/*
 * Binds each OtherDownTaskBean to a list row. The icon loads as a bitmap through Glide, the title
 * and reward description fill two text views, and the reward text gets a leading plus sign.
 * Tapping the reward area posts a BottomTaskClick carrying the row's item on the default EventBus,
 * so the click is handled by whichever subscriber listens for it rather than here.
 */
package com.talrito.bbzb.listAdapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.manager.BottomTaskManager;
import com.talrito.bbzb.views.view.RoundmageView;

import org.greenrobot.eventbus.EventBus;

public class BottomTaskAdapter extends BaseQuickAdapter<OtherDownTaskBean, BaseViewHolder> {
    public Context context;

    public BottomTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BottomTaskAdapter(int layoutResId , Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper , OtherDownTaskBean item) {
        RoundmageView icon = helper.getView(R.id.icon);
        TextView title1 = helper.getView(R.id.title_1);
        TextView title2 = helper.getView(R.id.title_2);
        TextView rewardText = helper.getView(R.id.reward_text);
        RelativeLayout rightRewardView = helper.getView(R.id.right_reward_view);
        String title = item.getTitle();
        item.getPackageName();
        // Glide.with uses the context field, which only the two-argument constructor sets.
        Glide
                .with(context)
                .asBitmap()
                .load(item.getIconUrl())
                .into(icon);
        title1.setText(title);
        title2.setText(item.getRewardDesc());
        // For example, a reward text of 50 displays as +50.
        rewardText.setText("+" + item.getRewardText());
        rightRewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row always posts the item
                // it currently shows.
                EventBus.getDefault().post(new BottomTaskManager.BottomTaskClick(item));
            }
        });
    }

}
