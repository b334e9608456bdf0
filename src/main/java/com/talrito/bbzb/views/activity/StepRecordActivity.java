/*
 * Shows today's step count on a dial with an animated figure, a seven-day history chart, and a
 * panel with yesterday's count. KeepManger feeds pedometer totals, and today's count is derived
 * from them against a stored start value. getHistoryNum fills the chart, and tapping a chart point
 * refreshes KeepDataManager with that day's count. KeepDataManager update events arrive through
 * EventBus on the main thread and redraw keepDataDownView with yesterday's number and keepNumber.
 * EventBus registration and the step listener both start during setup and end in onDestroy.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.HistoryNumBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.keep.KeepManger;
import com.talrito.bbzb.manager.KeepDataManager;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.view.KeepDataDownView;
import com.talrito.bbzb.views.view.LineChartViewNoXy;
import com.littlejie.circleprogress.DialProgress;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepRecordActivity extends BaseActivity {

    LineChartViewNoXy chartView;
    RelativeLayout back_img;
    DialProgress dial_progress_bar;
    KeepDataDownView keepDataDownView;
    TextView number1, number2, number3;
    ImageView top_list_bg, gif_people;
    List<HistoryNumBean.ListBean> step_list = new ArrayList<>();
    String yesterdayNum;
    /**
     * Fixed labels for the chart's vertical axis, top to bottom.
     */
    private String[] yAxis = {"90000", "50000", "10000", "0"};
    /**
     * Seven slots for counts, paired by index with xAxis. getHistoryNum fills both arrays from the
     * response.
     */
    private String[] yValues = new String[7];
    private String[] xAxis = new String[7];
    /**
     * Today's steps. The KeepManger callback writes this value and the EventBus handler reads it.
     */
    public int keepNumber = 0;
    KeepManger keepManager;

    @Override
    protected int getLayout() {
        // Registered whenever getLayout is called and unregistered in onDestroy, so the subscriber
        // lives as long as the screen.
        EventBus.getDefault().register(this);
        return R.layout.activity_step_record;
    }

    @Override
    protected void initView() {
        yesterdayNum = getIntent().getStringExtra("yesterdayNum");
        back_img = findViewById(R.id.back_img);
        gif_people = findViewById(R.id.gif_people);
        chartView = findViewById(R.id.chartView);
        keepDataDownView = findViewById(R.id.keepDataDownView);
        dial_progress_bar = findViewById(R.id.dial_progress_bar);

        keepDataDownView.setVisibleHeader(false);
        keepDataDownView.setClick(false);
        chartView.setPaintColor("#FF3D3D", "#55FF3D3D");

        // The dial's full scale is 10000 steps.
        dial_progress_bar.setMaxValue(10000);
        dial_progress_bar.setValue(keepNumber);

        // 今日步数 = 计步器总数 - 起始步数
        // Started here and stopped in onDestroy.
        keepManager = new KeepManger(Super.getContext(), number -> {
            // Skipping late callbacks keeps Glide and the dial from touching a finishing activity;
            // Glide rejects a destroyed one.
            if (!isFinishing() && !isDestroyed()) {
                // Example: a pedometer total of 12500 with a stored start of 10000 gives 2500
                // steps. That falls in the 2001–5000 band and loads people_004.
                keepNumber = number - SPUtil.getInt("spSaveStartKeepNumber", 0);
                dial_progress_bar.setValue(keepNumber);
                // Bands are 0, 1–500, 501–1000, 1001–2000 and 2001–5000. Anything else, including
                // values over 5000 and negatives, falls to people_005.
                if (keepNumber == 0) {
                    Glide.with(this).load(R.mipmap.people_000).into(gif_people);
                } else if (keepNumber >= 1 && keepNumber <= 500) {
                    Glide.with(this).load(R.mipmap.people_001).into(gif_people);
                } else if (keepNumber >= 501 && keepNumber <= 1000) {
                    Glide.with(this).load(R.mipmap.people_002).into(gif_people);
                } else if (keepNumber >= 1001 && keepNumber <= 2000) {
                    Glide.with(this).load(R.mipmap.people_003).into(gif_people);
                } else if (keepNumber >= 2001 && keepNumber <= 5000) {
                    Glide.with(this).load(R.mipmap.people_004).into(gif_people);
                } else {
                    Glide.with(this).load(R.mipmap.people_005).into(gif_people);
                }
            }
        });
        keepManager.start();

        chartView.setDrink(new LineChartViewNoXy.DrinkImp() {
            @Override
            public void drinkIndex(int index) {
                // The chart's 0-based index reads that day's own count from step_list. Parse or
                // range exceptions are dropped and leave the view as it was.
                try {
                    Integer num = Integer.valueOf(step_list.get(index).getNum());
                    KeepDataManager.getInstance(StepRecordActivity.this).refreshKeepData(num);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Refreshes with no day chosen, before the history request is sent.
        KeepDataManager.getInstance(this).refreshKeepData();
        getHistoryNum();
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getHistoryNum() {
        Http.getInstance().getHistoryNum(new HttpLibResult<HistoryNumBean>() {
            @Override
            public void success(HistoryNumBean history) {
                // Index i of step_list is the same day as xAxis[i] and yValues[i], and drinkIndex
                // relies on that when it maps a tapped point back to a count.
                step_list = history.getList();
                for (int i = 0; i < step_list.size(); i++) {
                    xAxis[i] = "" + step_list.get(i).getDate();
                    yValues[i] = "" + step_list.get(i).getNum();
                }

                // The date array serves as both the x labels and the third argument.
                chartView.setData(xAxis, yAxis, xAxis, yValues);
                // Index 6 selects the last of the seven slots.
                chartView.setOnIndex(6);
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void over() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeepDataManagerMessage(KeepDataManager.UpKeepDataImp event) {
        // The event acts only as a signal: both numbers are read fresh from the manager and from
        // keepNumber.
        keepDataDownView.refreshData(KeepDataManager.getInstance(this).getYesterdayNum(), keepNumber);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the step listener started in initView, so no more pedometer updates reach this
        // screen.
        keepManager.stop();
    }
}
