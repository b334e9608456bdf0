/*
 * Runs a prize-wheel screen. getTurntableList fetches the spins left, gold total, box list,
 * marquee items and today's end time, and redraws all of them from the response. A tap on the
 * center button does one of two things. If spins are left, the server picks a sector, animator
 * turns the wheel to it, and dialogReward shows the prize. If none are left, the screen offers a
 * share, which then re-fetches the list. Both the wheel prize and a box prize can be doubled
 * through a rewarded video, after which the server's doubled amount is shown. The surplus and
 * reward fields carry state between these callbacks, and timerUtils counts down to the end time.
 */
package com.talrito.bbzb.views.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.UpDownAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.ChouJiangBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ShareBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADInsert;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.utils.DateUtils;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.ZhuanPanOverDialog;
import com.talrito.bbzb.views.view.ZhuanPanBaoXiangView;
import com.talrito.bbzb.wxapi.WeChat;
import com.wechars.httplib.base.HttpLibResult;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class ZhuanPanActivity extends BaseActivity {

    /**
     * Last prize amount, set by the spin response, the box view callback or a doubling response,
     * and read by the reward dialogs when they open.
     */
    String reward;
    ImageView center_view;
    ImageView center_zhuanpang;
    TextView cishu_view;
    ImageView dian_cir_001;
    /**
     * Spins left, kept as the server's string. It starts at "0", so a tap before the first list
     * response shows the no-spins dialog. Only the exact text "0" counts as no spins.
     */
    public String surplus = "0";
    ZhuanPanBaoXiangView zhuanPanBaoXiangView;
    TextView hour_view;
    TextView minute_view;
    TextView second_view;

    TextView top_text;
    MarqueeView marqueeView;
    ImageView dian_cir_002;
    /** One countdown for the screen: each start replaces the last, and destroy ends it. */
    TimerUtils timerUtils = new TimerUtils();

    @Override
    protected int getLayout() {
        return R.layout.activity_zhuanpan;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        zhuanPanBaoXiangView = findViewById(R.id.zhuanPanBaoXiangView);
        hour_view = findViewById(R.id.hour_view);
        minute_view = findViewById(R.id.minute_view);
        second_view = findViewById(R.id.second_view);
        hour_view = findViewById(R.id.hour_view);
        cishu_view = findViewById(R.id.cishu_view);
        center_view = findViewById(R.id.center_view);
        top_text = findViewById(R.id.top_text);
        dian_cir_001 = findViewById(R.id.dian_cir_001);
        dian_cir_002 = findViewById(R.id.dian_cir_002);
        center_zhuanpang = findViewById(R.id.center_zhuanpang);
        ImageView jinbi_left = findViewById(R.id.jinbi_left);
        ImageView jinbi_right = findViewById(R.id.jinbi_right);
        LinearLayout top_100 = findViewById(R.id.top_100);
        TextView top_text = findViewById(R.id.top_text);
        marqueeView = findViewById(R.id.marqueeView);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // post defers until after layout, so getY returns the laid-out position the float
        // animation starts from.
        jinbi_left.post(() -> new UpDownAnimation(jinbi_left, 1000, (int) jinbi_left.getY(), false).start());
        jinbi_right.post(() -> new UpDownAnimation(jinbi_right, 1000, (int) jinbi_right.getY(), false).start());

        center_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A spin is requested only when surplus is not "0"; otherwise the no-spins dialog
                // offers a share instead.
                if (surplus.equals("0")) {
                    new ZhuanPanOverDialog(ZhuanPanActivity.this).setOnOkClick(new ZhuanPanOverDialog.OnOkClick() {
                        @Override
                        public void okButton() {

                            // Confirming the no-spins dialog requests share data. It re-fetches
                            // the list so the count and button follow the server, then shares the
                            // returned link, title and content through WeChat.
                            Http.getInstance().turntableShare(new HttpLibResult<ShareBean>() {
                                @Override
                                public void success(ShareBean shareBean) {
                                    getTurntableList();
                                    shareBean.getStatus();
                                    WeChat.getInstance().shareToChat(shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent());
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
                    }).show();
                } else {
                    createTurntableReward();
                }

            }
        });

        // The first list request fills every counter and starts the countdown; insertShow then
        // shows an interstitial ad when the screen opens.
        getTurntableList();

        insertShow();

    }

    @Override
    protected void initData() {
        Super.initActivity(this);

    }

    @Override
    protected void setListener() {
        zhuanPanBaoXiangView.setOnOkClick(new ZhuanPanBaoXiangView.OnDoubleClick() {
            @Override
            public void onDouble(String id, String reward) {
                // The box view hands over its prize amount, which is stored here before
                // dialogReward_Baoxiang reads it; the box id goes on to the double request.
                ZhuanPanActivity.this.reward = reward;

                getTurntableList();
                dialogReward_Baoxiang(id);
            }
        });
    }

    /**
     * 转盘列表
     */
    public void getTurntableList() {

        // Each success redraws the whole screen from the response. That is why it is called again
        // after every spin, share, doubling and countdown end.
        Http.getInstance().getTurntableList(new HttpLibResult<ZhuanPanListBean>() {
            @Override
            public void success(ZhuanPanListBean zhuanPanListBean) {
                String num = zhuanPanListBean.getNum();
                surplus = zhuanPanListBean.getSurplusNum();

                cishu_view.setText(surplus+"");
                // With no spins left the button gets the dim background; otherwise it gets the lit
                // one with a zoom pulse. clearAnimation first stops any earlier pulse.
                if(surplus.equals("0")) {
                    center_view.setBackgroundResource(R.mipmap.bg_000_001);
                    center_view.clearAnimation();
                }
                else
                {
                    center_view.setBackgroundResource(R.mipmap.bg_000_001_light);
                    center_view.clearAnimation();
                    new ZoomAnimation(0.8f,350, center_view);
                }
                zhuanPanBaoXiangView.baoxiangList(zhuanPanListBean.getBoxList());
                String sum = zhuanPanListBean.getGold_num();
                top_text.setText(sum);
                List<ZhuanPanListBean.InfoBean> info = zhuanPanListBean.getInfo();
                SimpleTextAdapter adapter = new SimpleTextAdapter(ZhuanPanActivity.this, info);
                marqueeView.setAdapter(adapter);

                // num is the box progress maximum. Integer.valueOf throws NumberFormatException on
                // a non-numeric value, which ends this callback before the countdown is restarted.
                Integer max = Integer.valueOf(num);
                zhuanPanBaoXiangView.setProgressTimer(max);
                String endTime = zhuanPanListBean.getEndTime();
                // The end time of day is joined to today's date, and DateUtils turns that moment
                // into the seconds left until it.
                String todayDateTimeYYYY = DateUtils.getTodayDateTimeYYYY() + " " + endTime;
                String seconds = DateUtils.secondsUntil(todayDateTimeYYYY);

                // Appending "000" multiplies the numeric string by 1000, e.g. "123" becomes
                // "123000". Each successful list response restarts the countdown.
                timerCount(seconds + "000");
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
     * 转盘轮播列表自定义样式
     */
    public class SimpleTextAdapter extends CommonAdapter<ZhuanPanListBean.InfoBean> {
        public SimpleTextAdapter(Context context, List<ZhuanPanListBean.InfoBean> datas) {
            super(context, R.layout.item_marqueeview, datas);
        }

        /**
         * Each marquee row shows the item's info text and its gold amount followed by the 金币
         * label; the + "" concatenation turns a null into the text "null" rather than failing.
         */
        @Override
        protected void convert(ViewHolder holder, ZhuanPanListBean.InfoBean item, int position) {
            TextView text1 = (TextView) holder.getView(R.id.text_1);
            TextView text2 = (TextView) holder.getView(R.id.text_2);
            text1.setText(item.getInfo() + "");
            text2.setText(item.getGold() + "金币");
        }
    }

    /**
     * 转盘抽奖
     */
    public void createTurntableReward() {

        // The server chooses the prize: the response id picks the sector to stop on, and reward
        // holds the amount shown once the spin ends.
        Http.getInstance().createTurntableReward(new HttpLibResult<ChouJiangBean>() {
            @Override
            public void success(ChouJiangBean chouJiangBean) {
                String id = chouJiangBean.getId();
                Log.i("id555555", "success: ======" + id);
                // Each id step is 60 degrees backward from sector 1. For id 3 the angle is -120,
                // so with 5 laps the wheel turns 1800 - 120 = 1680 degrees over 4000 ms.
                // Integer.parseInt throws on a non-numeric id, so no spin starts.
                animator(5, (-(Integer.parseInt(id) - 1) * 60));
                // This is assigned after the animation starts, but still on this thread before it
                // can end, so dialogReward reads the new amount.
                reward = chouJiangBean.getReward();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerUtils.onDestroy();
    }

    /**
     * Turns the wheel and both dot rings by the same absolute angle from 0, so every spin starts
     * from the rest position rather than where the last one stopped. Zero laps take 1000 ms, and
     * any other count takes 800 ms per lap.
     */
    public void animator(int laps, int angle) {
        center_view.clearAnimation();
        center_view.setBackgroundResource(R.mipmap.bg_000_001);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(center_zhuanpang,
                "rotation",
                0,
                laps * 360 + angle);

        ObjectAnimator dian001 = ObjectAnimator.ofFloat(dian_cir_001,
                "rotation",
                0,
                laps * 360 + angle);
        ObjectAnimator dian002 = ObjectAnimator.ofFloat(dian_cir_002,
                "rotation",
                0,
                laps * 360 + angle);

        if (laps == 0) {
            rotation.setDuration(1000);
            dian001.setDuration(1000);
            dian002.setDuration(1000);
        } else {
            rotation.setDuration(laps * 800);
            dian001.setDuration(laps * 800);
            dian002.setDuration(laps * 800);
        }


        rotation.start();
        dian001.start();
        dian002.start();

        // The button stays disabled while spinning so a second tap cannot start another spin; the
        // end listener on the wheel's animator re-enables it.
        center_view.setEnabled(false);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            // When the wheel stops, the button is lit again and the list is re-fetched for the new
            // spin count. The prize dialog then opens with the reward set by the spin response.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                center_view.setEnabled(true);

                center_view.setBackgroundResource(R.mipmap.bg_000_001_light);
                new ZoomAnimation(0.8f,350, center_view);

                getTurntableList();

                dialogReward();
            }
        });
    }


    /**
     * Shows the prize with a double option. Choosing it plays a rewarded video; when the video
     * closes, turntableDouble is requested, and its amount replaces reward and is shown in a plain
     * reward dialog.
     */
    public void dialogReward() {

        new DoubleJiangLiDialog(this, reward + "").setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
            @Override
            public void okButton() {

            }

            @Override
            public void onDouble() {

                ADVideo.getInstance(ZhuanPanActivity.this).show(ZhuanPanActivity.this, "转盘双倍奖励", new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo info) {
                    }

                    // The doubling request is sent from the close callback; the start and click
                    // callbacks take no action.
                    @Override
                    public void close(ATAdInfo info) {

                        Http.getInstance().turntableDouble(new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean rewardBean) {

                                reward = rewardBean.getReward();
                                getTurntableList();

                                new JiangLiDialog(ZhuanPanActivity.this, reward + "").setOnOkClick(new JiangLiDialog.OnOkClick() {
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

                            @Override
                            public void success() {

                            }
                        });
                    }

                    @Override
                    public void click(ATAdInfo info) {

                    }
                });
            }
        }).show();
    }

    /**
     * Same double-by-video flow as dialogReward, but for a box prize: the box id from the view's
     * callback is sent to openBoxDouble.
     */
    public void dialogReward_Baoxiang(String id) {

        new DoubleJiangLiDialog(this, reward + "").setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {

            @Override
            public void okButton() {

            }

            @Override
            public void onDouble() {
                ADVideo.getInstance(ZhuanPanActivity.this).show(ZhuanPanActivity.this, "转盘宝箱双倍奖励", new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo info) {
                    }

                    @Override
                    public void close(ATAdInfo info) {

                        Http.getInstance().openBoxDouble(id, new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean rewardBean) {

                                reward = rewardBean.getReward();

                                getTurntableList();
                                new JiangLiDialog(ZhuanPanActivity.this, reward + "")
                                        .setOnOkClick(new JiangLiDialog.OnOkClick() {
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

                            @Override
                            public void success() {

                            }
                        });


                    }

                    @Override
                    public void click(ATAdInfo info) {

                    }
                });
            }
        }).show();
    }

    /**
     * Starts the shared countdown from a millisecond string and writes each tick as two-digit
     * hours, minutes and seconds. For example, 3 h 5 min 9 s shows 03, 05 and 09; the day count is
     * not displayed.
     */
    public void timerCount(String time) {

        timerUtils.start(time, new TimerUtils.OnCountDownCallBack() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                String hourText = String.format("%02d", hour);
                String minuteText = String.format("%02d", minute);
                String secondText = String.format("%02d", second);

                hour_view.setText(hourText + "");
                minute_view.setText(minuteText + "");
                second_view.setText(secondText + "");

                // Reaching 00:00:00 re-fetches the list, and that response starts a new countdown.
                // The check ignores day, so a tick with a nonzero day but zero hours, minutes and
                // seconds would also trigger it.
                if (hourText.equals("00") && minuteText.equals("00") && secondText.equals("00")) {
                    getTurntableList();
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows an interstitial ad on entry; its callbacks take no action.
     */
    public void insertShow() {

        ADInsert.getInstance().show(this, new AdCallBack() {
            @Override
            public void show() {

            }

            @Override
            public void click() {

            }

            @Override
            public void close() {

            }
        });
    }
}
