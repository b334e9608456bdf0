/*
 * Builds a settings screen from a fixed list of rows, each handled according to its title text,
 * plus a login/logout button and a hidden tap counter that copies device identifiers to the
 * clipboard. The activity registers with EventBus in getLayout and unregisters in onDestroy. Login
 * and logout messages re-run initLoginButton, which disables the button and reloads user info
 * before relabelling it; a logout message also closes the screen. Logging out goes through a
 * confirm dialog and a server call, and the token it returns replaces both the stored token and
 * the Authorization header.
 */
package com.talrito.bbzb.views.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.dialog.ClearCacheDialog;
import com.talrito.bbzb.views.dialog.LoginOutDialog;
import com.talrito.bbzb.views.view.AppLoginClick;
import com.wechars.httplib.base.HttpLib;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    /**
     * Assigned in initView before initLoginButton runs; the loadUserInfo callbacks write to it, so
     * initView must have run first.
     */
    TextView login_out_view;
    private TextView debug_text;

    /**
     * These titles become the row labels and are also the keys matched literally in onItemClick
     * and in Adapter.convert. Changing one here without changing those comparisons leaves that row
     * without an action.
     */
    public String[] arrList = {
            "个人主页",
            "清除缓存",
            "通知设置",
            "用户协议",
            "隐私政策",
            "当前版本",
    };
    /**
     * Never reset in this class, so only the fifth tap copies. Later taps count past 5 and copy
     * nothing.
     */
    public int debugTaps = 0;

    @Override
    protected int getLayout() {
        // Registering here ties subscription to the layout lookup and pairs with the unregister in
        // onDestroy. getLayout must run only once per instance, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        Adapter mAdapter = new Adapter(R.layout.item_setting_bean);
        RecyclerView list = findViewById(R.id.list);
        TextView title_view = findViewById(R.id.title_view);


        TextView debug_text = findViewById(R.id.debug_text);
        // tapping the debug text five times copies device info to the clipboard
        debug_text.setOnClickListener(v -> {
            debugTaps++;
            if (debugTaps == 5) {
                copyDebugInfo();
            }
        });
        // The title tap posts a LoginOutMessage, which onLoginOutMessage handles by reloading the
        // button state and closing this screen; ClickUtils throttles repeated taps.
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isClickAllowed()) {
                    EventBus.getDefault().post(new LoginOutMessage());
                }
            }
        });
        login_out_view = findViewById(R.id.login_out_view);
        RelativeLayout img_back = findViewById(R.id.back_img);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SettingActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);

        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(mAdapter);
        // Final because the item click listener reads a row's title from this same list by its
        // adapter position.
        final List<SettingBean> arrayList = new ArrayList<>();

        for (int i = 0; i < arrList.length; i++) {
            SettingBean settingBean = new SettingBean();
            settingBean.setTitle1(arrList[i] + "");
            arrayList.add(settingBean);
        }
        mAdapter.setNewData(arrayList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isClickAllowed()) {
                    // Rows are dispatched by comparing title text, so each branch must match an
                    // arrList entry exactly.
                    String title1 = arrayList.get(position).getTitle1();
                    if (title1.equals("个人主页")) {
                        // The user page opens only through AppLoginClick, which calls onLoggedIn
                        // once the user is logged in.
                        AppLoginClick.loginClick(SettingActivity.this, new AppLoginClick.LoginClick() {
                            @Override
                            public void onLoggedIn() {
                                startActivity(new Intent(SettingActivity.this, UserCenterActivity.class));
                            }
                        });
                    } else if (title1.equals("清除缓存")) {
                        final ClearCacheDialog clearCacheDialog = new ClearCacheDialog(SettingActivity.this);
                        clearCacheDialog.setOnOkClick(new ClearCacheDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                                // clearAllApk runs only after the user confirms in the dialog.
                                ThreadMain.getInstance().clearAllApk();
                            }
                        });
                        clearCacheDialog.show();
                    } else if (title1.equals("通知设置")) {
                        startActivity(new Intent(SettingActivity.this, NoticeActivity.class));
                    } else if (title1.equals("用户协议")) {
                        // Both agreement rows open ActiveWebView with a title and a URL from
                        // AppConfig; the privacy row passes "隐私协议" as its title, not its row
                        // label.
                        startActivity(new Intent(SettingActivity.this, ActiveWebView.class)
                                .putExtra("title", "用户协议")
                                .putExtra("url", AppConfig.fuwuWebUrl));
                    } else if (title1.equals("隐私政策")) {
                        startActivity(new Intent(SettingActivity.this, ActiveWebView.class)
                                .putExtra("title", "隐私协议")
                                .putExtra("url", AppConfig.yinsiWebUrl));
                    } else if (title1.equals("当前版本")) {
                        // The version row hands off to AppManager.upApp.
                        AppManager.getInstance(SettingActivity.this).upApp(SettingActivity.this);
                    }
                }
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        login_out_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickUtils.isClickAllowed()) {
                    // When logged in, the button asks for confirmation and logs out. Otherwise it
                    // opens LoginActivity.
                    if (AppConfig.APP_LOGIN()) {
                        LoginOutDialog loginOutDialog = new LoginOutDialog(SettingActivity.this);
                        loginOutDialog.setOnOkClick(new LoginOutDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                                // Nothing changes locally unless the server returns a body; error
                                // and over do nothing.
                                Http.getInstance().logOut(new HttpLibResult<WeChatLogin>() {
                                    @Override
                                    public void success(WeChatLogin ret) {
                                        // The returned token is stored and set as the Bearer
                                        // Authorization header before the logged-out state is set
                                        // and announced, so requests made after that use it.
                                        SPUtil.put("spSaveAppToken", ret.getToken());
                                        HttpLib.updateConfigHeader("Authorization", "Bearer " + ret.getToken());
                                        // After this, APP_LOGIN() reports logged out. The posted
                                        // message then relabels the button and finishes this
                                        // activity.
                                        AppConfig.OUT_LOGIN();
                                        EventBus.getDefault().post(new LoginOutMessage());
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
                        });
                        loginOutDialog.show();
                    } else {
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    }
                }
            }
        });

        // Runs last in initView, after login_out_view has been found.
        initLoginButton();
    }

    /**
     * The button stays disabled until user info returns or fails; its label then follows
     * AppConfig.APP_LOGIN().
     */
    public void initLoginButton() {
        login_out_view.setEnabled(false);
        loadUserInfo();
    }

    /**
     * The UserInfo body is not read; the call only decides when the button is relabelled and
     * re-enabled. If neither success(UserInfo) nor error is called, the button stays disabled.
     */
    public void loadUserInfo() {
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo ret) {
                // The label comes from AppConfig.APP_LOGIN(): the logout text when logged in, the
                // login text otherwise.
                if (AppConfig.APP_LOGIN()) {
                    login_out_view.setText("退出当前账号");
                } else {
                    login_out_view.setText("登录");
                }
                login_out_view.setEnabled(true);
            }

            @Override
            public void success() {
            }

            @Override
            public void error(String msg) {
                // Failure gives the same label and re-enables the button, so it does not stay
                // disabled after a network error.
                login_out_view.setText(AppConfig.APP_LOGIN() ? "退出当前账号" : "登录");
                login_out_view.setEnabled(true);
            }

            @Override
            public void over() {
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
     * Returns "" when PackageManager cannot find this package.
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    /**
     * Holds the title of one settings row.
     */
    public class SettingBean {
        public String title1;

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

    }


    /**
     * Binds each SettingBean to item_setting_bean; the version row shows text in place of the
     * arrow.
     */
    private class Adapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SettingBean item) {
            RelativeLayout setting_001 = helper.getView(R.id.setting_001);
            ImageView img_goto = helper.getView(R.id.img_goto);
            TextView text_view_goto = helper.getView(R.id.text_view_goto);

            TextView title_1 = helper.getView(R.id.title_1);
            String title1 = item.getTitle1();
            title_1.setText("" + title1);
            // Matched by title like onItemClick, so this row must keep exactly the arrList text.
            if (title1.equals("当前版本")) {
                text_view_goto.setVisibility(View.VISIBLE);
                img_goto.setVisibility(View.GONE);
                // Shows the installed versionName from getVersionName.
                text_view_goto.setText(getVersionName(SettingActivity.this));
            } else {
                text_view_goto.setVisibility(View.GONE);
                img_goto.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Pairs with the register in getLayout, so a finished activity no longer receives login
     * messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can update login_out_view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage loginMessage) {
        initLoginButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage loginOutMessage) {
        // Reloads the button state, then closes the screen.
        initLoginButton();
        finish();
    }

    /*
     * 获取当前程序的版本号
     */
    public static synchronized String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts one pipe-wrapped line per stored identifier on the clipboard; keys not yet stored
     * appear empty.
     */
    public void copyDeviceInfo() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label",
                "|imei=" + SPUtil.getString("imei", "") + "|" +
                        "\n|oaid=" + SPUtil.getString("oaid", "") + "|" +
                        "\n|mac=" + SPUtil.getString("mac", "") + "|" +
                        "\n|uid=" + SPUtil.getString("spSaveUserId", "") + "|"
        );
        if (cm != null) {
            cm.setPrimaryClip(clipData);
        }
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * Copies the user id, the stored device identifiers and the User-Agent, one per line, with
     * fixed version and channel lines in between.
     */
    public void copyDebugInfo() {
        String uid = SPUtil.getString("spSaveUserId", "");
        String oaid = SPUtil.getString("oaid", "");
        String imei = SPUtil.getString("imei", "");
        String mac = SPUtil.getString("mac", "");
        String ua = SPUtil.getString("UA", "");
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label",
                "|uid=" + uid + "\n" +
                        "|imei=" + imei + "\n" +
                        "|oaid=" + oaid + "\n" +
                        "|version=1.0.3\n" +
                        "|channel=default\n" +
                        "|mac=" + mac + "\n" +
                        "|User-Agent=" + ua
        );
        // The clipboard is set only when the service is available, but the success toast is shown
        // in either case.
        if (cm != null) {
            cm.setPrimaryClip(clipData);
        }
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();

    }
}
