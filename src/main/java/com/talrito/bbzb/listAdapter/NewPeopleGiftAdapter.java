/*
 * Binds the day rows of a new-user gift list by status. "0" shows a claimable label with a zoom
 * animation, "1" a grey claimed label, and "2" hides the label and shows a locked image. Rows at
 * positions 1 and 2 with status "2" switch to a larger locked image when the row before them is
 * claimed. Any other status leaves the views as last bound, and exceptions during binding are
 * printed and swallowed, which can leave a row partly bound.
 */
package com.talrito.bbzb.listAdapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.bean.NewPeopleGiftData;

import java.util.List;

public class NewPeopleGiftAdapter extends BaseQuickAdapter<NewPeopleGiftData.ListBean, BaseViewHolder> {

    public NewPeopleGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPeopleGiftData.ListBean item) {
        try {
            ImageView image = helper.getView(R.id.new_user_day_text);
            TextView titleText = helper.getView(R.id.day_text);
            TextView statusText = helper.getView(R.id.status_text);
            int position = helper.getLayoutPosition();
            List<NewPeopleGiftData.ListBean> datas = getData();
            // Clears any animation left by an earlier bind, since a recycled view would otherwise
            // keep zooming after its status changes.
            image.clearAnimation();
            if (item.getStatus().equals("0")) {
                //还能领取
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("待领取");
                statusText.setTextColor(Color.parseColor("#5E0000"));
                statusText.setTextSize(13);
                titleText.setText(item.getTitle());
                image.setImageResource(R.mipmap.new_people_yes);
                new ZoomAnimation(0.8f, 750, image);
                statusText.setBackgroundResource(R.drawable.new_user_state2_text);
            } else if (item.getStatus().equals("1")) {
                //已领取
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已领取");
                titleText.setText(item.getTitle());
                statusText.setTextColor(Color.parseColor("#999999"));
                statusText.setTextSize(10);
                image.setImageResource(R.mipmap.new_people_over);
                statusText.setBackgroundResource(R.drawable.new_user_state1_text);
            } else if (item.getStatus().equals("2")) {
                //不能领取
                statusText.setVisibility(View.GONE);
                titleText.setText(item.getTitle());
                statusText.setTextSize(12);
                image.setImageResource(R.mipmap.new_people_no);
                // For example, if row 0 has status "1" and row 1 has status "2", row 1 shows
                // new_people_no_big. Status "2" rows at any other position keep new_people_no.
                if (position == 1) {
                    if (datas.get(0).getStatus().equals("1")) {
                        image.setImageResource(R.mipmap.new_people_no_big);
                    } else {
                        image.setImageResource(R.mipmap.new_people_no);
                    }
                }
                if (position == 2) {
                    if (datas.get(1).getStatus().equals("1")) {
                        image.setImageResource(R.mipmap.new_people_no_big);
                    } else {
                        image.setImageResource(R.mipmap.new_people_no);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
