/*
 * Shows a coin reward with a countdown driven through the TimerImp callbacks, plus a native ad in
 * frame_root. While the timer runs, timer() shows the seconds left and keeps cancel disabled.
 * finish() enables the share button and randomly picks which close control works. show() queues a
 * message that loads the ad 200 ms later; the ad's show and click callbacks compare FileUtils file
 * listings to decide whether to close. dismiss() removes the ad, posts RefreshUser and, for
 * logged-in users, advances shared AppConfig counters that can post EventBannerX.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseTimerDialog;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.topon.ADNativeToClick;
import com.talrito.bbzb.topon.callback.NativeAdCallBack;
import com.talrito.bbzb.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class JiangLiDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {

    FrameLayout frame_root;
    TextView share_button;
    TextView reward_view;
    RelativeLayout cancle_button;
    ImageView cancle_img;
    ImageView cancle_img_2;
    TextView tip_right_timer;
    /**
     * The Activity is needed by ADNativeToClick.getInstance, both to load the ad and to close it.
     */
    Activity context;

    public JiangLiDialog(Activity context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.context = context;
    }

    public OnOkClick onOkClick;
    String reward;
    /**
     * Empty until the ad's show callback replaces it, so a click before any show compares against
     * a size of 0.
     */
    List<String> filesAllName = new ArrayList<>();
    /**
     * Bound to the main looper so the ad is loaded on the UI thread; any message, whatever its
     * what, triggers showNativeAd.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ADNativeToClick.getInstance(context).showNativeAd(frame_root, "单倍奖励信息流", new NativeAdCallBack() {
                @Override
                public void click() {
                    // filesAllName holds the snapshot that show() took when the ad appeared.
                    List<String> currentFiles = FileUtils.getFilesAllName();
                    Log.i("show---close", "show: " + currentFiles.size());
                    // Example: if the snapshot held 5 names and the click sees 5, the dialog
                    // closes and okButton runs; if it sees 6, nothing happens and the dialog stays
                    // open.
                    if(filesAllName.size() >= currentFiles.size()){
                        dismiss();
                        if (onOkClick != null) {
                            onOkClick.okButton();
                        }
                    }
                }

                @Override
                public void show() {
                    //广告展示
                    filesAllName = FileUtils.getFilesAllName();
                    Log.i("show---open", "show: " + filesAllName.size());
                }
            });
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.dialog_jiangli_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        share_button = findViewById(R.id.share_button);
        frame_root = findViewById(R.id.frame_root);
        // Share and cancel both start disabled; finish() enables share and decides about cancel
        // once the countdown ends.
        share_button.setEnabled(false);
        cancle_button = findViewById(R.id.cancle_button);
        cancle_img_2 = findViewById(R.id.cancle_img_2);
        cancle_button.setEnabled(false);
        reward_view = findViewById(R.id.reward_view);

        cancle_img = findViewById(R.id.cancle_img);
        // The first close icon stays hidden until finish() decides which close control to show.
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so okButton is called after the ad is closed and the dismiss
                // counters are updated.
                if (onOkClick != null) {
                    onOkClick.okButton();
                }
            }
        });

        cancle_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onOkClick != null) {
                    onOkClick.okButton();
                }
            }
        });

        int minRandom = 1;
        int maxRandom = 100;
        // nextInt(100) returns 0..99, so randomValue is 1..100.
        int randomValue = new Random().nextInt(maxRandom) + minRandom;
        Log.i("show---111", "initView: ====" + AppConfig.frameClickRate+"========"+randomValue);
        // Example: with frameClickRate "30", values 31..100 (70 of 100 outcomes) attach the
        // okButton listener to share; otherwise tapping share does nothing. frameClickRate must be
        // a numeric string, or Integer.valueOf throws.
        if (Integer.valueOf(AppConfig.frameClickRate) < randomValue) {
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOkClick != null) {
                        onOkClick.okButton();
                    }
                }
            });
        }

        reward_view.setText(reward + "金币");
        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        new RotaAnimation().rotateAnim(guang_jingli);
        // Registers this dialog as the TimerImp that receives timer() ticks and finish().
        setOnTimerImp(this);

        new ZoomAnimation(0.8f, share_button);
    }

    @Override
    protected void setListener() {

    }



    @Override
    public void timer(int seconds) {
        tip_right_timer.setText("" + seconds + "s");
        // Reapplied on every tick, so cancel and the grey share background hold for the whole
        // countdown.
        cancle_button.setEnabled(false);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg_noclick);
    }

    @Override
    public void finish() {
        // Touching outside the dialog can close it only after the countdown has ended.
        setCanceledOnTouchOutside(true);
        int minRandom = 1;
        int maxRandom = 100;
        int randomValue = new Random().nextInt(maxRandom) + minRandom;

        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        share_button.setEnabled(true);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);

        // Example: positionNUm 20 takes this branch for randomValue 1..19 (19 of 100 outcomes),
        // showing only cancle_img_2 with cancle_button disabled; otherwise cancle_img shows and
        // cancle_button is enabled. Both controls dismiss and then call okButton.
        if (AppConfig.positionNUm > randomValue) {
            cancle_img.setVisibility(View.GONE);
            cancle_img_2.setVisibility(View.VISIBLE);
            cancle_button.setEnabled(false);
        } else {
            cancle_img.setVisibility(View.VISIBLE);
            cancle_img_2.setVisibility(View.GONE);
            cancle_button.setEnabled(true);
        }


    }

    @Override
    public void show() {
        super.show();
        // The ad is loaded 200 ms after super.show() returns, through the main-looper handler.
        handler.sendEmptyMessageDelayed(1, 200);
    }

    //关闭浮标判断数值
    @Override
    public void dismiss() {
        super.dismiss();
        //关闭广告
        ADNativeToClick.getInstance(context).close(frame_root);

        EventBus.getDefault().post(new RefreshUser());
        if (AppConfig.APP_LOGIN()) {

            // AppConfig counters are shared across the app and grow by one per logged-in
            // dismissal. Example: with redPacketIntervalTime "3", counts 3, 6, 9 post
            // EventBannerX, but only while current_dialog_task is "大额红包".
            AppConfig.total_big_red_x++;

            if (AppConfig.total_big_red_x % Integer.valueOf(AppConfig.redPacketIntervalTime) == 0) {
                if (AppConfig.current_dialog_task.equals("大额红包")) {
                    EventBus.getDefault().post(new AppConfig.EventBannerX());
                }
            }

            // Same rule for the buoy counter: with buoyIntervalTime "4", counts 4, 8, 12 post
            // EventBannerX only while the task is "浮标".
            AppConfig.total_fubiao_x++;
            if (AppConfig.total_fubiao_x % Integer.valueOf(AppConfig.buoyIntervalTime) == 0) {
                if (AppConfig.current_dialog_task.equals("浮标")) {
                    EventBus.getDefault().post(new AppConfig.EventBannerX());
                }
            }
        }
        // Cleared on every dismissal, logged in or not, so neither counter posts again until some
        // code sets the task again.
        AppConfig.current_dialog_task = "";

    }


    /**
     * Returns this so the listener can be set while the dialog is built, before show().
     */
    public JiangLiDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();
    }
}
