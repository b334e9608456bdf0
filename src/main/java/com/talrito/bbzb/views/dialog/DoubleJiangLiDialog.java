/*
 * Reward popup that shows a coin amount with rotating and zoom animations and a native ad in
 * frame_root. A countdown from BaseTimerDialog calls timer() on each tick and finish() at the end.
 * During the countdown the close and share controls are disabled. finish() enables them and picks
 * at random, weighted by AppConfig.positionNUm, which of the two close controls to show. Tapping
 * double_view_root calls onDouble, the close controls call okButton, and every dismiss also closes
 * the ad.
 */
package com.talrito.bbzb.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.talrito.bbzb.topon.ADNativeToClick;
import com.talrito.bbzb.topon.callback.NativeAdCallBack;
import com.talrito.bbzb.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DoubleJiangLiDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp{
    String reward;
    TextView reward_view, tip_right_timer,share_button;
    RelativeLayout root_center,double_view_root,cancle_button;
    ImageView cancle_img,cancle_img_2;
    Activity activity;
    FrameLayout frame_root;
    public DoubleJiangLiDialog(Activity context,String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        activity=context;
    }
    /**
     * Snapshot of FileUtils.getFilesAllName(), taken when the ad reports it was shown and compared
     * against a fresh list when the ad is clicked.
     */
    List<String> filesAllName = new ArrayList<>();
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        cancle_button =findViewById(R.id.cancle_button);

        frame_root = findViewById(R.id.frame_root);
        cancle_img_2 = findViewById(R.id.cancle_img_2);
        // Stays disabled until finish(), so it cannot be used during the countdown.
        cancle_button.setEnabled(false);
        double_view_root = findViewById(R.id.double_view_root);
        reward_view = findViewById(R.id.reward_view);
        root_center = findViewById(R.id.root_center);
        cancle_img = findViewById(R.id.cancle_img);
        // Hidden until finish() chooses which close control to reveal.
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        share_button = findViewById(R.id.share_button);
        // Dismisses first and then calls okButton; cancle_img_2 below uses the same order.
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onOkClick!=null){
                    onOkClick.okButton();
                }
            }
        });
        cancle_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onOkClick!=null){
                    onOkClick.okButton();
                }
            }
        });

        //设置假按钮，做状态 0，效果
        Random random = new Random();
        // randomValue is uniform in 1..100, so the empty listener is attached with probability
        // (100 - frameClickRate)%. For example, a rate of 30 attaches it for rolls 31..100, 70% of
        // the time. When it is attached, taps on share_button are consumed; otherwise this code
        // sets no listener on it. Integer.valueOf throws NumberFormatException if frameClickRate
        // is not a numeric string.
        int randomValue = random.nextInt(100)+1;
        int frameClickRate = Integer.valueOf(AppConfig.frameClickRate);
        if(frameClickRate<randomValue){
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        double_view_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClick!=null){
                    // Calls onDouble before dismissing, the reverse of the order the close
                    // controls use.
                    onOkClick.onDouble();
                }
                dismiss();
            }
        });
        reward_view.setText(reward+"金币");
        ImageView guangJingli = findViewById(R.id.guang_jingli);
        new RotaAnimation().rotateAnim(guangJingli);
        new ZoomAnimation(0.8f,root_center);
        // Registers this dialog so the base class delivers its timer and finish calls here.
        setOnTimerImp(this);
    }

    @Override
    public void show() {
        super.show();
        //广告-弹框自渲染
        ADNativeToClick.getInstance(getContext()).showNativeAd(frame_root, "双倍弹框信息流", new NativeAdCallBack() {
            @Override
            public void click() {
                List<String> currentFiles = FileUtils.getFilesAllName();
                if(filesAllName.size()>=currentFiles.size()){
                    dismiss();
                }
            }
            @Override
            public void show() {
                filesAllName = FileUtils.getFilesAllName();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes the ad after the dialog, so every dismiss path, whether a button or an ad click,
        // also releases frame_root's ad.
        ADNativeToClick.getInstance(getContext()).close(frame_root);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public interface OnOkClick{
        void okButton();
        void onDouble();
    }
    public OnOkClick onOkClick;
    public DoubleJiangLiDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_double_jiangli_view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void timer(int secondsLeft) {
        // Every tick disables both controls again and resets the inactive background, so they stay
        // off for the whole countdown.
        tip_right_timer.setText(secondsLeft+"s");
        cancle_button.setEnabled(false);
        share_button.setEnabled(false);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg_noclick);
    }

    @Override
    public void finish() {
        // Outside taps can close the dialog only once the countdown has finished.
        setCanceledOnTouchOutside(true);

        Random random = new Random();
        int randomValue = random.nextInt(100)+1;
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        cancle_button.setEnabled(true);
        share_button.setEnabled(true);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);
        //设置隐藏按钮，做状态 1，效果
        if(AppConfig.positionNUm>randomValue){
            cancle_img.setVisibility(View.GONE);
            cancle_img_2.setVisibility(View.VISIBLE);
            cancle_button.setEnabled(false);
        }else{
            cancle_img.setVisibility(View.VISIBLE);
            cancle_img_2.setVisibility(View.GONE);
            cancle_button.setEnabled(true);
        }
    }
}
