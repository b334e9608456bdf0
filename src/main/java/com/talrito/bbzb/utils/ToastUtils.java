/*
 * Shows custom centred toasts from several inflated layouts: plain messages, a throttled variant,
 * delayed coin amounts, an animated video hint and centred titles. The delayed path posts a
 * Message to a main-looper Handler, which builds the toast one second later. The others show at
 * once on the calling thread.
 */
package com.talrito.bbzb.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomAnimation;

public class ToastUtils {
    /**
     * Time the last throttled toast was shown, shared by all callers. It starts at 0, so the first
     * call always shows.
     */
    private static long timeShow;

    /**
     * 提示
     */
    public static void makeToast(Context context, String msg) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_toast, null);
        TextView tv_toast = view.findViewById(R.id.toast_msg);
        tv_toast.setText(msg);
        tv_toast.setTextColor(Color.parseColor("#FFFFFF"));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 提示（2秒内只显示一次）
     */
    public static void makeToastToTime(Context context, String msg) {
        // Calls within two seconds of the last shown toast are dropped, not queued.
        if (System.currentTimeMillis() - timeShow < 2000) {
            return;
        }

        timeShow = System.currentTimeMillis();

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_toast, null);
        TextView tv_toast = view.findViewById(R.id.toast_msg);
        tv_toast.setText(msg);
        tv_toast.setTextColor(Color.parseColor("#FFFFFF"));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Runs on the main thread, whatever thread showToast was called from. The context travels in
     * msg.obj and the amount in arg1.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Context context = (Context) msg.obj;
            int num = msg.arg1;

            View view = View.inflate(context, R.layout.dialog_toast_center, null);

            TextView textView = view.findViewById(R.id.money_view);

            // Shows the parsed integer, so "15" becomes "+15" and non-numeric text becomes "+0".
            textView.setText("+" + num + "");

            Log.i("金币--", "handleMessage: " + num);

            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        }
    };

    public static void showToast(Context context, String text) {

        Message msg = new Message();
        msg.obj = context;
        try {
            // Text that is not a plain integer, such as "1.5" or null, falls back to 0.
            msg.arg1 = Integer.parseInt(text);
        } catch (Exception e) {
            msg.arg1 = 0;
        }

        // Delayed by 1000 ms; the queued message holds the context until then.
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * toast视频动画
     */
    public static void showVideoToast(Context context, String msg) {

        View view = View.inflate(context, R.layout.dialog_video_toast, null);
        TextView textView = view.findViewById(R.id.text);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();

        // Starts an endless 0.8 to 1.1 pulse on the text. The animation object is not kept, so
        // this code never cancels it.
        new ZoomAnimation(0.8f, textView);
    }

    public static void showToast_yuan(Context context, String text) {

        View view = View.inflate(context, R.layout.dialog_toast_center_yuan, null);

        TextView textView = view.findViewById(R.id.money_view);

        // Unlike showToast, the text is shown as given, without parsing or delay.
        textView.setText("+" + text + "");

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void showToastCenter(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_toast_center_center_001, null);
        TextView textView = view.findViewById(R.id.text_title);

        textView.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void debugToast(Context context, String text) {
    }

}
