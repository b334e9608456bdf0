/*
 * Drives the user profile tab: it binds the header, wallet, invite and sign-in views and fills
 * them from user data that arrives as EventBus events. It switches between a logged-in layout and
 * four tap-to-login overlays. The sign-in flow is a chain of rewarded videos and server calls.
 * qianDaoList fetches the sign-in state and wires the tip label, and each later step (seeVideo,
 * onceQianDao, claimSignAgain, qiandaoDouble, claimSignDouble, openBoxReward) sends its Http
 * request only in the video's close callback, then reloads the list. The reward field carries the
 * latest amount from one step to the dialog of the next. Most methods wrap their body in a catch
 * that only prints the stack trace.
 */
package com.talrito.bbzb.views.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.talrito.bbzb.PathUrl;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.topon.ADNativeToMineFragment;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.TextUtils;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.InviteDialog;
import com.talrito.bbzb.views.dialog.InviteShiFuDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.dialog.QianDaoSuccessHDialog;
import com.talrito.bbzb.views.view.BaoXiangViewNew2;
import com.mediamain.android.view.FoxWallView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;
import com.wechars.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("All")
public class MineFragment extends BaseFragment implements View.OnClickListener {
    RelativeLayout top_login_root;
    RelativeLayout myfriend_view;
    BaoXiangViewNew2 baoxiangview;
    private TextView qqgroup;
    RelativeLayout setting;
    RelativeLayout goMoney_view2;
    RelativeLayout goMoney_view;
    RelativeLayout getMoney_view;
    RelativeLayout myWaller_view;
    RelativeLayout yaoqing_code_root;
    LinearLayout bottom_cope;
    ImageView cope_code;
    TextView user_code;
    RelativeLayout qiandao_top_tip_top;
    TextView text_tip_qiandao;
    TextView code_text;
    /**
     * text_1_1 shows the user's gold and text_2_1 the cash, as set in onUserInfoRefreshMessage;
     * initUser resets both to "0".
     */
    TextView text_1_1, text_2_1;
    TextView user_name;
    ImageView headicon;

    public boolean isFrist = true;
    /**
     * Latest reward amount as text. qianDaoList sets it from the sign list's gold, and the Http
     * success callbacks set it from RewardBean.getReward. The success, doubling and reward dialogs
     * display it. It reads "0" until the first response.
     */
    public String reward = "0";

    /**
     * Dialog from the most recent status "0" sign list. seeVideo dismisses it after createSignInfo
     * succeeds, so it must be assigned before its ok button can lead there.
     */
    public QianDaoDialog qianDaoDialog = null;

    RelativeLayout invite_view;

    /**
     * Overlays shown only while logged out; a tap on any of them routes to LoginActivity through
     * onClick. Their visibility is set in initView, onHiddenChanged and the login and logout
     * handlers.
     */
    private RelativeLayout root_view_null_1;
    private RelativeLayout root_view_null_2;
    private RelativeLayout root_view_null_3;
    private RelativeLayout root_view_null_4;
    View.OnClickListener listener;

    /**
     * Wall ad views, each loaded in onStart with its own slot number and destroyed in onDestroy.
     */
    private FoxWallView icon_ad_1;
    private FoxWallView icon_ad_2;
    private FoxWallView icon_ad_3;
    private FoxWallView icon_ad_4;
    /**
     * Container the native ad is shown in; onDestroy closes the ad in this same view.
     */
    private FrameLayout frame_root;



    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // A failure on any lookup jumps to the catch and leaves the later fields null; the null
        // checks in onDestroy cover the ad views in that case.
        try {
            frame_root = findViewById(R.id.frame_root);
            qqgroup = findViewById(R.id.qqgroup);

            root_view_null_1 = findViewById(R.id.root_view_null_1);
            root_view_null_2 = findViewById(R.id.root_view_null_2);
            root_view_null_3 = findViewById(R.id.root_view_null_3);
            root_view_null_4 = findViewById(R.id.root_view_null_4);
            headicon = findViewById(R.id.headicon);
            baoxiangview = findViewById(R.id.baoxiangview);
            user_name = findViewById(R.id.user_name);
            code_text = findViewById(R.id.code_text);
            text_1_1 = findViewById(R.id.text_1_1);
            text_2_1 = findViewById(R.id.text_2_1);
            text_tip_qiandao = findViewById(R.id.text_tip_qiandao);
            user_code = findViewById(R.id.user_code);
            cope_code = findViewById(R.id.cope_code);
            setting = findViewById(R.id.setting);
            myfriend_view = findViewById(R.id.myfriend_view);
            top_login_root = findViewById(R.id.top_login_root);
            qiandao_top_tip_top = findViewById(R.id.qiandao_top_tip_top);
            bottom_cope = findViewById(R.id.bottom_cope);
            yaoqing_code_root = findViewById(R.id.yaoqing_code_root);
            goMoney_view = findViewById(R.id.goMoney_view);
            goMoney_view2 = findViewById(R.id.goMoney_view2);
            getMoney_view = findViewById(R.id.getMoney_view);
            myWaller_view = findViewById(R.id.myWaller_view);
            invite_view = findViewById(R.id.invite_view);

            icon_ad_1 = findViewById(R.id.icon_ad_1);
            icon_ad_2 = findViewById(R.id.icon_ad_2);
            icon_ad_3 = findViewById(R.id.icon_ad_3);
            icon_ad_4 = findViewById(R.id.icon_ad_4);
            // Requests user info from AppManager; the name, code and counters get real values only
            // when a UserInfoRefresh event reaches onUserInfoRefreshMessage.
            AppManager.getInstance(getActivity()).getUserInfoMethod();
            listener = this;
            headicon.setOnClickListener(this);
            getMoney_view.setOnClickListener(this);
            cope_code.setOnClickListener(this);
            goMoney_view.setOnClickListener(this);
            goMoney_view2.setOnClickListener(this);
            bottom_cope.setOnClickListener(this);
            top_login_root.setOnClickListener(this);
            qiandao_top_tip_top.setOnClickListener(this);
            myfriend_view.setOnClickListener(this);
            myWaller_view.setOnClickListener(this);
            // When logged in, the four login overlays are hidden. When logged out, they are shown
            // so that taps on those areas route to LoginActivity.
            if (AppConfig.APP_LOGIN()) {
                root_view_null_1.setVisibility(View.GONE);
                root_view_null_2.setVisibility(View.GONE);
                root_view_null_3.setVisibility(View.GONE);
                root_view_null_4.setVisibility(View.GONE);
            } else {
                root_view_null_1.setVisibility(View.VISIBLE);
                root_view_null_2.setVisibility(View.VISIBLE);
                root_view_null_3.setVisibility(View.VISIBLE);
                root_view_null_4.setVisibility(View.VISIBLE);
            }

            // Listeners are attached in both states, but a GONE view takes no taps, so they only
            // matter while the overlays are shown.
            root_view_null_1.setOnClickListener(this);
            root_view_null_2.setOnClickListener(this);
            root_view_null_3.setOnClickListener(this);
            root_view_null_4.setOnClickListener(this);
            // The chest view appears only for logged-in users; onLoginMessage and
            // onLoginOutMessage switch it afterwards.
            if (AppConfig.APP_LOGIN())
                baoxiangview.setVisibility(View.VISIBLE);
            else
                baoxiangview.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Registered once initView has bound the views, since the sticky ConfigRefresh subscriber
        // runs during this call; a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Resets the header to the guest look: the login prompt as name, a fixed remote avatar cropped
     * to a circle, both counters "0", and the invite row and sign-in tip hidden.
     * onUserInfoRefreshMessage calls it after filling the views when is_bind is "0", so these
     * values replace the ones just set.
     */
    public void initUser() {
        try {
            user_name.setText("点击登录");
            Glide.with(getActivity())
                    .asBitmap()
                    .load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5")
                    .circleCrop()
                    .into(headicon);
            text_1_1.setText("0");
            text_2_1.setText("0");
            yaoqing_code_root.setVisibility(View.GONE);
            qiandao_top_tip_top.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart runs every time the fragment is started, so all four wall ads reload then.
            // Each call passes a fixed slot number and the saved spSaveUserId, falling back to the
            // literal default string when none is saved.
            icon_ad_1.loadAd(385177, SPUtil.getString("spSaveUserId", "123456"));
            icon_ad_2.loadAd(385646, SPUtil.getString("spSaveUserId", "123456"));
            icon_ad_3.loadAd(385647, SPUtil.getString("spSaveUserId", "123456"));
            icon_ad_4.loadAd(385648, SPUtil.getString("spSaveUserId", "123456"));
            // Shows the native ad inside frame_root. The callback ignores click, close and show,
            // so the ad's lifecycle does not change this fragment.
            ADNativeToMineFragment.getInstance(getActivity()).showNativeAd(frame_root, new AdCallBack() {
                @Override
                public void click() {
                }

                @Override
                public void close() {
                }

                @Override
                public void show() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sign-in state and makes the tip label match it. Every later step of the sign-in
     * chain calls this again to bring the label up to date.
     */
    public void qianDaoList() {
        try {
            Http.getInstance().getSignList(new HttpLibResult<QianDaoBean>() {
                @Override
                public void success(QianDaoBean qianDaoBean) {
                    // Both tips are made visible first; only status "3" hides the label again
                    // below.
                    text_tip_qiandao.setVisibility(View.VISIBLE);
                    qiandao_top_tip_top.setVisibility(View.VISIBLE);
                    // Status is compared against "0" to "3". Any other value leaves the label
                    // visible with its previous text and listener. The gold is stored in reward
                    // before the branch, so with gold "50" the status "0" label reads the sign-in
                    // prefix, then 50, then the coin suffix.
                    String status = qianDaoBean.getStatus();
                    reward = qianDaoBean.getGold();
                    if (status.equals("0")) {
                        text_tip_qiandao.setText("签到+" + reward + "金币");
                        // Tapping the label for status "0" opens a new sign dialog whose
                        // onOpenBaoXiang is empty. Unlike the automatic dialog below, the chest
                        // option does nothing from this path.
                        text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (status.equals("0")) {
                                    qianDaoDialog = new QianDaoDialog(getActivity(), qianDaoBean);
                                    qianDaoDialog.show();
                                    qianDaoDialog.setOnOkClick(new QianDaoDialog.OnOkClick() {
                                        @Override
                                        public void okButton() {
                                            seeVideo();
                                        }

                                        @Override
                                        public void onOpenBaoXiang(String id) {

                                        }
                                    });
                                }
                            }
                        });
                    } else if (status.equals("1")) {
                        text_tip_qiandao.setText("签到再领");
                        // Status "1" routes a tap to claimSignAgain, which plays a video and then
                        // calls signDouble("1").
                        text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                claimSignAgain();
                            }
                        });
                    } else if (status.equals("2")) {
                        text_tip_qiandao.setText("签到翻倍");
                        // Status "2" routes a tap to claimSignDouble, which plays a video and then
                        // calls signDouble("2").
                        text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                claimSignDouble();
                            }
                        });
                    } else if (status.equals("3")) {
                        text_tip_qiandao.setVisibility(View.GONE);
                    }
                    // For status "0", the sign dialog also opens without a tap each time the list
                    // loads. Its chest option leads to openBoxReward with the id the dialog
                    // passes.
                    if (status.equals("0")) {
                        qianDaoDialog = new QianDaoDialog(getActivity(), qianDaoBean);
                        qianDaoDialog.show();
                        qianDaoDialog.setOnOkClick(new QianDaoDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                                seeVideo();
                            }

                            @Override
                            public void onOpenBaoXiang(String id) {
                                openBoxReward(id);
                            }
                        });
                    }
                    // Requests user info again after each list load so onUserInfoRefreshMessage
                    // can refresh the header counters.
                    AppManager.getInstance(getActivity()).getUserInfoMethod();
                }

                // The no-argument success, error and over callbacks are empty, so a failed request
                // changes no view.
                @Override
                public void success() {

                }

                @Override
                public void error(String error) {

                }

                @Override
                public void over() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the chest with the given id after a rewarded video. The Http call runs only in the
     * video's close callback, and on success the sign list is reloaded. The returned RewardBean is
     * not read.
     */
    public void openBoxReward(String id) {
        try {
            ADVideo.getInstance(getActivity()).show(getActivity(), "签到宝箱", new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo entity) {

                }

                @Override
                public void close(ATAdInfo entity) {
                    Http.getInstance().openBoxReward(id, new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean rewardBean) {
                            qianDaoList();
                        }

                        @Override
                        public void success() {

                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void over() {

                        }
                    });
                }

                @Override
                public void click(ATAdInfo entity) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setListener() {
        try {
            // Settings opens only when ClickUtils.isClickAllowed() returns true at the moment of
            // the tap.
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isClickAllowed())
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
            // The four wall ad listeners are identical, and every callback in them is empty, so ad
            // messages, load failures, exposures and clicks have no effect on this fragment.
            icon_ad_1.setAdListener(new FoxListener() {
                @Override
                public void onAdMessage(MessageData data) {

                }

                @Override
                public void onCloseClick() {

                }


                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onAdActivityClose(String message) {

                }
            });
            icon_ad_2.setAdListener(new FoxListener() {
                @Override
                public void onAdMessage(MessageData data) {

                }

                @Override
                public void onCloseClick() {

                }


                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onAdActivityClose(String message) {

                }
            });
            icon_ad_3.setAdListener(new FoxListener() {
                @Override
                public void onAdMessage(MessageData data) {

                }

                @Override
                public void onCloseClick() {

                }


                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onAdActivityClose(String message) {

                }
            });
            icon_ad_4.setAdListener(new FoxListener() {
                @Override
                public void onAdMessage(MessageData data) {

                }

                @Override
                public void onCloseClick() {

                }


                @Override
                public void onReceiveAd() {

                }

                @Override
                public void onFailedToReceiveAd(int error, String message) {

                }

                @Override
                public void onAdExposure() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onAdActivityClose(String message) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            try {
                if (AppConfig.APP_LOGIN())
                    qianDaoList();
                AppManager.getInstance(getActivity()).getUserInfoMethod();
                ADNativeToMineFragment.getInstance(getActivity()).showNativeAd(frame_root, new AdCallBack() {
                    @Override
                    public void click() {
                    }

                    @Override
                    public void close() {
                    }

                    @Override
                    public void show() {

                    }
                });
                if (AppConfig.APP_LOGIN()) {
                    root_view_null_1.setVisibility(View.GONE);
                    root_view_null_2.setVisibility(View.GONE);
                    root_view_null_3.setVisibility(View.GONE);
                    root_view_null_4.setVisibility(View.GONE);
                } else {
                    root_view_null_1.setVisibility(View.VISIBLE);
                    root_view_null_2.setVisibility(View.VISIBLE);
                    root_view_null_3.setVisibility(View.VISIBLE);
                    root_view_null_4.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called only from a QianDaoDialog's ok button. Both callers assign qianDaoDialog before
     * attaching that listener, so the dismiss below has a dialog to close.
     */
    public void seeVideo() {
        try {
            ADVideo.getInstance(getActivity()).show(getActivity(), "用户签到", new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo entity) {

                }

                @Override
                public void close(ATAdInfo entity) {
                    // createSignInfo is sent only after the video closes. On error nothing happens
                    // and the sign dialog stays open.
                    Http.getInstance().createSignInfo(new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean rewardBean) {
                            qianDaoDialog.dismiss();
                            // reward is set from the response before onceQianDao, which passes it
                            // to the success dialog; qianDaoList meanwhile updates the tip label.
                            reward = rewardBean.getReward();
                            qianDaoList();
                            onceQianDao();
                        }

                        @Override
                        public void success() {
                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void over() {

                        }
                    });
                }

                @Override
                public void click(ATAdInfo entity) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Success dialog shown after signing. Accepting it plays another video, then calls
     * signDouble("1") and offers the doubling dialog, the same path as claimSignAgain.
     */
    public void onceQianDao() {
        try {
            new QianDaoSuccessHDialog(getActivity(), reward).setOnOkClick(new QianDaoSuccessHDialog.OnOkClick() {
                @Override
                public void okButton() {
                    ADVideo.getInstance(getActivity()).show(getActivity(), "签到再领", new ADVideo.ADVideoCall() {
                        @Override
                        public void start(ATAdInfo entity) {

                        }

                        @Override
                        public void close(ATAdInfo entity) {
                            Http.getInstance().signDouble("1", new HttpLibResult<RewardBean>() {
                                @Override
                                public void success(RewardBean rewardBean) {
                                    qianDaoList();
                                    // qiandaoDouble reads reward when it builds its dialog, so
                                    // this assignment has to come before that call.
                                    reward = rewardBean.getReward();
                                    qiandaoDouble();
                                }

                                @Override
                                public void success() {
                                }

                                @Override
                                public void error(String error) {

                                }

                                @Override
                                public void over() {

                                }
                            });
                        }

                        @Override
                        public void click(ATAdInfo entity) {

                        }
                    });

                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Plays the claim-again video, then calls signDouble("1"). On success it reloads the list and
     * offers the doubling dialog with the new amount. For example, a tap on a status "1" label
     * leads to the video, then signDouble("1") returns a reward, then qiandaoDouble shows it, and
     * accepting there leads to signDouble("2").
     */
    public void claimSignAgain() {
        try {
            ADVideo.getInstance(getActivity()).show(getActivity(), "签到再领", new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo entity) {

                }

                @Override
                public void close(ATAdInfo entity) {
                    Http.getInstance().signDouble("1", new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean rewardBean) {
                            qianDaoList();
                            reward = rewardBean.getReward();
                            qiandaoDouble();
                        }

                        @Override
                        public void success() {
                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void over() {

                        }
                    });
                }

                @Override
                public void click(ATAdInfo entity) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the chain. After the video closes it calls signDouble("2"), stores the reward
     * and reloads the list, then shows JiangLiDialog with the amount. That dialog's ok handler is
     * empty.
     */
    public void claimSignDouble() {
        try {
            ADVideo.getInstance(getActivity()).show(getActivity(), "签到翻倍", new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo entity) {

                }

                @Override
                public void close(ATAdInfo entity) {
                    Http.getInstance().signDouble("2", new HttpLibResult<RewardBean>() {
                        @Override
                        public void success(RewardBean rewardBean) {
                            reward = rewardBean.getReward();
                            qianDaoList();
                            new JiangLiDialog(getActivity(), "" + reward).setOnOkClick(new JiangLiDialog.OnOkClick() {
                                @Override
                                public void okButton() {

                                }
                            }).show();
                        }

                        @Override
                        public void success() {
                        }

                        @Override
                        public void error(String error) {

                        }

                        @Override
                        public void over() {

                        }
                    });
                }

                @Override
                public void click(ATAdInfo entity) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to double the amount held in reward. Accepting through onDouble runs the same video,
     * signDouble("2") and JiangLiDialog sequence as claimSignDouble. The plain ok button makes no
     * request.
     */
    public void qiandaoDouble() {
        try {
            new DoubleJiangLiDialog(getActivity(), "" + reward).setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                @Override
                public void okButton() {

                }

                @Override
                public void onDouble() {
                    ADVideo.getInstance(getActivity()).show(getActivity(), "签到翻倍", new ADVideo.ADVideoCall() {
                        @Override
                        public void start(ATAdInfo entity) {
                        }
                        @Override
                        public void close(ATAdInfo entity) {
                            Http.getInstance().signDouble("2", new HttpLibResult<RewardBean>() {
                                @Override
                                public void success(RewardBean rewardBean) {
                                    reward = rewardBean.getReward();
                                    qianDaoList();
                                    new JiangLiDialog(getActivity(), "" + reward).setOnOkClick(new JiangLiDialog.OnOkClick() {
                                        @Override
                                        public void okButton() {

                                        }
                                    }).show();
                                }

                                @Override
                                public void success() {

                                }

                                @Override
                                public void error(String error) {

                                }

                                @Override
                                public void over() {

                                }
                            });
                        }

                        @Override
                        public void click(ATAdInfo entity) {

                        }
                    });
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Every route needs two checks to pass: ClickUtils.isClickAllowed() and
            // AppConfig.APP_LOGIN_GOTO_LOGIN(). headicon, top_login_root and qiandao_top_tip_top
            // are registered but have no case, so a tap on them only runs these checks.
            if (ClickUtils.isClickAllowed()) {
                if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                    switch (view.getId()) {
                        // The wallet opens with type "2" from goMoney_view2, and with type "1"
                        // from goMoney_view or myWaller_view.
                        case R.id.goMoney_view2:
                            Intent intent = new Intent(getActivity(), WalletActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                            break;
                        case R.id.goMoney_view:
                        case R.id.myWaller_view:
                            Intent intent1 = new Intent(getActivity(), WalletActivity.class);
                            intent1.putExtra("type", "1");
                            startActivity(intent1);
                            break;
                        case R.id.getMoney_view:
                            startActivity(new Intent(getActivity(), TiXianMoneyActivity.class));
                            break;
                        case R.id.bottom_cope:
                            // Copies the same AppConfig.qqGroup value that onConfigRefreshMessage
                            // displays.
                            TextUtils.copyText(getActivity(), AppConfig.qqGroup);
                            Toast.makeText(getActivity(), "复制成功～", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.cope_code:
                            // The code comes from user_code's text, so this copies whatever
                            // onUserInfoRefreshMessage last wrote there. Empty text shows the
                            // no-code toast instead.
                            String code = user_code.getText().toString();
                            if (code.equals("")) {
                                Toast.makeText(getActivity(), "暂无邀请码～", Toast.LENGTH_SHORT).show();
                            } else {
                                TextUtils.copyText(getActivity(), code);
                                Toast.makeText(getActivity(), "复制成功～", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.myfriend_view:
                            startActivity(new Intent(getActivity(), MyFriendActivity_new.class));
                            break;
                        // Overlay taps open LoginActivity, but only after APP_LOGIN_GOTO_LOGIN()
                        // has returned true above.
                        case R.id.root_view_null_1:
                        case R.id.root_view_null_2:
                        case R.id.root_view_null_3:
                        case R.id.root_view_null_4:
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        try {
            // Each wall ad view is null-checked because initView may have failed before binding
            // it. The views are destroyed before super.onDestroy, and the native ad in frame_root
            // is closed after it.
            if (icon_ad_1 != null) {
                icon_ad_1.destroy();
            }
            if (icon_ad_2 != null) {
                icon_ad_2.destroy();
            }
            if (icon_ad_3 != null) {
                icon_ad_3.destroy();
            }
            if (icon_ad_4 != null) {
                icon_ad_4.destroy();
            }
            super.onDestroy();
            ADNativeToMineFragment.getInstance(getActivity()).close(frame_root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On login it requests user info and loads the sign list only when the host MainActivity
     * reports type 2. It then shows the chest view and hides the overlays. The cast requires the
     * host to be MainActivity; a ClassCastException goes to the catch, which skips the visibility
     * changes below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage msg) {
        try {
            AppManager.getInstance(getActivity()).getUserInfoMethod();
            if (AppConfig.APP_LOGIN())
                if (((MainActivity) getActivity()).getType() == 2) {
                    qianDaoList();
                }
            baoxiangview.setVisibility(View.VISIBLE);
            root_view_null_1.setVisibility(View.GONE);
            root_view_null_2.setVisibility(View.GONE);
            root_view_null_3.setVisibility(View.GONE);
            root_view_null_4.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On logout the chest view is stopped before it is hidden, and the four login overlays are
     * shown again. User info is requested so the header can update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage msg) {
        try {
            AppManager.getInstance(getActivity()).getUserInfoMethod();
            baoxiangview.stop();
            baoxiangview.setVisibility(View.GONE);
            root_view_null_1.setVisibility(View.VISIBLE);
            root_view_null_2.setVisibility(View.VISIBLE);
            root_view_null_3.setVisibility(View.VISIBLE);
            root_view_null_4.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from the UserInfo carried by the event. PathUrl.headerUrl and PathUrl.name
     * are static fields written here, so any code that reads them sees the latest profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshMessage(AppManager.UserInfoRefresh refresh) {
        try {
            UserInfo userInfo = refresh.getUserInfo();
            // Concatenating with "" turns a null nickname or invite code into the text null
            // instead of throwing.
            user_name.setText("" + userInfo.getNickname());
            user_code.setText("" + userInfo.getInvite_code());
            PathUrl.headerUrl = userInfo.getHeadimgurl();
            PathUrl.name = userInfo.getNickname();
            Glide.with(getActivity())
                    .asBitmap()
                    .load(PathUrl.headerUrl)
                    .circleCrop()
                    .into(headicon);
            text_1_1.setText(userInfo.getGold());
            text_2_1.setText(userInfo.getCash());
            yaoqing_code_root.setVisibility(View.VISIBLE);
            String invite_code = userInfo.getMasterInviteCode();
            // An empty master code shows a prompt, and a tap opens InviteDialog, whose okDiss
            // requests user info again. A non-empty code is shown, and a tap opens
            // InviteShiFuDialog. The listener is replaced on every refresh, so the latest code
            // decides.
            if (invite_code.equals("")) {
                code_text.setText("点击填写");
                invite_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isClickAllowed()) {
                            if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {
                                new InviteDialog(getActivity()).setOnOkClick(new InviteDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }

                                    @Override
                                    public void okDiss() {
                                        AppManager.getInstance(getActivity()).getUserInfoMethod();
                                    }
                                }).show();
                            }
                        }
                    }
                });
            } else {
                invite_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This branch checks only the login gate, not the click throttle.
                        if (AppConfig.APP_LOGIN_GOTO_LOGIN())
                            new InviteShiFuDialog(getActivity()).setOnOkClick(new InviteShiFuDialog.OnOkClick() {
                                @Override
                                public void okButton() {

                                }

                                @Override
                                public void okDiss() {

                                }
                            }).show();
                    }
                });
                code_text.setText("" + invite_code);
            }
            // is_bind "0" runs initUser after the fields above were filled, so those values are
            // overwritten for that user.
            if (userInfo.getIs_bind().equals("0")) {
                initUser();
            }
            // The chest list reloads on every user info refresh while logged in.
            if (AppConfig.APP_LOGIN())
                baoxiangview.baoxiangList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the group number from AppConfig.qqGroup rather than from the event and shows it after
     * the fixed label prefix.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigRefreshMessage(AppManager.ConfigRefresh refresh) {
        try {
            qqgroup.setText("天天趣走路QQ群号:" + AppConfig.qqGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
