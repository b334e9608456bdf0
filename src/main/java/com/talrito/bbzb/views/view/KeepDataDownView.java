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
    public String yesterdayNum = "0";

    /**
     * When false, taps on the data row post nothing.
     */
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores yesterday's count before redrawing, since every *_yes value is computed from it.
     */
    public void refreshData(String data,int keep) {

        yesterdayNum = data;
        keepNumber = keep;
        upKeepdata(keepNumber);
    }

    private void initView() {

        LayoutInflater inflater  = LayoutInflater.from(getContext());
        View initView = inflater.inflate(R.layout.main_keep_data_view, null);

        addView(initView);

        keep_data_layout_head_img_header = (RelativeLayout)initView.findViewById(R.id.keep_data_layout_head_img_header);
        keep_data_layout = (LinearLayout)initView.findViewById(R.id.keep_data_layout);

        setKeepDataLayout();
    }

    private TextView number1 ;
    private TextView number2;
    private TextView number3;

    private void setKeepDataLayout() {

        LayoutInflater inflater  = LayoutInflater.from(getContext());
        View keepDataView = inflater.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView);

        // The item was inflated with a null parent, so it has layout params only after addView
        // generates them from keep_data_layout; reading them earlier returns null. Width 0 with
        // weight 1 gives each of the three items an equal share of the row.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) keepDataView.getLayoutParams();
        p.width = 0;
        p.weight = 1;
        keepDataView.setLayoutParams(p);

        number1 = (TextView)keepDataView.findViewById(R.id.number);
        keep_p_text_001 = (TextView)keepDataView.findViewById(R.id.keep_p_text);
        number1.setText("0");

        TextView dw = (TextView)keepDataView.findViewById(R.id.content);
        dw.setText("步行里程");

        ImageView i = (ImageView)keepDataView.findViewById(R.id.icon);
        i.setImageResource(R.mipmap.keep_data_item_icon_1);

        TextView dw1 = (TextView)keepDataView.findViewById(R.id.dw);
        dw1.setText("公里");


        LayoutInflater inflater1  = LayoutInflater.from(getContext());
        View keepDataView1 = inflater1.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView1);

        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) keepDataView1.getLayoutParams();
        p1.width = 0;
        p1.weight = 1;
        keepDataView1.setLayoutParams(p1);

        number2 = (TextView)keepDataView1.findViewById(R.id.number);
        keep_p_text_002 = (TextView)keepDataView1.findViewById(R.id.keep_p_text);
        number2.setText("0");

        TextView dw3 = (TextView)keepDataView1.findViewById(R.id.content);
        dw3.setText("步行时间");


        ImageView i1 = (ImageView)keepDataView1.findViewById(R.id.icon);
        i1.setImageResource(R.mipmap.keep_data_item_icon_2);

        TextView dw4 = (TextView)keepDataView1.findViewById(R.id.dw);
        dw4.setText("分");



        LayoutInflater inflater2  = LayoutInflater.from(getContext());
        View keepDataView2 = inflater2.inflate(R.layout.keep_data_item_layout, null);
        keep_data_layout.addView(keepDataView2);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) keepDataView2.getLayoutParams();
        p2.width = 0;
        p2.weight = 1;
        keepDataView2.setLayoutParams(p2);


        number3 = (TextView)keepDataView2.findViewById(R.id.number);
        keep_p_text_003 = (TextView)keepDataView2.findViewById(R.id.keep_p_text);
        number3.setText("0");

        TextView dw5 = (TextView)keepDataView2.findViewById(R.id.content);
        dw5.setText("消耗脂肪");

        ImageView i2 = (ImageView)keepDataView2.findViewById(R.id.icon);
        i2.setImageResource(R.mipmap.keep_data_item_icon_3);

        TextView dw6 = (TextView)keepDataView2.findViewById(R.id.dw);
        dw6.setText("卡路里");

        keep_data_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through only when isClickAllowed returns true, isClick is set and
                // APP_LOGIN_GOTO_LOGIN returns true.
                if(ClickUtils.isClickAllowed())
                {
                    if (isClick) {

                        if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                            EventBus.getDefault().post(new KeepDataManager.KeepDataClick());
                        }
                    }
                }
            }
        });
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int keepNumber = 0;
    public void upKeepdata(int n) {

        keepNumber = n;

        number1.setText(""+getKeepData("km"));
        number2.setText(""+getKeepData("min"));
        number3.setText(""+getKeepData("cal"));

        String km_yes = getKeepData("km_yes");
        keep_p_text_001.setText("昨日" + km_yes);

        String min_yes = getKeepData("min_yes");
        keep_p_text_002.setText("昨日" + min_yes);

        String cal_yes = getKeepData("cal_yes");
        keep_p_text_003.setText("昨日" + cal_yes);

        // Each difference is a positive factor times (today − yesterday), so the sign of km_yes
        // holds for all three labels: a leading "-" shows green, anything else red. A drop too
        // small to show still formats as "-0.00" and counts as negative.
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
     * Delivered on the main thread because the handler writes to TextViews.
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
            // 10000 steps give 5.50.
            double temp_1 = (double) keepNumber * 0.55/1000.0;
            return ""+ getFormatNum(temp_1);
        }
        else if(type.equals("min"))
        {
            // 0.012f is a float, so the factor widens to double with a small error; 10000 steps
            // give about 66.00.
            double temp_1 = 0.012f * 0.55 * keepNumber;
            return ""+ getFormatNum(temp_1);
        }
        else if(type.equals("cal"))
        {
            // 10000 steps give 288.75.
            double temp_2 = 0.02887499909847975*keepNumber;
            return ""+ getFormatNum(temp_2);
        }
        else if(type.equals("km_yes"))
        {
            // Throws NumberFormatException unless yesterdayNum parses as a number; it starts as
            // "0".
            double yesDa = Double.parseDouble(yesterdayNum);
            double temp_1 = (double) keepNumber * 0.55/1000.0 - yesDa*0.55/1000.0;

            // Only a positive difference gets "+"; a negative one already carries "-" from
            // formatting, and zero shows as "0.00".
            if(temp_1>0)
            {
                return "+"+ getFormatNum(temp_1);
            }
            else
            {
                return ""+ getFormatNum(temp_1);
            }
        }
        else if(type.equals("min_yes"))
        {
            double yesDa = Double.parseDouble(yesterdayNum);

            double temp2 = 0.012f*0.55;
            double temp_1 = (double) keepNumber * temp2 - temp2*yesDa;

            if(temp_1>0)
            {
                return "+"+ getFormatNum(temp_1);
            }
            else
            {
                return ""+ getFormatNum(temp_1);
            }
        }
        else if(type.equals("cal_yes"))
        {
            double yesDa = Double.parseDouble(yesterdayNum);

            double temp_3 = 0.02887499909847975;
            double temp_2 = keepNumber*temp_3 - temp_3*yesDa;
            if(temp_2>0)
            {
                return "+"+ getFormatNum(temp_2);
            }
            else
            {
                return ""+ getFormatNum(temp_2);
            }
        }
        // Any other type yields an empty string.
        return "";
    }

    /**
     * Two decimals, rounded half up, in the default locale's number format; returns null only if
     * formatting throws.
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
