/*
 * Runs the network-backed parts of the main screen that a MainFragment holds: a new-user gift
 * panel with its countdown, two floating coin buoys with an optional shared countdown, a third
 * slot that cycles through icons and opens their destinations, and a step-based coin claim. Each
 * request goes through the Http singleton with a HttpLibResult callback, and the success handlers
 * write straight into the fragment's public views. The buoy response is cached in buoyData and
 * read later by the click handler receiveBuoy. Every completed claim, acceleration or timer end
 * calls getBuoyData again, so the screen follows the new server state. The icon list and its
 * current index persist across responses and are advanced by refreshLeftBoxInfo.
 */
package com.talrito.bbzb.views.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.duoyou.task.openapi.DyAdApi;
import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.ADBaseDialog;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.Constants;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.BuoyData;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.listAdapter.NewPeopleGiftAdapter;
import com.talrito.bbzb.redpacks.SuperGoldBuilder;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.debug.Debug;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.GoldTimeAccelerateDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.JinBiTopMainDialog;
import com.talrito.bbzb.views.dialog.NewPeopleMoneyDialog;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.talrito.bbzb.views.dialog.SuperGoldNextDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.util.List;

/**
 * Holds no views of its own and changes the UI only through the MainFragment given to the
 * constructor; several handlers cast that fragment's context to MainActivity, so the fragment must
 * be hosted there.
 */
public class MainFragmentHttp {
    /**
     * Last buoy response, set by getBuoyData and refreshBuoyData; receiveBuoy treats null as not
     * yet loaded and fetches instead of acting.
     */
    public BuoyData buoyData;
    /**
     * Countdown for the gift panel; it is created only when this field is null, so later gift
     * refreshes keep the countdown already running.
     */
    private CountDownTimer newPeopleTimer;
    /**
     * One countdown shared by both buoy titles; createGoldTime cancels any previous one before
     * starting another, and the untimed branch of the buoy update stops it.
     */
    private CountDownTimer buoyTimer;
    /**
     * Icons cycled in the third floating slot; null until the first buoy response arrives.
     */
    private List<BuoyData.IconListBean> iconListBeans;
    /**
     * Position in iconListBeans of the icon on screen; kept in range by the resize check in the
     * buoy handlers and by the wrap in refreshLeftBoxInfo.
     */
    public int iconListBeansIndex = 0;
    private MainFragment mainFragment;
    public MainFragmentHttp(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /**
     * 获取新人豪礼
     */
    public void updateNewPeopleGiftData() {
        // A logged-out user never sees the gift panel, and no request is made.
        if(AppConfig.APP_LOGIN()){
            //如果用户登录了
            Http.getInstance().getNewPeopleGiftData(new HttpLibResult<NewPeopleGiftData>() {
                @Override
                public void success(NewPeopleGiftData newPeopleGiftData) {
                    // A null payload means no gift is on offer, so the panel is hidden.
                    if(newPeopleGiftData == null){
                        mainFragment.main_new_user_layout.setVisibility(View.GONE);
                    } else {
                        mainFragment.main_new_user_layout.setVisibility(View.VISIBLE);
                        if(newPeopleTimer == null){
                            // end_time is parsed as a whole number of seconds for the countdown,
                            // and parseInt throws on a non-numeric value; thanks to the null check
                            // only the first response starts a countdown.
                            createNewPeopleGiftTimer(Integer.parseInt(newPeopleGiftData.getEnd_time()));
                        }
                        // The adapter, the three-column grid and the click listener are wired
                        // once; later responses only replace the adapter's data.
                        if(mainFragment.newPeopleGiftAdapter == null){
                               mainFragment.newPeopleGiftAdapter = new NewPeopleGiftAdapter(R.layout.item_new_people_gift);
                               mainFragment.new_people_gift_list.setAdapter(mainFragment.newPeopleGiftAdapter);
                               mainFragment.new_people_gift_list.setLayoutManager(new GridLayoutManager(mainFragment.getContext(),3));
                               mainFragment.createNewPeopleGiftAdapterListener();
                        }
                        mainFragment.newPeopleGiftAdapter.setNewData(newPeopleGiftData.getList());
                    }
                }

                @Override
                public void error(String msg) {

                }

                @Override
                public void success() {
                    // The success callback without a payload hides the panel, the same as a null
                    // payload.
                    mainFragment.main_new_user_layout.setVisibility(View.GONE);
                }

                @Override
                public void over() {

                }
            });
        } else {
            mainFragment.main_new_user_layout.setVisibility(View.GONE);
        }
    }

    //领取模块
    public void receiveNewPeopleGift(String id) {
        // On success the gift data is reloaded first so the panel shows the claim, then the reward
        // dialog appears; its OK action does nothing further.
        Http.getInstance().receiveNewPeopleGift(id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean data) {
                updateNewPeopleGiftData();
                new NewPeopleMoneyDialog((MainActivity) mainFragment.getContext(),data.getReward())
                        .setOnOkClick(new NewPeopleMoneyDialog.OnOkClick() {
                            @Override
                            public void okButton() {

                            }
                        })
                        .show();
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * Cancels any earlier countdown so that only one updates the panel, then ticks once per second
     * for endTime seconds.
     */
    private void createNewPeopleGiftTimer(int endTime) {
        if (newPeopleTimer != null) {
            newPeopleTimer.cancel();
            newPeopleTimer = null;
        }
        newPeopleTimer = new CountDownTimer(endTime * 1000, 1000) {
            @Override
            public void onTick(long remaining) {
                // Splits the remaining milliseconds into padded parts: 3725000 ms is 3725 s,
                // giving 5 s and 62 min, then 2 min and 1 h, shown as 01:02:05.
                remaining = remaining / 1000;
                long second = remaining % 60;
                remaining = remaining / 60;
                long minute = remaining % 60;
                remaining = remaining / 60;
                long hour = remaining;
                if(mainFragment!=null){
                    mainFragment.new_people_gift_time_text.setText("（"+((hour<10?("0"+hour):hour)+":"+(minute<10?("0"+minute):minute)+":"+(second<10?("0"+second):second))+"后消失）");
                }
            }

            @Override
            public void onFinish() {
                if(mainFragment!=null){
                    // When the countdown ends the panel is hidden with no new request.
                    mainFragment.main_new_user_layout.setVisibility(View.GONE);
                }
            }
        }.start();
    }


    //获取悬浮窗口的数据
    public void getBuoyData() {
        // Fetches the buoy state and redraws all four floating slots and the top box from it;
        // every claim, acceleration and timer end comes back to this call.
        Http.getInstance().getBuoyData(new HttpLibResult<BuoyData>() {
            @Override
            public void success(BuoyData data) {
                buoyData = data;
                //这个请求要保存的步数。
                SPUtil.put("spSaveServerKeepNumber", data.getWalk_num());

                // Four cases depending on which sides are present: neither, both, right only, or
                // left only. A missing side's view is made invisible and disabled. With neither
                // present, both show a question mark and stay tappable, which lets receiveBuoy
                // reach its fallback dialog.
                if(buoyData.getLeft()==null&&buoyData.getRight()==null){
                    //左右浮标都为空
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);
                    mainFragment.main_float_gold_1_gold.setText("?");

                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(true);
                    mainFragment.main_float_gold_2_gold.setText("?");

                } else if (buoyData.getLeft()!=null&&buoyData.getRight()!=null){
                    //左右浮标都有值
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);
                    mainFragment.main_float_gold_2.setEnabled(true);

                    // Only the left side's end_time decides whether the pair is timed, and "0"
                    // means claimable now; a timed pair hides both amounts and one countdown fills
                    // both titles.
                    if (!buoyData.getLeft().getEnd_time().equals("0")) {
                        //是定时间
                        mainFragment.main_float_gold_1_gold.setText(" ? ");
                        mainFragment.main_float_gold_2_gold.setText(" ? ");
                        createGoldTime(Integer.parseInt(data.getLeft().getEnd_time()));
                    } else {
                        //不定时间 左边和右边都有话可说
                        mainFragment.main_float_gold_1_gold.setText(" " + data.getLeft().getAmount() + " ");
                        mainFragment.main_float_gold_1_title.setText("领取金币");
                        mainFragment.main_float_gold_2_gold.setText(" " + data.getRight().getAmount() + " ");
                        mainFragment.main_float_gold_2_title.setText("领取金币");
                        //关闭定时器
                        if (buoyTimer != null) {
                            buoyTimer.cancel();
                            buoyTimer = null;
                        }
                    }

                } else if (buoyData.getLeft()==null&&buoyData.getRight()!=null){
                    //左边浮标是空的，右边浮标不为空
                    //设置不可见
                    mainFragment.main_float_gold_1.setVisibility(View.INVISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(false);

                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(true);
                    mainFragment.main_float_gold_2_gold.setText(" " + data.getRight().getAmount() + " ");
                } else {
                    //右边已经空了，左边有浮标
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);

                    mainFragment.main_float_gold_2.setVisibility(View.INVISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(false);
                    mainFragment.main_float_gold_1_gold.setText(" " + data.getLeft().getAmount() + " ");
                }

                // An empty list hides the third slot here because initLeftBoxInfo returns early
                // without touching visibility.
                if(data.getIcon_list().size()==0){
                    //当前没有任何图标
                    mainFragment.main_float_gold_3.setVisibility(View.GONE);
                }

                // On the first load the list is taken as is. Later it is replaced only when its
                // size changes. The slot keeps its position in the new list, or goes back to the
                // first icon when the new list is too short for it.
                if(iconListBeans==null){
                    iconListBeans = data.getIcon_list();
                    initLeftBoxInfo();
                } else {
                    if (iconListBeans.size() != data.getIcon_list().size()) {
                        //图标数量变了，重新显示当前图标
                        iconListBeans = data.getIcon_list();
                        if (iconListBeansIndex >= iconListBeans.size()) {
                            iconListBeansIndex = 0;
                        }
                        initLeftBoxInfo();
                    }
                }


                // Image loading needs a context, so the top box is updated only while the fragment
                // has one.
                if(mainFragment.getContext()!=null){
                    // is_sign "0" shows the box image at normal scale, and any other value shows a
                    // different image scaled to 1.1; the scale is set on every response, so
                    // switching back restores the size.
                    if(data.getIs_sign().equals("0")){
                        //如果是0，显示金币宝箱
                        //专属宝箱：main_top_box
                        Glide.with(mainFragment.getContext()).load(R.mipmap.main_top_box).into(mainFragment.main_top_box);
                        mainFragment.main_top_box.setScaleX(1);
                        mainFragment.main_top_box.setScaleY(1);

                    } else {
                        //今天已经签到
                        Glide.with(mainFragment.getContext()).load(R.mipmap.drink_001).into(mainFragment.main_top_box);
                        mainFragment.main_top_box.setScaleX(1.1f);
                        mainFragment.main_top_box.setScaleY(1.1f);
                    }
                }

                // The fourth slot is only ever shown here, never hidden; receiveKeepGold hides it
                // after a claim. Its amount comes from AppConfig, not from the response.
                if(buoyData.getGoldWeight()!=null){
                    //如果有数据，那就可以
                    mainFragment.main_float_gold_4.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_4_title.setText("金币多多");
                    mainFragment.main_float_gold_4_gold.setText(""+AppConfig.goldGreatReward);
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * 刷新浮标数据
     */
    public void refreshBuoyData(){
        // Does the same redraw as getBuoyData with three differences: it does not store walk_num,
        // it loads a different image when signed, and it never sets the top box scale, so an
        // earlier 1.1 scale stays.
        Http.getInstance().getBuoyData(new HttpLibResult<BuoyData>() {
            @Override
            public void success(BuoyData data) {
                buoyData = data;
                if(buoyData.getLeft()==null&&buoyData.getRight()==null){
                    //左右浮标都为空
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);
                    mainFragment.main_float_gold_1_gold.setText("?");

                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(true);
                    mainFragment.main_float_gold_2_gold.setText("?");

                } else if (buoyData.getLeft()!=null&&buoyData.getRight()!=null){
                    //左右浮标都有值
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);
                    mainFragment.main_float_gold_2.setEnabled(true);

                    if (!buoyData.getLeft().getEnd_time().equals("0")) {
                        //是定时间
                        mainFragment.main_float_gold_1_gold.setText(" ? ");
                        mainFragment.main_float_gold_2_gold.setText(" ? ");
                        createGoldTime(Integer.parseInt(buoyData.getLeft().getEnd_time()));
                    } else {
                        //不定时间
                        mainFragment.main_float_gold_1_gold.setText(" " + data.getLeft().getAmount() + " ");
                        mainFragment.main_float_gold_1_title.setText("领取金币");
                        mainFragment.main_float_gold_2_gold.setText(" " + data.getRight().getAmount() + " ");
                        mainFragment.main_float_gold_2_title.setText("领取金币");
                        //关闭定时器
                        if (buoyTimer != null) {
                            buoyTimer.cancel();
                            buoyTimer = null;
                        }
                    }

                } else if (buoyData.getLeft()==null&&buoyData.getRight()!=null){
                    //左边浮标是空的，右边浮标不为空
                    //设置不可见
                    mainFragment.main_float_gold_1.setVisibility(View.INVISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(false);

                    mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(true);
                    mainFragment.main_float_gold_2_gold.setText(" " + data.getRight().getAmount() + " ");
                } else {
                    //右边已经空了，左边有浮标
                    mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_1.setEnabled(true);

                    mainFragment.main_float_gold_2.setVisibility(View.INVISIBLE);
                    mainFragment.main_float_gold_2.setEnabled(false);
                    mainFragment.main_float_gold_1_gold.setText(" " + data.getLeft().getAmount() + " ");
                }


                if(data.getIcon_list().size()==0){
                    //当前没有任何图标
                    mainFragment.main_float_gold_3.setVisibility(View.GONE);
                }


                if(iconListBeans==null){
                    iconListBeans = data.getIcon_list();
                    initLeftBoxInfo();
                } else {
                    if (iconListBeans.size() != data.getIcon_list().size()) {
                        //图标数量变了，重新显示当前图标
                        iconListBeans = data.getIcon_list();
                        if (iconListBeansIndex >= iconListBeans.size()) {
                            iconListBeansIndex = 0;
                        }
                        initLeftBoxInfo();
                    }
                }

                if(mainFragment.getContext()!=null){
                    if(data.getIs_sign().equals("0")){
                        //如果是0，显示金币宝箱
                        //专属宝箱：main_top_box
                        Glide.with(mainFragment.getContext()).load(R.mipmap.main_top_box).into(mainFragment.main_top_box);

                    } else {
                        //今天已经签到
                        Glide.with(mainFragment.getContext()).load(R.mipmap.main_share_icon).into(mainFragment.main_top_box);
                    }
                }

                if(buoyData.getGoldWeight()!=null){
                    //如果有数据，那就可以
                    mainFragment.main_float_gold_4.setVisibility(View.VISIBLE);
                    mainFragment.main_float_gold_4_title.setText("金币多多");
                    mainFragment.main_float_gold_4_gold.setText(""+AppConfig.goldGreatReward);
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }

    //点击了左边或右边的浮标
    public void receiveBuoy(boolean isLeftBuoy,String type) {
        // A click before the first response only starts a fetch, and the user has to tap again.
        if(buoyData==null){
            //还没有获取到数据，重新获取
            getBuoyData();
            return;
        }
        // With no side available, the dialog's first action opens the friends screen and the
        // second does nothing.
        if(buoyData.getRight()==null&&buoyData.getLeft()==null){
            //如果两个都是空的，弹出提示框
            new JinBiTopMainDialog((MainActivity)mainFragment.getContext()).setOnOkClick(new JinBiTopMainDialog.OnOkClick() {
                @Override
                public void okFirst() {

                    mainFragment.getContext().startActivity(new Intent(mainFragment.getContext(),MyFriendActivity_new.class));
                }

                @Override
                public void okSecond() {

                }
            }).show();
            return;
        }
        String id;
        // The side read here must be non-null in buoyData, which holds when only views of present
        // sides are enabled; a timed side opens the acceleration dialog instead of claiming.
        if (isLeftBuoy) {
            //如果是左边
            if (buoyData.getLeft().getEnd_time().equals("0")) {
                //就是无限定时间的
                //如果时间为零的话
                id = buoyData.getLeft().getId();
            } else {
                showGoldTimeAccelerateDialog(buoyData.getLeft().getId(), Integer.parseInt(buoyData.getLeft().getEnd_time()));
                return;
            }
        } else {
            //右边
            if (buoyData.getRight().getEnd_time().equals("0")) {
                //就是无限定时间的
                //如果时间为零的话
                id = buoyData.getRight().getId();

            } else {
                showGoldTimeAccelerateDialog(buoyData.getRight().getId(), Integer.parseInt(buoyData.getRight().getEnd_time()));
                return;
            }
        }


        // Type "1" with an attached activity goes through the super-gold flow, whose success
        // callback claims and dismisses its dialog on either server success; any other type claims
        // after a rewarded video closes. Both paths end by calling getBuoyData.
        if (mainFragment.getActivity() != null && type.equals("1")) {
            new SuperGoldBuilder(mainFragment.getActivity(), new SuperGoldBuilder.CallBack() {
                @Override
                public void successType3(SuperGoldNextDialog superGoldNextDialog) {

                }

                @Override
                public void success(SuperGoldNextDialog superGoldNextDialog) {
                    Http.getInstance().receiveBuoy(id, type, new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean data) {
                            superGoldNextDialog.dismiss();
                            new JiangLiDialog((MainActivity) mainFragment.getContext(), data.getReward()).show();
                            getBuoyData();
                        }

                        @Override
                        public void error(String msg) {

                        }

                        @Override
                        public void over() {

                        }

                        @Override
                        public void success() {
                            superGoldNextDialog.dismiss();
                            getBuoyData();
                        }
                    });
                }
            }).start();
        } else {
            // The claim is sent only from the close callback, and the start and click events are
            // ignored.
            ADVideo.getInstance(mainFragment.getContext()).show((MainActivity) mainFragment.getContext(), "浮标金币", new ADVideo.ADVideoCall() {
                @Override
                public void close(ATAdInfo adInfo) {
                    //激励视频关闭
                    Http.getInstance().receiveBuoy(id, type, new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean data) {
                            new JiangLiDialog((MainActivity) mainFragment.getContext(), data.getReward()).show();
                            getBuoyData();
                        }

                        @Override
                        public void error(String msg) {

                        }

                        @Override
                        public void over() {

                        }

                        @Override
                        public void success() {
                            getBuoyData();
                        }
                    });
                }

                @Override
                public void click(ATAdInfo adInfo) {

                }

                @Override
                public void start(ATAdInfo adInfo) {

                }
            });
        }
    }

    //初始化左边的图标信息
    public void initLeftBoxInfo(){
        // Requires a non-null iconListBeans with iconListBeansIndex inside it, which both buoy
        // handlers ensure before calling; an empty list leaves the slot unchanged.
        if(iconListBeans.size()==0){
            return;
        }
        mainFragment.main_float_gold_3.setVisibility(View.VISIBLE);
        mainFragment.main_float_gold_3_title.setText(iconListBeans.get(iconListBeansIndex).getName());
        Glide.with(mainFragment).load(iconListBeans.get(iconListBeansIndex).getIcon_url()).into(mainFragment.main_float_gold_3_icon);
    }

    //更新keepNumber并且领取固定金币
    public void receiveKeepGold(String keepNumber) {
        // An empty step count returns without a request; a non-numeric one makes the parseInt in
        // the success handler throw.
        if(keepNumber.equals("")){
            return;
        }

        Http.getInstance().receiveKeepGold(keepNumber, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean data) {
                //领取成功
                if(mainFragment.getActivity()!=null){
                    new JiangLiDialog(mainFragment.getActivity(), data.getReward()).show();
                }

                //减去当前步数的余数
                int realKeepNumber = Integer.parseInt(keepNumber);
                // Stores the steps rounded down to a multiple of keepToGoldMultiple: with 2350
                // steps and a multiple of 1000, 2350 - 350 = 2000 is saved as a string.
                SPUtil.put("spSaveUserTodayKeepReceiveNumber",""+(realKeepNumber-realKeepNumber%(Integer.parseInt(Constants.buildConfig.keepToGoldMultiple))));
                // Clears and hides the fourth slot, resets the button image and the fragment's
                // step counter, then refetches the buoys so the slots follow the server.
                mainFragment.main_float_gold_4_title.setText("");
                mainFragment.main_float_gold_4_gold.setText("");
                mainFragment.main_float_gold_4.setVisibility(View.GONE);
                mainFragment.main_receive_button.setImageResource(R.mipmap.main_receive_button);
                mainFragment.keepNumber = 0;
                getBuoyData();
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }

    //执行当前图标的跳转，并切换到下一个图标
    public void refreshLeftBoxInfo() {
        // First opens the destination of the current icon, then moves on to the next icon and
        // shows it.
        if (iconListBeans != null&&iconListBeans.size()>iconListBeansIndex) {
            String iconURL = iconListBeans.get(iconListBeansIndex).getUrl();
            // A URL starting with "activity:" picks an in-app screen by the keyword it contains,
            // tested in the order water, share, turntable, games, watch, and a URL matching none
            // does nothing; http and https URLs open in the web view with the icon name as title;
            // anything else shows a toast.
            if(iconURL.startsWith("activity:")){
                //这是终端自己定义的
                if(mainFragment.getActivity()!=null) {
                    if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":water")) {
                        // The water screen opens only from the loading dialog's callback, after
                        // that dialog has run.
                        new StartLoadingAdDialog(mainFragment.getActivity(), new ADBaseDialog.Call() {
                            @Override
                            public void call(Object bean) {
                                mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), DrinkWaterActivity.class));
                            }
                        }).show();
                    }else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":share")) {
                        mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), MyFriendActivity_new.class));
                    }else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":turntable")) {
                        mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), ZhuanPanActivity.class));
                    }else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":games")) {
                        DyAdApi.getDyAdApi().setTitleBarColor(R.color.cpl_title_color);
                        DyAdApi.getDyAdApi().setTitle("游戏中心");
                        // The stored user id is passed to the games list, with a fixed fallback
                        // when none is stored.
                        DyAdApi.getDyAdApi().jumpAdList(Super.getContext(), SPUtil.getString("spSaveUserId", "123456"), 0);
                    }else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":watch")) {
                        YmConfig.openReader();
                    }
                }
            } else if (iconURL.startsWith("http:")||iconURL.startsWith("https:")){
                //打开网页
                if(mainFragment.getActivity() != null){
                    mainFragment.startActivity(new Intent(mainFragment.getActivity(), ActiveWebView.class).putExtra("url", iconListBeans.get(iconListBeansIndex).getUrl()).putExtra("title", iconListBeans.get(iconListBeansIndex).getName()));
                }
            } else {
                ToastUtils.makeToast(Super.getContext(),"好像出了一点小问题～");
            }
        }
        // The index advances even when nothing was opened. With three icons and index 2 it becomes
        // 3 and wraps to 0. With an empty list it becomes 1, the size check fails and the slot
        // stays as it was.
        iconListBeansIndex++;
        if (iconListBeans != null&&iconListBeans.size()>=iconListBeansIndex) {
            if (iconListBeansIndex == iconListBeans.size()) {
                iconListBeansIndex = 0;
            }
            mainFragment.main_float_gold_3.setVisibility(View.VISIBLE);
            mainFragment.main_float_gold_3_title.setText(iconListBeans.get(iconListBeansIndex).getName());
            Glide.with(mainFragment).load(iconListBeans.get(iconListBeansIndex).getIcon_url()).into(mainFragment.main_float_gold_3_icon);
        }
    }



    /**
     * Only a "submit" result from the dialog plays a rewarded video; the speed-up request is sent
     * when the video closes and is followed by a refetch on either success callback.
     */
    private void showGoldTimeAccelerateDialog(String id, int endTime) {
        new GoldTimeAccelerateDialog(mainFragment.getContext(), id, endTime, result -> {
            if (result.equals("submit")) {
                //开始广告点击事件
                if(mainFragment.getContext()==null||mainFragment.getActivity()==null){
                    return;
                }
                ADVideo.getInstance(mainFragment.getContext()).show(mainFragment.getActivity(), "浮标加速", new ADVideo.ADVideoCall() {
                    @Override
                    public void close(ATAdInfo adInfo) {
                        Http.getInstance().goldTimeAccelerate(id, new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean data) {
                                getBuoyData();
                            }

                            @Override
                            public void error(String msg) {

                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void success() {
                                getBuoyData();
                            }
                        });
                    }

                    @Override
                    public void click(ATAdInfo adInfo) {

                    }

                    @Override
                    public void start(ATAdInfo adInfo) {

                    }
                });

            }
        }).show();

    }


    //创建金币时间
    public void createGoldTime(int endTime) {
        // Cancelling first keeps both titles driven by a single countdown.
        if (buoyTimer != null) {
            buoyTimer.cancel();
            buoyTimer = null;
        }
        Debug.show(""+endTime);
        int duration = endTime*1000-(int)System.currentTimeMillis();
        Debug.show(""+duration/1000);

        buoyTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 125000 ms gives 2 minutes and 5 seconds, shown as 02:05; the hour part appears
                // only when it is non-zero, so 3725000 ms shows 01:02:05.
                long second = millisUntilFinished / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                second = second % 60;
                minute = minute % 60;
                String remaining;
                if (hour <= 0) {
                    remaining = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                } else {
                    remaining = (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                }
                mainFragment.main_float_gold_1_title.setText(remaining);
                mainFragment.main_float_gold_2_title.setText(remaining);
            }

            @Override
            public void onFinish() {
                // At the end both titles get a fixed label and the buoys are refetched, which
                // starts a new countdown if the server still reports a timed pair.
                mainFragment.main_float_gold_1_title.setText("金币奖励");
                mainFragment.main_float_gold_2_title.setText("金币奖励");
                getBuoyData();
            }
        }.start();
    }
}
