/*
 * Holds yesterday's count from the server and relays it through the EventBus. byYesterdayNum
 * stores the count in the static yesterdayNum field, then posts UpKeepDataImp with it as an int.
 * The int overload of refreshKeepData posts the same event with a value the caller supplies. The
 * singleton registers on the EventBus when first created and opens StepRecordActivity with the
 * stored count whenever a KeepDataClick arrives.
 */
package com.talrito.bbzb.manager;

import android.content.Context;
import android.content.Intent;

import com.talrito.bbzb.bean.YesterdayNumBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.activity.StepRecordActivity;
import com.wechars.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepDataManager {


    private static KeepDataManager single;
    /**
     * Set only on the first getInstance call. Later arguments are ignored.
     */
    public static Context context;

    private KeepDataManager() {
        EventBus.getDefault().register(this);
    }

    public static KeepDataManager getInstance(Context mContext) {
        if (single == null) {
            context = mContext;
            single = new KeepDataManager();
        }
        return single;
    }

    /**
     * Starts as "0", so the record screen gets a numeric string before any fetch succeeds.
     */
    public static String yesterdayNum = "0";

    public static String getYesterdayNum() {
        return yesterdayNum;
    }


    public void refreshKeepData() {
        byYesterdayNum();
    }

    public void refreshKeepData(int keepNumber) {
        EventBus.getDefault().post(new UpKeepDataImp(keepNumber));
    }

    public static class UpKeepDataImp {
        int keepNumber;

        public UpKeepDataImp(int keepNumber) {
            this.keepNumber = keepNumber;
        }

        public int getKeepNumber() {
            return keepNumber;
        }

        public void setKeepNumber(int keepNumber) {
            this.keepNumber = keepNumber;
        }
    }

    public static class UpKeepLinkImp {
        int keepNumber;

        public UpKeepLinkImp(int keepNumber) {
            this.keepNumber = keepNumber;
        }

        public int getKeepNumber() {
            return keepNumber;
        }

        public void setKeepNumber(int keepNumber) {
            this.keepNumber = keepNumber;
        }
    }

    public static class KeepDataClick {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeepDataClickMessage(KeepDataClick click) {
        Intent intent = new Intent(context, StepRecordActivity.class);
        intent.putExtra("yesterdayNum", getYesterdayNum());
        context.startActivity(intent);
    }

    public void byYesterdayNum() {
        Http.getInstance().byYesterdayNum(new HttpLibResult<YesterdayNumBean>() {
            @Override
            public void success(YesterdayNumBean yesterdayNumBean) {
                yesterdayNum = yesterdayNumBean.getNum();
                // The count is stored before parsing. Non-numeric text throws
                // NumberFormatException here, leaving yesterdayNum updated but posting no event.
                EventBus.getDefault().post(new UpKeepDataImp(Integer.valueOf(yesterdayNum)));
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

}
