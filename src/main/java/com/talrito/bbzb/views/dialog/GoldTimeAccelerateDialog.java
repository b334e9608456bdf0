/*
 * Shows how long remains until a given end time and offers a submit button and a close button,
 * both reporting to the Call callback. The end time is in epoch seconds and is turned into "mm:ss"
 * or "hh:mm:ss" text in initData from a single reading of the clock; nothing in this class updates
 * it afterwards. A submit sends "submit" and then dismisses, and dismiss always sends "", so the
 * receiver sees those two calls in that order.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

/**
 * 金币--加速   倒计时加速
 */
public class GoldTimeAccelerateDialog extends BaseDialog {

    private String id = "";
    /**
     * Absolute end time in Unix seconds, compared with System.currentTimeMillis() / 1000.
     */
    private int endTime = 0;
    private Call call;

    private LinearLayout see_video_submit_btn;
    private TextView content;
    private ImageView close_btn;

    public GoldTimeAccelerateDialog(Context context, String id, int endTime, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.id = id;
        this.endTime = endTime;
        this.call = call;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_gold_time_accelerate;
    }

    @Override
    protected void initData() {
        long hours;
        long minutes;
        long seconds;
        long nowSeconds = System.currentTimeMillis() / 1000;
        long countDown = endTime;
        StringBuffer result = new StringBuffer();
        // Example: 3725 seconds left gives hours 1, minutes 62 % 60 = 2, seconds 5, shown as
        // "01:02:05"; 125 seconds left gives hours 0, so the shorter branch prints "02:05".
        hours = (countDown - nowSeconds) / 60 / 60;
        minutes = ((countDown - nowSeconds) / 60) % 60;
        seconds = (countDown - nowSeconds) % 60;
        if(hours <= 0){
            result.append("" + (minutes < 10 ? ("0" + minutes) : minutes) + ":"
                    + (seconds < 10 ? ("0" + seconds) : seconds) );
        }else {
            result.append("" + (hours < 10 ? ("0" + hours) : hours) + ":"
                    + (minutes < 10 ? ("0" + minutes) : minutes) + ":"
                    + (seconds < 10 ? ("0" + seconds) : seconds) );
        }

        content.setText("金币还有"+result+"刷新，请耐心等待");
    }

    @Override
    protected void setListener() {
        close_btn.setOnClickListener(v -> {
            dismiss();
        });

        see_video_submit_btn.setOnClickListener(v -> {
            // The submit button needs a callback: with a null call it neither reports nor closes
            // the dialog.
            if(call != null){
                call.call("submit");//submit 提交
                dismiss();
            }

        });
    }

    @Override
    protected void initView() {
        close_btn = findViewById(R.id.close_btn);
        content = findViewById(R.id.content);
        see_video_submit_btn = findViewById(R.id.see_video_submit_btn);
    }

    @Override
    public void dismiss() {
        // Runs on every close, including the one that follows "submit", so "" marks the end of the
        // dialog.
        if (call != null) {
            call.call("");//关闭窗口
        }
        super.dismiss();
    }


}
