/*
 * Shows four timed reward boxes for the logged-in user, with a progress bar and an open or closed
 * image for each box. initView inflates the layout and calls baoxiangList. That method fetches the
 * box list, draws it through initViewBaoXiang and, once the first fetch succeeds, starts polling
 * after a delay. While the app is in the foreground and logged in, AutoPollTask re-posts itself
 * and redraws from each online-time response. Tapping a box whose status is "0" calls
 * openBaoXiangMethod, which reloads the list and shows the reward. start, stop and the task share
 * isStart so that only one poll chain runs.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.AnimationsUtils;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.OnLineBaoXiangBean;
import com.talrito.bbzb.bean.OpenBaoXiangBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.MoreUtils;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoXiangViewNew2 extends RelativeLayout {
    public ProgressBar progressbar;

    public TextView title_001;
    public TextView text_001;
    public TextView text_002;
    public TextView text_003;
    public TextView text_004;

    ImageView baoxiang_001;
    ImageView baoxiang_002;
    ImageView baoxiang_003;
    ImageView baoxiang_004;

    ImageView baoxiang_001_open;
    ImageView baoxiang_002_open;
    ImageView baoxiang_003_open;
    ImageView baoxiang_004_open;

    public boolean flag = true;

    public Map<String, String> map = new HashMap<>();

    /**
     * Milliseconds, as Thread.sleep and postDelayed take them: 5000 is 5 s, used both as the first
     * delay and as the poll interval.
     */
    private static long TIME_AUTO_POLL = 5000;
    /**
     * The same instance is posted and removed, so removeCallbacks in stop() matches what start()
     * and the task posted.
     */
    AutoPollTask autoPollTask = new AutoPollTask(this);

    /**
     * Box statuses from the server, "-1" until the first data arrives; "1" shows the open image,
     * "0" makes the box spin and respond to taps, and other values show the closed image with
     * neither.
     */
    String status1 = "-1";
    String status2 = "-1";
    String status3 = "-1";
    String status4 = "-1";

    /**
     * total_timer_all holds the raw time_num; time1 to time4 hold each box's time, and time_total
     * copies time4 as the progress maximum.
     */
    Integer total_timer_all;
    Integer time1;
    Integer time2;
    Integer time3;
    Integer time4;
    Integer time_total;

    /**
     * Set only for boxes whose status is "0" at a redraw; a later redraw with another status
     * leaves the earlier value in place.
     */
    public RotateAnimation rotate1 = null;
    public RotateAnimation rotate2 = null;
    public RotateAnimation rotate3 = null;
    public RotateAnimation rotate4 = null;

    /**
     * True while a poll chain is scheduled; the check in start() uses it to avoid a second chain.
     */
    public boolean isStart = false;
    public String reward = "0";

    public BaoXiangViewNew2(Context context) {
        this(context, null);
    }

    public BaoXiangViewNew2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BaoXiangViewNew2(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this view's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_baoxiang_view, this, false);
        this.addView(view);

        // findViewById searches this view's children, so these lookups must come after addView.
        progressbar = findViewById(R.id.progressbar);

        title_001 = findViewById(R.id.title_001);
        text_001 = findViewById(R.id.text_001);
        text_002 = findViewById(R.id.text_002);
        text_003 = findViewById(R.id.text_003);
        text_004 = findViewById(R.id.text_004);

        baoxiang_001 = findViewById(R.id.baoxiang_001);
        baoxiang_002 = findViewById(R.id.baoxiang_002);
        baoxiang_003 = findViewById(R.id.baoxiang_003);
        baoxiang_004 = findViewById(R.id.baoxiang_004);

        baoxiang_001_open = findViewById(R.id.baoxiang_001_open);
        baoxiang_002_open = findViewById(R.id.baoxiang_002_open);
        baoxiang_003_open = findViewById(R.id.baoxiang_003_open);
        baoxiang_004_open = findViewById(R.id.baoxiang_004_open);

        // Loads the boxes as soon as the view is constructed; nothing happens while logged out.
        baoxiangList();
    }

    //宝箱列表
    public void baoxiangList() {
        // Without a login no request is sent and polling never starts from here.
        if (AppConfig.APP_LOGIN()) {
            Http.getInstance().getUserTimeList(new HttpLibResult<OnLineBaoXiangBean>() {
                @Override
                public void success() {

                }

                @Override
                public void success(OnLineBaoXiangBean data) {
                    // Redraws before polling is considered, so the view shows this data right
                    // away.
                    initViewBaoXiang(data);
                    // Only skips the thread when a chain is already running; start() checks
                    // isStart again, so two quick responses still schedule one chain.
                    if (!isStart) {
                        Log.i("666宝箱列表", "success: 宝箱列表～" + data.getTime_num());
                        // The sleep runs off the UI thread so drawing isn't blocked. Because
                        // start() waits another 5 s, the first poll comes about 10 s after the
                        // list loads.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(TIME_AUTO_POLL);
                                    Log.i("666宝箱列表", "success: 宝箱列表～进来了吗");
                                    start();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void over() {

                }

                @Override
                public void error(String msg) {

                }

            });
        }
    }


    /**
     * Needs at least four list entries, since list.get(3) throws otherwise, plus integer time
     * strings and non-null statuses for the parsing and equals calls.
     */
    public void initViewBaoXiang(OnLineBaoXiangBean data) {
        List<OnLineBaoXiangBean.ListBean> list = data.getList();
        OnLineBaoXiangBean.ListBean datasBean1 = list.get(0);
        OnLineBaoXiangBean.ListBean datasBean2 = list.get(1);
        OnLineBaoXiangBean.ListBean datasBean3 = list.get(2);
        OnLineBaoXiangBean.ListBean datasBean4 = list.get(3);

        time1 = Integer.valueOf(datasBean1.getTime());
        time2 = Integer.valueOf(datasBean2.getTime());
        time3 = Integer.valueOf(datasBean3.getTime());
        time4 = Integer.valueOf(datasBean4.getTime());

        String name1 = datasBean1.getName();
        String name2 = datasBean2.getName();
        String name3 = datasBean3.getName();
        String name4 = datasBean4.getName();

        total_timer_all = Integer.valueOf(data.getTime_num());
        // The maximum is the fourth box's time, and progress is time_num / 60 with integer
        // division: a time_num of 1250 gives 20.
        time_total = time4;
        progressbar.setMax(time_total);
        progressbar.setProgress(total_timer_all / 60);

        title_001.setText("时长宝箱");
        text_001.setText(name1);
        text_002.setText(name2);
        text_003.setText(name3);
        text_004.setText(name4);

        status1 = datasBean1.getStatus();
        status2 = datasBean2.getStatus();
        status3 = datasBean3.getStatus();
        status4 = datasBean4.getStatus();


        // Status "1" swaps in the open image, and any other value keeps the closed one; the same
        // rule repeats for each box.
        if (!status1.equals("1")) {
            baoxiang_001.setVisibility(VISIBLE);
            baoxiang_001_open.setVisibility(GONE);
        } else {
            baoxiang_001.setVisibility(GONE);
            baoxiang_001_open.setVisibility(VISIBLE);
        }

        if (!status2.equals("1")) {
            baoxiang_002.setVisibility(VISIBLE);
            baoxiang_002_open.setVisibility(GONE);
        } else {
            baoxiang_002.setVisibility(GONE);
            baoxiang_002_open.setVisibility(VISIBLE);
        }

        if (!status3.equals("1")) {
            baoxiang_003.setVisibility(VISIBLE);
            baoxiang_003_open.setVisibility(GONE);
        } else {
            baoxiang_003.setVisibility(GONE);
            baoxiang_003_open.setVisibility(VISIBLE);
        }

        if (!status4.equals("1")) {
            baoxiang_004.setVisibility(VISIBLE);
            baoxiang_004_open.setVisibility(GONE);
        } else {
            baoxiang_004.setVisibility(GONE);
            baoxiang_004_open.setVisibility(VISIBLE);
        }


        // Each listener reads the status field when the tap happens but keeps this call's bean.
        // Every redraw replaces the listeners, so ids follow the latest list.
        baoxiang_001.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status1.equals("0")) {
                    openBaoXiangMethod(datasBean1.getId());
                }
            }
        });

        baoxiang_002.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status2.equals("0")) {
                    openBaoXiangMethod(datasBean2.getId());
                }
            }
        });

        baoxiang_003.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status3.equals("0")) {
                    openBaoXiangMethod(datasBean3.getId());
                }
            }
        });

        baoxiang_004.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status4.equals("0")) {
                    openBaoXiangMethod(datasBean4.getId());
                }
            }
        });

        // Only boxes that can be opened spin.
        if (status1.equals("0")) {
            rotate1 = new AnimationsUtils().rotate(baoxiang_001);
        }
        if (status2.equals("0")) {
            rotate2 = new AnimationsUtils().rotate(baoxiang_002);
        }
        if (status3.equals("0")) {
            rotate3 = new AnimationsUtils().rotate(baoxiang_003);
        }
        if (status4.equals("0")) {
            rotate4 = new AnimationsUtils().rotate(baoxiang_004);
        }

    }


    /**
     * Holds the view weakly, so a pending post does not keep it alive; once the view is collected,
     * run does nothing.
     */
    static class AutoPollTask implements Runnable {
        private final WeakReference<BaoXiangViewNew2> mReference;

        public AutoPollTask(BaoXiangViewNew2 boxView) {
            this.mReference = new WeakReference<BaoXiangViewNew2>(boxView);
        }

        @Override
        public void run() {
            BaoXiangViewNew2 boxView = mReference.get();
            if (boxView != null) {
                boolean foreground = MoreUtils.isForeground(BaseApplication.context);

                Log.i("宝箱列表666", "run: 数据来了" + foreground);
                // If the app is not in the foreground or the user is logged out, the chain ends
                // with no re-post and clears isStart, so the next box list starts it again.
                boxView.isStart = foreground && AppConfig.APP_LOGIN();
                if (foreground) {

                    if (AppConfig.APP_LOGIN()) {
                        Log.i("宝箱列表666", "run: 数据来了222");
                        // Re-posted before the request, so the 5 s interval does not wait for the
                        // response.
                        boxView.postDelayed(boxView.autoPollTask, TIME_AUTO_POLL);
                        Http.getInstance().onLineTime(new HttpLibResult<OnLineBaoXiangBean>() {
                            @Override
                            public void success() {

                            }

                            @Override
                            public void success(OnLineBaoXiangBean data) {
                                // Each response redraws every box and re-binds its listener.
                                boxView.initViewBaoXiang(data);
                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void error(String msg) {

                            }

                        });
                    }
                }
            }
        }


    }


    /**
     * Only the first call schedules the chain. Later calls return until stop() or the chain's end
     * resets isStart.
     */
    public void start() {
        if (isStart) {
            return;
        }
        isStart = true;

        // The first poll runs 5 s after this call.
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Ends the chain by removing the pending post; a request already sent still returns and
     * redraws.
     */
    public void stop() {
        isStart = false;
        removeCallbacks(autoPollTask);
    }


    /**
     * The box's spin is cleared by matching the id against "1" to "4", so ids "1" to "4" map to
     * the first to fourth image; other ids clear no animation but still reload.
     */
    public void openBaoXiangMethod(String boxId) {

        Http.getInstance().openBaoXiangMethod("" + boxId, new HttpLibResult<OpenBaoXiangBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(OpenBaoXiangBean data) {
                if (boxId.equals("1")) {
                    baoxiang_001.clearAnimation();
                }
                if (boxId.equals("2")) {
                    baoxiang_002.clearAnimation();
                }
                if (boxId.equals("3")) {
                    baoxiang_003.clearAnimation();
                }
                if (boxId.equals("4")) {
                    baoxiang_004.clearAnimation();
                }
                // The reload redraws the statuses, so the opened box switches to its open image.
                baoxiangList();
                // The cast needs this view to be hosted in a MainActivity; any other context
                // throws ClassCastException.
                JiangLiDialog dialog = new JiangLiDialog(((MainActivity) getContext()), "" + data.getReward());

                dialog.setOnOkClick(new JiangLiDialog.OnOkClick() {
                    @Override
                    public void okButton() {

                    }
                }).show();

            }

            @Override
            public void over() {

            }

            // Failures are ignored, so the view keeps its current state.
            @Override
            public void error(String msg) {

            }

        });
    }


}
