/*
 * Runs the app's main home screen. A step count read from the device sensor fills a dial, picks a
 * walking-figure image and sets how much step gold can be claimed. Floating balls, a six-slot
 * red-packet grid with countdowns, a new-user gift list and a welfare install panel offer further
 * rewards, many of them behind rewarded video ads. Server data arrives three ways: through
 * MainFragmentHttp, whose buoyData feeds the balls and the top box; through AppManager and the
 * Http singleton; and through EventBus events that the @Subscribe methods handle on the main
 * thread. Startup is a chain through mHandler: initData posts showAgreementDialog, which posts
 * requestKeepPermission once the agreement has been accepted (now or on an earlier launch), and
 * the granted permission callback starts the step sensor. Step state is kept across launches and
 * days in SPUtil keys, while keepNumber, goldNumber and mainFragmentHttp are shared between the
 * sensor callback, the click handlers and the event handlers.
 */
package com.talrito.bbzb.views.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.AlphaUtils;
import com.talrito.bbzb.animations.MainTopBoxAnimation;
import com.talrito.bbzb.animations.TranslateUtils;
import com.talrito.bbzb.animations.UpDownAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.ADBaseDialog;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.base.Constants;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.RedPackBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.bean.evnetBus.ReStart;
import com.talrito.bbzb.bean.evnetBus.RefreshMainfuli;
import com.talrito.bbzb.bean.evnetBus.RefreshRedPackage;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.keep.KeepManger;
import com.talrito.bbzb.listAdapter.MainRedPackAdapter;
import com.talrito.bbzb.listAdapter.NewPeopleGiftAdapter;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.manager.BottomTaskManager;
import com.talrito.bbzb.manager.KeepDataManager;
import com.talrito.bbzb.manager.MainPageCardManager;
import com.talrito.bbzb.manager.MoneyMoreManager;
import com.talrito.bbzb.manager.StartAppUtils;
import com.talrito.bbzb.redpacks.SuperGoldBuilder;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.topon.ADInsert;
import com.talrito.bbzb.topon.ADNativeToMainFragment;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.DateUtils;
import com.talrito.bbzb.utils.RandomUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MoneyMoreActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.RankListActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;
import com.talrito.bbzb.views.dialog.GoldHappyReceiveDialog;
import com.talrito.bbzb.views.dialog.GoodLuckBackDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiNoLoginMoreDialog;
import com.talrito.bbzb.views.dialog.JinBiTopMainDialog;
import com.talrito.bbzb.views.dialog.KeepNum2000Dialog;
import com.talrito.bbzb.views.dialog.NewPeopleDialog1;
import com.talrito.bbzb.views.dialog.PeopleLoginMoneyDialog;
import com.talrito.bbzb.views.dialog.SmallGoldVideoDialog;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.talrito.bbzb.views.dialog.SuperGoldNextDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiTwoDialog;
import com.talrito.bbzb.views.view.KeepDataDownView;
import com.talrito.bbzb.views.view.OtherDownView;
import com.littlejie.circleprogress.DialProgress;
import com.mediamain.android.view.FoxWallView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Many bodies below are wrapped in a try/catch that only prints the stack trace. A failure partway
 * through therefore skips the remaining steps of that method without crashing or telling the user.
 */
public class MainFragment extends BaseFragment {


    /**
     * These are the message codes for mHandler. showAgreementDialog leads on to
     * requestKeepPermission, and reStartFragment reloads gift data, buoy data, red packets and
     * user info together.
     */
    private final static int requestKeepPermission = 0; //请求计步权限
    private final static int showAgreementDialog = 1;//展示协议弹窗
    private final static int reStartFragment = 2;//重启页面

    public  RelativeLayout bottom_root;

    private RelativeLayout red_pack_layout;
    private RecyclerView red_pack_list;
    private MainRedPackAdapter mainRedPackAdapter;
    public RecyclerView main_task_list;
    /**
     * This is the step gold that can be claimed now. It is recomputed on every sensor reading from
     * today's unclaimed steps and the build's keepToGoldMultiple. main_receive_button sends a
     * claim only while it is above 0.
     */
    int goldNumber = 0;
    public TextView install_bottom_button;
    private RelativeLayout root_root_fuli;
    public RelativeLayout main_new_user_layout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by the list from each successful red-packet response and handed to refreshData.
     */
    List<RedPackBean.ListBean> list_red_package = new ArrayList<>();
    public TextView main_float_gold_1_gold;
    public TextView main_float_gold_2_gold;
    public TextView main_float_gold_3_gold;
    public TextView main_float_gold_4_gold;
    public ImageView main_float_gold_1_icon;
    public ImageView main_float_gold_2_icon;
    public ImageView main_float_gold_3_icon;
    public ImageView main_float_gold_4_icon;
    public TextView main_float_gold_1_title;
    public TextView main_float_gold_2_title;
    public TextView main_float_gold_3_title;
    public TextView main_float_gold_4_title;
    public LinearLayout red_pack_root;
    /**
     * Today's steps: the sensor total minus the stored baseline for the day. It stays 0 until the
     * first sensor callback. It picks the walking-figure image, is passed to the rank screen as
     * walk_num, and is the count sent by the step-gold claims.
     */
    public int keepNumber = 0;
    public DialProgress dial_progress_bar;
    public ImageView main_receive_button;
    /**
     * initView fills these three lists in slot order 001 to 006, so index i names the same
     * red-packet slot in each of them.
     */
    ArrayList<ImageView> red_img_bg_list = new ArrayList<>();
    ArrayList<TextView> red_time_list = new ArrayList<>();
    ArrayList<TextView> red_gold_list = new ArrayList<>();
    /**
     * Keeps one countdown per slot's time text. timerCount can then cancel a slot's previous
     * countdown when the list reloads, and onDestroy can stop them all.
     */
    HashMap<TextView, TimerUtils> red_timer_map = new HashMap<>();
    public LinearLayout left_jinbi_root;
    public LinearLayout tixian_view_root;
    public RelativeLayout bottom_view_root_xianshi_task;
    private RelativeLayout xianshijiangli_right_root_close;
    private TextView tip_top_redpackage;
    private TextView end_jinbi_view;
    private TextView end_jinbi_view_right;
    public TextView left_jinbi;
    public TextView right_jinbi;
    public RecyclerView new_people_gift_list;
    public NewPeopleGiftAdapter newPeopleGiftAdapter;
    public TextView new_people_gift_time_text;
    private TextView today_rank_list;
    private TextView right_reward;
    public RelativeLayout main_float_gold_1;
    public RelativeLayout main_float_gold_2;
    public RelativeLayout main_float_gold_3;
    public RelativeLayout main_float_gold_4;
    /**
     * The ad wall shown to logged-out users in the bottom-right entry; initView loads it once and
     * leaves all of its callbacks empty.
     */
    private FoxWallView main_bottom_right_click_img;
    private ImageView img_right_root;
    private ImageView top_icon_001;
    private TextView center_reward_text;
    private RelativeLayout main_bottom_right_click_img_root;
    private ImageView gif_people;

    private  FrameLayout frame_root;
    private MainPageCardManager mainPageCardManager;
    private RecyclerView main_card_recycler_view;
    private TextView title_circle_center;
    private TextView top_title_text;
    private ImageView main_top_back;
    private OtherDownView otherDownView;
    private KeepDataDownView keepDataDownView;
    private LinearLayout keep_data_layout;
    public ImageView main_top_box;
    /**
     * Created in initData. Its buoyData stays null until getBuoyData has answered, so every use of
     * buoyData here checks for null first.
     */
    MainFragmentHttp mainFragmentHttp;


    @Override
    protected int getLayout() {
        // Registering here starts delivery to every @Subscribe method in the class. Any sticky
        // ConfigRefresh event that was posted earlier is delivered during this call.
        EventBus.getDefault().register(this);
        // The same notification call is repeated on every step reading in mHandler, so the
        // notification follows the live count.
        AppManager.getInstance(getActivity()).showNotification();
        return R.layout.fragment_main;
    }




    @Override
    protected void initView() {
        // Every view lookup and listener below shares this one try. If one lookup fails, the rest
        // of the binding and the delayed config request are skipped.
        try {
            otherDownView = findViewById(R.id.otherDownView);
            red_pack_layout = findViewById(R.id.red_pack_layout);
            root_root_fuli = findViewById(R.id.root_root_fuli);
            keepDataDownView = findViewById(R.id.KeepDataDownView);
            main_card_recycler_view = findViewById(R.id.main_card_recycler_view);
            install_bottom_button = findViewById(R.id.install_bottom_button);
            img_right_root = findViewById(R.id.img_right_root);
            top_icon_001 = findViewById(R.id.top_icon_001);
            center_reward_text = findViewById(R.id.center_reward_text);
            main_bottom_right_click_img_root = findViewById(R.id.main_bottom_right_click_img_root);
            gif_people = findViewById(R.id.gif_people);
            frame_root = findViewById(R.id.frame_root);
            title_circle_center = findViewById(R.id.title_circle_center);
            top_title_text = findViewById(R.id.top_title_text);
            main_top_back = findViewById(R.id.main_top_back);
            bottom_view_root_xianshi_task =  findViewById(R.id.bottom_view_root_xianshi_task);
            end_jinbi_view_right =  findViewById(R.id.end_jinbi_view_right);
            right_reward =  findViewById(R.id.right_reward);
            main_bottom_right_click_img = findViewById(R.id.main_bottom_right_click_img);
            dial_progress_bar = findViewById(R.id.dial_progress_bar);
            xianshijiangli_right_root_close = findViewById(R.id.xianshijiangli_right_root_close);
            right_jinbi = findViewById(R.id.right_jinbi);
            left_jinbi = findViewById(R.id.left_jinbi);
            tip_top_redpackage = findViewById(R.id.tip_top_redpackage);
            end_jinbi_view = findViewById(R.id.end_jinbi_view);
            main_receive_button = findViewById(R.id.main_receive_button);
            main_top_box = findViewById(R.id.main_top_box);
            tixian_view_root =  findViewById(R.id.tixian_view_root);
            left_jinbi_root =  findViewById(R.id.left_jinbi_root);
            left_jinbi_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like every click handler here, this acts only when isClickAllowed() returns
                    // true, and only after APP_LOGIN_GOTO_LOGIN() returns true.
                    if (ClickUtils.isClickAllowed()){
                        if (AppConfig.APP_LOGIN_GOTO_LOGIN()){
                            if (getActivity() != null){
                                Intent intent = new Intent(getActivity(), WalletActivity.class);
                                intent.putExtra("type","1");
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
            refreshLayout = findViewById(R.id.refresh_layout);
            main_new_user_layout = findViewById(R.id.main_new_user_layout);
            bottom_root = findViewById(R.id.bottom_root);
            today_rank_list = findViewById(R.id.today_rank_list);
            new_people_gift_time_text = findViewById(R.id.new_people_gift_time_text);
            new_people_gift_list = findViewById(R.id.new_people_gift_list);
            // Turning off nested scrolling leaves all scrolling to the enclosing container.
            // Dropping focusability keeps the list from grabbing focus and scrolling the page to
            // itself.
            new_people_gift_list.setFocusable(false);
            new_people_gift_list.setHasFixedSize(true);
            new_people_gift_list.setNestedScrollingEnabled(false);
            main_float_gold_1_gold = findViewById(R.id.main_float_gold_1_gold);//左金币
            main_float_gold_2_gold = findViewById(R.id.main_float_gold_2_gold);//右金币
            main_float_gold_3_gold = findViewById(R.id.main_float_gold_3_gold);//右红包
            main_float_gold_4_gold = findViewById(R.id.main_float_gold_4_gold);//右步数金币
            main_float_gold_1_title = findViewById(R.id.main_float_gold_1_title);//左金币
            main_float_gold_2_title = findViewById(R.id.main_float_gold_2_title);//右金币
            main_float_gold_3_title = findViewById(R.id.main_float_gold_3_title);//右红包
            main_float_gold_4_title = findViewById(R.id.main_float_gold_4_title);//右步数金币



            main_float_gold_1_icon = findViewById(R.id.main_float_gold_1_icon);
            main_float_gold_2_icon = findViewById(R.id.main_float_gold_2_icon);
            main_float_gold_3_icon = findViewById(R.id.main_float_gold_3_icon);
            main_float_gold_4_icon = findViewById(R.id.main_float_gold_4_icon);

            red_pack_root = findViewById(R.id.red_pack_root);
            main_float_gold_1 = findViewById(R.id.main_float_gold_1);
            // The posted runnable runs after layout, so getY() returns the ball's laid-out
            // position, which serves as the animation's base. The period is 1500 plus
            // nextInt(800), a random 1500 to 2299 ms, so the four balls do not bob in step.
            main_float_gold_1.post(new Runnable() {
                @Override
                public void run() {
                    new UpDownAnimation(main_float_gold_1, new Random().nextInt(800) + 1500, (int) main_float_gold_1.getY(), false).start();
                }
            });
            main_float_gold_2 = findViewById(R.id.main_float_gold_2);
            main_float_gold_2.post(new Runnable() {
                @Override
                public void run() {
                    new UpDownAnimation(main_float_gold_2, new Random().nextInt(800) + 1500, (int) main_float_gold_2.getY(), false).start();
                }
            });
            main_float_gold_3 = findViewById(R.id.main_float_gold_3);
            main_float_gold_3.post(new Runnable() {
                @Override
                public void run() {
                    new UpDownAnimation(main_float_gold_3, new Random().nextInt(800) + 1500, (int) main_float_gold_3.getY(), true).start();
                }
            });
            main_float_gold_4 = findViewById(R.id.main_float_gold_4);
            main_float_gold_4.post(new Runnable() {
                @Override
                public void run() {
                    new UpDownAnimation(main_float_gold_4, new Random().nextInt(800) + 1500, (int) main_float_gold_4.getY(), true).start();
                }
            });

            if (getActivity()!=null){
                KeepDataManager.getInstance(getActivity()).refreshKeepData();
            }

            // The six slots reuse one item layout, so each slot's back_img, time_text and
            // gold_number_text are looked up under that slot's own root. All of them start with
            // the state_1 background, the same one refreshData gives to status "0".
            final View view_001 = findViewById(R.id.red_pack_root_root_001);
            final ImageView back_img_01 = view_001.findViewById(R.id.back_img);
            final TextView time_text_01 = view_001.findViewById(R.id.time_text);
            final TextView gold_number_text_01 = view_001.findViewById(R.id.gold_number_text);
            back_img_01.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            final View view_002 = findViewById(R.id.red_pack_root_root_002);
            final ImageView back_img_02 = view_002.findViewById(R.id.back_img);
            final TextView time_text_02 = view_002.findViewById(R.id.time_text);
            final TextView gold_number_text_02 = view_002.findViewById(R.id.gold_number_text);
            back_img_02.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            final View view_003 = findViewById(R.id.red_pack_root_root_003);
            final ImageView back_img_03 = view_003.findViewById(R.id.back_img);
            final TextView time_text_03 = view_003.findViewById(R.id.time_text);
            final TextView gold_number_text_03 = view_003.findViewById(R.id.gold_number_text);
            back_img_03.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            final View view_004 = findViewById(R.id.red_pack_root_root_004);
            final ImageView back_img_04 = view_004.findViewById(R.id.back_img);
            final TextView time_text_04 = view_004.findViewById(R.id.time_text);
            final TextView gold_number_text_04 = view_004.findViewById(R.id.gold_number_text);
            back_img_04.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            final View view_005 = findViewById(R.id.red_pack_root_root_005);
            final ImageView back_img_05 = view_005.findViewById(R.id.back_img);
            final TextView time_text_05 = view_005.findViewById(R.id.time_text);
            final TextView gold_number_text_05 = view_005.findViewById(R.id.gold_number_text);
            back_img_05.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            final View view_006 = findViewById(R.id.red_pack_root_root_006);
            final ImageView back_img_06 = view_006.findViewById(R.id.back_img);
            final TextView time_text_06 = view_006.findViewById(R.id.time_text);
            final TextView gold_number_text_06 = view_006.findViewById(R.id.gold_number_text);
            back_img_06.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

            // Adding the views in 001 to 006 order lines up index i across all three lists.
            // refreshData relies on this when it pairs packets.get(i) with these views.
            red_img_bg_list.add(back_img_01);
            red_img_bg_list.add(back_img_02);
            red_img_bg_list.add(back_img_03);
            red_img_bg_list.add(back_img_04);
            red_img_bg_list.add(back_img_05);
            red_img_bg_list.add(back_img_06);

            red_time_list.add(time_text_01);
            red_time_list.add(time_text_02);
            red_time_list.add(time_text_03);
            red_time_list.add(time_text_04);
            red_time_list.add(time_text_05);
            red_time_list.add(time_text_06);

            red_gold_list.add(gold_number_text_01);
            red_gold_list.add(gold_number_text_02);
            red_gold_list.add(gold_number_text_03);
            red_gold_list.add(gold_number_text_04);
            red_gold_list.add(gold_number_text_05);
            red_gold_list.add(gold_number_text_06);

            // Only a logged-in user triggers byRegressionReward here. login() triggers it again
            // right after a login.
            if (AppConfig.APP_LOGIN()){
                if (getActivity()!=null){
                    AppManager.getInstance(getActivity()).byRegressionReward();
                }
            }

            // getUser sets no views itself. left_jinbi and right_jinbi are written only in
            // onUserInfoRefreshMessage and logout.
            getUser();  //刷新用户信息

            // The bottom-right entry is for logged-out users only. login() hides it and logout()
            // shows it again, in the same way as here.
            if (AppConfig.APP_LOGIN()){
                main_bottom_right_click_img_root.setVisibility(View.GONE);
            }else {
                main_bottom_right_click_img_root.setVisibility(View.VISIBLE);
            }
            main_bottom_right_click_img_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickAllowed()) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The dialog's ok button opens LoginActivity, and dismissing it does
                        // nothing.
                        new NewPeopleDialog1(getActivity())
                                .setOnOkClick(new NewPeopleDialog1.OnOkClick() {
                                    @Override
                                    public void okButton() {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                    @Override
                                    public void okDissMiss() {

                                    }
                                })
                                .show();
                    }
                }
            });



            // Every FoxListener callback is empty, so exposure, clicks, load failures and closing
            // have no effect on this fragment.
            main_bottom_right_click_img.setAdListener(new FoxListener() {
                @Override
                public void onAdMessage(MessageData messageData) {
                }


                @Override
                public void onAdExposure() {

                }


                @Override
                public void onCloseClick() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdActivityClose(String message) {

                }

                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }
            });

            // The first argument is passed through as given. The second is the stored user id, or
            // the fixed default when none has been saved yet.
            main_bottom_right_click_img.loadAd(385681, SPUtil.getString("spSaveUserId","123456"));


            // Picks the day or night styling from the current hour. keepNumber is still 0 at this
            // point, so the figure that top_people loads is the zero-step image.
            refreshBgTop();

            top_people();
            
            install_bottom_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (! ClickUtils.isClickAllowed()){
                        return;
                    }

                    if (getActivity() ==null){
                        return;
                    }

                    // Opens the package that onConfigRefreshMessage stored with
                    // setTimerFuLiPackageName, the same app the welfare panel offers. The button's
                    // label (install or open) does not change what this does.
                    AppManager.getInstance(getActivity()).openApp(AppManager.getInstance(getActivity()).getTimerFuLiPackageName());
                }
            });



            // A plain thread waits five seconds and then asks AppManager for the app config on the
            // UI thread. getActivity() is checked both before posting and inside the UI task,
            // because the fragment can detach during the wait or before the task runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        if (getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() ==null){
                                        return;
                                    }
                                    AppManager.getInstance(getActivity()).appConfig();
                                }
                            });
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by the config event's tip words, which AlphaUtils cycles through top_title_text.
     */
    List<String> stepTipWords = new ArrayList<>();

    @Override
    protected void initData() {
        try{
            // Created first because the calls below, every click handler set in setListener and
            // each mHandler message reach it through mainFragmentHttp.
            mainFragmentHttp = new MainFragmentHttp(MainFragment.this);
            // The dial receives the raw keepNumber, so with this maximum a count of 5000 steps
            // sits halfway along it.
            dial_progress_bar.setMaxValue(10000);

            new MainTopBoxAnimation(main_top_box).start();//开始宝箱的摇晃


            new ZoomAnimation(0.9f , main_receive_button);

            // Both loads run in the background. Until the buoy answer arrives, buoyData is null,
            // and the ball and box handlers either return or fetch it again.
            mainFragmentHttp.updateNewPeopleGiftData();
            mainFragmentHttp.getBuoyData();

            // Starts the startup chain after 500 ms: agreement check, then the step permission,
            // then the step sensor.
            mHandler.sendEmptyMessageDelayed(showAgreementDialog, 500);
            // The card list is fetched here and again on every pull-to-refresh.
            mainPageCardManager = new MainPageCardManager(getActivity(), main_card_recycler_view);
            mainPageCardManager.getHttpCardData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void setListener() {
        try {

            // The task panel and img_right_root both call the same slide, so tapping either one
            // moves the panel.
            bottom_view_root_xianshi_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickAllowed()) {
                        TranslateUtils.translateBottom(bottom_view_root_xianshi_task, img_right_root);
                    }
                }
            });

            img_right_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickAllowed()) {
                        TranslateUtils.translateBottom(bottom_view_root_xianshi_task, img_right_root);
                    }
                }
            });

            xianshijiangli_right_root_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickAllowed()) {
                        // currentPackName stays empty until onConfigRefreshMessage finds an app to
                        // install; the panel slides away either way.
                        AppManager.getInstance(getActivity()).openApp(currentPackName);
                        TranslateUtils.translateBottom(bottom_view_root_xianshi_task, img_right_root);
                    }
                }
            });

            tixian_view_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickAllowed()) {
                        if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                            startActivity(new Intent(getActivity(), TiXianMoneyActivity.class));
                        }
                    }
                }
            });


            // The spinner is stopped at once instead of after the loads finish. Each source
            // reloads on its own, and the cards are reloaded here in addition to the four sections
            // that reStartFragment covers.
            refreshLayout.setOnRefreshListener(() -> {
                refreshLayout.setRefreshing(false);
                mainPageCardManager.getHttpCardData();
                mainFragmentHttp.updateNewPeopleGiftData();

                mainFragmentHttp.getBuoyData();

                getRedPacketList();

                getUser();
            });



            main_receive_button.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()){
                    // A claim needs gold above 0 and today's steps above 0; both failing cases
                    // show the same toast. The claim sends the whole of keepNumber as text, not
                    // only the unclaimed part, so 1234 steps send "1234".
                    if (goldNumber>0){
                        if (keepNumber>0){
                            mainFragmentHttp.receiveKeepGold(""+keepNumber);
                        }else {
                            Toast.makeText(Super.getContext(),"继续走路可获得奖励",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Super.getContext(),"继续走路可获得奖励",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            main_top_box.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()){
                    // With no buoy data yet, a tap only starts a fetch, and the next tap can act
                    // on the result.
                    if (mainFragmentHttp.buoyData!=null){
                        // is_sign "0" switches MainActivity's tab through changeFirstModel_2,
                        // which only works when the host activity is a MainActivity. Any other
                        // value shows a loading ad dialog whose callback opens DrinkWaterActivity.
                        if (mainFragmentHttp.buoyData.getIs_sign().equals("0")){
                            //去签到
                            if (getActivity()!=null){
                                ((MainActivity)getActivity()).main_tab_layout.changeFirstModel_2();
                            }

                        }else {
                            if (getActivity() !=null){
                                new StartLoadingAdDialog(getActivity(), new ADBaseDialog.Call() {
                                    @Override
                                    public void call(Object o) {
                                        getActivity().startActivity(new Intent(getActivity(), DrinkWaterActivity.class));
                                    }
                                }).show();
                            }
                        }
                    }else {
                        mainFragmentHttp.getBuoyData();
                    }
                }
            });

            today_rank_list.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()) {
                    if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                        Intent intent  = new Intent(getActivity(), RankListActivity.class);
                        // The rank screen receives today's steps as a string under walk_num.
                        intent.putExtra("walk_num",""+keepNumber);
                        startActivity(intent);
                    }
                }
            });

            // The left ball passes true and the right ball passes false; smallBallClick uses this
            // flag to pick buoyData's left or right side.
            main_float_gold_1.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()) {
                    smallBallClick(true);
                }
            });


            main_float_gold_2.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()) {
                    smallBallClick(false);
                }
            });


            main_float_gold_3.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()) {
                    if (AppConfig.APP_LOGIN_GOTO_LOGIN()){
                        // Only a logged-in user reaches refreshLeftBoxInfo.
                        mainFragmentHttp.refreshLeftBoxInfo();
                    }
                }
            });


            main_float_gold_4.setOnClickListener(view -> {
                if (ClickUtils.isClickAllowed()) {
                    if (AppConfig.APP_LOGIN_GOTO_LOGIN()){

                        // When the buoy data carries a gold weight, this ball opens
                        // MoneyMoreActivity. Otherwise, or before the buoy data has loaded, it
                        // claims step gold.
                        if (mainFragmentHttp.buoyData != null && mainFragmentHttp.buoyData.getGoldWeight() != null){
                            startActivity(new Intent(getActivity(), MoneyMoreActivity.class));
                        }else {

                            // Above 2000 steps, the claim waits for a rewarded video and sends the
                            // local count only. At 2000 or fewer, it adds the step count stored
                            // from the server. For example, 1500 local plus "300" stored sends
                            // "1800"; with none stored yet, it sends the local count alone.
                            if (keepNumber > 2000 ){
                                // The dialog's ok button leads to a rewarded video. The claim is
                                // sent from the video's close callback, while its click and start
                                // callbacks do nothing.
                                new KeepNum2000Dialog(getActivity())
                                        .setOnOkClick(new KeepNum2000Dialog.OnOkClick() {
                                            @Override
                                            public void okButton() {
                                                ADVideo.getInstance(getActivity()).show(getActivity(), "浮标小球金币", new ADVideo.ADVideoCall() {
                                                    @Override
                                                    public void close(ATAdInfo adInfo) {
                                                        mainFragmentHttp.receiveKeepGold(""+keepNumber);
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
                            }else {

                                String serverKeepNumber = SPUtil.getString("spSaveServerKeepNumber","0");

                                String keeps = "" + (keepNumber + Integer.parseInt(serverKeepNumber));

                                mainFragmentHttp.receiveKeepGold(keeps);
                            }

                        }
                    }
                }
            });



        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Chooses the figure from the hour and keepNumber. Hours 7 to 18 inclusive are day. The step
     * bands are 0, 1 to 500, 501 to 1000, 1001 to 2000, 2001 to 5000, and everything else. For
     * example, 1200 steps at 20:00 loads people_003_night. A negative count fails every earlier
     * range and gets the 005 image.
     */
    public void top_people() {
        try {
            if (getContext()==null){
                return;
            }
            // The hour string becomes an Integer. At 18:59 it is 18, which counts as day; at 19:00
            // or before 07:00 the night images are used.
            Integer hour_current = Integer.valueOf(DateUtils.getCurrentTime_HH());
            if (hour_current>=7 && hour_current<=18){
                //白天
                if (keepNumber == 0) {
                    Glide.with(getContext()).load(R.mipmap.people_000).into(gif_people);
                } else if (keepNumber >= 1 && keepNumber <= 500) {
                    Glide.with(getContext()).load(R.mipmap.people_001).into(gif_people);
                } else if (keepNumber >= 501 && keepNumber <= 1000) {
                    Glide.with(getContext()).load(R.mipmap.people_002).into(gif_people);
                } else if (keepNumber >= 1001 && keepNumber <= 2000) {
                    Glide.with(getContext()).load(R.mipmap.people_003).into(gif_people);
                } else if (keepNumber >= 2001 && keepNumber <= 5000) {
                    Glide.with(getContext()).load(R.mipmap.people_004).into(gif_people);
                } else {
                    Glide.with(getContext()).load(R.mipmap.people_005).into(gif_people);
                }
            }else {
                //夜间
                if (keepNumber == 0) {
                    Glide.with(getContext()).load(R.mipmap.people_000_night).into(gif_people);
                } else if (keepNumber >= 1 && keepNumber <= 500) {
                    Glide.with(getContext()).load(R.mipmap.people_001_night).into(gif_people);
                } else if (keepNumber >= 501 && keepNumber <= 1000) {
                    Glide.with(getContext()).load(R.mipmap.people_002_night).into(gif_people);
                } else if (keepNumber >= 1001 && keepNumber <= 2000) {
                    Glide.with(getContext()).load(R.mipmap.people_003_night).into(gif_people);
                } else if (keepNumber >= 2001 && keepNumber <= 5000) {
                    Glide.with(getContext()).load(R.mipmap.people_004_night).into(gif_people);
                } else {
                    Glide.with(getContext()).load(R.mipmap.people_005_night).into(gif_people);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gated on login. The side's status and a random type choose between a direct claim, a
     * video-frame dialog and a choice between normal and super gold. receiveBuoy gets type "0" for
     * a plain claim, "2" for normal, "1" for super and "" when the side's status is "1".
     */
    public void smallBallClick(boolean left) {
        try {
            if (AppConfig.APP_LOGIN_GOTO_LOGIN()){
                // Set before anything else, so it is already recorded even when buoyData turns out
                // to be null.
                AppConfig.current_dialog_task = "浮标";
                // A tap made before the buoy data has loaded does nothing.
                if (mainFragmentHttp.buoyData == null){
                    return;
                }

                // When neither side has data, the tap shows a dialog instead. Its first button
                // opens MyFriendActivity_new and its second does nothing.
                if (mainFragmentHttp.buoyData.getRight() == null && mainFragmentHttp.buoyData.getLeft() == null){
                    new JinBiTopMainDialog((MainActivity) getContext()).setOnOkClick(new JinBiTopMainDialog.OnOkClick() {
                        @Override
                        public void okFirst() {
                            if (getContext() == null){
                                return;
                            }

                            getContext().startActivity(new Intent(getContext(), MyFriendActivity_new.class));

                        }

                        @Override
                        public void okSecond() {

                        }
                    }).show();

                }else {

                    // The left flag picks which side's status is checked. When only the clicked
                    // side is null, getStatus throws, the catch below takes it, and nothing is
                    // claimed.
                    if (left ? !mainFragmentHttp.buoyData.getLeft().getStatus().equals("1")
                            : !mainFragmentHttp.buoyData.getRight().getStatus().equals("1")) {
                        // The random type decides how the claim is offered. A value other than the
                        // three checked here leaves the tap without effect.
                        String strRandType = RandomUtils.getRandomType();
                        if (strRandType.equals("videoNum")) {
                            mainFragmentHttp.receiveBuoy(left,"0");
                        } else if (strRandType.equals("FRAME_WINDOW")) {
                            new SmallGoldVideoDialog(getActivity(), new BaseDialog.Call() {
                                @Override
                                public void call(Object o) {
                                    mainFragmentHttp.receiveBuoy(left,"0");
                                }
                            }).show();
                        } else if (strRandType.equals("RANDOMTAG")) {
                            // With no red-packet or super-gold uses left, the choice dialog is
                            // skipped and a plain type "0" claim is sent.
                            if (AppConfig.redPacketSurplusNum==0 && AppConfig.superGoldSurplusNum==0){
                                //无需弹窗
                                mainFragmentHttp.receiveBuoy(left,"0");
                            }else {
                                // The left button claims as normal, type "2", and the right as
                                // super gold, type "1". These match the type strings that the
                                // red-packet path sends through commonMethod and superMethod.
                                new SuperJinBiTwoDialog(getActivity(), AppConfig.openRedPacketGold, AppConfig.BIG_PACKAGE)
                                        .setOnOkClick(new SuperJinBiTwoDialog.OnOkClick() {
                                            @Override
                                            public void onLeft() {
                                                //普通的 type ：2
                                                mainFragmentHttp.receiveBuoy(left,"2");
                                            }

                                            @Override
                                            public void onRight() {
                                                //超级金币 type = 1 ;
                                                mainFragmentHttp.receiveBuoy(left,"1");
                                            }
                                        }).show();
                            }
                        }
                    } else {
                        // A status of "1" claims at once, with an empty type and no dialog or
                        // video.
                        mainFragmentHttp.receiveBuoy(left,"");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * newPeopleGiftAdapter must already be assigned when this runs. If it is still null, the
     * exception is caught and no listener is set.
     */
    public void createNewPeopleGiftAdapterListener() {
        try {
            newPeopleGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The clicked item is read back from the adapter's current data at the clicked
                // position.
                NewPeopleGiftData.ListBean listBean = (NewPeopleGiftData.ListBean) adapter.getData().get(position);
                // A tap by a logged-out user does nothing.
                if (AppConfig.APP_LOGIN()) {
                    // Status "0" claims the gift by its id, whatever its type. Status "1" and any
                    // other value only show a toast.
                    if (listBean.getStatus().equals("0")) {
                        if (listBean.getType().equals("0")) {
                            mainFragmentHttp.receiveNewPeopleGift(listBean.getId());
                        } else {
                            mainFragmentHttp.receiveNewPeopleGift(listBean.getId());
                        }
                    } else if (listBean.getStatus().equals("1")) {
                        Toast.makeText(getContext(), "已领取", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "时间未到", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call first asks AppManager to reload user info. It then fetches packets only while tab
     * "3" is shown, and otherwise hides the whole section. A failed request leaves the slots as
     * they were. It is called from refresh, reStartFragment, logout, config, each timer finish and
     * after a packet is opened.
     */
    public void getRedPacketList() {
        try {
            AppManager.getInstance(getActivity()).getUserInfoMethod();//刷新用户信息
            if (AppManager.getInstance(getActivity()).getTabShow("3")){
                red_pack_layout.setVisibility(View.VISIBLE);
                Http.getInstance().getRedPacketList(new HttpLibResult<RedPackBean>() {
                    @Override
                    public void success(RedPackBean redPackBean) {
                        red_pack_root.setVisibility(View.VISIBLE);
                        String gold_amount = redPackBean.getGold_amount();
                        // The two branches differ only in the amount shown: gold_amount "0" falls
                        // back to getGold, so a response with gold_amount "0" and gold 35 shows
                        // "35", while any other gold_amount is shown as given.
                        if (gold_amount.equals("0")) {
                            tip_top_redpackage.setText("(" + redPackBean.getName() + "今日拆得");
                            end_jinbi_view.setText("" + redPackBean.getGold());
                            list_red_package = redPackBean.getList();
                            refreshData(list_red_package);
                            end_jinbi_view_right.setText("金币)");
                            end_jinbi_view_right.setVisibility(View.VISIBLE);
                        } else {
                            tip_top_redpackage.setText("(" + redPackBean.getName() + "今日拆得");
                            end_jinbi_view.setText("" + gold_amount);
                            list_red_package = redPackBean.getList();
                            refreshData(list_red_package);
                            end_jinbi_view_right.setText("金币)");
                            end_jinbi_view_right.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }else {
                red_pack_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Packet i is drawn into slot i of the six slots prepared in initView. Slots beyond the packet
     * count keep whatever they showed before. Each slot's click listener is replaced on every
     * refresh, so it always holds the current packet.
     */
    public void refreshData(List<RedPackBean.ListBean> packets) {
        try {
            for (int i = 0; i < packets.size(); i++) {

                RedPackBean.ListBean packetBean = packets.get(i);
                final ImageView back_img = red_img_bg_list.get(i);
                TextView time_text = red_time_list.get(i);
                TextView gold_number_text = red_gold_list.get(i);
                String status = packetBean.getStatus();

                // Each pass re-enables the slot first, so the status branches below decide afresh.
                // A status other than "0", "1" or "-1" leaves the slot enabled with its old
                // background and texts.
                back_img.setEnabled(true);

                if (status.equals("0")) {
                    back_img.setBackgroundResource(R.mipmap.main_red_pack_state_1);
                    gold_number_text.setText("");
                    time_text.setText("");
                } else if (status.equals("1")) {
                    //倒计时
                    back_img.setEnabled(false);
                    // A disabled view gets no click callbacks, so a counting or finished slot
                    // ignores taps until a reload enables it again.
                    back_img.setBackgroundResource(R.mipmap.main_red_pack_state_2);

                    String begin_time = packetBean.getBegin_time();
                    long currentTimeMillis = System.currentTimeMillis();
                    String end_time = packetBean.getTime();

                    Log.i("hahhaha---111", "refreshData: " + begin_time);
                    Log.i("hahhaha---222", "refreshData: " + currentTimeMillis);
                    Log.i("hahhaha---333", "refreshData: " + end_time);

                    // Appending "000" to begin_time multiplies it by 1000 as text, so "1234"
                    // becomes "1234000", and that value is what TimerUtils.start receives.
                    // currentTimeMillis and end_time are only logged.
                    timerCount(begin_time + "000", time_text);
                    gold_number_text.setText("" + packetBean.getAmount());
                } else if (status.equals("-1")) {
                    //已结束
                    back_img.setEnabled(false);
                    back_img.setBackgroundResource(R.mipmap.main_red_pack_state_3);
                    gold_number_text.setText("");
                    time_text.setText("");
                }

                back_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isClickAllowed()) {
                            // A logged-out user still watches a video. Closing it shows a dialog
                            // whose button opens LoginActivity, and nothing is opened.
                            if (!AppConfig.APP_LOGIN()) {
                                ADVideo.getInstance(getActivity()).show(getActivity(), "拆红包未登录看视频", new ADVideo.ADVideoCall() {
                                    @Override
                                    public void close(ATAdInfo adInfo) {
                                        new JiangLiNoLoginMoreDialog(getActivity())
                                                .setOnOkClick(new JiangLiNoLoginMoreDialog.OnOkClick() {
                                                    @Override
                                                    public void okButton() {
                                                        getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                                                    }
                                                }).show();
                                    }


                                    @Override
                                    public void click(ATAdInfo adInfo) {

                                    }

                                    @Override
                                    public void start(ATAdInfo adInfo) {

                                    }
                                });
                                return;
                            }
                            if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                                AppConfig.current_dialog_task = "大额红包";
                                // The same three-way random choice as smallBallClick. A plain open
                                // goes through commonMethod with "0", the dialog's normal button
                                // sends "2", and its super button goes to superMethod.
                                String strRandType = RandomUtils.getRandomType();
                                if (strRandType.equals("videoNum")) {
                                    commonMethod(packetBean.getId(), "0", gold_number_text);
                                } else if (strRandType.equals("FRAME_WINDOW")) {
                                    new SmallGoldVideoDialog(getActivity(), new BaseDialog.Call() {
                                        @Override
                                        public void call(Object o) {
                                            commonMethod(packetBean.getId(), "0", gold_number_text);
                                        }
                                    }).show();
                                } else if (strRandType.equals("RANDOMTAG")) {
                                    Log.i("redPacketSurplusNum111", "onClick: " + AppConfig.redPacketSurplusNum);
                                    Log.i("redPacketSurplusNum222", "onClick: " + AppConfig.superGoldSurplusNum);
                                    if (AppConfig.redPacketSurplusNum == 0 && AppConfig.superGoldSurplusNum == 0) {
                                        commonMethod(packetBean.getId(), "0", gold_number_text);
                                    } else {
                                        new SuperJinBiTwoDialog(getActivity(), AppConfig.openRedPacketGold, AppConfig.BIG_PACKAGE)
                                                .setOnOkClick(new SuperJinBiTwoDialog.OnOkClick() {
                                                    @Override
                                                    public void onLeft() {
                                                        //普通的
                                                        commonMethod(packetBean.getId(), "2", gold_number_text);
                                                    }

                                                    @Override
                                                    public void onRight() {
                                                        //超级金币
                                                        superMethod(packetBean.getId(), gold_number_text);
                                                    }
                                                }).show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The packet is opened from the video's close callback. type is passed through to
     * openRedPacket_once unchanged.
     */
    public void commonMethod(String packet_id, String type, final TextView goldText) {
        ADVideo.getInstance(getActivity()).show(getActivity(), "首页普通方式拆红包", new ADVideo.ADVideoCall() {
            @Override
            public void close(ATAdInfo adInfo) {
                openRedPacket_once(type, packet_id, goldText);
            }

            @Override
            public void click(ATAdInfo adInfo) {

            }

            @Override
            public void start(ATAdInfo adInfo) {

            }
        });
    }

    /**
     * The reward amount replaces what the slot's gold-number text showed. The whole list is then
     * reloaded from the server.
     */
    public void openRedPacket_once(String super_gold_type, String packet_id, final TextView goldText) {
        try {
            Http.getInstance().openRedPacket(super_gold_type, packet_id, new HttpLibResult<RewardBean>() {
                @Override
                public void success(RewardBean rewardBean) {
                    // An error response is ignored, leaving the slot, list and balance unchanged.
                    // The reward dialog's button does nothing more.
                    goldText.setText("" + rewardBean.getReward());
                    getRedPacketList();
                    new JiangLiDialog(getActivity(), "" + rewardBean.getReward())
                            .setOnOkClick(new JiangLiDialog.OnOkClick() {
                                @Override
                                public void okButton() {

                                }
                            }).show();
                }

                @Override
                public void error(String error) {

                }

                @Override
                public void over() {

                }

                @Override
                public void success() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void superMethod(String packet_id, TextView goldText) {
        try {
            // With the fragment attached, SuperGoldBuilder runs the super-gold flow. The branch
            // below, for a detached fragment, shows a video and then an app-download dialog
            // instead.
            if (getActivity() != null) {
                new SuperGoldBuilder(getActivity(), new SuperGoldBuilder.CallBack() {
                    @Override
                    public void successType3(SuperGoldNextDialog goldNextDialog) {
                        // successType3 falls back to an ordinary open with type "2", the same as
                        // the normal button.
                        openRedPacket_once("2", packet_id, goldText);
                    }

                    @Override
                    public void success(SuperGoldNextDialog superGoldNextDialog) {

                        Http.getInstance().openRedPacket("1", packet_id, new com.wechars.httplib.base.HttpLibResult<RewardBean>() {
                            // This counter belongs to one request's callback, so each super-gold
                            // open gets its own.
                            private int toastShowCount = 0;

                            @Override
                            public void success(RewardBean rewardBean) {
                                new GoldHappyReceiveDialog(getActivity(), rewardBean.getReward(), new BaseDialog.Call() {
                                    @Override
                                    public void call(Object o) {
                                        // The guard lets the toast, the dismissal and the list
                                        // reload run once, however many times the reward dialog
                                        // invokes its callback.
                                        if (toastShowCount == 0) {
                                            ToastUtils.showToast(getActivity(), rewardBean.getReward());
                                            superGoldNextDialog.dismiss();
                                            toastShowCount++;
                                            getRedPacketList();
                                        }
                                    }
                                }).show();
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void success() {

                            }
                        });
                    }
                }).start();


            } else {
                ADVideo.getInstance(getActivity()).show(getActivity(), "超级金币", new ADVideo.ADVideoCall() {
                    @Override
                    public void click(ATAdInfo adInfo) {
                        Log.i("adInfo111111", "click: " + adInfo);
                    }

                    @Override
                    public void close(ATAdInfo adInfo) {

                        try {
                            // click_index has to be true when the video closes; otherwise a toast
                            // ends the flow.
                            if (AppConfig.click_index == false) {
                                ToastUtils.showToastCenter(getActivity(), "未点击视频");
                                return;
                            } else {
                                ThreadMain.getInstance();
                                APKInfo apkInfo = ThreadMain.getApkInfo();
                                Log.i("apkInfo=======", "close: " + apkInfo);
                                ToastUtils.showToastCenter(getActivity(), "下载安装后可得超级金币");
                                new SuperJinBiDialog(getActivity(), apkInfo, AppConfig.BIG_PACKAGE).setOnOkClick(new SuperJinBiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {
                                        ThreadMain.getInstance();
                                        // apkInfo is read again when the button is pressed rather
                                        // than reused from above, so a download that finishes
                                        // while the dialog is open is picked up. With nothing yet,
                                        // a toast is shown and nothing launches.
                                        APKInfo apkInfo = ThreadMain.getApkInfo();
                                        if (apkInfo == null) {
                                            ToastUtils.showToastCenter(getActivity(), "正在下载中～");
                                            return;
                                        }
                                        startApp(apkInfo.getAppPackage(), null, packet_id);
                                    }
                                })
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void start(ATAdInfo adInfo) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The native ad placed in frame_root by onStart and onHiddenChanged is closed, and the
     * red-packet countdowns are stopped, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ADNativeToMainFragment.getInstance(getActivity()).close(frame_root);
        // Each countdown in the map is destroyed, so none of them can call getRedPacketList after
        // the fragment is gone.
        for (TimerUtils timerUtils : red_timer_map.values()) {
            timerUtils.onDestroy();
        }
    }

    //监听退出 刷新红包列表 隐藏红包页面 刷新金币值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LoginOutMessage message) {
        try {
            // Written directly to "0", unlike onUserInfoRefreshMessage, which shows "0.0" for cash
            // when no user info is present.
            left_jinbi.setText("0");
            right_jinbi.setText("0");

            // The welfare panel is hidden on logout; only onConfigRefreshMessage makes it visible
            // again, and only for a logged-in user.
            root_root_fuli.setVisibility(View.GONE);
            main_bottom_right_click_img_root.setVisibility(View.VISIBLE);
            mainFragmentHttp.updateNewPeopleGiftData();
            mainFragmentHttp.getBuoyData();
            getRedPacketList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //监听登录成功 刷新红包页面 发起回归奖励 展示回归奖励的弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginMessage message) {
        try {
            AppManager.getInstance(getActivity()).byRegressionReward();
            // Shows the new-user reward dialog only when AppConfig.reward_new_people is non-empty.
            createNewPeopleReward();

            main_bottom_right_click_img_root.setVisibility(View.GONE);

            // The 500 ms delay puts the section reloads after the calls above, through the same
            // reStartFragment message used by onHiddenChanged and reStart.
            mHandler.sendEmptyMessageDelayed(reStartFragment, 500);

            ThreadMain.getInstance();
            // ThreadMain.getInstance() is called before the static initRefresh, the same pattern
            // this class follows for ThreadMain, KeepDataManager and BottomTaskManager.
            ThreadMain.initRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听通用刷新 刷新个人中心用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshUser message) {
        //重新获取金额

        getUser();
    }

    //发起回归奖励 返回是否有奖励 有奖励展示回归奖励弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AppManager.GoodLuckBackEvent event) {
        try {
            if (AppConfig.APP_LOGIN()){
                String reward = event.getPeopleBackBean().getReward();
                // An empty reward means nothing to show. A null reward throws, and the catch below
                // takes it, so no dialog appears.
                if (!reward.equals("")) {
                    new GoodLuckBackDialog(getActivity(), reward)
                            .setOnOkClick(new GoodLuckBackDialog.OnOkClick() {
                                @Override
                                public void okButton() {
                                    // The dialog's button claims the reward by the event's id,
                                    // through a rewarded video in createRegressionReward.
                                    createRegressionReward(""+event.getPeopleBackBean().getId());
                                }
                            })
                            .show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新底部列表视图 重新设置指数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeepDataManagerMessage(KeepDataManager.UpKeepDataImp message) {
        KeepDataManager.getInstance(getActivity());
        // Receives yesterday's count and the current keepNumber, which is still 0 if no sensor
        // reading has arrived yet.
        keepDataDownView.refreshData(KeepDataManager.getYesterdayNum(),keepNumber);
    }

    //重新获取个人中心用户信息
    public void getUser() {
        AppManager.getInstance(getActivity()).getUserInfoMethod();
    }

    //获取个人中心用户信息 更新指数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshMessage(AppManager.UserInfoRefresh message) {
        try {
            RandomUtils.getRandomType();
            UserInfo userInfo = AppManager.getInstance(getActivity()).getUserInfo();
            // With no user info, gold shows "0" and cash "0.0"; otherwise both are taken from
            // UserInfo as strings.
            if (userInfo == null) {
                left_jinbi.setText("0");
                right_jinbi.setText("0.0");
            } else {
                left_jinbi.setText(userInfo.getGold());
                right_jinbi.setText(userInfo.getCash());
            }

            // The new-user dialog appears at most once per fragment instance: the flag is cleared
            // right after the first one is shown to a logged-out user.
            if (!AppConfig.APP_LOGIN() && isNewPeopleDialog == true) {
                new NewPeopleDialog1(getActivity())
                        .setOnOkClick(new NewPeopleDialog1.OnOkClick() {
                            @Override
                            public void okButton() {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }

                            @Override
                            public void okDissMiss() {

                            }
                        })
                        .show();

                isNewPeopleDialog = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared after the first new-user dialog, so later user-info refreshes show no further
     * prompt.
     */
    public boolean isNewPeopleDialog = true;

    //获取获取maiconfig回调 存放在对应的帮助类中 刷新回调信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigRefreshMessage(AppManager.ConfigRefresh message) {

        // Declared sticky, so a config event posted before registration still arrives when
        // getLayout registers. The event is not removed here, so later sticky registrations
        // receive it too.
        Log.i("22222222","1111: 22222222");
        try {

            // The bottom task list and the welfare panel are set up only for a logged-in user; the
            // red packets and tip words further down are refreshed in both cases.
            if (AppConfig.APP_LOGIN()){

                BottomTaskManager.getInstance(getActivity()).initBottomTaskData();

                Log.i("22222222","222: 22222222");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("22222222","33333: 22222222");
                            Thread.sleep(3000);
                            // Runs on the background thread after a three-second wait.
                            // currentPackName is written here and read later by the close-button
                            // handler on the UI thread.
                            currentPackName = ThreadMain.getInstance().getOneInstall();


                            // The panel is shown only when welfareStatus is "0" and getOneInstall
                            // returned a non-empty package name.
                            if (AppConfig.welfareStatus.equals("0") && !currentPackName.equals("")) {

                                if (getActivity()==null){
                                    return;
                                }

                                // Saved in AppManager so that install_bottom_button opens this
                                // same package.
                                AppManager.getInstance(getActivity()).setTimerFuLiPackageName(currentPackName);

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.i("22222222","44444: 22222222");

                                        // View changes are posted back to the UI thread, because
                                        // this code runs on the background thread. WELFARENUM
                                        // fills both the centre reward text and the "+" label.
                                        root_root_fuli.setVisibility(View.VISIBLE);
                                        install_bottom_button.setText("立即安装");
                                        center_reward_text.setText(AppConfig.WELFARENUM + "金币");
                                        right_reward.setText("+" +AppConfig.WELFARENUM);


                                    }
                                });
                            }
                        } catch (InterruptedException error) {
                            error.printStackTrace();
                        }
                    }
                }).start();

            }

            getRedPacketList();

            // The config's tip words replace stepTipWords and are handed to AlphaUtils to cycle
            // through top_title_text.
            stepTipWords = message.getConfigBean().getStepTipWords();
            AlphaUtils.alpha(top_title_text ,stepTipWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发起回归奖励领取
    public void createRegressionReward(String id) {
        try {
            ADVideo.getInstance(getActivity()).show(getActivity(), "回归奖励红包", new ADVideo.ADVideoCall() {
                @Override
                public void close(ATAdInfo adInfo) {
                    // The claim is sent from the video's close callback. Success reloads the user
                    // info and shows a toast, and an error is ignored.
                    Http.getInstance().createRegressionReward(id, new com.wechars.httplib.base.HttpLibResult<Object>() {
                        @Override
                        public void success(Object o) {
                            getUser();
                            Toast.makeText(getActivity(), "领取奖励成功～", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void over() {

                        }

                        @Override
                        public void success() {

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh TimerUtils is started for each call, and the slot's earlier one is cancelled. The
     * text stays disabled while counting, and on finish the timer is destroyed and the red-packet
     * list reloaded, which re-reads each slot's status.
     */
    public void timerCount(String time, TextView time_textView) {
        time_textView.setEnabled(false);
        TimerUtils timerUtils = new TimerUtils();
        // put returns the timer previously stored for this same text view, which is destroyed
        // before the new one starts.
        TimerUtils oldTimer = red_timer_map.put(time_textView, timerUtils);
        if (oldTimer != null) {
            oldTimer.onDestroy();
        }
        timerUtils.start(time, new TimerUtils.OnCountDownCallBack() {
            @Override
            public void onProcess(int day, int hour, int min, int second) {
                // Each part is padded to two digits, so 1 h 5 min 9 s shows "01:05:09". The day
                // argument is not shown, so a countdown of 1 day 2 hours displays as "02:00:00".
                String strHour = String.format("%02d", hour);
                String strMin = String.format("%02d", min);
                String strSecond = String.format("%02d", second);
                time_textView.setText(strHour + ":" + strMin + ":" + strSecond);
            }

            @Override
            public void onFinish() {
                // The finished timer is destroyed before the reload. Its map entry stays until
                // timerCount replaces it or onDestroy runs.
                timerUtils.onDestroy();
                time_textView.setEnabled(true);
                getRedPacketList();
            }
        });
    }


    public void startApp(String packName, OtherDownTaskBean otherDownTaskBean, String packet_id) {

        // A null launch intent means no activity can be launched for packName. The downloaded APK
        // for that package is then looked up through ThreadMain and installed.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packName);
        if (intent == null) {

            ThreadMain.getInstance();
            APKInfo apkInfo = ThreadMain.byPackageNameToInfo(packName);
            String apkFilePath = apkInfo.getPath();
            StartAppUtils.installApk(apkFilePath);

        } else {

            startActivity(intent);
            // After launching the app, StartTimer is posted with type "1", the super-gold duration
            // parsed from AppConfig.superGoldTime, the task bean (null from superMethod) and the
            // packet id.
            EventBus.getDefault().post(new StartTimer("1", Integer.valueOf(AppConfig.superGoldTime), otherDownTaskBean, packet_id));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment becomes visible again. It re-applies the day or night
        // styling for the current hour, shows the native ad again, and reloads the sections 100 ms
        // later.
        if (!hidden) {
            try {
                AppConfig.APP_LOGIN();

                refreshBgTop();


                ADNativeToMainFragment.getInstance(getContext()).showNativeAd(frame_root, new AdCallBack() {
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

                mHandler.sendEmptyMessageDelayed(reStartFragment, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The update check runs on every resume, not only the first.
        AppManager.getInstance(getActivity()).upApp(getActivity());//检查更新
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reStart(final ReStart event) {
        // Before initData has created mainFragmentHttp, the event does nothing but clear itself.
        if (mainFragmentHttp!=null){
            mainFragmentHttp.updateNewPeopleGiftData();
            mHandler.sendEmptyMessageDelayed(reStartFragment, 100);
        }
        // Removing the sticky copy keeps the same ReStart from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The native ad is placed in frame_root on every start, and onDestroy closes it. All its
        // callbacks are empty.
        ADNativeToMainFragment.getInstance(getContext()).showNativeAd(frame_root, new AdCallBack() {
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

    public void refreshBgTop() {
        //大于7点 是白天 小于7点是夜晚 18点是白天 晚上19 是黑夜
        Integer hour_current = Integer.valueOf(DateUtils.getCurrentTime_HH());
        if (hour_current>=7 && hour_current<=18){
            //白天
            title_circle_center.setTextColor(Color.parseColor("#BA6E5E"));
            tixian_view_root.setBackgroundResource(R.drawable.main_top_gold_back);
            left_jinbi_root.setBackgroundResource(R.drawable.main_top_gold_back);
            left_jinbi.setTextColor(Color.parseColor("#CCFF3D3D"));
            right_jinbi.setTextColor(Color.parseColor("#CCFF3D3D"));
            main_float_gold_1_title.setTextColor(Color.parseColor("#C9948B"));
            main_float_gold_2_title.setTextColor(Color.parseColor("#C9948B"));
            main_float_gold_3_title.setTextColor(Color.parseColor("#C9948B"));
            main_float_gold_4_title.setTextColor(Color.parseColor("#C9948B"));
            main_top_back.setBackgroundResource(R.mipmap.main_top_back);
            top_title_text.setBackgroundResource(R.mipmap.bg_top_text);

            // The dial's colours switch with the hour, true for day and false for night, in step
            // with the texts and backgrounds above.
            dial_progress_bar.setColorPain(true);
            top_icon_001.setBackgroundResource(R.mipmap.gold_icon_min_dai);

        }else {
            //晚上
            title_circle_center.setTextColor(Color.parseColor("#ACB7C4"));
            tixian_view_root.setBackgroundResource(R.drawable.main_top_gold_back_night_top_left_right);
            left_jinbi_root.setBackgroundResource(R.drawable.main_top_gold_back_night_top_left_right);
            left_jinbi.setTextColor(Color.parseColor("#FFFFFF"));
            right_jinbi.setTextColor(Color.parseColor("#FFFFFF"));
            main_float_gold_1_title.setTextColor(Color.parseColor("#FFFFFF"));
            main_float_gold_2_title.setTextColor(Color.parseColor("#FFFFFF"));
            main_float_gold_3_title.setTextColor(Color.parseColor("#FFFFFF"));
            main_float_gold_4_title.setTextColor(Color.parseColor("#FFFFFF"));
            main_top_back.setBackgroundResource(R.mipmap.main_top_back_night);
            top_title_text.setBackgroundResource(R.mipmap.bg_top_text_night);
            dial_progress_bar.setColorPain(false);
            top_icon_001.setBackgroundResource(R.mipmap.gold_icon_min_dai_night);

        }
        // Ends by reloading the figure, so the figure and the background follow the same day or
        // night choice.
        top_people();
    }


    public void createNewPeopleReward() {
        String reward_new_people = AppConfig.reward_new_people;
        Log.i("reward_new_people==", "createNewPeopleReward: " + reward_new_people);
        // An empty reward string means no dialog. This method has no try, so a null value is only
        // caught because login wraps the call.
        if (!reward_new_people.equals("")) {
            Log.i("reward_new_people2222==", "createNewPeopleReward: " + reward_new_people);
            new PeopleLoginMoneyDialog(getActivity(), reward_new_people).setOnOkClick(new PeopleLoginMoneyDialog.OnOkClick() {
                @Override
                public void okButton() {

                }
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitBottomTaskMessage(BottomTaskManager.InitBottomTaskManager message) {
        BottomTaskManager.getInstance(getActivity());
        ArrayList<OtherDownTaskBean> otherDownTaskBeans = BottomTaskManager.getBottomTaskList();

        // A null or empty task list hides the download view; otherwise the view is shown and
        // refilled with the list.
        if (otherDownTaskBeans == null || otherDownTaskBeans.size() == 0){
            otherDownView.setVisibility(View.GONE);
        }else {
            otherDownView.setVisibility(View.VISIBLE);
            otherDownView.refreshData(otherDownTaskBeans);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshRedPackage message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshMainfuli message) {
        // Only the label changes; the button's click still calls openApp with the stored package
        // name.
        install_bottom_button.setText("立即打开");
    }



    /**
     * Bound to the main looper, so every message runs on the UI thread. Delayed messages can
     * arrive after the fragment has detached, and then the try below takes any failure.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case requestKeepPermission:
                        PermissionRequestBuilder builder = new PermissionRequestBuilder(getActivity());
                        // ACTIVITY_RECOGNITION is added only on Android 10 (Q) and later, where
                        // that permission exists; BODY_SENSORS is requested on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            builder.addPermission(Manifest.permission.ACTIVITY_RECOGNITION);
                        builder.addPermission(Manifest.permission.BODY_SENSORS);
                        builder.request(new PermissionRequestBuilder.Call() {
                            private KeepManger keepManger;

                            @Override
                            public void refuse(Permission permission) {
                            }

                            @Override
                            public void success(Permission permission) {
                                if (permission.name.equals(Manifest.permission.ACTIVITY_RECOGNITION)
                                        || permission.name.equals(Manifest.permission.BODY_SENSORS)) {
                                    // success can be called once per granted permission. Keeping
                                    // keepManger in this one Call object means the second grant
                                    // does not start a second sensor listener.
                                    if (keepManger == null) {
                                        keepManger = new KeepManger(Super.getContext(), stepCount -> {

                                            // On the very first reading, the current sensor total
                                            // becomes the baseline and the claimed count is set to
                                            // "0", so the count starts from zero.
                                            if (SPUtil.getBoolean("spSaveIsFirstReaderKeepNumber", true)) {
                                                SPUtil.put("spSaveStartKeepNumber",stepCount);
                                                SPUtil.put("spSaveIsFirstReaderKeepNumber",false);
                                                SPUtil.put("spSaveUserTodayKeepReceiveNumber", "0");
                                            }
                                            // A reboot starts the sensor's total again from 0. The
                                            // baseline then moves down by the last total before it,
                                            // so today's steps go on from where they were.
                                            int lastStepCount = SPUtil.getInt("spSaveLastKeepNumber", stepCount);
                                            if (stepCount < lastStepCount) {
                                                // For example, with a baseline of 8000 and a last
                                                // total of 9000 (1000 steps today), a reboot reading
                                                // of 150 moves the baseline to -1000, giving 150 -
                                                // (-1000) = 1150 steps.
                                                SPUtil.put("spSaveStartKeepNumber", SPUtil.getInt("spSaveStartKeepNumber",0) - lastStepCount);
                                            }
                                            // Stored after the reboot check, so the next reading
                                            // compares against this reading's total.
                                            SPUtil.put("spSaveLastKeepNumber", stepCount);
                                            Date currentDate = new Date(System.currentTimeMillis());
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                            String currentDateStr = formatter.format(currentDate);
                                            // The first reading on a new calendar day resets the
                                            // baseline to the current total and the claimed count
                                            // to "0". Because it runs after the reboot adjustment,
                                            // it overrides that adjustment on such a day.
                                            if (!SPUtil.getString("spSaveUserTodayStartKeepNumberTime","").equals(currentDateStr)) {
                                                SPUtil.put("spSaveStartKeepNumber",stepCount);
                                                SPUtil.put("spSaveUserTodayStartKeepNumberTime",currentDateStr);
                                                SPUtil.put("spSaveUserTodayKeepReceiveNumber", "0");
                                            }

                                            // After the reboot step above, the sensor value never
                                            // drops below the stored baseline during the day.
                                            keepNumber = stepCount - SPUtil.getInt("spSaveStartKeepNumber",0);

                                            LogUtils.e(keepNumber+"-==-=-=--=-=-=-=-=");
                                            // The dial, AppConfig.keepNumber and the notification
                                            // all receive the same fresh count on each reading.
                                            dial_progress_bar.setValue(keepNumber);
                                            AppConfig.keepNumber = keepNumber;
                                            AppManager.getInstance(getActivity()).showNotification();//刷新通知步数


                                            int multiple = 0;
                                            int receiveKeepNumber;
                                            try {
                                                // Both parses share one try. A stored claimed count
                                                // that is not an integer counts as zero claimed
                                                // steps.
                                                multiple = Integer.parseInt(Constants.buildConfig.keepToGoldMultiple);
                                                String receiveKeepNumberText = SPUtil.getString("spSaveUserTodayKeepReceiveNumber", "0");
                                                receiveKeepNumber =Integer.parseInt(receiveKeepNumberText);
                                            } catch (Exception e) {
                                                receiveKeepNumber =0;
                                            }

                                            // Integer division drops the remainder. 1234 steps
                                            // with 1000 already claimed and a multiple of 10 give
                                            // (1234 - 1000) / 10 = 23, and the 4 leftover steps
                                            // earn nothing yet.
                                            goldNumber = (keepNumber - receiveKeepNumber) / multiple;
                                            LogUtils.ee("receiveKeepNumber:"+receiveKeepNumber+"\tkeepNumber:"+keepNumber);

                                            // Ball 4 shows step gold only when buoy data has
                                            // loaded without a gold weight; this matches its click
                                            // handler, which opens MoneyMoreActivity in the other
                                            // case. While buoyData is null, the ball is left
                                            // untouched.
                                            if (mainFragmentHttp.buoyData!=null && mainFragmentHttp.buoyData.getGoldWeight() == null){
                                                if (goldNumber>0){
                                                    main_float_gold_4.setVisibility(View.VISIBLE);
                                                    main_float_gold_4_gold.setText(goldNumber+" ");
                                                    main_float_gold_4_title.setText("步数金币");
                                                }else {
                                                    main_float_gold_4.setVisibility(View.GONE);
                                                    main_float_gold_4_gold.setText("");
                                                    main_float_gold_4_title.setText("");
                                                }
                                            }

                                            KeepDataManager.getInstance(getActivity()).refreshKeepData( keepNumber);

                                            top_people();

                                            // The receive button's image marks whether a claim is
                                            // possible, using the same goldNumber > 0 test as its
                                            // click handler.
                                            if (goldNumber>0){
                                                main_receive_button.setImageResource(R.mipmap.main_receive_button1);
                                            }else {
                                                main_receive_button.setImageResource(R.mipmap.main_receive_button);
                                            }


                                        });
                                        keepManger.start();
                                    }
                                }

                            }

                            @Override
                            public void refuseForever(Permission permission) {
                            }
                        });
                        break;
                    case showAgreementDialog: {

                        //弹框
                        if (!SPUtil.getBoolean("spSaveIsClickAgreementDialog", false)) {
                            // The agreement flag is saved only on "yes", so declining finishes the
                            // host activity and the dialog returns on the next launch.
                            new AgreementDialog(getActivity(), answer -> {
                                if (answer.equals("yes")) {
                                    mHandler.sendEmptyMessageDelayed(requestKeepPermission, 500);
                                    SPUtil.put("spSaveIsClickAgreementDialog", true);
                                } else if (answer.equals("no")) {

                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().finish();
                                }
                            }).show();
                        } else {
                            // Once the agreement was accepted on an earlier launch, the permission
                            // request follows 500 ms later with no dialog.
                            mHandler.sendEmptyMessageDelayed(requestKeepPermission, 500);
                        }
                        break;
                    }

                    // Reloads the four server-backed sections, the same set as logout and
                    // pull-to-refresh, minus the cards.
                    case reStartFragment:
                        //获取新人礼包列表信息
                        mainFragmentHttp.updateNewPeopleGiftData();
                        mainFragmentHttp.getBuoyData();
                        getRedPacketList();
                        getUser();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshMessage(MoneyMoreManager.RefreshJInBiMoreEvent refreshJInBiMoreEvent) {
        try{


            // The buoy data is reloaded at once. The reward toast waits for
            // AppConfig.goldGreatTime, parsed as milliseconds for Thread.sleep.
            if (mainFragmentHttp != null){
                mainFragmentHttp.getBuoyData();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(Integer.valueOf(AppConfig.goldGreatTime));
                        // the fragment may have been detached during the wait
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Posted to the UI thread, because the wait ran on a background
                                // thread; it shows the event's reward.
                                ToastUtils.showToast(getActivity(), "" + refreshJInBiMoreEvent.getReward());
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Empty until onConfigRefreshMessage finds a package to install. The welfare panel's close
     * button opens whatever it holds.
     */
    public String currentPackName = "";


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBannerXMessage(AppConfig.EventBannerX message) {
        try{
            // Each EventBannerX event shows one interstitial through insertShow.
            insertShow();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertShow(){
        // All callbacks are empty, so the fragment does nothing when the interstitial is shown,
        // clicked or closed.
        ADInsert.getInstance().show(getActivity(), new AdCallBack() {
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



}
