/*
 * Hosts a web page in a com.tencent.smtt WebView and runs a three-step reading task on top of it.
 * Following a link inside the page starts a countdown of one-second ticks driven by InterHandler,
 * and each time the countdown runs out one read is credited in indexTask. After two reads the
 * ticks stop, and a click on the bottom banner ad reports the task through LuckTaskManager. An
 * EventBus FuLiTaskSuccess message then marks the task done (indexTask 3). start() and stop() own
 * the handler's queued ticks, and every exit path asks for confirmation until the task is done.
 */
package com.talrito.bbzb.views.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.manager.LuckTaskManager;
import com.talrito.bbzb.topon.ADBanner;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.views.dialog.WebviewOutDialog;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoShuoWebViewActivity extends BaseActivity {

    WebView mWebView;

    String url;
    String reward;
    RelativeLayout back_img;
    RelativeLayout back_img_right;
    TextView bottom_botom_index;
    String taskId;
    TextView title_top_view;
    FrameLayout guanggao_view;
    public int current_success_task = 0;
    /**
     * Task progress: 0 and 1 mean a read is in progress, 2 means both reads are done and a banner
     * click is awaited, and 3 is set only by the FuLiTaskSuccess subscriber and means the task is
     * complete.
     */
    public int indexTask = 0;
    /**
     * Seconds left in the current read, parsed from the AppConfig.bookCountdown string when the
     * activity is constructed; a non-numeric value makes Integer.valueOf throw
     * NumberFormatException at that point. InterHandler refills it from the same string each time
     * it reaches zero.
     */
    public int totalCount = Integer.valueOf(AppConfig.bookCountdown);

    @Override
    protected int getLayout() {

        // Registering here pairs with the unregister in onDestroy; the subscriber is not sticky,
        // so a FuLiTaskSuccess message posted before registration would not reach it.
        EventBus.getDefault().register(this);
        return R.layout.activity_webview_xiaoshuo;
    }

    @Override
    protected void initView() {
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
        // Starts at zero of three; InterHandler and the event subscriber rewrite this text as
        // indexTask changes.
        title_top_view.setText("已完成0/3");
        bottom_botom_index.setText("点任意一条小说进入");

        bottomBanner();
    }

    public void bottomBanner() {
        ADBanner.getInstance().load(this, guanggao_view, new AdCallBack() {
            @Override
            public void show() {

            }

            @Override
            public void click() {
                // Only a click made after both reads (indexTask 2) reports the task, and a click
                // in any other state does nothing; stop() clears any queued tick before the report
                // is sent.
                if (indexTask == 2) {
                    stop();
                    LuckTaskManager.getInstance(XiaoShuoWebViewActivity.this).dailyBenefitsTaskFinish(taskId);
                }
            }

            @Override
            public void close() {

            }
        });
    }

    private void initWebView() {

        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the link in this same WebView and returning true keeps navigation inside the
            // activity and adds the page to the history that backView walks with goBack.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 页面内跳转
                mWebView.loadUrl(url);
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                int size = backForwardList.getSize();//历史总数。
                int index = backForwardList.getCurrentIndex();//当前页码。

                // Once both reads are done the countdown stays stopped; only the banner is left.
                if (indexTask < 2) {
                    // Every link click restarts the ticks with a fresh 7-second first delay, but
                    // totalCount is not reset, so a partly counted read keeps its remaining
                    // seconds.
                    start();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);


            }
        });

        final WebSettings mWebSettings = mWebView.getSettings();
        //开启游览器的dom存储功能
        mWebSettings.setDomStorageEnabled(true);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //使用宽视口
        mWebSettings.setUseWideViewPort(true);
        //自适应屏幕
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDisplayZoomControls(true);
        mWebSettings.setDefaultFontSize(12);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // The first page comes from the intent's "url" extra; this programmatic load does not
        // start the countdown, because only link clicks inside the page do.
        mWebView.loadUrl(url);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backView();
            }
        });
        back_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless the task is complete, leaving asks for confirmation: the dialog's left
                // button finishes and the right one does nothing here. Unlike backView, this
                // button never steps back through the page history.
                if (indexTask != 3) {
                    new WebviewOutDialog(XiaoShuoWebViewActivity.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
                        @Override
                        public void leftButton() {
                            finish();
                        }

                        @Override
                        public void rightButton() {

                        }
                    }).show();
                } else finish();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuliTaskClickMessage(LuckTaskManager.FuLiTaskSuccess message) {
        // Completion comes only from this message, delivered on the main thread so the views can
        // be updated. Jumping to 3 also lets both exit paths finish without the dialog.
        indexTask = 3;
        title_top_view.setText("已完成3/3");
        bottom_botom_index.setText("恭喜任务完成～");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to backView so it first steps back through the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return false;
    }

    /**
     * Steps back one page while the WebView has history; at the first page it finishes, asking for
     * confirmation first unless indexTask is 3.
     */
    private void backView() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (indexTask != 3) {
                new WebviewOutDialog(this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
                    @Override
                    public void leftButton() {
                        finish();
                    }

                    @Override
                    public void rightButton() {

                    }
                }).show();
            } else finish();
        }
    }

    /**
     * Each message is one tick: the handler queues the next tick, decrements totalCount, and at
     * zero credits one read and refills totalCount. With a countdown of 10, the first tick arrives
     * 7 s after start() and leaves 9, and the tenth tick, 16 s after start(), credits the read.
     */
    private class InterHandler extends Handler {

        private WeakReference<XiaoShuoWebViewActivity> activityRef;

        public InterHandler(XiaoShuoWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WebBackForwardList backForwardList = mWebView.copyBackForwardList();

            int size = backForwardList.getSize();//历史总数。
            WebHistoryItem mItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex());

            // The next tick is queued before the state checks, so stop() below can remove it once
            // indexTask reaches 2; in states 0 and 1 the countdown carries on into the next read
            // by itself.
            sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);

            XiaoShuoWebViewActivity activity = activityRef.get();

            totalCount--;

            if (totalCount == 0) {
                indexTask++;
                totalCount = Integer.valueOf(AppConfig.bookCountdown);
            }
            // At 2 the ticks end and the prompt points to the banner ad; at 0 or 1 it shows the
            // seconds left in the current read.
            if (indexTask == 2) {
                stop();
                bottom_botom_index.setText("点击底部广告即完成任务～");
            } else if (indexTask == 1 || indexTask == 0)
                bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + totalCount + "秒");

            title_top_view.setText("已完成" + indexTask + "/3");
        }

    }

    InterHandler mHandler = null;
    /**
     * Ticks are one second apart; start() adds 6000 ms to the first one, making the first delay 7
     * s.
     */
    private static final long TIME_AUTO_POLL = 1 * 1000;
    private static final int MESSAGE = 1000;
    /**
     * Set true by start() and false by stop(); start() uses it to clear the old handler's queued
     * tick before replacing mHandler, so only one countdown runs at a time.
     */
    private boolean running;

    public void start() {
        if (running) {
            stop();
        }
        running = true;
        mHandler = new InterHandler(this);
        mHandler.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL + 6000);

    }

    /**
     * Removes queued ticks from the current handler only; totalCount and indexTask keep their
     * values, so a later start() resumes the same read.
     */
    public void stop() {
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued tick keeps InterHandler from updating views after the activity is
        // destroyed.
        stop();
        EventBus.getDefault().unregister(this);
    }
}
