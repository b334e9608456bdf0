/*
 * A dialog that shows two remote images as tappable choices, with a cancel button held back by a
 * countdown. initView wires up the cancel button, the rotating light image and both image taps. It
 * then registers itself through setOnTimerImp, so timer updates the seconds label and finish shows
 * the close icon and enables cancel. Glide loads each image by URL. A tap on either image goes to
 * OnOkClick as okFirst or okSecond without closing the dialog, so the listener decides whether to
 * dismiss.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.BaseTimerDialog;

public class JinBiTopMainDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {

    RelativeLayout cancle_button;
    ImageView cancle_img;
    ImageView gif_001;
    ImageView gif_002;
    Activity context;
    TextView tip_right_timer;

    public JinBiTopMainDialog(Activity context) {
        super(context, R.style.dialogNoTransparent);
        this.context = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_jinbi_top_main_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        gif_001 = findViewById(R.id.gif_001);
        gif_002 = findViewById(R.id.gif_002);
        cancle_img = findViewById(R.id.cancle_img);
        // The close icon stays hidden until finish, so only the seconds label shows during the
        // countdown.
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        new RotaAnimation().rotateAnim(guang_jingli);
        setOnTimerImp(this);

        // Loads with the application context rather than the dialog's Activity, so the requests
        // follow the application lifecycle.
        Glide.with(BaseApplication.context).load("https://media.example/task/1609318388103.png").into(gif_001);
        Glide.with(BaseApplication.context).load("http://media.example/task/1590583745750.gif").into(gif_002);

        gif_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is silently ignored when no listener is set.
                if (onOkClick != null) {
                    onOkClick.okFirst();
                }

            }
        });

        gif_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.okSecond();
                }
            }
        });


    }

    @Override
    protected void setListener() {
    }

    /**
     * e.g. secondsLeft = 3 renders "3s". Cancel is not disabled in initView, so it is disabled only from
     * the first tick.
     */
    @Override
    public void timer(int secondsLeft) {
        tip_right_timer.setText((secondsLeft) + "s");
        cancle_button.setEnabled(false);
    }

    @Override
    public void finish() {
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        // Only cancel is gated by the timer; both image taps already work during the countdown.
        cancle_button.setEnabled(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnOkClick {
        void okFirst();
        void okSecond();
    }

    public OnOkClick onOkClick;

    /**
     * Returns this, so a caller can chain setOnOkClick onto the constructor before calling show.
     */
    public JinBiTopMainDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
