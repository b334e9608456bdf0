/*
 * Offers a rewarded video: the submit button asks ADVideo to play it for the stored activity and
 * passes a GoldVideoCallback built with this dialog. time_close only dismisses. initView starts a
 * rotation on the light image and a zoom on the submit button. Every dismiss stops that zoom and
 * posts RefreshUser on the default EventBus.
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
import com.talrito.bbzb.topon.ADVideo;

import org.greenrobot.eventbus.EventBus;

public class GoldVideoDialog extends BaseDialog {

    private LinearLayout see_video_submit_btn;
    private ImageView guang_jingli;

    Call call;
    /**
     * Kept because ADVideo needs the Activity both to get its instance and to show the video.
     */
    private Activity activity;
    private TextView time_close;


    public GoldVideoDialog(Activity activity, Call call) {
        super(activity, R.style.dialogNoTransparent);
        this.call = call;
        this.activity = activity;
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
    protected void setListener() {
        see_video_submit_btn.setOnClickListener(v -> {
            // Nothing here closes the dialog when the video starts; the dialog stays open behind
            // it.
            ADVideo.getInstance(activity).show(activity, "浮标小球金币", new GoldVideoCallback(this));
        });

        time_close.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the button's animation is cleared once the dialog has
        // closed.
        see_video_submit_btn.clearAnimation();
        EventBus.getDefault().post(new RefreshUser());
    }
}
