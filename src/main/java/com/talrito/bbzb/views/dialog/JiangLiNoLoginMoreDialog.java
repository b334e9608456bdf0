/*
 * A countdown reward dialog that keeps both of its buttons blocked until the BaseTimerDialog timer
 * ends, and that places a native ad in frame_root shortly after it appears. initView disables the
 * share and cancel buttons and hides the close icon. setOnTimerImp(this) sends each tick to timer
 * and the end of the countdown to finish, which unlocks both buttons. show posts a delayed message
 * to the main-thread handler, and handleMessage then loads the ad. The overridden dismiss closes
 * that ad on frame_root each time the dialog closes.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseTimerDialog;
import com.talrito.bbzb.topon.ADNativeToClick;
import com.talrito.bbzb.topon.callback.NativeAdCallBack;

public class JiangLiNoLoginMoreDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {

    TextView reward_view;
    TextView share_button;
    RelativeLayout cancle_button;
    ImageView cancle_img;
    TextView tip_right_timer;
    /**
     * Kept as an Activity because ADNativeToClick.getInstance receives it both when the ad is
     * loaded and when it is closed.
     */
    Activity context;
    FrameLayout frame_root;

    /**
     * Runs on the main looper, so the ad view is added to frame_root on the UI thread; the message
     * code is never read, so any message loads the ad.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ADNativeToClick.getInstance(context).showNativeAd(frame_root, "没有登录大额红包信息流", new NativeAdCallBack() {
                @Override
                public void click() {
                    dismiss();
                }
            });
        }
    };

    public JiangLiNoLoginMoreDialog(Activity context) {
        super(context, R.style.dialogNoTransparent);
        this.context = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_jiangli_no_login_more_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss on every way out: cancel, share or an ad tap.
        ADNativeToClick.getInstance(context).close(frame_root);
    }

    @Override
    protected void initView() {
        frame_root = findViewById(R.id.frame_root);
        share_button = findViewById(R.id.share_button);
        // Both buttons start disabled and only finish enables them again, so nothing can be tapped
        // while the countdown runs.
        share_button.setEnabled(false);
        cancle_button = findViewById(R.id.cancle_button);
        cancle_button.setEnabled(false);
        reward_view = findViewById(R.id.reward_view);
        cancle_img = findViewById(R.id.cancle_img);
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open; otherwise
                // okButton runs before dismiss.
                if (onOkClick != null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        new RotaAnimation().rotateAnim(guang_jingli);

        // Registers this dialog as the TimerImp, so the base class drives timer and finish.
        setOnTimerImp(this);
        new ZoomAnimation(0.9f, share_button);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void show() {
        super.show();
        // Load the native ad shortly after the dialog is shown
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Shows the seconds left, e.g. secondsLeft = 5 renders "5s". Cancel is re-disabled on every tick.
     */
    @Override
    public void timer(int secondsLeft) {
        tip_right_timer.setText((secondsLeft) + "s");
        cancle_button.setEnabled(false);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);
    }

    @Override
    public void finish() {
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        // Both buttons are enabled at the same moment the close icon appears and the seconds label
        // is hidden.
        cancle_button.setEnabled(true);
        share_button.setEnabled(true);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);
    }

    public interface OnOkClick{
        void okButton();
    }

    public OnOkClick onOkClick;

    public JiangLiNoLoginMoreDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
