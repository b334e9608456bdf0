/*
 * Runs a three-step reading task inside a smtt WebView and tracks progress in
 * current_success_task. In steps 0 and 1 the user opens an article from the start page and waits
 * out a countdown. Step 2 ends on a banner click, or two seconds after a page outside the
 * community prefix finishes loading. The step-2 message sets step 3 and reports taskId to
 * LuckTaskManager. onPageFinished watches the WebView history index and starts the countdown
 * through start(), which builds a fresh InterHandler that ticks once a second on totalCount; the
 * banner callback and a background thread post to that same handler. The back key and both buttons
 * share one rule: any step but 4 asks before closing.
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
import com.talrito.bbzb.base.AppConfig;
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

public class WebViewActivity extends BaseActivity {
    String url;
    String reward;
    String taskId;
    WebView mWebView;
    TextView title_top_view;
    TextView bottom_botom_index;
    RelativeLayout back_img;
    RelativeLayout back_img_right;
    FrameLayout     guanggao_view;
    RelativeLayout cover_view;
    /**
     * Task step: 0 and 1 are the two reading countdowns, 2 waits for the ad click or a qualifying
     * page, 3 is set by the handler on completion and 4 by the success event. Labels, ticks and
     * exit rules all branch on it.
     */
    public int current_success_task = 0;
    /**
     * Seconds left in the running countdown. It starts from AppConfig.newsOneCountdown, is
     * replaced by getCountTimer when an article reaches history index 1, and handleMessage
     * decrements it once per tick.
     */
    public int totalCount = Integer.valueOf(AppConfig.newsOneCountdown);

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        reward = getIntent().getStringExtra("reward");
        // taskId is the value later passed to dailyBenefitsTaskFinish when step 2 completes.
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
    }

    public void bottomBanner() {
        ADBanner.getInstance().load(this, guanggao_view, new AdCallBack() {
            @Override
            public void show() {

            }

            @Override
            public void click() {
                // A banner click counts as the step-2 action. The message goes with no delay to
                // the handler made by the last start() call, whose step-2 branch sets step 3.
                if (current_success_task == 2) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE, 0);
                }
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView keeps navigation in its history, which
                // the currentIndex checks below depend on.
                mWebView.loadUrl(url);
                return true;//返回true, 禁用浏览器自带的打开方式
            }

            @Override
            public void onPageFinished(WebView view, String currentUrl) {
                super.onPageFinished(view, currentUrl);
                // isCommunity is true for pages under the community prefix. Step 2 completes only from pages
                // outside it.
                boolean isCommunity = currentUrl.startsWith("https://community.xw.qq.com");
                //计时器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            // Runs two seconds after the page finished, off the UI thread, and
                            // re-reads the step at that time. The posted message is handled on the
                            // thread that created mHandler in start(), not on this one.
                            if (current_success_task == 2 && !isCommunity) {
                                if (current_success_task == 2) {
                                    mHandler.sendEmptyMessageDelayed(MESSAGE, 0);
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // The history is copied on every page finish, but only currentIndex drives the
                // branch below; size and the item are only logged or discarded.
                WebBackForwardList backForwardList = view.copyBackForwardList();
                int size = backForwardList.getSize();//历史列表总数量
                int currentIndex = backForwardList.getCurrentIndex();//当前页的索引
                backForwardList.getItemAtIndex(currentIndex);//当前页的历史

                Log.i("size====currentIndex", "onClick: " + size);
                Log.i("size====currentIndex", "onClick: " + currentIndex);
                Log.i("size====currentUrl", "onClick: " + currentUrl);
                if (current_success_task == 0 || current_success_task == 1) {
                    // Index 0 is the page loaded from url and shows the tap hint; opening an
                    // article from it gives index 1. Going back to index 0 and opening another
                    // article gives index 1 again, which starts the next countdown.
                    if (currentIndex == 0) {
                        bottom_botom_index.setText("点击任意一条资讯进入");
                    } else if (currentIndex == 1) {
                        // The count is looked up with the current step, so it can differ between
                        // step 0 and step 1; start() then restarts the tick chain from this value.
                        totalCount = LuckTaskManager.getInstance(WebViewActivity.this).getCountTimer(current_success_task);

                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + totalCount + "秒");
                        start();
                    }
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    protected int getLayout() {
        // Registered here and unregistered in onDestroy, as in WebViewActivity22 and 33.
        EventBus.getDefault().register(this);
        return R.layout.activity_webview;
    }

    @Override
    protected void setListener() {
        guanggao_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //返回
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backView();
            }
        });
        //退出
        back_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only step 4 (the success event) leaves without confirmation, as in
                // WebViewActivity22 and 33. Every other step asks through WebviewOutDialog, whose
                // left button closes the activity.
                if (current_success_task != 4) {
                    new WebviewOutDialog(WebViewActivity.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through backView, which walks the WebView history before offering to
            // leave.
            backView();
        }
        return false;
    }

    private void backView() {
        // History navigation comes first, so the exit dialog appears only on the first page. The
        // countdown is not stopped here and keeps ticking after going back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (current_success_task != 4) {
                new WebviewOutDialog(WebViewActivity.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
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
            //结束当前页面
        }
    }


    private static final int MESSAGE = 1000;

    private static final long TIME_AUTO_POLL = 1000; // 1s轮询间隔

    private boolean running;

    /**
     * If a chain is running, its pending message is removed first, so only one tick chain runs at
     * a time. Each call replaces mHandler with a new InterHandler and sends the first tick with no
     * delay.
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
        // mHandler is null until start() first runs, so the removal is skipped then.
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }
    }

    InterHandler mHandler = null;

    /**
     * A non-static inner class: handleMessage reads and writes the activity's fields directly, and
     * the weak reference only gates handling and supplies the LuckTaskManager context.
     */
    private class InterHandler extends Handler {

        private WeakReference<WebViewActivity> activityRef;

        public InterHandler(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = activityRef.get();

            if (activity != null) {
                // Step-2 messages come from the banner click or the page-finish thread. The first
                // one completes the task and returns without rescheduling; later ones find step 3
                // and change no step.
                if (current_success_task == 2) {
                    title_top_view.setText("已完成3/3");
                    bottom_botom_index.setText("恭喜任务完成～");
                    current_success_task = 3;
                    LuckTaskManager.getInstance(activity).dailyBenefitsTaskFinish(taskId);
                    return;
                }
                // -2 is handled like 0, so the step advances on the first tick without a
                // countdown. Worked count: with totalCount 3 the ticks show 3, 2, 1 one second
                // apart and leave 0, and the fourth tick advances. Outside steps 0 and 1 a nonzero
                // count sends no further tick.
                if (totalCount != 0 && totalCount != -2) {
                    if (current_success_task == 0 || current_success_task == 1) {
                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + (totalCount--) + "秒");
                        sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                    }
                } else {
                    // Zero in step 0 moves to step 1, and zero in step 1 moves to step 2. stop()
                    // ends the chain either way, and the next countdown waits for another article
                    // to reach history index 1.
                    if (current_success_task == 0) {
                        title_top_view.setText("已完成1/3");
                        bottom_botom_index.setText("可返回阅读下一篇资讯");
                        current_success_task = 1;
                    } else if (current_success_task == 1) {
                        title_top_view.setText("已完成2/3");
                        bottom_botom_index.setText("找到并点击新闻内部的广告");
                        current_success_task = 2;
                    }
                    stop();
                }

            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuliTaskClickMessage(LuckTaskManager.FuLiTaskSuccess message) {
        // Step 4 matches neither the countdown branch nor the step-2 branch of handleMessage; it
        // lets the screen close without the dialog.
        current_success_task = 4;
        title_top_view.setText("已完成3/3");
        bottom_botom_index.setText("恭喜任务完成～");
    }


}
