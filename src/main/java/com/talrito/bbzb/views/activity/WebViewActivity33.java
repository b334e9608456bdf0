/*
 * Runs a three-step reading task in a web view and reports the task finished. A stage counter (0
 * to 4) drives it. A countdown starts as soon as the view is built and restarts when a page loads
 * at history index 1. In stage 2, a finished load of a non-community page starts the final
 * countdown, which a banner click in stage 3 can restart. The handler ticks once a second,
 * advancing the stage or calling dailyBenefitsTaskFinish when time runs out. A completion event
 * moves the task to stage 4, after which back and close skip the confirm dialog.
 */
package com.talrito.bbzb.views.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.manager.LuckTaskManager;
import com.talrito.bbzb.topon.ADBanner;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.views.dialog.WebviewOutDialog;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity33 extends BaseActivity {

    WebView mWebView;
    String url;
    String reward;
    String taskId;
    TextView title_top_view;
    TextView bottom_botom_index;
    RelativeLayout back_img;
    RelativeLayout back_img_right;
    FrameLayout guanggao_view;
    /**
     * Task stage: 0 and 1 are the reading steps, 2 waits for an ad page, 3 is the final countdown
     * and 4 is done; the title shows completed steps.
     */
    public int current_success_task = 0;
    /**
     * Set only when the final countdown starts; the handler's stage-3 branch ticks only while it
     * is true.
     */
    public boolean click_guanggao = false;
    /**
     * Cleared when the final countdown starts so later page loads cannot restart it; the banner
     * path does not read it.
     */
    public boolean isClick = true;
    /**
     * Seconds left in the current countdown; this initial value is what the countdown started in
     * initView uses, and it is reloaded from getCountTimer before each later start.
     */
    public int totalCount = LuckTaskManager.getInstance(this).getCountTimer(current_success_task);
    RelativeLayout cover_view;

    @Override
    protected int getLayout() {
        // Registers for the completion event alongside supplying the layout; onDestroy
        // unregisters, so they stay paired only while this runs once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {

        // The task id is later passed to dailyBenefitsTaskFinish; reward is only stored.
        url = getIntent().getStringExtra("url");
        reward = getIntent().getStringExtra("reward");
        taskId = getIntent().getStringExtra("taskId");

        mWebView = findViewById(R.id.webView);
        title_top_view = findViewById(R.id.title_top_view);
        bottom_botom_index = findViewById(R.id.bottom_botom_index);
        back_img_right = findViewById(R.id.back_img_right);
        guanggao_view = findViewById(R.id.guanggao_view_root);
        back_img = findViewById(R.id.back_img);

        initWebView();
        title_top_view.setText("已完成0/3");
        bottom_botom_index.setText("点击任意一条资讯进入");
        bottomBanner();
        // Starts a stage-0 countdown before any article is opened, so stage 0 can complete on time
        // alone; a later page at history index 1 restarts it with a fresh count.
        start();
    }

    /**
     * Loads the bottom banner; the click handler acts only when the stage is already 3, where it
     * reloads the stage-3 count and restarts the final countdown, so each such click restarts it
     * from the full count.
     */
    public void bottomBanner() {
        ADBanner.getInstance().load(this, guanggao_view, new AdCallBack() {
            @Override
            public void show() {

            }

            @Override
            public void click() {
                if (current_success_task == 3){
                    totalCount = LuckTaskManager.getInstance(WebViewActivity33.this).getCountTimer(current_success_task);
                    isClick = false;
                    current_success_task = 3;
                    click_guanggao = true;
                    start();
                }
            }

            @Override
            public void close() {

            }
        });
    }


    private void initWebView() {

        // Tapping the title only logs the history size, current index and current URL.
        title_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                int size = backForwardList.getSize();
                int currentIndex = backForwardList.getCurrentIndex();
                // Before the first page is in the history the index is -1 and there is no item.
                String url = currentIndex < 0 ? null : backForwardList.getItemAtIndex(currentIndex).getUrl();
                Log.i("size====currentIndex", "onClick: "+size);
                Log.i("size====currentIndex", "onClick: "+currentIndex);
                Log.i("size====currentIndex", "onClick: "+url);

            }
        });
        // Every link loads in this same view and true is returned, so navigation stays here and
        // builds the back history whose index decides when a reading countdown starts.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pages under the community host never count as the stage-2 ad page.
                boolean isCommunity = url.startsWith("https://community.xw.qq.com");
                // Waits 1.5 seconds off the main thread, then switches back so the state check and
                // update run on the main thread. The thread is never cancelled, so it still fires
                // after the activity finishes; a destroyed screen starts no countdown.
                Thread waitThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isClick && current_success_task == 2 && !isCommunity && !isDestroyed()){
                                        totalCount = LuckTaskManager.getInstance(WebViewActivity33.this).getCountTimer(current_success_task);
                                        isClick = false;
                                        current_success_task = 3;
                                        click_guanggao = true;
                                        start();
                                        return;
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                waitThread.start();


                WebBackForwardList backForwardList = view.copyBackForwardList();
                int size = backForwardList.getSize();
                int currentIndex = backForwardList.getCurrentIndex();
                backForwardList.getItemAtIndex(currentIndex);
                Log.i("size====currentIndex", "onClick: "+size);
                Log.i("size====currentIndex", "onClick: "+currentIndex);
                Log.i("size====currentUrl", "onClick: "+ url);

                // In the reading stages, index 0 is the start list and returns without touching
                // the hint, index 1 is the first opened item and restarts that stage's countdown,
                // and deeper pages change nothing.
                if (current_success_task == 0 || current_success_task ==1) {
                    if (currentIndex == 0) {
                        return;
                    }
                    if (currentIndex == 1) {
                        totalCount = LuckTaskManager.getInstance(WebViewActivity33.this).getCountTimer(current_success_task);
                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留"+totalCount+"秒");
                        start();
                    }
                }
            }
        });
        // DOM storage and script are on and caching is off, so each visit fetches the page again.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true); //启用JS
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true); //wenb 自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDisplayZoomControls(true);
        webSetting.setDefaultFontSize(12);

        //继续设置mWebView
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);  //设置支持JavaScript

        //最后加载H5网页
        mWebView.loadUrl(url);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        guanggao_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The back arrow and the hardware back key share backView.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backView();
            }
        });
        // The close button ignores history; before stage 4 it asks through the dialog, whose left
        // button finishes and whose right button does nothing here.
        back_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current_success_task != 4) {
                    new WebviewOutDialog(WebViewActivity33.this)
                            .setOnOkClick(new WebviewOutDialog.OnOkClick() {
                                @Override
                                public void leftButton() {
                                    finish();
                                }

                                @Override
                                public void rightButton() {

                                }
                            }).show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, reporting the event as not consumed; the back key
        // additionally runs backView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return false;
    }

    /**
     * Steps back in history first and offers to leave only at the first page; returning to index 1
     * fires onPageFinished again and restarts the reading countdown.
     */
    private void backView() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (current_success_task != 4) {
                new WebviewOutDialog(WebViewActivity33.this)
                        .setOnOkClick(new WebviewOutDialog.OnOkClick() {
                            @Override
                            public void leftButton() {
                                finish();
                            }

                            @Override
                            public void rightButton() {

                            }
                        }).show();
            } else {
                finish();
            }
        }
    }


    /**
     * True from start() until stop(), so start() knows to clear the pending tick first.
     */
    private boolean running;
    private static final int MESSAGE = 1000;
    private static final long TIME_AUTO_POLL = 1000;
    InterHandler mHandler = null;

    /**
     * Any pending tick is removed first, then a new handler posts the first tick with no delay, so
     * only one countdown runs at a time.
     */
    public void start() {
        if (running) {
            stop();
        }
        running = true;
        mHandler = new InterHandler(this);
        mHandler.sendEmptyMessageDelayed(MESSAGE, 0);
    }

    public void stop() {
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }
    }
    // 需要定时执行的方法 我这里执行定时器的方法
    private class InterHandler extends Handler {
        /**
         * Holds the activity weakly; when it is gone the tick is dropped and no further tick is
         * posted.
         */
        private WeakReference<WebViewActivity33> activityRef;

        public InterHandler(WebViewActivity33 activity) {

            activityRef = new WeakReference<WebViewActivity33>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final WebViewActivity33 activity = activityRef.get();

            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            // Reading stages: a tick that finds the count at 0 or -2 advances the stage and stops,
            // and any other value is shown, decremented and followed by a tick one second later.
            // With totalCount 3, ticks show 3, 2 and 1, and the tick at 3 seconds sees 0 and moves
            // stage 0 to 1, asking for another item.
            if (current_success_task == 1 || current_success_task == 0) {

                if (totalCount == 0 || totalCount == -2) {
                    if (current_success_task == 0) {
                        title_top_view.setText("已完成1/3");
                        bottom_botom_index.setText("点击任意一条资讯进入");
                        current_success_task = 1;
                    } else   if (current_success_task == 1) {
                        title_top_view.setText("已完成2/3");
                        bottom_botom_index.setText("找到并点击新闻内部的广告");
                        current_success_task = 2;
                    }
                    stop();
                } else {
                    if (current_success_task == 0 || current_success_task ==1) {
                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + (totalCount--) + "秒");
                        sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                    }
                }
            } else {
                // Final countdown: each tick shows and decrements the count and posts the next
                // tick; once the count is at or below zero, stop() removes that posted tick and
                // the task is reported. With totalCount 2, the second tick shows 1, reaches 0 and
                // reports one second after start.
                if (click_guanggao) {
                    bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + (totalCount--) + "秒");
                    sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);

                    if (totalCount <=0){
                        stop();
                        LuckTaskManager.getInstance(WebViewActivity33.this).dailyBenefitsTaskFinish(taskId);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so no countdown runs or reports the task after destroy.
        stop();
        EventBus.getDefault().unregister(this);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuliTaskClickMessage(LuckTaskManager.FuLiTaskSuccess fuLiTaskSuccess) {
        // A completion event from LuckTaskManager marks the task done whatever the stage, and from
        // then on back and close finish without the dialog.
        current_success_task = 4;
        title_top_view.setText("已完成3/3");
        bottom_botom_index.setText("恭喜任务完成～");
    }
}
