/*
 * Binds main-screen cards. A card named happy_orchard hides its image and loads an ad into the
 * FoxStreamerView, while every other card shows its image through Glide and hides the ad view.
 * Each card root posts a MainCardTaskClick with its item on the default EventBus when tapped.
 */
package com.talrito.bbzb.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.manager.MainCardListManager;
import com.talrito.bbzb.utils.SPUtil;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;

import org.greenrobot.eventbus.EventBus;

public class MainCardAdapter extends BaseQuickAdapter<MainCardBean, BaseViewHolder> {
    public MainCardAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, MainCardBean item) {
        ImageView img = helper.getView(R.id.img);
        RelativeLayout cardRoot = helper.getView(R.id.card_view_root);
        FoxStreamerView streamerView = helper.getView(R.id.TMBrView);
        // Both branches set both visibilities because rows are recycled, and a view left visible
        // by an earlier card would otherwise stay visible. getName() must not be null, since
        // equals is called on it.
        if(item.getName().equals("happy_orchard")){
            img.setVisibility(View.GONE);
            streamerView.setVisibility(View.VISIBLE);
            // Every callback is empty, so ad load failures, closes and clicks have no effect here.
            streamerView.setAdListener(new FoxListener() {
                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }

                @Override
                public void onCloseClick() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdMessage(MessageData messageData) {

                }

                @Override
                public void onAdActivityClose(String message) {

                }

                @Override
                public void onLoadFailed() {

                }
            });
            // The ad is requested with the fixed id 385680 and the saved user id, which falls back
            // to "123456" when none is stored. The request repeats on every bind of this card.
            streamerView.loadAd(385680,SPUtil.getString("spSaveUserId","123456"));
        }else{
            Glide.with(BaseApplication.context)
                    .load(item.getImage())
                    .into(img);
            streamerView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MainCardListManager.MainCardTaskClick(item));
            }
        });
    }
}
