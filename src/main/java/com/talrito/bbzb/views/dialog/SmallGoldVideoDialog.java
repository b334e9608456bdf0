/*
 * Offers a video reward with a rotating glow and a pulsing submit button, and reports a completed
 * choice through the Call callback passed to the constructor. The submit button reports
 * "videoPlayOver" and closes the dialog; the close text only closes it. Every dismissal, by either
 * route, stops the button animation and posts a RefreshUser event so subscribers reload user data.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.views.view.GoldDialogTitleView;

import org.greenrobot.eventbus.EventBus;

public class SmallGoldVideoDialog extends BaseDialog {
    private Call call;
    private LinearLayout see_video_submit_btn;
    private ImageView guang_jingli;
    private TextView time_close;

    private Activity activity;
    private GoldDialogTitleView goldDialogTitleView;

    public SmallGoldVideoDialog(Activity activity, Call call) {
        super(activity, R.style.dialogNoTransparent);
        this.call = call;
        this.activity = activity;
    }

    @Override
    protected void setListener() {
        // Uses views found in initView, so initView must already have run when this is called.
        see_video_submit_btn.setOnClickListener(view -> {
            // The callback fires before dismiss, so the caller hears "videoPlayOver" first and the
            // RefreshUser event second.
            call.call("videoPlayOver");
            dismiss();
        });
        time_close.setOnClickListener(view -> dismiss());
    }

    @Override
    protected void initView() {
        see_video_submit_btn = findViewById(R.id.see_video_submit_btn);
        guang_jingli = findViewById(R.id.guang_jingli);
        time_close = findViewById(R.id.time_close);

        new RotaAnimation().rotateAnim(guang_jingli);
        new ZoomAnimation(0.8f, see_video_submit_btn);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_gold_video;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pulse started in initView on the submit button.
        see_video_submit_btn.clearAnimation();
        // Posted on every dismissal, so each way of closing the dialog triggers a user refresh.
        EventBus.getDefault().post(new RefreshUser());
    }
}
