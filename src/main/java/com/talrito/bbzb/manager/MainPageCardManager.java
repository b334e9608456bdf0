/*
 * Shows the home-page cards in a two-column grid inside a given RecyclerView and opens the
 * matching screen when a card is tapped. The constructor stores the Activity and the view and runs
 * init, which builds the adapter and click handler only when the Activity is non-null.
 * getHttpCardData then fetches the card list and hands it to the adapter. The Adapter shows most
 * cards as an image loaded with Glide, but shows the card named happy_orchard as an ad view, and
 * taps on that card are ignored. The click handling follows MainCardListManager's, but it uses the
 * stored Activity and has no login check.
 */
package com.talrito.bbzb.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duoyou.task.openapi.DyAdApi;
import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.bean.MessageData;
import com.mediamain.android.view.interfaces.FoxListener;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;

public class MainPageCardManager {


    private RecyclerView recyclerView;
    Activity activity;
    /**
     * Stays null when the constructor got a null Activity; the data path of getHttpCardData checks
     * for that.
     */
    private Adapter adapter;

    /**
     * init runs right away, so the RecyclerView must be ready to take a layout manager and an
     * adapter.
     */
    public MainPageCardManager(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        init();
    }

    private void init() {
        if (activity != null) {
            adapter = new Adapter(R.layout.item_main_page_card_layout);
            // Two columns, one card per cell.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

            recyclerView.setAdapter(adapter);
            // The grid does not take focus and does not scroll as a nested child; setHasFixedSize
            // tells the RecyclerView that item changes do not change its own size.
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps rejected by ClickUtils.isClickAllowed do nothing.
                if (ClickUtils.isClickAllowed()) {
                        MainCardBean mainCardBean = (MainCardBean) adapter.getData().get(position);

                    // The happy_orchard cell shows the ad view, so list clicks on it are ignored.
                    if (mainCardBean.getName().equals("happy_orchard"))
                        return;

                        String type = mainCardBean.getType();//类型
                        String name = mainCardBean.getName();//唯一标识

                        // Type 1 cards open in-app screens by name and type 2 cards open SDK
                        // screens by name; any other type or name does nothing.
                        if (type.equals("1")) {
                            if (name.equals("turntable")) {
                                //大转盘
                                StartLoadingAdDialog startLoadingAdDialog = new StartLoadingAdDialog(activity, o -> {
                                    activity.startActivity(new Intent(activity, ZhuanPanActivity.class));
                                });
                                startLoadingAdDialog.show();
                            } else if (name.equals("invite")) {
                                //邀请好友
                                activity.startActivity(new Intent(activity, MyFriendActivity_new.class));
                            }
                        } else if (type.equals("2")) {
                            if (name.equals("read")) {
                                //掌上书城
                                YmConfig.openReader();
                            } else if (name.equals("mogu")) {
                                //磨菇星球
                                if (activity != null) {
                                    // The permission builder needs a FragmentActivity, so the
                                    // stored Activity is cast to one.
                                    PermissionRequestBuilder permissionRequestBuilder = new PermissionRequestBuilder((FragmentActivity) activity);
                                    permissionRequestBuilder.addPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
                                    permissionRequestBuilder.request(new PermissionRequestBuilder.Call() {
                                        // Counts success calls; the SDK starts only on the second
                                        // one, and the refusal callbacks do nothing.
                                        int index = 0;

                                        @Override
                                        public void success(Permission permission) {
                                            index++;
                                            if (index == 2) {
                                                // A stored OAID is passed to the SDK before it
                                                // starts; an empty stored value skips this step.
                                                String spSaveOAID = SPUtil.getString("oaid", "");
                                                if (!spSaveOAID.equals("")) {
                                                    MokuHelper.initOaid(spSaveOAID);
                                                }

                                                try {
                                                    // Falls back to the fixed default user id when none
                                                    // is stored.
                                                    String spSaveUserIdMogu = SPUtil.getString("spSaveUserId", "123456");
                                                    MokuHelper.startSdk(activity, spSaveUserIdMogu, "YOUR_MOKU_APP_ID", "YOUR_MOKU_APP_SECRET");
                                                    StyleConfig styleConfig = new StyleConfig();
                                                    styleConfig.setTitleText("6元天天赚");
                                                    MokuHelper.initStyleConfig(styleConfig);
                                                    MokuHelper.startMokuMainActivity(activity);
                                                } catch (final MokuException e) {
                                                    // If the SDK fails to start, a toast is shown
                                                    // instead of its screen.
                                                    ToastUtils.makeToast(activity, "功能异常，请稍后再试！");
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
                                // Colour and title are set on the shared API object before the
                                // jump; the list opens with the application context from Super,
                                // not the Activity.
                                DyAdApi.getDyAdApi().setTitle("游戏中心");
                                DyAdApi.getDyAdApi().jumpAdList(Super.getContext(), SPUtil.getString("spSaveUserId", "123456"), 0);
                            }
                        }
                    }

            });
        }

    }

    /**
     * Needs init to have built the adapter; otherwise the data path only shows a debug toast.
     */
    public void getHttpCardData() {
        Http.getInstance().byHomeCardList(new HttpLibResult<ArrayList<MainCardBean>>() {
            @Override
            public void success() {
                // A reply without data clears the grid by passing null to setNewData.
                adapter.setNewData(null);
            }

            @Override
            public void success(ArrayList<MainCardBean> data) {
                if (adapter!=null) {
                    adapter.setNewData(data);
                }else {
                    ToastUtils.debugToast(Super.getContext(),"请先调用init()");
                }
            }


            @Override
            public void over() {

            }

            // Errors leave the cards currently shown in place.
            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Inner class, so convert can load images through the enclosing manager's Activity.
     */
    public class Adapter extends BaseQuickAdapter<MainCardBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainCardBean item) {

            ImageView img = helper.getView(R.id.img);

            FoxStreamerView tmBrView = helper.getView(R.id.TMBrView);
            // Both branches set both visibilities because recycled holders keep the previous
            // card's state; happy_orchard shows the ad view, and every other card shows its image.
            if (item.getName().equals("happy_orchard")) {
                img.setVisibility(View.GONE);
                tmBrView.setVisibility(View.VISIBLE);
                // Every listener callback is empty, so ad events have no effect here.
                tmBrView.setAdListener(new FoxListener() {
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
                    public void onCloseClick() {

                    }

                    @Override
                    public void onAdMessage(MessageData messageData) {

                    }

                    @Override
                    public void onFailedToReceiveAd(int code, String message) {

                    }

                    @Override
                    public void onAdActivityClose(String message) {

                    }

                    @Override
                    public void onReceiveAd() {

                    }
                });
                // Loads the ad with the fixed number shown and the stored or default user id.
                tmBrView.loadAd(385680, SPUtil.getString("spSaveUserId", "123456"));
            } else {
                img.setVisibility(View.VISIBLE);
                // Glide is bound to the stored Activity and loads the card's image into the view.
                Glide.with(activity).load(item.getImage()).into(img);
                tmBrView.setVisibility(View.GONE);
            }

        }
    }


}
