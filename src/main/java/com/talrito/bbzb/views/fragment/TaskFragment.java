/*
 * Builds the task screen: it binds the check-in, luck and download-task views, asks the task
 * managers to load their data, and redraws each view when the matching EventBus message arrives. A
 * second list shows app-install offers fetched through ShanHuBuilder, whose listener either fills
 * the adapter or shows the empty text. An ad status event or an install broadcast leads to
 * commitTask, whose callback fetches the offers again and sets isOverTask. The sticky ReStart
 * event then shows the reward toast once and clears that flag. EventBus and the broadcast receiver
 * are registered in initData and released in onDestroy.
 */
package com.talrito.bbzb.views.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.QianDaoTaskViewGone;
import com.talrito.bbzb.bean.evnetBus.ReStart;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.manager.BottomTaskManager;
import com.talrito.bbzb.manager.LuckTaskManager;
import com.talrito.bbzb.manager.QianDaoTaskManager;
import com.talrito.bbzb.shanhu.config.CpdAdListener;
import com.talrito.bbzb.shanhu.config.ShanHuBuilder;
import com.talrito.bbzb.shanhu.model.ShanHuCpdInfo;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.views.view.LuckTaskView;
import com.talrito.bbzb.views.view.OtherDownView;
import com.talrito.bbzb.views.view.QianDaoTaskView;
import com.talrito.bbzb.views.view.RoundmageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tmsdk.module.coin.CoinTask;
import com.wechars.httplib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务模块
 */
public class TaskFragment extends BaseFragment {

    /**
     * Bound in initView and read by the subscriber methods below; each of those wraps its work in
     * try/catch, so an unbound view is caught instead of crashing the handler.
     */
    public LuckTaskView luckTaskView;
    public OtherDownView otherDownView;
    public QianDaoTaskView qianDaoTaskView;
    public ImageView tip_img;
    public LinearLayout linear_root;
    public NestedScrollView scroll;
    private TextView no_list_view;
    private RecyclerView list;
    private LinearLayout refresh_view;

    /**
     * Created on the first getShanHuData call and reused for every refresh, so a single listener
     * instance handles each load.
     */
    private ShanHuBuilder shanHuBuilder;

    private Adapter adapter;

    /**
     * Last non-empty offer list from onADLoaded, searched by package name in the install receiver;
     * an empty result or onNoAD leaves it holding the previous list.
     */
    private List<ShanHuCpdInfo> shanHuCpdInfos;

    /**
     * Set by either commitTask callback and consumed by reStart, which shows the toast once and
     * resets it to false.
     */
    private boolean isOverTask = false;
    /**
     * Offer currently being worked on: set by an ad click (only coinTask is filled in, on a new
     * object if none exists) or by a matched install; onGDTEventStatusChanged commits it.
     */
    private ShanHuCpdInfo thisShanHuCpdInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        // A missing view id throws at the first use below; the catch leaves the later fields null.
        try {
            tip_img = findViewById(R.id.tip_img);
            scroll = findViewById(R.id.scroll);
            linear_root = findViewById(R.id.linear_root);
            luckTaskView = findViewById(R.id.luckTaskView);
            otherDownView = findViewById(R.id.otherDownView);
            qianDaoTaskView = findViewById(R.id.qianDaoTaskView);

            no_list_view = findViewById(R.id.no_list_view);
            list = findViewById(R.id.list);
            refresh_view = findViewById(R.id.refresh_view);

            tip_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps the outer scroll view to the check-in view's getTop, an offset
                    // measured within that view's parent.
                    scroll.scrollTo(0, qianDaoTaskView.getTop());
                }
            });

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
        try {
            // These calls only start loading; the views are drawn by the subscriber methods below
            // for each manager's message type.
            LuckTaskManager.getInstance(getActivity()).initFuLiTaskData();
            QianDaoTaskManager.getInstance(getActivity()).initQianDaoTaskData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each action string must match one compared in onReceive; an action added here without a
        // branch there is received and ignored.
        IntentFilter downloadListenerFilter = new IntentFilter();
        downloadListenerFilter.addAction("APP_DOWNLOAD_START");
        downloadListenerFilter.addAction("APP_DOWNLOAD_FAIL");
        downloadListenerFilter.addAction("APP_DOWNLOAD_SUCCEED");
        downloadListenerFilter.addAction("APP_DOWNLOAD_PROGRESS");
        downloadListenerFilter.addAction("APP_INSTALL_START");
        downloadListenerFilter.addAction("APP_INSTALL_SUCCEED");

        // Not exported: only this app's own broadcasts (H5Browser's) reach the receiver.
        if (getContext() != null) {
            ContextCompat.registerReceiver(getContext(), downloadListenerReceiver, downloadListenerFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // The adapter must exist before getShanHuData, since every listener callback calls
        // adapter.setNewData.
        adapter = new Adapter(R.layout.item_task_down_bean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page and the
        // list moves as part of it.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

        // First fetch of the offers; tapping refresh_view repeats it.
        getShanHuData();

    }


    @Override
    protected void setListener() {
        try {

            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect scrollBounds = new Rect();
                    scroll.getHitRect(scrollBounds);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the existing builder, so a tap only calls getTasks again.
        refresh_view.setOnClickListener(view -> getShanHuData());

    }

    /**
     * Builds the ShanHuBuilder once with a listener that routes load results into the adapter and
     * empty view and turns click and status events into a commit, then asks for the offer list.
     */
    private void getShanHuData() {
        if (shanHuBuilder == null)
            shanHuBuilder = new ShanHuBuilder(getActivity(), new CpdAdListener() {
                @Override
                public void onADShow() {

                }

                @Override
                public void onADClicked(CoinTask coinTask) {
                    // If an install already chose an offer from shanHuCpdInfos, that same list
                    // entry has its coinTask overwritten here.
                    if (thisShanHuCpdInfo == null)
                        thisShanHuCpdInfo = new ShanHuCpdInfo();
                    thisShanHuCpdInfo.coinTask = coinTask;
                }

                @Override
                public void onGDTEventStatusChanged(int eventCode) {
                    // Only event code 1 commits, and only after a click or a matched install has
                    // chosen an offer; any other code is ignored.
                    if (eventCode == 1 && thisShanHuCpdInfo != null)
                        shanHuBuilder.commitTask(thisShanHuCpdInfo, item -> {
                            LogUtils.e("任务提交安成：" + item.orderId + "任务errCode状态：" + item.errorCode);
                            if (shanHuBuilder != null)
                                shanHuBuilder.getTasks();
                            // Set whatever errorCode the returned item carries; the toast in
                            // reStart does not look at it.
                            isOverTask = true;
                        });
                }

                @Override
                public void onADLoaded(List<ShanHuCpdInfo> adDatas) {
                    // An empty result clears the rows and shows the empty text; shanHuCpdInfos
                    // keeps its previous value.
                    if (adDatas.size() == 0) {
                        adapter.setNewData(null);
                        no_list_view.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        return;
                    }
                    no_list_view.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    adapter.setNewData(adDatas);
                    // The same list object is stored here and handed to the adapter.
                    shanHuCpdInfos = adDatas;
                    for (ShanHuCpdInfo info : adDatas)
                        LogUtils.e(info.toString());
                }

                @Override
                public void onNoAD(int code, String msg) {
                    // A failed load is shown like an empty one; code and msg are not displayed.
                    adapter.setNewData(null);
                    no_list_view.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            });
        shanHuBuilder.getTasks();
    }


    /**
     * After login, reloads the luck and check-in data and also the bottom task list, which
     * initData does not start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message) {
        try {
            LuckTaskManager.getInstance(getActivity()).initFuLiTaskData();
            QianDaoTaskManager.getInstance(getActivity()).initQianDaoTaskData();
            BottomTaskManager.getInstance(getActivity()).initBottomTaskData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being sticky, the last ConfigRefresh is delivered straight away on registration, so this
     * also triggers the first bottom-task load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigRefreshMessage(AppManager.ConfigRefresh configRefresh) {
        try {
            qianDaoTaskView.setTitle();
            luckTaskView.setTitle();
            BottomTaskManager.getInstance(getActivity()).initBottomTaskData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops both normal and sticky delivery to this fragment.
        EventBus.getDefault().unregister(this);
        if (getContext() != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered, as happens when getContext was null during initData.
                getContext().unregisterReceiver(downloadListenerReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianDaoTaskViewGoneMessage(QianDaoTaskViewGone qianDaoTaskViewGone) {
        try {
            // A true flag shows the check-in view and false hides it; the tip image is left
            // unchanged.
            if (qianDaoTaskViewGone.isFlag()) {
                qianDaoTaskView.setVisibility(View.VISIBLE);
            } else {
                qianDaoTaskView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitBottomTaskMessage(BottomTaskManager.InitBottomTaskManager initBottomTaskManager) {
        try {
            // The returned instance is unused; the list is read through the static getter on the
            // next line.
            BottomTaskManager.getInstance(getActivity());
            ArrayList<OtherDownTaskBean> taskList = BottomTaskManager.getBottomTaskList();
            // A null or empty list hides the section rather than showing an empty block.
            if (taskList == null || taskList.size() == 0) {
                otherDownView.setVisibility(View.GONE);
            } else {
                otherDownView.setVisibility(View.VISIBLE);
                otherDownView.refreshData(taskList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianDaoTaskMessage(QianDaoTaskManager.QianDaoTaskManagerImp qianDaoTaskManagerImp) {
        try {
            QianDaoTaskManager.getInstance(getActivity());
            ArrayList<OtherDownTaskBean> taskList = QianDaoTaskManager.getQianDaoTaskList();
            // The tip image scrolls to the check-in view, so it is hidden and shown together with
            // that view.
            if (taskList == null || taskList.size() == 0) {
                qianDaoTaskView.setVisibility(View.GONE);
                tip_img.setVisibility(View.GONE);
            } else {
                qianDaoTaskView.setVisibility(View.VISIBLE);
                qianDaoTaskView.setTaskDownData(taskList);
                tip_img.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuLiTaskManagerTaskMessage(LuckTaskManager.FuLiTaskManagerImp fuLiTaskManagerImp) {
        try {
            LuckTaskManager.getInstance(getActivity());
            ArrayList<DayFuLi> taskList = LuckTaskManager.getDayFuLiTaskList();
            if (taskList == null || taskList.size() == 0) {
                luckTaskView.setVisibility(View.GONE);
            } else {
                luckTaskView.setVisibility(View.VISIBLE);
                luckTaskView.refreshData(taskList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            // Runs only when the fragment becomes visible and the user is logged in; hiding it, or
            // showing it logged out, does nothing.
            if (!hidden && AppConfig.APP_LOGIN()) {
                QianDaoTaskManager.getInstance(getActivity()).initQianDaoTaskData();
                AppManager.getInstance(getActivity()).showTaskGuide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reStart(ReStart event) {
        // A ReStart posted while unregistered arrives on registration; the toast appears only if a
        // commit finished since the last ReStart, and removing the sticky event stops it being
        // delivered again on the next registration.
        if (isOverTask) {
            ToastUtils.showToast(getContext(), AppConfig.coralAward);
            isOverTask = false;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * One row per offer: icon, title, description and a fixed reward label, with the row's ad
     * containers handed to the builder.
     */
    private class Adapter extends BaseQuickAdapter<ShanHuCpdInfo, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShanHuCpdInfo item) {
            RoundmageView icon = helper.getView(R.id.icon);
            TextView title_1 = helper.getView(R.id.title_1);
            TextView title_2 = helper.getView(R.id.title_2);
            TextView reward_text = helper.getView(R.id.reward_text);
            NativeAdContainer nativeAdContainer = helper.getView(R.id.nativeAdContainer);
            FrameLayout adLayout = helper.getView(R.id.ad_layout);
            // Glide needs a non-null context, so a detached fragment skips the icon load and
            // leaves the icon as it was.
            if (TaskFragment.this.getContext() != null)
                Glide.with(TaskFragment.this.getContext()).load(item.icon).into(icon);
            title_1.setText(item.title);
            title_2.setText(item.desc);
            // Every row shows the same AppConfig.coralAward value; the item carries no reward of
            // its own.
            reward_text.setText("+" + AppConfig.coralAward);

            // Called on each bind, so a recycled row's containers are registered again for the
            // item it now shows.
            shanHuBuilder.registerViewForInteraction(item, nativeAdContainer, adLayout);

        }
    }


    /**
     * Logs the download and install actions from initData's filter; only install success leads to
     * a commit.
     */
    BroadcastReceiver downloadListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("APP_DOWNLOAD_START".equals(action)) { // 下载开始
                    LogUtils.e("下载开始：" + intent.getStringExtra("packageName"));
                } else if ("APP_DOWNLOAD_FAIL".equals(action)) { // 下载错误
                    LogUtils.e("下载错误：" + intent.getStringExtra("packageName"));
                } else if ("APP_DOWNLOAD_SUCCEED".equals(action)) { // 下载成功
                    LogUtils.e("下载成功：" + intent.getStringExtra("packageName"));
                } else if ("APP_DOWNLOAD_PROGRESS".equals(action)) { // 下载进度
                    LogUtils.e("下载进度：" + intent.getStringExtra("packageName") + " ： " + intent.getIntExtra("progress", 0));
                } else if ("APP_INSTALL_START".equals(action)) { // 开始安装
                    LogUtils.e("开始安装：" + intent.getStringExtra("packageName"));
                } else if ("APP_INSTALL_SUCCEED".equals(action)) { // 安装成功
                    String packageName = intent.getStringExtra("packageName");
                    LogUtils.e("安装成功，提交任务：" + packageName);
                    // The install must be confirmed by PackageManager before any commit; a null,
                    // empty or absent package name ends here.
                    if (!isPackageInstalled(context, packageName))
                        return;
                    // Only a listed task of this package is committed, never one left from earlier.
                    ShanHuCpdInfo installedInfo = null;
                    if (shanHuCpdInfos != null)
                        for (int i = 0; i < shanHuCpdInfos.size(); i++) {
                            // Offers [a, b] with b installed match at index 1; b becomes
                            // thisShanHuCpdInfo and is committed. An install of c matches nothing,
                            // so there is no commit and thisShanHuCpdInfo is unchanged.
                            if (shanHuCpdInfos.get(i).packageName.equals(packageName)) {
                                thisShanHuCpdInfo = installedInfo = shanHuCpdInfos.get(i);
                                break;
                            }
                        }
                    if (installedInfo != null)
                        shanHuBuilder.commitTask(installedInfo, item -> {
                            LogUtils.e("任务提交安成：" + item.orderId + "任务errCode状态：" + item.errorCode);
                            if (shanHuBuilder != null)
                                shanHuBuilder.getTasks();
                            isOverTask = true;
                        });
                }
            }
        }

        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // maps to false; flag 0 asks for no extra package details.
        private boolean isPackageInstalled(Context context, String packageName) {
            if (context == null || packageName == null || packageName.isEmpty())
                return false;
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    };

}
