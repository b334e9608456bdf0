/*
 * Keeps an app-wide list of daily welfare tasks fetched from the server, with a lookup by task id,
 * and turns task clicks into screen launches. getInstance builds the singleton only once and keeps
 * the first Context, which is then used for every toast and activity start. The constructor
 * registers the singleton on the default EventBus, so FuLiTaskClick posts reach
 * onFuliTaskClickMessage on the main thread. dailyBenefits refreshes list_all and mapModel, posts
 * FuLiTaskManagerImp so listeners re-read the list, and asks AppManager to refresh user info.
 * dailyBenefitsTaskFinish reports a finished task, posts FuLiTaskSuccess and fetches the list
 * again.
 */
package com.talrito.bbzb.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.views.activity.WebViewActivity;
import com.talrito.bbzb.views.activity.WebViewActivity22;
import com.talrito.bbzb.views.activity.WebViewActivity33;
import com.talrito.bbzb.views.activity.XiaoShuoWebViewActivity;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckTaskManager {

    /**
     * Created on the first getInstance call; later calls return it and ignore the Context they
     * pass.
     */
    private static LuckTaskManager single = null;
    /**
     * Set only when the singleton is first built, so every toast and startActivity in this class
     * uses that first Context.
     */
    public static Context context;
    /**
     * Index of list_all by task id, rebuilt on each fetch that returns data;
     * dailyBenefitsTaskFinish only reports ids found here.
     */
    public Map<String, DayFuLi> mapModel = new HashMap<>();
    /**
     * Replaced by the server's list on each fetch that returns data, so a caller holding an
     * earlier reference keeps the old list.
     */
    public static ArrayList<DayFuLi> list_all = new ArrayList<>();//福利任务列表

    //静态 工厂方法
    public static LuckTaskManager getInstance(Context paramContext) {
        if (single == null) {
            context = paramContext;
            single = new LuckTaskManager();
        }
        return single;
    }

    public static ArrayList<DayFuLi> getDayFuLiTaskList() {
        return list_all;
    }

    private LuckTaskManager() {
        EventBus.getDefault().register(this);
    }

    public void initFuLiTaskData() {
        dailyBenefits();
    }

    /**
     * 请求 福利任务数据
     */
    public void dailyBenefits() {
        Http.getInstance().dailyBenefits(new HttpLibResult<ArrayList<DayFuLi>>() {
            @Override
            public void success() {
                // A reply with no data empties both collections, so listeners see no tasks, and
                // then follows the same notify and user-info steps as the data path.
                list_all.clear();
                mapModel.clear();
                EventBus.getDefault().post(new FuLiTaskManagerImp());
                AppManager.getInstance(context).getUserInfoMethod();
            }

            @Override
            public void success(ArrayList<DayFuLi> data) {
                list_all = data;
                mapModel.clear();
                // Keys are task ids; if two items share an id, the later one in the list wins.
                for (int i = 0; i < list_all.size(); i++) {
                    DayFuLi dayFuLi = list_all.get(i);
                    mapModel.put(dayFuLi.getId(), dayFuLi);
                }
                // Posted only after mapModel is rebuilt, so subscribers reading the list and later
                // finish lookups see the same data.
                EventBus.getDefault().post(new FuLiTaskManagerImp());
                AppManager.getInstance(context).getUserInfoMethod();
            }

            @Override
            public void over() {

            }

            @Override
            public void error(String msg) {
                // On error the server message is shown and the current list and map stay as they
                // were.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps news task index 0, 1 or 2 to its countdown from AppConfig, converted with
     * Integer.valueOf; any other index, including negatives, gives 0.
     */
    public int getCountTimer(int taskId) {
        if (taskId == 0) {
            return Integer.valueOf(AppConfig.newsOneCountdown);
        } else if (taskId == 1) {
            return Integer.valueOf(AppConfig.newsTwoCountdown);
        } else if (taskId == 2) {
            return Integer.valueOf(AppConfig.newsThreeCountdown);
        } else {
            return 0;
        }
    }

    public void dailyBenefitsTaskFinish(String id) {

        // Only ids already in mapModel are reported, so a fetch must have filled the map first;
        // unknown ids do nothing.
        DayFuLi dayFuLi = mapModel.get(id);
        if (dayFuLi != null) {
            Http.getInstance().dailyBenefitsTaskFinish(id, new HttpLibResult<Object>() {
                @Override
                public void success() {
                    // Uses the award of the item looked up before the request, then notifies
                    // listeners and fetches the task list again.
                    ToastUtils.showToast(context, dayFuLi.getAward());
                    EventBus.getDefault().post(new FuLiTaskSuccess());
                    initFuLiTaskData();
                }

                @Override
                public void success(Object data) {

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
     * Runs on the main thread whatever thread posted the click; a null item is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuliTaskClickMessage(FuLiTaskClick fuLiTaskClick) {
        //会在主线程调用
        DayFuLi dayFuLi = fuLiTaskClick.getItem();
        if (dayFuLi != null) {
            String dayFuLiType = dayFuLi.getType();
            String dayFuLiUrl = dayFuLi.getUrl();
            // Type 1 urls must have the form pageType#url, and without a '#' urlParts[1] throws
            // ArrayIndexOutOfBoundsException; for example "0#x" opens WebViewActivity22 with url
            // "x".
            if (dayFuLiType.equals("1")) {
                //福利任务，开启网页赚金币
                String[] urlParts = dayFuLiUrl.split("#");
                String pageType = urlParts[0];  //页面类型

                String url = urlParts[1];
                // Page types other than 0, 1 or 2 keep this default, WebViewActivity33.
                Intent intent = new Intent(context, WebViewActivity33.class);
                if (pageType.equals("0")) {
                    intent = new Intent(context, WebViewActivity22.class);
                } else if (pageType.equals("1")) {
                    intent = new Intent(context, WebViewActivity.class);
                } else if (pageType.equals("2")) {
                    intent = new Intent(context, WebViewActivity33.class);
                }

                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.putExtra("reward", dayFuLi.getAward());
                // Appending "" passes the id as a String extra.
                intent.putExtra("taskId", dayFuLi.getId() + "");
                context.startActivity(intent);
            } else if (dayFuLiType.equals("2")) {
                //小说任务
                Intent intent = new Intent(context, XiaoShuoWebViewActivity.class);
                // Type 2 ignores the item's own url and always opens the same fixed page, passing
                // reward and taskId the same way type 1 does.
                intent.putExtra("title", "掌上书城");
                intent.putExtra("reward", dayFuLi.getAward());
                intent.putExtra("url", "http://t.mokayd.com/s/RAfRErYHGS");
                intent.putExtra("taskId", dayFuLi.getId() + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (dayFuLiType.equals("3")) {
                //书城任务
                YmConfig.openReader();
            }
        }
    }

    //数据通知
    public static class FuLiTaskSuccess {
    }

    //数据通知
    public static class FuLiTaskManagerImp {
    }

    //通知区
    public static class FuLiTaskClick {

        /**
         * The tapped task; onFuliTaskClickMessage reads it through getItem.
         */
        DayFuLi item;

        public FuLiTaskClick(DayFuLi item) {
            this.item = item;
        }

        public DayFuLi getItem() {
            return item;
        }

        public void setItem(DayFuLi item) {
            this.item = item;
        }
    }
}
