/*
 * Runs a daily water check-in screen: a server list of cups, each with a status, time window,
 * amount and description, fills an eight-column grid and an eight-page pager. The drink button
 * checks in the first cup whose status is "0". A check-in goes from the button through mHandler to
 * createUserWater, which plays a video ad, posts the check-in, refetches the list and opens reward
 * dialogs that may lead to rewardDouble or to calendar reminders through addEvent. water_list is
 * the state shared by both adapters, the button label and the click handler, and byWaterList must
 * fill it before the button can act. setColorType restyles the coloured views for one of three
 * themes and rebuilds the pager.
 */
package com.talrito.bbzb.views.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADInsert;
import com.talrito.bbzb.topon.ADNativeToDrinkFragment;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.utils.CalendarProviderUtil;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.views.dialog.DanMuDialog;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.DrinkTiXingDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.view.DanMuRecyclerView;
import com.talrito.bbzb.views.view.DanMuRecyclerView2;
import com.wechars.httplib.base.HttpLibResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
* 喝水
* */
public class DrinkWaterActivity extends BaseActivity {
    ImageView img_water, drink_button_left, top_list_bg;
    ImageView img_water_gif;
    ViewPager viewpager;
    TextView drink_button, top_title, danmu_total_num;
    RecyclerView list_top;
    DrinkPageAdapter drinkPageAdapter;
    WaterTopAdapter waterTopAdapter;
    ImageView shuibei_center_001, shuibei_center_002, select_icon_view, select_icon_view_2, select_icon_view_3;
    RelativeLayout danmu_root_view;
    DanMuRecyclerView danMulist;
    DanMuRecyclerView2 list_danmu_mine;
    LinearLayout root_root_root, botton_root_001, botton_root_002, botton_root_003;
    /**
     * True until the first successful list response; only that response rebuilds the pager with
     * data and loads the bullet comment lists, so later refetches update just the grid and the
     * button.
     */
    public boolean isFirst = true;
    /**
     * type is the theme set by setColorType (0, 1 or 2) and is also passed to the log screen;
     * currentPosition is the pager page to restore whenever the adapter is replaced.
     */
    public int type, currentPosition = 0;
    List<WaterListBean.CommentBean> commentList = new ArrayList<>();
    List<WaterListBean.CommentBean> commentList_mine = new ArrayList<>();
    /**
     * Last list response, passed whole to the log screen; null until byWaterList first succeeds.
     */
    public WaterListBean bean;
    /**
     * Cups in server order, replaced by each list response; index i is cup i + 1, and the pager
     * reads up to eight entries from it.
     */
    List<WaterListBean.ListBean> water_list = new ArrayList<>();
    /**
     * Id of the cup being checked in; the drink button sets it before posting to mHandler, and the
     * handler reads it back from this field.
     */
    public String id;
    /**
     * Every message, whatever its content, swaps the still cup image for the animated one and
     * starts the check-in flow for id; onDestroy removes pending messages so none runs after the
     * screen is gone.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            img_water.setVisibility(View.GONE);
            img_water_gif.setVisibility(View.VISIBLE);
            createUserWater(id);
        }
    };
    public int num_danmu = 0;
    public boolean isFinish = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_drinkwater;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        img_water = findViewById(R.id.img_water);  //点击喝水
        drink_button_left = findViewById(R.id.drink_button_left);  //喝水日志
        top_list_bg = findViewById(R.id.top_list_bg); //背景图
        img_water_gif = findViewById(R.id.img_water_gif);  //喝水gift
        danmu_root_view = findViewById(R.id.danmu_root_view);  //点击弹幕按钮
        shuibei_center_001 = findViewById(R.id.shuibei_center_001);  //水杯
        shuibei_center_002 = findViewById(R.id.shuibei_center_002);  //水杯
        viewpager = findViewById(R.id.viewpager); //顶部viewpager
        top_title = findViewById(R.id.top_title);  //上面题目
        danmu_total_num = findViewById(R.id.danmu_total_num);  //弹幕总数
        drink_button = findViewById(R.id.drink_button);  //喝水按钮
        select_icon_view = findViewById(R.id.select_icon_view);  //颜色选中杯子标识
        select_icon_view_2 = findViewById(R.id.select_icon_view_2);
        select_icon_view_3 = findViewById(R.id.select_icon_view_3);
        root_root_root = findViewById(R.id.root_root_root);  //点击选择颜色root
        botton_root_001 = findViewById(R.id.botton_root_001);
        botton_root_002 = findViewById(R.id.botton_root_002);
        botton_root_003 = findViewById(R.id.botton_root_003);
        list_top = findViewById(R.id.list_top);
        // Eight columns, one per cup, so a list of eight fits on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        list_top.setLayoutManager(gridLayoutManager);
        waterTopAdapter = new WaterTopAdapter(R.layout.item_top_water);
        waterTopAdapter.refreshColor(0);
        list_top.setAdapter(waterTopAdapter);
        danMulist = findViewById(R.id.list);//弹幕底部api数据
        list_danmu_mine = findViewById(R.id.list_danmu_mine);//个人弹幕数据
        back_img.setOnClickListener(new View.OnClickListener() { //关闭页面
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentPosition) {
                // Stored so that setColorType can return to this page after it replaces the adapter.
                DrinkWaterActivity.this.currentPosition = currentPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs before any data arrives, so the pages built here show only the layout's default
        // texts until the first list response replaces the adapter.
        setColorType(0);  //默认是0这个颜色
        botton_root_001.setOnClickListener(new View.OnClickListener() {  //蓝色
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) return;
                setColorType(0);  // 蓝色
            }
        });
        botton_root_002.setOnClickListener(new View.OnClickListener() {  //绿色
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) return;
                setColorType(1);
            }
        });
        botton_root_003.setOnClickListener(new View.OnClickListener() {  //红色
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) return;
                setColorType(2);
            }
        });
        danmu_root_view.setOnClickListener(new View.OnClickListener() {  //弹幕按钮点击事件
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) return;
                new DanMuDialog(DrinkWaterActivity.this).setOnOkClick(new DanMuDialog.OnOkClick() {
                    @Override
                    public void okButton(WaterListBean.CommentBean commentBean) { //确认发射弹幕
                        // The new comment goes to both the scrolling list and the personal list;
                        // no server call is made here.
                        danMulist.addItemData(commentBean);
                        list_danmu_mine.addItemData(commentBean);
                        //发射一个弹幕数量+1
                        int danmunum = SPUtil.getInt("danmunum", 586);
                        SPUtil.put("danmunum", danmunum + 1);
                        danmunum = SPUtil.getInt("danmunum", 586);
                        danmu_total_num.setText("累计弹幕" + danmunum);
                    }
                }).show();
            }
        });
        drink_button.setOnClickListener(new View.OnClickListener() {  //点击喝水按钮
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isClickAllowed()) return;
                //这里是喝水逻辑
                int num_water = getNumWaterIndex();  //获取当前喝的是第几个
                if (num_water == -1) return;
                WaterListBean.ListBean item = water_list.get(num_water);
                id = item.getId();  //获取item 的 id
                String status = item.getStatus();
                String buttonText = drink_button.getText().toString();
                // A label starting with this character is the countdown written by timerCount, so
                // clicks during the wait do nothing; any other label, such as the ready text, lets
                // the check-in start.
                if (!buttonText.startsWith("等")) {  //等
                    img_water.setVisibility(View.GONE);
                    img_water_gif.setVisibility(View.VISIBLE);
                    //调一下打卡接口  加广告
                    Message msg = Message.obtain();
                    mHandler.sendMessageDelayed(msg, 0);
                }
            }
        });
        drink_button_left.setOnClickListener(new View.OnClickListener() { //点击日志按钮
            @Override
            public void onClick(View view) {
                if(!ClickUtils.isClickAllowed()) return;
                // bean is still null here if the list has not loaded yet.
                Intent intent = new Intent(DrinkWaterActivity.this, WateRecordActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        byWaterList();//初始化
        /**
         * 广告===========================================================================
         */
        ADNativeToDrinkFragment.getInstance(this).initNativeAd();
        insertShow();
    }

    /*
     * 插屏
     * */
    public void insertShow() {
        // All the interstitial's callbacks are empty, so nothing on this screen depends on whether
        // it shows or closes.
        ADInsert.getInstance().show(this, new AdCallBack() {
            @Override
            public void click() {

            }

            @Override
            public void show() {

            }

            @Override
            public void close() {

            }
        });
    }


    /**
     * 切换type
     *
     * @param type 0 蓝色   1 绿色  2 红色
     */

    public void setColorType(int type) {
        // Stored first so the log screen and a later first list response use this theme; for
        // values other than 0, 1 and 2 nothing below changes except the page restore.
        this.type = type;
        if (type == 0) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_blue);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_blue);
            select_icon_view.setVisibility(View.VISIBLE);
            select_icon_view_2.setVisibility(View.GONE);
            select_icon_view_3.setVisibility(View.GONE);
            // Still image loaded without disk caching; the animated image is loaded into the gif
            // view but hidden, so a theme change always shows the still cup until a check-in
            // starts.
            Glide.with(this)
                    .load(R.mipmap.blue_001)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img_water);
            img_water_gif.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.blue_002).into(img_water_gif);
            drink_button.setBackgroundResource(R.mipmap.button_drink_blue);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_blue_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_blue_002);
            // A fresh adapter is needed because DrinkPageAdapter.refreshColor does not redraw
            // existing pages; setting it builds every page again with the new colours.
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(0);
            viewpager.setAdapter(drinkPageAdapter);
            // Redraws every grid item, whose tip text colour depends on the theme.
            waterTopAdapter.refreshColor(0);
            drink_button.setTextColor(Color.parseColor("#448ACA"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_blue);
        } else if (type == 1) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_freen);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_freen);
            select_icon_view.setVisibility(View.GONE);
            select_icon_view_2.setVisibility(View.VISIBLE);
            select_icon_view_3.setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.mipmap.green_001)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img_water);
            img_water_gif.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.green_002).into(img_water_gif);
            drink_button.setBackgroundResource(R.mipmap.button_drink_green);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_green_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_green_002);
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(1);
            viewpager.setAdapter(drinkPageAdapter);
            waterTopAdapter.refreshColor(1);
            drink_button.setTextColor(Color.parseColor("#4A9289"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_green);
        } else if (type == 2) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_red);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_red);
            select_icon_view.setVisibility(View.GONE);
            select_icon_view_2.setVisibility(View.GONE);
            select_icon_view_3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.red_001)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img_water);
            img_water_gif.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.red_002).into(img_water_gif);
            drink_button.setBackgroundResource(R.mipmap.button_drink_red);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_red_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_red_002);
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(2);
            viewpager.setAdapter(drinkPageAdapter);
            waterTopAdapter.refreshColor(2);
            drink_button.setTextColor(Color.parseColor("#84180C"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_red);
        }
        /*
         *切换之后继续在现在的位置
         * */
        viewpager.setCurrentItem(currentPosition);

    }

    /*
     * 获取喝水列表
     * */
    public void byWaterList() {
        Http.getInstance().byWaterList(new HttpLibResult<WaterListBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(WaterListBean waterListBean) {
                try {
                    // Each success replaces bean and water_list, and the grid shows the new list
                    // at once.
                    bean = waterListBean;
                    water_list = waterListBean.getList();
                    waterTopAdapter.setNewData(water_list);
                    // next_time is text; "0" means a cup can be drunk now, and any other value is
                    // the wait before the next one.
                    String next_time = waterListBean.getNext_time(); //下次喝水时间  0 表示现在可以喝
                    Log.i("next_time", "success: " + next_time);
                    if (next_time.equals("0")) {
                        // 1-based number of the first undone cup, e.g. "3" when the first two are
                        // done, or "-1" when all are done.
                        String numWater = getNumWater();
                        if (numWater.equals("-1")) {
                            drink_button.setText("今日已喝完～");
                        } else {
                            drink_button.setText("喝第" + numWater + "杯水");
                        }
                    } else {  //倒计时
                        //定时器
                        next_time += "000";
                        // Appending three zeros multiplies the value by 1000 as text, e.g. "90"
                        // becomes "90000", to fit timerCount's millisecond argument; each response
                        // with a wait starts a new timer.
                        timerCount(next_time);
                    }
                    if (isFirst) {  //第一次进来 加载
                        // The pager is rebuilt only here, once, because its pages read water_list
                        // only when they are created; without this the pages made before the data
                        // arrived would keep their default texts.
                        drinkPageAdapter = new DrinkPageAdapter();
                        drinkPageAdapter.refreshColor(type);
                        viewpager.setAdapter(drinkPageAdapter);
                        viewpager.setCurrentItem(currentPosition);
                        commentList = waterListBean.getComment();
                        danMulist.setListData(commentList);
                        //个人弹幕 取前3个
                        for (int i = 0; i < 3 && i < commentList.size(); i++) {
                            WaterListBean.CommentBean commentBean = commentList.get(i);
                            commentList_mine.add(commentBean);
                        }
                        list_danmu_mine.setListData(commentList_mine);
                        danMulist.start();
                        list_danmu_mine.start();


                        int danmunum = SPUtil.getInt("danmunum", 586);
                        danmu_total_num.setText("累计弹幕" + danmunum);
                        isFirst = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * 用户打卡
     */

    public void createUserWater(String id) {
        // The check-in request is sent only from the ad's close callback, so closing the video is
        // what triggers it; the click and start callbacks do nothing.
        ADVideo.getInstance(this).show(this, "用户喝水打卡", new ADVideo.ADVideoCall() {
            @Override
            public void close(ATAdInfo atAdInfo) {
                Http.getInstance().createUserWater(id, new HttpLibResult<RewardBean>() {
                    @Override
                    public void success(RewardBean rewardBean) {
                        // Restores the still cup image once the server accepts the check-in.
                        img_water.setVisibility(View.VISIBLE);
                        img_water_gif.setVisibility(View.GONE);
                        //成功后
                        byWaterList();
                        String reward = rewardBean.getReward();
                        // The reward dialog and the success screen below are both opened from this
                        // callback, one right after the other.
                        new DoubleJiangLiDialog(DrinkWaterActivity.this, rewardBean.getReward()).setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                            @Override
                            public void onDouble() {//翻倍
                                // Uses the same cup id for a second ad and a doubled reward.
                                rewardDouble(id);
                            }

                            @Override
                            public void okButton() {//喝水提醒弹窗
                                // The reminder offer appears only while no calendar reminder has
                                // been added (ISDRINK false, which addCalendarEvents sets) and the
                                // drinkbutton flag is on, which is its default.
                                Boolean isDrink = SPUtil.getBoolean(AppConfig.ISDRINK, false);
                                Boolean drinkbutton = SPUtil.getBoolean("drinkbutton", true);
                                if (!isDrink && drinkbutton) {
                                    new DrinkTiXingDialog(DrinkWaterActivity.this).setOnOkClick(new DrinkTiXingDialog.OnOkClick() {
                                        @Override
                                        public void okButton() {
                                            addEvent();

                                        }

                                        @Override
                                        public void okFinish() {

                                        }
                                    }).show();
                                }
                            }
                        }).show();
                        /**
                         * 跳转成功页面
                         */
                        Intent intent = new Intent(DrinkWaterActivity.this, DrinkSuccessActivity.class);
                        // reward was read before the dialog opened, so the success screen gets the
                        // same value the dialog shows.
                        intent.putExtra("reward", reward);
                        startActivity(intent);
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

            @Override
            public void click(ATAdInfo atAdInfo) {

            }

            @Override
            public void start(ATAdInfo atAdInfo) {

            }
        });


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Grid adapter for the cups; its type only changes the tip text colour, and refreshColor
     * redraws all items so a theme switch shows at once.
     */
    public static class WaterTopAdapter extends BaseQuickAdapter<WaterListBean.ListBean, BaseViewHolder> {
        public int type;

        public WaterTopAdapter(int layoutId) {
            super(layoutId);
            type = 0;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, WaterListBean.ListBean item) {
            TextView text_top = baseViewHolder.getView(R.id.text_top);  //  背景和text
            TextView text_tip = baseViewHolder.getView(R.id.text_tip);  //  底部第几杯水
            try {  //设置颜色  传递颜色
                String status = item.getStatus(); //      1 已完成  0 未完成
                int layoutPosition = baseViewHolder.getLayoutPosition();

                // Position 7 is the eighth and last cup, drawn as a chest with no amount; other
                // cups show a coin background with their amount. Done cups (status "1") get the
                // dimmed image.
                if (layoutPosition == 7) { //最后一个显示宝箱
                    if (status.equals("1")) {   //已完成  和 未完成
                        text_top.setBackgroundResource(R.mipmap.baoxiang_004_close_no_ligt);
                        text_tip.setTextColor(Color.parseColor("#666666"));
                    } else {
                        text_top.setBackgroundResource(R.mipmap.baoxiang_004_close_1_ligt);
                        text_tip.setTextColor(Color.parseColor("#D36C3E"));
                    }
                    text_top.setText("");
                } else {
                    if (item.getStatus().equals("1")) {
                        text_top.setBackgroundResource(R.mipmap.bg_item_jinbi_no);
                        text_tip.setTextColor(Color.parseColor("#666666"));
                    } else {
                        text_top.setBackgroundResource(R.mipmap.bg_item_jinbi);
                        text_tip.setTextColor(Color.parseColor("#D36C3E"));
                    }

                    text_top.setText(item.getAmount() + "");
                }


                // For themes 0 to 2 this replaces the tip colour chosen from the status above, so
                // only the background shows whether a cup is done.
                if (type == 0) {
                    text_tip.setTextColor(Color.parseColor("#0C446F"));
                } else if (type == 1) {
                    text_tip.setTextColor(Color.parseColor("#0C6F41"));
                } else if (type == 2) {
                    text_tip.setTextColor(Color.parseColor("#D36C3E"));
                }
                // The label uses the layout position, so it follows grid order, e.g. position 0
                // reads as cup 1.
                text_tip.setText("第" + (layoutPosition + 1) + "杯");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void refreshColor(int type) {
            this.type = type;
            notifyDataSetChanged();
        }
    }

    /**
     * Pager with exactly eight pages, one per cup, each showing its number, time window and
     * description; as an inner class it reads the activity's water_list at the moment each page is
     * created.
     */
    public class DrinkPageAdapter extends PagerAdapter {
        public Context context;
        public int type = 0;


        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated anew; no page view is reused across positions.
            View view = LayoutInflater.from(DrinkWaterActivity.this).inflate(R.layout.item_drinkwater, container, false);
            TextView title_1 = view.findViewById(R.id.title_1);
            TextView title_timer = view.findViewById(R.id.title_timer);
            TextView text_bottom = view.findViewById(R.id.text_bottom);
            try { //设置颜色
                // Themes 0 and 1 use the same text colour; theme 2 uses the red one.
                if (type == 0) {
                    title_1.setTextColor(Color.parseColor("#10455C"));
                    title_timer.setTextColor(Color.parseColor("#10455C"));
                    text_bottom.setTextColor(Color.parseColor("#10455C"));
                } else if (type == 1) {
                    title_1.setTextColor(Color.parseColor("#10455C"));
                    title_timer.setTextColor(Color.parseColor("#10455C"));
                    text_bottom.setTextColor(Color.parseColor("#10455C"));
                } else if (type == 2) {
                    title_1.setTextColor(Color.parseColor("#84180C"));
                    title_timer.setTextColor(Color.parseColor("#84180C"));
                    text_bottom.setTextColor(Color.parseColor("#84180C"));
                }

                // Before the first response the list is empty and pages keep the layout's default
                // texts. If the list has fewer than eight entries, get throws for the later
                // positions and the catch leaves those pages unfilled.
                if (water_list != null && water_list.size() != 0) {  //数据已获取下来
                    WaterListBean.ListBean listBean = water_list.get(position);
                    String begin_time = listBean.getBegin_time();  //时间
                    String end_time = listBean.getEnd_time();
                    String description = listBean.getDescription();
                    title_1.setText("第" + (position + 1) + "杯水");
                    title_timer.setText(begin_time + "-" + end_time);
                    text_bottom.setText(description + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added even after a failure above, so isViewFromObject can match the returned view
            // and destroyItem can remove it.
            container.addView(view);

            return view;
        }

        /**
         * Does not notify the pager. The colour applies only to pages created afterwards, which is
         * why setColorType sets a new adapter.
         */
        public void refreshColor(int type) {
            this.type = type;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);   //销毁
        }
    }

    /**
     * 销毁页面的时候 停止弹幕 清除消息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scrolling comment list and drops any check-in message posted but not yet
        // handled.
        danMulist.stop();
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Scans in order for the first status "0" and returns its 1-based number as text, e.g.
     * statuses 1, 1, 0 give "3"; "-1" means none, including an empty list.
     */
    public String getNumWater() {
        for (int i = 0; i < water_list.size(); i++) {
            String status = water_list.get(i).getStatus();  //1 已喝
            if (status.equals("0")) {
                return "" + (i + 1);
            }
        }
        return "-1";
    }

    /**
     * Same scan as getNumWater but returns the 0-based index, e.g. 2 for the same statuses; the
     * button label comes from one and the click from the other, so both must pick the same cup.
     */
    public int getNumWaterIndex() {
        for (int i = 0; i < water_list.size(); i++) {
            String status = water_list.get(i).getStatus();  //1 已喝
            if (status.equals("0")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 定时器
     *
     * @param millis
     */
    public void timerCount(String millis) {
        // A new timer is made for each call and destroyed in its own onFinish.
        TimerUtils timerUtils = new TimerUtils();
        timerUtils.start(millis, new TimerUtils.OnCountDownCallBack() {
            @Override
            public void onProcess(int dayNum, int hourNum, int minNum, int secondsNum) {
                // Each tick shows hours, minutes and seconds as two digits, e.g. 1, 5 and 9 become
                // 01:05:09, after the character the drink button checks to ignore clicks.
                String hourStr = String.format("%02d", hourNum);//时
                String minStr = String.format("%02d", minNum);
                String secondStr = String.format("%02d", secondsNum);
                drink_button.setText("等" + hourStr + ":" + minStr + ":" + secondStr + "后再喝");
            }

            @Override
            public void onFinish() {
                // When the wait ends the label switches to the next cup's number, which lets the
                // drink button act again.
                drink_button.setText("喝第" + getNumWater() + "杯水");
                timerUtils.onDestroy();
            }
        });
    }

    /**
     * 喝水翻倍 视频广告
     */
    public void rewardDouble(String id) {
        // As with check-in, the doubling request is sent only when the ad closes, and its reward
        // is shown in a dialog whose button does nothing more.
        ADVideo.getInstance(this).show(this, "喝水翻倍奖励", new ADVideo.ADVideoCall() {
            @Override
            public void close(ATAdInfo atAdInfo) {
                Http.getInstance().rewardDouble(id, new HttpLibResult<RewardBean>() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void success(RewardBean rewardBean) {
                        new JiangLiDialog(DrinkWaterActivity.this, rewardBean.getReward()).setOnOkClick(new JiangLiDialog.OnOkClick() {
                            @Override
                            public void okButton() {


                            }
                        }).show();
                    }

                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void over() {

                    }
                });
            }

            @Override
            public void click(ATAdInfo atAdInfo) {

            }

            @Override
            public void start(ATAdInfo atAdInfo) {

            }
        });


    }

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    public final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Both calendar permissions are requested together if either one is missing; events are
     * written only when both are already granted.
     */
    public void addEvent() {
        //申请日历读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, PERMISSION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, PERMISSION_REQUEST_CODE);
        } else { //写入日历 提醒
            addCalendarEvents();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the user answers, the check runs again if both permissions were granted, and
        // writes the events. A refusal asks nothing more.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            addEvent();
        }
    }

    public void addCalendarEvents() {
        // Calendar writes run on a new thread, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String time1 = dayTime + " 8:00:00";
                    String time2 = dayTime + " 14:30:00";
                    //获取时间1
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time1);
                    //获取时间2
                    Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time2);
                    long startTime1 = date1.getTime();//获取开始毫秒数
                    long startTime2 = date2.getTime();//获取开始毫秒数
                    // Today gets two events, at 8:00 and 14:30, each ending 10 minutes later (1000
                    // * 60 * 10 = 600000 ms).
                    CalendarProviderUtil.addEvent(DrinkWaterActivity.this, "[天天趣走路]每天8杯水，打卡领奖励", startTime1, startTime1 + 1000 * 60 * 10);
                    CalendarProviderUtil.addEvent(DrinkWaterActivity.this, "[天天趣走路]每天8杯水，打卡领奖励", startTime2, startTime2 + 1000 * 60 * 10);
                    //时间  8:00-14:30

                    String day = dayTime.split("-")[2];
                    // Day of month taken from today's date, e.g. "09" gives 9, which the loop
                    // below advances.
                    Integer dayInt = Integer.valueOf(day);
                    String month = new SimpleDateFormat("yyyy-MM").format(new Date());

                    // Adds the same two events for each of the next 25 days by adding 1 to the day
                    // number and keeping the current month. The default lenient SimpleDateFormat
                    // rolls a day past the month's end forward, e.g. day 35 of a 31-day month
                    // parses as the 4th of the next month.
                    for (int i = 1; i <= 25; i++) {
                        String time1_ = "";
                        String time2_ = "";
                        dayInt += 1;
                        time1_ = month + "-" + dayInt + " 8:00:00";
                        time2_ = month + "-" + dayInt + " 14:30:00";
                        //获取时间1
                        Date date1_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time1_);
                        //获取时间2

                        Date date2_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time2_);
                        long startTime1_ = date1_.getTime();//获取开始毫秒数
                        long startTime2_ = date2_.getTime();//获取开始毫秒数
                        CalendarProviderUtil.addEvent(DrinkWaterActivity.this, "[天天趣走路]每天8杯水，打卡领奖励", startTime1_, startTime1_ + 1000 * 60 * 10);
                        CalendarProviderUtil.addEvent(DrinkWaterActivity.this, "[天天趣走路]每天8杯水，打卡领奖励", startTime2_, startTime2_ + 1000 * 60 * 10);
                    }

                } catch (Exception e) {
                    // A failed parse or insert skips all remaining events and is only logged.
                    Log.i("e.printStackTrace()", "" + e.getMessage());
                    e.printStackTrace();
                }


            }
        }).start();
        // The toast and the ISDRINK flag run right after the thread starts, without waiting for
        // the inserts; the flag keeps the reminder offer in createUserWater from appearing again.
        Toast.makeText(DrinkWaterActivity.this, "添加日历提醒成功", Toast.LENGTH_SHORT).show();
        SPUtil.put(AppConfig.ISDRINK, true);
    }
}
