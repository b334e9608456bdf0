/*
 * A test dialog whose layout holds a frame that is filled with a native ad each time the dialog is
 * shown. initView() only looks up that frame, and the other BaseDialog hooks are empty. dismiss()
 * only delegates, so nothing tied to the ad is released when the dialog closes.
 */
package com.talrito.bbzb.test;

import android.app.Activity;
import android.widget.FrameLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.topon.ADBanner;
import com.talrito.bbzb.topon.callback.AdCallBack;

public class TopOnNativeTestDialog extends BaseDialog {

    /**
     * Kept for the ad load in show(), which is passed this Activity rather than the dialog's own
     * context.
     */
    private Activity activity;

    private FrameLayout adLayout;

    public TopOnNativeTestDialog(Activity activity) {
        super(activity, R.style.dialogNoTransparent);
        this.activity = activity;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_test_topon_native_ad;
    }

    @Override
    protected void initView() {
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void show() {
        super.show();
        // The ad is loaded into adLayout on every show, after super.show(). The callbacks ignore
        // the show, close and click events.
        ADBanner.getInstance().load(activity, adLayout,new AdCallBack(){

            @Override
            public void show() {
            }

            @Override
            public void close() {
            }

            @Override
            public void click() {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }




}
