/*
 * Fetches the home-page card list into a static list and opens the screen that matches a tapped
 * card. A singleton registered on the default EventBus keeps a static Context: the first caller's,
 * replaced by any later caller that is an Activity. byHomeCardList stores the server list and
 * posts a MainCardListManagerImp that carries it. MainCardTaskClick posts are handled on the main
 * thread and act only when the login check passes, choosing a screen from the card's type and
 * name.
 */
package com.talrito.bbzb.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duoyou.task.openapi.DyAdApi;
import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCardListManager {

    private static MainCardListManager single = null;
    /**
     * Used for the loading dialog, activity starts and the permission request, which casts it to
     * MainActivity.
     */
    public static Context context;
    /**
     * Replaced, not filled, by each fetch that returns data.
     */
    public static ArrayList<MainCardBean> list_all = new ArrayList<>();//列表

    //静态 工厂方法
    public static MainCardListManager getInstance(Context paramContext) {
        if (single == null) {
            context = paramContext;
            single = new MainCardListManager();
        } else if (paramContext instanceof Activity) {
            // the latest screen that calls, so a recreated activity replaces the destroyed one
            context = paramContext;
        }
        return single;
    }

    public static ArrayList<MainCardBean> getMainCardTaskList() {
        return list_all;
    }

    /**
     * The constructor runs once, so registration happens once; it lets onMainCardTaskClickMessage
     * receive clicks.
     */
    private MainCardListManager() {
        EventBus.getDefault().register(this);
    }

    public void initMainCardData() {
        byHomeCardList();
    }

    /**
     * 请求 主页卡片数据
     */
    public void byHomeCardList() {
        Http.getInstance().byHomeCardList(new HttpLibResult<ArrayList<MainCardBean>>() {
            // A reply without data changes nothing here, and neither does an error below, so the
            // last list stays in place.
            @Override
            public void success() {

            }

            @Override
            public void success(ArrayList<MainCardBean> data) {
                // The same list goes into the event, so subscribers can take it from the event
                // instead of reading list_all.
                list_all = data;
                EventBus.getDefault().post(new MainCardListManagerImp(data));
            }

            @Override
            public void over() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCardTaskClickMessage(MainCardTaskClick mainCardTaskClick) {

        MainCardBean mainCardBean = mainCardTaskClick.getMainCardBean();

        // Does nothing unless AppConfig.APP_LOGIN_GOTO_LOGIN() returns true.
        if (AppConfig.APP_LOGIN_GOTO_LOGIN()) {

            String type = mainCardBean.getType();//类型
            String name = mainCardBean.getName();//唯一标识

            // Type 1 cards open in-app screens by name and type 2 cards open SDK screens by name;
            // any other type or name does nothing.
            if (type.equals("1")) {
                if (name.equals("turntable")) {
                    //大转盘
                    StartLoadingAdDialog startLoadingAdDialog = new StartLoadingAdDialog(context, o -> {
                        context.startActivity(new Intent(context, ZhuanPanActivity.class));
                    });
                    startLoadingAdDialog.show();
                } else if (name.equals("invite")) {
                    //邀请好友
                    context.startActivity(new Intent(context, MyFriendActivity_new.class));
                }
            } else if (type.equals("2")) {
                if (name.equals("read")) {
                    //掌上书城
                    YmConfig.openReader();
                } else if (name.equals("mogu")) {
                    //磨菇星球
                    if (context != null) {
                        PermissionRequestBuilder permissionRequestBuilder = new PermissionRequestBuilder((MainActivity) context);
                        // Both permissions are requested in one request, and the callback below
                        // counts the grants.
                        permissionRequestBuilder.addPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
                        permissionRequestBuilder.request(new PermissionRequestBuilder.Call() {
                            // Counts success calls; the SDK starts only on the second one, and the
                            // refusal callbacks do nothing.
                            int index = 0;

                            @Override
                            public void success(Permission permission) {
                                index++;
                                if (index == 2) {
                                    // A stored OAID is passed to the SDK before it starts; an
                                    // empty stored value skips this step.
                                    String spSaveOAID = SPUtil.getString("oaid", "");
                                    if (!spSaveOAID.equals("")) {
                                        MokuHelper.initOaid(spSaveOAID);
                                    }

                                    try {
                                        // Falls back to the fixed default user id when none is
                                        // stored.
                                        String spSaveUserIdMogu = SPUtil.getString("spSaveUserId", "123456");
                                        MokuHelper.startSdk(context, spSaveUserIdMogu, "YOUR_MOKU_APP_ID", "YOUR_MOKU_APP_SECRET");
                                        StyleConfig styleConfig = new StyleConfig();
                                        styleConfig.setTitleText("6元天天赚");
                                        MokuHelper.initStyleConfig(styleConfig);
                                        MokuHelper.startMokuMainActivity(context);
                                    } catch (final MokuException e) {
                                        // If the SDK fails to start, a toast is shown instead of
                                        // its screen.
                                        ToastUtils.makeToast(context, "功能异常，请稍后再试！");
                                    }
                                }
                            }

                            @Override
                            public void refuse(Permission permission) {
                            }

                            @Override
                            public void refuseForever(Permission permission) {
                            }
                        });
                    }
                } else if (name.equals("games")) {
                    //多游游戏中心
                    DyAdApi.getDyAdApi().setTitleBarColor(R.color.cpl_title_color);
                    // Colour and title are set on the shared API object before the jump; the list
                    // opens with the application context from Super and the stored or default user
                    // id.
                    DyAdApi.getDyAdApi().setTitle("游戏中心");
                    DyAdApi.getDyAdApi().jumpAdList(Super.getContext(), SPUtil.getString("spSaveUserId", "123456"), 0);
                }
            }
        }
    }

    //数据通知
    public class MainCardListManagerImp {
        /**
         * Holds the list posted after a fetch, the same object that was stored in list_all.
         */
        public ArrayList<MainCardBean> new_list = new ArrayList<MainCardBean>();

        public MainCardListManagerImp(ArrayList<MainCardBean> new_list) {
            this.new_list = new_list;
        }

        public ArrayList<MainCardBean> getNew_list() {
            return new_list;
        }

        public void setNew_list(ArrayList<MainCardBean> new_list) {
            this.new_list = new_list;
        }
    }

    //通知区
    public static class MainCardTaskClick {

        /**
         * Set by the constructor; onMainCardTaskClickMessage reads it through getMainCardBean.
         */
        public MainCardBean mainCardBean;

        public MainCardBean getMainCardBean() {
            return mainCardBean;
        }

        public void setMainCardBean(MainCardBean mainCardBean) {
            this.mainCardBean = mainCardBean;
        }

        public MainCardTaskClick(MainCardBean mainCardBean) {
            this.mainCardBean = mainCardBean;
        }
    }
}
