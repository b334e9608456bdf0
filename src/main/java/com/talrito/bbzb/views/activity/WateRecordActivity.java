/*
 * Shows a water-intake history as a line chart filled by getWaterNumber. Beside it is an
 * eight-column grid of the entries from the intent's "bean" WaterListBean, coloured by the
 * intent's "type". Touching a chart point reports its index through DrinkImp, which shows that
 * day's date and count from water_list, the same list the request stored. The back button and the
 * go-drink button both just close the screen.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.EveryDayWater;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.LineChartViewNoXy;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;

public class WateRecordActivity extends BaseActivity {

    LineChartViewNoXy chartView;
    RelativeLayout back_img;

    /**
     * Empty until the request succeeds, which is why drinkIndex returns early on an empty list.
     */
    ArrayList<EveryDayWater> water_list = new ArrayList<>();
    //设置Y轴的刻度值
    private String[] yAxis = {"90", "40", "20", "0"};
    //设置Y轴对应的数值
    private String[] yValues = new String[7];
    //设置X轴对应的数值
    private String[] xAxis = new String[7];
    TextView timer_left;
    TextView rightWater;
    ImageView top_list_bg;

    @Override
    protected int getLayout() {
        return R.layout.activity_water_record;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        timer_left = findViewById(R.id.timer_left);
        rightWater = findViewById(R.id.rightWater);
        //初始化linechart
        chartView = findViewById(R.id.chartView);
        chartView.setPaintColor("#23B1FC", "#5523B1FC");
        chartView.setDrink(new LineChartViewNoXy.DrinkImp() {
            @Override
            public void drinkIndex(int index) {
                if (water_list == null || water_list.size() == 0) {
                    return;
                }
                // The index is used directly on water_list, so the chart's point order must match
                // the order the request returned the days in.
                timer_left.setText("" + water_list.get(index).getDate());

                rightWater.setText("" + water_list.get(index).getCount());
            }
        });


        TextView goto_water = findViewById(R.id.goto_water);
        top_list_bg = findViewById(R.id.top_list_bg);


        // -1 when absent, which matches no background in setColorType.
        int type = getIntent().getIntExtra("type", -1);

        WaterListBean waterBean = (WaterListBean) getIntent().getSerializableExtra("bean");

        RecyclerView list_top = findViewById(R.id.list_top);
        list_top.setLayoutManager(new GridLayoutManager(this, 8));
        // Reuses DrinkWaterActivity's adapter, tinted by the same type value that picks the
        // background below.
        DrinkWaterActivity.WaterTopAdapter adapter = new DrinkWaterActivity.WaterTopAdapter(R.layout.item_top_water);
        adapter.refreshColor(type);
        list_top.setAdapter(adapter);
        adapter.setNewData(waterBean.getList());
        setColorType(type);
        //去喝水
        goto_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        getWaterNumber();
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

    public void getWaterNumber() {
        Http.getInstance().getWaterNumber(new HttpLibResult<ArrayList<EveryDayWater>>() {
            @Override
            public void over() {

            }

            @Override
            public void success(ArrayList<EveryDayWater> days) {
                water_list = days;
                for (int i = 0; i < days.size(); i++) {
                    EveryDayWater day = days.get(i);
                    xAxis[i] = day.getDate();
                    // The count becomes text with a "0" appended, so a count of 4 is plotted as
                    // "40".
                    yValues[i] = (day.getCount() + "") + "0";
                }
                // xAxis is passed twice, as both the axis labels and the x values of the points.
                chartView.setData(xAxis, yAxis, xAxis, yValues);
                // Preselects index 6, the last of the seven slots.
                chartView.setOnIndex(6);
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
                Toast.makeText(WateRecordActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setColorType(int type) {
        // Types 0, 1 and 2 pick the blue, green and red backgrounds. Any other value leaves the
        // layout's own background.
        if (type == 0) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_blue);
        } else if (type == 1) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_green);
        } else if (type == 2) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_red);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
