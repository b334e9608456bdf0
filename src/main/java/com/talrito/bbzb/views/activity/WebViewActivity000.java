/*
 * Runs the same three-step reading task in a smtt WebView: two article countdowns keyed to the
 * WebView history index, then a step that completes as soon as a page outside the community prefix
 * finishes loading, reported to LuckTaskManager with taskId. onPageFinished starts each countdown
 * through start(), which builds a new InterHandler whose first tick comes one second later.
 * handleMessage advances current_success_task when totalCount reaches exactly zero. Every back
 * action stops the countdown before going back in history, and closing without the confirm dialog
 * is allowed only at step 3. A title tap logs the WebView history, and the EventBus handler sets
 * step 4 with the finished labels.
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
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity000 extends BaseActivity {
    String url;
    String reward;
    String taskId;
    WebView mWebView;
    TextView title_top_view;
    TextView bottom_botom_index;
    RelativeLayout back_img;
    RelativeLayout back_img_right;
    FrameLayout guanggao_view;
    RelativeLayout cover_view;
    /**
     * Task step: 0 and 1 are the reading countdowns, 2 waits for a qualifying page load and 3 is
     * the handler's completion. Step 4 from the event still gets the confirm dialog on exit,
     * because the exit checks compare with 3.
     */
    public int current_success_task = 0;
    /**
     * Seconds left; replaced by getCountTimer(step) each time an article reaches history index 1.
     */
    public int totalCount = Integer.valueOf(AppConfig.newsOneCountdown);

    @Override
    protected void initData() {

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
        title_top_view.setText("已完成0/3");
        bottom_botom_index.setText("点击任意一条资讯进入");
        bottomBanner();
    }

    public void bottomBanner() {
        ADBanner.getInstance().load(this, guanggao_view, new AdCallBack() {
            @Override
            public void show() {

            }

            // The banner click does nothing here, so step 2 can finish only through
            // onPageFinished.
            @Override
            public void click() {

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
        // Tapping the title logs the history size, the current index and the current entry's URL.
        // When getItemAtIndex returns null, the null is logged rather than dereferenced.
        title_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 获取 WebBackForwardList
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();

                int size = backForwardList.getSize();//历史列表总数量
                int currentIndex = backForwardList.getCurrentIndex();//当前页的索引
                WebHistoryItem currentItem = backForwardList.getItemAtIndex(currentIndex);//当前页的历史
                String url = currentItem == null ? null : currentItem.getUrl();//当前页的url

                Log.i("size====currentIndex", "onClick: " + size);
                Log.i("size====currentIndex", "onClick: " + currentIndex);
                Log.i("size====currentIndex", "onClick: " + url);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeping links in this WebView makes history index 1 mean an article opened from
                // the first page.
                mWebView.loadUrl(url);
                return true;//返回true, 禁用浏览器自带的打开方式
            }

            @Override
            public void onPageFinished(WebView view, String currentUrl) {
                super.onPageFinished(view, currentUrl);
                boolean isCommunity = currentUrl.startsWith("https://community.xw.qq.com");

                // Step 2 completes as soon as a non-community page finishes, with no delay. The
                // message goes to the handler made by the last start().
                if (current_success_task == 2 && !isCommunity) {
                    if (current_success_task == 2) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE, 0);
                    }
                }

                WebBackForwardList backForwardList = view.copyBackForwardList();
                int size = backForwardList.getSize();//历史列表总数量
                int currentIndex = backForwardList.getCurrentIndex();//当前页的索引
                backForwardList.getItemAtIndex(currentIndex);//当前页的历史

                Log.i("size====currentIndex", "onClick: " + size);
                Log.i("size====currentIndex", "onClick: " + currentIndex);
                Log.i("size====currentUrl", "onClick: " + currentUrl);
                if (current_success_task == 0 || current_success_task == 1) {
                    // Index 0 shows the tap hint, and index 1 starts a countdown whose length
                    // getCountTimer picks from the step. Deeper pages change nothing.
                    if (currentIndex == 0) {
                        bottom_botom_index.setText("点击任意一条资讯进入");
                    } else if (currentIndex == 1) {
                        totalCount = LuckTaskManager.getInstance(WebViewActivity000.this).getCountTimer(current_success_task);

                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + totalCount + "秒");
                        // start() resets the tick chain, so reopening an article restarts the
                        // count from the new value.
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
                // Closing skips the dialog only once step 3 has been reached.
                if (current_success_task != 3) {
                    new WebviewOutDialog(WebViewActivity000.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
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
            backView();
        }
        return false;
    }

    private void backView() {
        // Any back action cancels the running countdown. Leaving an article early means reopening
        // one, which fetches a fresh count at history index 1.
        stop();
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (current_success_task != 3) {
                new WebviewOutDialog(WebViewActivity000.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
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

    public void start() {
        if (running) {
            stop();
        }
        running = true;
        mHandler = new InterHandler(this);
        // The first tick comes one second late, and handleMessage shows totalCount before
        // decrementing it. With 3, the label shows 3 at load and again at one second, then 2 and
        // 1; the step advances four seconds after the page finished.
        mHandler.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }
    }

    InterHandler mHandler = null;

    /**
     * An inner class that uses the activity's fields directly; the weak reference only gates
     * handling on the activity still being reachable.
     */
    private class InterHandler extends Handler {

        private WeakReference<WebViewActivity000> activityRef;

        public InterHandler(WebViewActivity000 activity) {
            activityRef = new WeakReference<WebViewActivity000>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity000 activity = activityRef.get();

            if (activity != null) {
                // Completes step 2: sets the 3/3 labels, moves to step 3 and reports taskId. The
                // return keeps this message from reaching the countdown checks.
                if (current_success_task == 2) {
                    title_top_view.setText("已完成3/3");
                    bottom_botom_index.setText("恭喜任务完成～");
                    current_success_task = 3;
                    LuckTaskManager.getInstance(activity).dailyBenefitsTaskFinish(taskId);
                    return;
                }
                // Only exactly zero ends the count. Outside steps 0 and 1 a nonzero count sends no
                // further tick, and the chain ends.
                if (totalCount == 0) {
                    if (current_success_task == 0) {
                        title_top_view.setText("已完成1/3");
                        bottom_botom_index.setText("可返回阅读下一篇资讯");
                        current_success_task = 1;
                    } else if (current_success_task == 1) {
                        title_top_view.setText("已完成2/3");
                        bottom_botom_index.setText("找到并点击新闻内部的广告");
                        current_success_task = 2;
                    }
                    // Called after either advance, and also when the count hits zero at step 2 or
                    // later, where it just ends the chain.
                    stop();
                } else {
                    if (current_success_task == 0 || current_success_task == 1) {
                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + (totalCount--) + "秒");
                        sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                    }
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
        // Sets step 4 and the finished labels without calling LuckTaskManager. handleMessage
        // matches neither of its branches for step 4.
        current_success_task = 4;
        title_top_view.setText("已完成3/3");
        bottom_botom_index.setText("恭喜任务完成～");
    }


}
