/*
 * Login screen that starts WeChat login from its button and links to the user and privacy
 * agreement pages. It also shows an automatically scrolling list of cash reward records fetched
 * from the server. It registers with EventBus when its views are set up and unregisters in
 * onDestroy. While registered, it closes itself whenever a LoginMessage is posted.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.NoLoginList;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.views.view.AutoPollRecyclerView;
import com.talrito.bbzb.wxapi.WeChat;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    AutoPollRecyclerView recyclerview;
    private TextView xieyi_user, yinsi_user;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registration lets onGetMessage receive LoginMessage; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        RelativeLayout back_img = findViewById(R.id.back_img);
        RelativeLayout login_button = findViewById(R.id.login_button);
        recyclerview = findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(LoginActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        xieyi_user = findViewById(R.id.xieyi_user);
        yinsi_user = findViewById(R.id.yinsi_user);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reward list loads in the background; the list has no adapter until the request
        // succeeds.
        userCashRewardList();


        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login starts only when ClickUtils.isClickAllowed allows it; a rejected tap does
                // nothing.
                if (ClickUtils.isClickAllowed()) {
                    WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * On success it builds an AutoPollAdapter over the returned records and starts the scrolling.
     * The data-less success and the error callbacks leave the list without an adapter.
     */
    public void userCashRewardList() {
        Http.getInstance().userCashRewardList(new HttpLibResult<ArrayList<NoLoginList>>() {
            @Override
            public void success(ArrayList<NoLoginList> data) {
                AutoPollRecyclerView.AutoPollAdapter adapter = new AutoPollRecyclerView.AutoPollAdapter(LoginActivity.this, data);
                recyclerview.setAdapter(adapter);
                recyclerview.start();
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
    protected void setListener() {
        // Both agreement links open ActiveWebView with a title and a URL from AppConfig, each
        // behind the same click check as the login button.
        xieyi_user.setOnClickListener(v -> {
            if(ClickUtils.isClickAllowed()) {
                startActivity(new Intent(this, ActiveWebView.class).putExtra("title", "用户协议").putExtra("url", AppConfig.fuwuWebUrl));
            }
        });

        yinsi_user.setOnClickListener(v -> {
            if(ClickUtils.isClickAllowed()) {
                startActivity(new Intent(this, ActiveWebView.class).putExtra("title", "隐私协议").putExtra("url", AppConfig.yinsiWebUrl));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scrolling started in userCashRewardList.
        recyclerview.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any LoginMessage closes the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LoginMessage message) {
        finish();
    }
}
