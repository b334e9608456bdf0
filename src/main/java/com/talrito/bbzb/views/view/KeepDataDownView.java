/*
 * Shows a row of three step-based figures (walking distance in km, walking time in minutes, fat
 * burned in calories), each with its difference from yesterday's count, computed from the stored
 * step count. The row is built once from three inflated item layouts, and `upKeepdata` fills all
 * six text fields through `getKeepData`. New counts arrive through `refreshData` or through
 * `UpKeepDataImp` events on the main thread. A click on the row posts a `KeepDataClick` event,
 * subject to the checks in the listener and the `isClick` flag.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.manager.KeepDataManager;
import com.talrito.bbzb.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepDataDownView extends LinearLayout {

    RelativeLayout keep_data_layout_head_img_header;

    LinearLayout    keep_data_layout;
    TextView        keep_p_text_001;
    TextView        keep_p_text_002;
    TextView        keep_p_text_003;
    /**
     * Yesterday's step count as text; the `*_yes` branches of `getKeepData` parse it with
     * `Double.parseDouble`, so it must hold a number or those branches throw.
     */
    public String yesterdayNum = "0";

    public boolean isClick = true;

    public KeepDataDownView(Context context) {
        this(context, null);
    }

    public KeepDataDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepDataDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Registered here so onKeepDataManagerMessage receives UpKeepDataImp events, until the
        // view leaves its window (onDetachedFromWindow).
        EventBus.getDefault()
                .register(this);

        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in the constructor, so a view attached again after this point
        // no longer receives `UpKeepDataImp` events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Store yesterday's count before refreshing, because `upKeepdata` reads `yesterdayNum` for the
     * three "yesterday" lines.
     */
    public void refreshData(String data,int keep) {

        yesterdayNum = data;
        keepNumber = keep;
        upKeepdata(keepNumber);
    }

    private void initView() {

        LayoutInflater inflater  = LayoutInflater.from(getContext());
        // With a null parent, the root attributes of the XML layout are not applied, and `addView`
        // gives the view default layout params.
        View view = inflater.inflate(R.layout.main_keep_data_view, null);

        addView(view);

        keep_data_layout_head_img_header = view.findViewById(R.id.keep_data_layout_head_img_header);
        keep_data_layout = view.findViewById(R.id.keep_data_layout);

        setKeepDataLayout();
    }

    private TextView number1 ;
    private TextView number2;
    private TextView number3;

    private void setKeepDataLayout() {

        LayoutInflater inflater  = LayoutInflater.from(getContext());
        View keepDataView = inflater.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView);

        // The item was added with a null parent, so `addView` gave it the parent `LinearLayout`'s
        // default params, which makes this cast hold. Width 0 with weight 1 makes the three items
        // share the free space equally.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) keepDataView.getLayoutParams();
        p.width = 0;
        p.weight = 1;
        keepDataView.setLayoutParams(p);

        number1 = keepDataView.findViewById(R.id.number);
        keep_p_text_001 = keepDataView.findViewById(R.id.keep_p_text);
        // Placeholder shown until the first `upKeepdata` call.
        number1.setText("0");

        TextView content1 = keepDataView.findViewById(R.id.content);
        content1.setText("步行里程");

        ImageView icon1 = keepDataView.findViewById(R.id.icon);
        icon1.setImageResource(R.mipmap.keep_data_item_icon_1);

        TextView unit1 = keepDataView.findViewById(R.id.dw);
        unit1.setText("公里");


        View keepDataView1 = inflater.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView1);

        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) keepDataView1.getLayoutParams();
        p1.width = 0;
        p1.weight = 1;
        keepDataView1.setLayoutParams(p1);

        number2 = keepDataView1.findViewById(R.id.number);
        keep_p_text_002 = keepDataView1.findViewById(R.id.keep_p_text);
        number2.setText("0");

        TextView content2 = keepDataView1.findViewById(R.id.content);
        content2.setText("步行时间");


        ImageView icon2 = keepDataView1.findViewById(R.id.icon);
        icon2.setImageResource(R.mipmap.keep_data_item_icon_2);

        TextView unit2 = keepDataView1.findViewById(R.id.dw);
        unit2.setText("分");



        View keepDataView2 = inflater.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView2);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) keepDataView2.getLayoutParams();
        p2.width = 0;
        p2.weight = 1;
        keepDataView2.setLayoutParams(p2);


        number3 = keepDataView2.findViewById(R.id.number);
        keep_p_text_003 = keepDataView2.findViewById(R.id.keep_p_text);
        number3.setText("0");

        TextView content3 = keepDataView2.findViewById(R.id.content);
        content3.setText("消耗脂肪");

        ImageView icon3 = keepDataView2.findViewById(R.id.icon);
        icon3.setImageResource(R.mipmap.keep_data_item_icon_3);

        TextView unit3 = keepDataView2.findViewById(R.id.dw);
        unit3.setText("卡路里");

        keep_data_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through only when isClickAllowed returns true, isClick is set and
                // APP_LOGIN_GOTO_LOGIN returns true.
                if(ClickUtils.isClickAllowed())
                {
                    if (isClick) {

                        if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                            // Subscribers of `KeepDataClick` handle the actual response to the
                            // tap.
                            EventBus.getDefault().post(new KeepDataManager.KeepDataClick());
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the tap off without removing the listener; the listener checks `isClick` on every
     * click.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Current step count; every figure in `getKeepData` is derived from it.
     */
    public int keepNumber = 0;
    /**
     * Must run after `initView`, since it writes to the text views found there. It rebuilds all
     * six texts from the count and `yesterdayNum`. For example, 10000 steps today and "8000"
     * yesterday show 5.50 km and "昨日+1.10".
     */
    public void upKeepdata(int keepNumber) {

        this.keepNumber = keepNumber;

        number1.setText(""+getKeepData("km"));
        number2.setText(""+getKeepData("min"));
        number3.setText(""+getKeepData("cal"));

        String km_yes = getKeepData("km_yes");
        keep_p_text_001.setText("昨日" + km_yes);

        String min_yes = getKeepData("min_yes");
        keep_p_text_002.setText("昨日" + min_yes);

        String cal_yes = getKeepData("cal_yes");
        keep_p_text_003.setText("昨日" + cal_yes);

        // A negative difference (fewer steps than yesterday) gets green; zero or positive gets
        // red.
        if(km_yes.startsWith("-"))
        {
            keep_p_text_001.setTextColor(Color.parseColor("#00BE6E"));
        }
        else
        {
            keep_p_text_001.setTextColor(Color.parseColor("#FF3D3D"));
        }

        if(km_yes.startsWith("-"))
        {
            keep_p_text_002.setTextColor(Color.parseColor("#00BE6E"));
        }
        else
        {
            keep_p_text_002.setTextColor(Color.parseColor("#FF3D3D"));
        }

        if(km_yes.startsWith("-"))
        {
            keep_p_text_003.setTextColor(Color.parseColor("#00BE6E"));
        }
        else
        {
            keep_p_text_003.setTextColor(Color.parseColor("#FF3D3D"));
        }
    }

    /**
     * `MAIN` mode delivers the event on the UI thread, so the text views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeepDataManagerMessage(KeepDataManager.UpKeepDataImp event) {
        upKeepdata(event.getKeepNumber());
    }

    public void setVisibleHeader(boolean isShow) {
        if(isShow)
        {
            keep_data_layout_head_img_header.setVisibility(VISIBLE);
        }
        else
        {
            keep_data_layout_head_img_header.setVisibility(GONE);
        }
    }


    // Converts the step count into distance, time or calories; the *_yes types give the signed difference to yesterday's count.
    public String getKeepData(String type) {

        if(type.equals("km"))
        {
            // 0.55 m per step: 10000 steps × 0.55 / 1000 = 5.5, formatted as "5.50".
            double km = (double) keepNumber * 0.55/1000.0;
            return ""+ getFormatNum(km);
        }
        else if(type.equals("min"))
        {
            // The float literal is widened to double, so the factor is only about 0.0066 minutes
            // per step: 10000 steps give roughly "66.00".
            double minutes = 0.012f * 0.55 * keepNumber;
            return ""+ getFormatNum(minutes);
        }
        else if(type.equals("cal"))
        {
            // 10000 steps × 0.028875 ≈ 288.75, formatted as "288.75".
            double calories = 0.02887499909847975*keepNumber;
            return ""+ getFormatNum(calories);
        }
        else if(type.equals("km_yes"))
        {
            double yesterday = Double.parseDouble(yesterdayNum);
            // Today minus yesterday in km. With 10000 and 8000 steps: 5.5 − 4.4 = 1.1, which
            // becomes "+1.10".
            double difference = (double) keepNumber * 0.55/1000.0 - yesterday*0.55/1000.0;

            // Only a strictly positive difference gets the "+"; zero returns "0.00", and negatives
            // already carry their "-" from formatting.
            if(difference>0)
            {
                return "+"+ getFormatNum(difference);
            }
            else
            {
                return ""+ getFormatNum(difference);
            }
        }
        else if(type.equals("min_yes"))
        {
            double yesterday = Double.parseDouble(yesterdayNum);

            double factor = 0.012f*0.55;
            double difference = (double) keepNumber * factor - factor*yesterday;

            if(difference>0)
            {
                return "+"+ getFormatNum(difference);
            }
            else
            {
                return ""+ getFormatNum(difference);
            }
        }
        else if(type.equals("cal_yes"))
        {
            double yesterday = Double.parseDouble(yesterdayNum);

            double factor = 0.02887499909847975;
            double difference = keepNumber*factor - factor*yesterday;
            if(difference>0)
            {
                return "+"+ getFormatNum(difference);
            }
            else
            {
                return ""+ getFormatNum(difference);
            }
        }
        // Any other type string gives an empty result.
        return "";
    }

    /**
     * Formats to two decimal places using the default locale. It returns null only if formatting
     * throws, and callers then show the text "null".
     */
    public String getFormatNum(double number)
    {
        String target = null;
        try{
            target = String.format("%.2f",number);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return target;
    }
}
