/*
 * Builds the invite screen: it shows friend counts, the pending and withdrawable amounts, and two
 * grids of friends that always hold exactly 3 and 6 cells. initView wires the views, starts the
 * decorative ray and floating-dot animations, fills both grids with blank placeholders, and then
 * calls inviteHome. inviteHome's response is kept in bean, which every navigation and withdrawal
 * handler needs before it acts. Withdrawal goes through createInviteCash, which refreshes the
 * screen with inviteHome afterwards. The poster buttons call getInvitePoster, which checks storage
 * permission, downloads the image on a background thread and shares it through WeChat, guarded by
 * posterIdle.
 */
package com.talrito.bbzb.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.CreateInviteCashBean;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.down.DownUtils;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.BitmapUtils;
import com.talrito.bbzb.wxapi.WeChat;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the BaseActivity methods overridden here, only getLayout and initView do any work; initData
 * and setListener are left empty.
 */
public class MyFriendActivity_new extends BaseActivity {
    //引导view
    LinearLayout goto_friend_list_001;
    LinearLayout goto_friend_list_002;
    LinearLayout goto_friend_list_003;
    LinearLayout goto_friend_list_004;

    //btn
    RelativeLayout left_root_btn, jihuo_root, right_root_btn;
    //text
    TextView bottom_text_tip, tixianjilu_text, me_header_img, first_view_001, second_view_002;
    TextView top_title_textview;
    //激活
    TextView text_jihuo;
    ImageView img_top_jihuo;

    //邀请
    RelativeLayout yaoqing_btn;
    //数据源
    List<YaoQingBean.FirstFriendsBean> all_firstFriends = new ArrayList<>();
    /**
     * Backing lists for the two grids, handed to the adapters with setNewData. inviteHome clears
     * and refills them, and it may replace either field with a new list of exactly 3 or 6 entries,
     * so always read the field rather than keep an earlier reference.
     */
    List<YaoQingBean.FirstFriendsBean> all_secondFriends = new ArrayList<>();

    /**
     * Last successful inviteHome response. It stays null until the first one arrives, and every
     * handler that opens FriendListActivity or starts a withdrawal checks it first, so taps before
     * then do nothing.
     */
    YaoQingBean bean = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_myfriend_new;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    //首部动画飘动
    int top_height_arr[] = {85, 0, -85};
    /**
     * Horizontal end offsets for the floating dots, indexed the same as top_list (3 entries) and
     * bottom_list (6 entries). The sign picks the side of the screen and zero sends the dot
     * straight up; see translateAnimation_1 for how a value becomes a pixel delta.
     */
    int bottom_height_arr[] = {40, 105, 165, -165, -105, -40};
    /**
     * Filled in initView in a fixed order, so index x pairs with top_height_arr[x] or
     * bottom_height_arr[x]; for example top_list.get(1) is dian_005, which gets offset 0.
     */
    public ArrayList<ImageView> top_list = new ArrayList<>();
    public ArrayList<ImageView> bottom_list = new ArrayList<>();

    @Override
    protected void initView() {
        //首部动画
        ImageView dian_001 = findViewById(R.id.dian_001);
        ImageView dian_002 = findViewById(R.id.dian_002);
        ImageView dian_003 = findViewById(R.id.dian_003);

        ImageView dian_004 = findViewById(R.id.dian_004);
        ImageView dian_005 = findViewById(R.id.dian_005);
        ImageView dian_006 = findViewById(R.id.dian_006);

        ImageView dian_007 = findViewById(R.id.dian_007);
        ImageView dian_008 = findViewById(R.id.dian_008);
        ImageView dian_009 = findViewById(R.id.dian_009);

        //引导view
        goto_friend_list_001 = findViewById(R.id.goto_friend_list_001);
        goto_friend_list_002 = findViewById(R.id.goto_friend_list_002);
        goto_friend_list_003 = findViewById(R.id.goto_friend_list_003);
        goto_friend_list_004 = findViewById(R.id.goto_friend_list_004);


        //光圈动画
        ImageView guangxian_001_00 = findViewById(R.id.guangxian_001_00);
        ImageView guangxian_002_00 = findViewById(R.id.guangxian_002_00);
        ImageView guangxian_003_00 = findViewById(R.id.guangxian_003_00);

        ImageView guangxian_001 = findViewById(R.id.guangxian_001);
        ImageView guangxian_002 = findViewById(R.id.guangxian_002);
        ImageView guangxian_003 = findViewById(R.id.guangxian_003);
        ImageView guangxian_004 = findViewById(R.id.guangxian_004);
        ImageView guangxian_005 = findViewById(R.id.guangxian_005);
        ImageView guangxian_006 = findViewById(R.id.guangxian_006);

        left_root_btn = findViewById(R.id.left_root_btn);
        jihuo_root = findViewById(R.id.jihuo_root);
        right_root_btn = findViewById(R.id.right_root_btn);
        bottom_text_tip = findViewById(R.id.bottom_text_tip);
        tixianjilu_text = findViewById(R.id.tixianjilu_text);
        me_header_img = findViewById(R.id.me_header_img);
        top_title_textview = findViewById(R.id.top_title_textview);
        //激活
        text_jihuo = findViewById(R.id.text_jihuo);
        first_view_001 = findViewById(R.id.first_view_001);
        second_view_002 = findViewById(R.id.second_view_002);
        yaoqing_btn = findViewById(R.id.yaoqing_btn);


        img_top_jihuo = findViewById(R.id.img_top_jihuo);

        jihuo_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button passes type "3". The guide rows and the grid cells pass "1" or "2",
                // always together with the current bean.
                if (bean != null) {
                    Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });

        // Each call leaves its ray tilted at a fixed angle with no visible motion, because
        // rotateAnimate uses duration 0 with fill-after. The angles mirror around zero (28/0/-28
        // and ±23, ±13, ±4), so the rays fan out evenly.
        rotateAnimate(guangxian_001_00, 28);
        rotateAnimate(guangxian_002_00, 0);
        rotateAnimate(guangxian_003_00, -28);

        rotateAnimate(guangxian_001, 23);
        rotateAnimate(guangxian_002, 13);
        rotateAnimate(guangxian_003, 4);
        rotateAnimate(guangxian_004, -4);
        rotateAnimate(guangxian_005, -13);
        rotateAnimate(guangxian_006, -23);


        top_list.add(dian_001);
        top_list.add(dian_005);
        top_list.add(dian_009);

        bottom_list.add(dian_002);
        bottom_list.add(dian_003);
        bottom_list.add(dian_004);
        bottom_list.add(dian_006);
        bottom_list.add(dian_007);
        bottom_list.add(dian_008);

        //启动动画漂浮
        for (int x = 0; x < 3; x++) {
            translateAnimation_1(x, 0);
        }
        for (int x = 0; x < 6; x++) {
            translateAnimation_2(x, 0);
        }

        //标题文字改变自于配置
        top_title_textview.setText(AppConfig.inviteTopCopy);
        // setFlags replaces the whole flag set with underline only, which also clears
        // anti-aliasing, so the next line has to turn anti-aliasing back on after it, not before.
        tixianjilu_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tixianjilu_text.getPaint().setAntiAlias(true);//抗锯齿
        //下划线

        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //提现记录
        tixianjilu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFriendActivity_new.this, InviteMoneyListActivity.class));
            }
        });

        //邀请按钮
        yaoqing_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFriendActivity_new.this, IntroduceActivity.class));
            }
        });

        //邀请海报
        left_root_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvitePoster();
            }
        });

        //领取奖励
        right_root_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bean != null) {
                        // The balance string is parsed and compared with the 0.3 threshold. For
                        // example "0.25" shows the minimum-amount toast, while "0.3" parses to a
                        // float slightly above the double 0.3 and goes on to createInviteCash. A
                        // string that cannot be parsed is caught below, and the tap then does
                        // nothing.
                        if (Float.valueOf(bean.getMe().getInvite_price()) < 0.3) {
                            Toast.makeText(MyFriendActivity_new.this, "满0.3元可提现", Toast.LENGTH_SHORT).show();
                        } else {
                            createInviteCash();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //进入好友列表
        goto_friend_list_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });
        //进入好友列表
        goto_friend_list_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });

        //进入好友列表
        goto_friend_list_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });

        //进入好友列表
        goto_friend_list_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });

        Glide.with(this).asGif().load(R.mipmap.jihuo_gif).into(img_top_jihuo);

        //加载我的好友信息列表
        RecyclerView center_list = findViewById(R.id.center_list);
        centerAdapter = new CenterListAdapter(R.layout.item_center_bean);
        // The span counts 3 and 6 equal the fixed list sizes kept by inviteHome, so each grid is
        // always one full row.
        center_list.setLayoutManager(new GridLayoutManager(BaseApplication.context, 3));
        center_list.setFocusable(false);
        center_list.setHasFixedSize(true);
        center_list.setNestedScrollingEnabled(false);
        center_list.setAdapter(centerAdapter);

        //加载我的好友信息列表
        RecyclerView bottom_list = findViewById(R.id.bottom_list);
        bottomAdapter = new BottomListAdapter(R.layout.item_bottom_bean);
        bottom_list.setLayoutManager(new GridLayoutManager(BaseApplication.context, 6));
        bottom_list.setFocusable(false);
        bottom_list.setHasFixedSize(true);
        bottom_list.setNestedScrollingEnabled(false);
        bottom_list.setAdapter(bottomAdapter);


        //创建空引用
        for (int x = 0; x < 3; x++) {
            YaoQingBean.FirstFriendsBean bean = new YaoQingBean.FirstFriendsBean();
            all_firstFriends.add(bean);
        }
        for (int x = 0; x < 6; x++) {
            YaoQingBean.FirstFriendsBean bean = new YaoQingBean.FirstFriendsBean();
            all_secondFriends.add(bean);
        }
        centerAdapter.setNewData(all_firstFriends);
        bottomAdapter.setNewData(all_secondFriends);

        //底部文字
        bottom_text_tip.setText(AppConfig.inviteBottomCopy);
        // Called last because its callback writes to centerAdapter and bottomAdapter, which must already
        // exist.
        inviteHome();
    }

    CenterListAdapter centerAdapter;
    BottomListAdapter bottomAdapter;

    //创建提现记录
    public void createInviteCash() {
        Http.getInstance().createInviteCash(new HttpLibResult<CreateInviteCashBean>() {
            @Override
            public void success(CreateInviteCashBean result) {
                // Each known status code picks a message. Any other value leaves msg empty, so the
                // toast is blank. Either way inviteHome runs next to reload the balance and lists.
                String status = result.getStatus();
                String msg = "";
                if (status.equals("-1")) {
                    msg = "提现失败";
                } else if (status.equals("0")) {
                    msg = "提现发起成功";
                } else if (status.equals("1")) {
                    msg = "已打款";
                } else if (status.equals("2")) {
                    msg = "已拒绝";
                }
                Toast.makeText(MyFriendActivity_new.this, "" + msg, Toast.LENGTH_SHORT).show();
                inviteHome();
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
                // A failed request only shows the server message; the screen is not refreshed.
                Toast.makeText(MyFriendActivity_new.this, "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void over() {

            }
        });
    }

    //获取二级邀请好友
    public void inviteHome() {
        Http.getInstance().inviteHome(new HttpLibResult<YaoQingBean>() {
            @Override
            public void success(YaoQingBean home) {
                try {
                    // bean is stored before any field is read, so the navigation buttons work even
                    // if a later step throws. Such an exception is caught below, and the views
                    // then keep whatever was set before it.
                    bean = home;
                    //设置个人统计
                    first_view_001.setText("徒弟(" + home.getFirstFriendsCount() + "人)");
                    second_view_002.setText("徒孙(" + home.getSecondFriendsCount() + "人)");
                    //激活中
                    text_jihuo.setText(home.getToBeActivated() + "元");
                    //设置账户余额
                    String invite_price = home.getMe().getInvite_price();
                    me_header_img.setText(invite_price + "元");

                    // Each list is rebuilt from scratch with active friends first, then the
                    // not-active ones, so the trimming below keeps active friends in preference.
                    all_firstFriends.clear();
                    all_secondFriends.clear();


                    YaoQingBean.FriendsBean friends = home.getFriends();
                    List<YaoQingBean.FirstFriendsBean> firstFriends = friends.getFirstFriends();
                    List<YaoQingBean.FirstFriendsBean> firstFriendsNotActiveFriends = friends.getFirstFriendsNotActiveFriends();
                    List<YaoQingBean.FirstFriendsBean> secondFriends = friends.getSecondFriends();
                    List<YaoQingBean.FirstFriendsBean> secondFriendsNotActiveFriends = friends.getSecondFriendsNotActiveFriends();


                    all_firstFriends.addAll(firstFriends);
                    all_firstFriends.addAll(firstFriendsNotActiveFriends);
                    all_secondFriends.addAll(secondFriends);
                    all_secondFriends.addAll(secondFriendsNotActiveFriends);


                    int firstFriends_max_size = all_firstFriends.size();
                    int secondFriends_max_size = all_secondFriends.size();

                    //最大徒弟数=3
                    if (firstFriends_max_size < 3) {
                        int not_enough_size = 3 - firstFriends_max_size;
                        for (int x = 0; x < not_enough_size; x++) {
                            YaoQingBean.FirstFriendsBean bean = new YaoQingBean.FirstFriendsBean();
                            all_firstFriends.add(bean);
                        }
                    } else {
                        List<YaoQingBean.FirstFriendsBean> firstFriendsBeans = new ArrayList<>();
                        for (int x = 0; x < 3; x++) {
                            firstFriendsBeans.add(all_firstFriends.get(x));
                        }
                        // The trimmed copy replaces the field, so the next inviteHome clears this
                        // new list.
                        all_firstFriends = firstFriendsBeans;
                    }

                    // The same pad-or-cut rule as above, with 6 instead of 3, to match the
                    // 6-column grid.
                    if (secondFriends_max_size < 6) {
                        int not_enough_size = 6 - secondFriends_max_size;
                        for (int x = 0; x < not_enough_size; x++) {
                            YaoQingBean.FirstFriendsBean bean = new YaoQingBean.FirstFriendsBean();
                            all_secondFriends.add(bean);
                        }
                    } else {
                        List<YaoQingBean.FirstFriendsBean> secondFriendsBean = new ArrayList<>();
                        for (int x = 0; x < 6; x++) {
                            secondFriendsBean.add(all_secondFriends.get(x));
                        }
                        all_secondFriends = secondFriendsBean;
                    }
                    // The final lists are pushed on every success, including the padded ones.
                    centerAdapter.setNewData(all_firstFriends);
                    bottomAdapter.setNewData(all_secondFriends);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void success() {

            }

            // Failures are silent here, so counts, balance and grids keep their previous or
            // placeholder values.
            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Set to false when a poster request starts and back to true on an HTTP error or when the
     * download succeeds or fails. Taps that arrive while it is false are ignored, so two downloads
     * never write share.jpg at once.
     */
    public boolean posterIdle = true;

    //邀请海报
    public void getInvitePoster() {
        // Reads both permissions before downloading the poster to external storage and sharing it
        // through WeChat; storage decides.
        int perCalendar = ContextCompat.checkSelfPermission(MyFriendActivity_new.this, Manifest.permission
                .WRITE_CALENDAR);
        int perWrite = ContextCompat.checkSelfPermission(MyFriendActivity_new.this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        // Permissions are requested (request code 1000) while storage, where the poster is saved,
        // is not granted. With storage granted, it goes straight on to fetch the poster.
        if (perWrite != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(MyFriendActivity_new.this, new String[]{Manifest.permission
                    .WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            // Only reached with storage granted. The flag is cleared before the request, so a
            // second tap during the round trip finds it false and returns.
            if (posterIdle) {
                posterIdle = false;
                Http.getInstance().getInvitePoster(new HttpLibResult<ShareImgBean>() {
                    @Override
                    public void success(ShareImgBean poster) {
                        // The download runs on a new thread, away from the HTTP callback's thread.
                        // The file path is fixed, so each poster overwrites the previous share.jpg
                        // under the external storage root.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String url = poster.getInfo();

                                    String dir = Environment.getExternalStorageDirectory().getAbsolutePath
                                            ().toString()
                                            + "/a/";
                                    String fileUrl = dir + "share.jpg";
                                    DownUtils.downloadAPK(url, fileUrl, new DownUtils.DownProgress() {
                                        @Override
                                        public void progress(int prog) {
                                        }

                                        @Override
                                        public void success() {
                                            // The file is read back from disk and shared, and only
                                            // then is posterIdle released. The error branch
                                            // releases it without sharing.
                                            Bitmap bitmap = BitmapUtils.openImage(fileUrl);
                                            WeChat.getInstance().shareImg(bitmap);
                                            posterIdle = true;
                                        }

                                        @Override
                                        public void error() {
                                            posterIdle = true;
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void success() {

                    }

                    @Override
                    public void error(String msg) {
                        // An HTTP failure releases the guard at once and shows the server's
                        // message.
                        posterIdle = true;
                        Toast.makeText(MyFriendActivity_new.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void over() {

                    }
                });
            }
        }
    }

    /*
    通用旋转动画
    * */
    public void rotateAnimate(ImageView view, int toDegrees) {
        //参数：起始角度，最终角度，旋转中心点的坐标
        Animation operatingAnim = new RotateAnimation(0, toDegrees, 7.5f, 0);
        operatingAnim.setDuration(0);//设置动画时间
        operatingAnim.setRepeatCount(0);//设置重复次数
        operatingAnim.setFillAfter(true);//设置动画结束图像停留结束位置
        view.startAnimation(operatingAnim);
    }

    /*
   通用移动动画
   * */
    public void translateAnimation_1(int index, int startOffset) {
        // toXDelta is half the width returned by Super.getWidth(), minus Super.dp2px of the
        // offset, signed by the offset's sign. For example, if getWidth returns 1080 and dp2px(85)
        // returns 255, index 0 gets 540 − 255 = 285, index 2 (−85) gets −285, and index 1 (0) gets
        // 0. The dot also rises by dp2px(190).
        int screenWidth = Super.getWidth();
        int rise = Super.dp2px(190);
        int toYDelta = -rise;
        screenWidth /= 2;
        int value_static = top_height_arr[index];
        int toXDelta = 0;
        if (value_static < 0) {
            toXDelta = -(screenWidth - Super.dp2px(-value_static));
        } else if (value_static > 0) {
            toXDelta = screenWidth - Super.dp2px(value_static);
        }
        Animation animation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        animation.setDuration(700);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(false);
        animation.setRepeatCount(0);
        animation.setStartOffset(startOffset);//延迟时间
        animation.setInterpolator(new DecelerateInterpolator());
        // setAnimation followed by startNow starts this one-shot run immediately. Fill-after is
        // off, so the dot snaps back to its layout position when the run ends.
        top_list.get(index).setAnimation(animation);
        animation.startNow();
        // The listener is attached after startNow but still receives onAnimationEnd. That ends the
        // one-shot phase and hands the same index to the repeating version, with a 1500 ms start
        // offset.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                translateAnimation_1_repeat(index, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same path as translateAnimation_1, but with repeatCount −1, which is Animation.INFINITE, and
     * no listener, so the chain stops here and loops until the view drops the animation.
     */
    public void translateAnimation_1_repeat(int index, int startOffset) {
        int screenWidth = Super.getWidth();
        int rise = Super.dp2px(190);
        int toYDelta = -rise;
        screenWidth /= 2;
        int value_static = top_height_arr[index];
        int toXDelta = 0;
        if (value_static < 0) {
            toXDelta = -(screenWidth - Super.dp2px(-value_static));
        } else if (value_static > 0) {
            toXDelta = screenWidth - Super.dp2px(value_static);
        }
        Animation animation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        animation.setDuration(700);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(false);
        animation.setRepeatCount(-1);
        animation.setStartOffset(startOffset);//延迟时间
        animation.setInterpolator(new DecelerateInterpolator());
        top_list.get(index).setAnimation(animation);
        animation.startNow();
    }

    /**
     * The bottom-row counterpart of translateAnimation_1. It rises higher (dp2px(337)), uses an
     * accelerate-decelerate curve, keeps fill-after on, and reads its offsets from
     * bottom_height_arr; for example index 2 (165) ends half a screen width minus dp2px(165) to
     * the right. On end it chains to translateAnimation_2_repeat.
     */
    public void translateAnimation_2(int index, int startOffset) {
        int screenWidth = Super.getWidth();
        int rise = Super.dp2px(337);
        int toYDelta = -rise;
        screenWidth /= 2;
        int value_static = bottom_height_arr[index];
        int toXDelta = 0;
        if (value_static < 0) {
            toXDelta = -(screenWidth - Super.dp2px(-value_static));
        } else if (value_static > 0) {
            toXDelta = screenWidth - Super.dp2px(value_static);
        }
        Animation animation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        animation.setDuration(700);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setStartOffset(startOffset);//延迟时间
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        bottom_list.get(index).setAnimation(animation);
        animation.startNow();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                translateAnimation_2_repeat(index, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The infinitely repeating phase for bottom_list, started 1500 ms after the one-shot run ends;
     * it has the same geometry as translateAnimation_2.
     */
    public void translateAnimation_2_repeat(int index, int startOffset) {
        int screenWidth = Super.getWidth();
        int rise = Super.dp2px(337);
        int toYDelta = -rise;
        screenWidth /= 2;
        int value_static = bottom_height_arr[index];
        int toXDelta = 0;
        if (value_static < 0) {
            toXDelta = -(screenWidth - Super.dp2px(-value_static));
        } else if (value_static > 0) {
            toXDelta = screenWidth - Super.dp2px(value_static);
        }
        Animation animation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        animation.setDuration(700);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setRepeatCount(-1);
        animation.setStartOffset(startOffset);//延迟时间
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        bottom_list.get(index).setAnimation(animation);
        animation.startNow();
    }

    //徒弟中间列表
    public class CenterListAdapter extends BaseQuickAdapter<YaoQingBean.FirstFriendsBean, BaseViewHolder> {

        public CenterListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Every field is set in both branches because BaseQuickAdapter reuses item views. A cell
         * that once showed a friend must be blanked when it is rebound to a placeholder.
         */
        @Override
        protected void convert(BaseViewHolder helper, YaoQingBean.FirstFriendsBean item) {
            ImageView header_img = helper.getView(R.id.header_img);
            TextView name_text = helper.getView(R.id.name_text);
            TextView price_text = helper.getView(R.id.price_text);
            LinearLayout bottom_root = helper.getView(R.id.bottom_root);


            // A null cInfo marks an empty slot. The name row is made INVISIBLE rather than GONE,
            // so empty cells keep the same height as filled ones.
            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = item.getcInfo();
            if (cInfo != null) {
                bottom_root.setVisibility(View.VISIBLE);
                String nickname = cInfo.getNickname();
                String headimgurl = cInfo.getHeadimgurl();

                name_text.setText(nickname);
                Glide.with(MyFriendActivity_new.this).asBitmap().circleCrop().load(headimgurl).into(header_img);
                price_text.setText(item.getPrice() + "元");
            } else {
                bottom_root.setVisibility(View.INVISIBLE);
                name_text.setText("");
                Glide.with(MyFriendActivity_new.this).load("").into(header_img);
                price_text.setText("");
            }


            // The listener is rebound on every bind and reads bean when tapped, not when bound, so
            // it always passes the latest response with type "1".
            bottom_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            });

            // Tapping any avatar cell, filled or empty, starts the same poster share as the left
            // button, subject to the permission check and the posterIdle guard.
            RelativeLayout header_root_root = helper.getView(R.id.header_root_root);
            header_root_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInvitePoster();
                }
            });

        }

    }

    //徒孙底部列表
    public class BottomListAdapter extends BaseQuickAdapter<YaoQingBean.FirstFriendsBean, BaseViewHolder> {

        public BottomListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoQingBean.FirstFriendsBean item) {
            ImageView header_img = helper.getView(R.id.header_img);
            TextView name_text = helper.getView(R.id.name_text);
            TextView price_text = helper.getView(R.id.price_text);
            LinearLayout bottom_root = helper.getView(R.id.bottom_root);

            // Bound the same way as CenterListAdapter, except that an empty slot's price text is
            // set to "元" rather than cleared.
            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = item.getcInfo();
            if (cInfo != null) {
                bottom_root.setVisibility(View.VISIBLE);
                String nickname = cInfo.getNickname();
                String headimgurl = cInfo.getHeadimgurl();
                name_text.setText(nickname);
                Glide.with(MyFriendActivity_new.this).asBitmap().circleCrop().load(headimgurl).into(header_img);

                price_text.setText(item.getPrice() + "元");
            } else {
                bottom_root.setVisibility(View.INVISIBLE);
                name_text.setText("");
                Glide.with(MyFriendActivity_new.this).load("").into(header_img);
                price_text.setText("元");
            }


            // Second-grid cells open FriendListActivity with type "2", again reading bean at tap
            // time.
            bottom_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        Intent intent = new Intent(MyFriendActivity_new.this, FriendListActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            });

            // As in the first grid, an avatar tap starts the poster share.
            RelativeLayout header_root_root = helper.getView(R.id.header_root_root);
            header_root_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInvitePoster();
                }
            });


        }

    }

}
