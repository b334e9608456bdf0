package com.talrito.bbzb.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.wechars.httplib.base.HttpLib;
import com.wechars.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;

import wechat.WeChatSignIn;

/**
 * WeChat sign-in and sharing. A login binds the returned auth code on the server, keeps the new
 * token (stored and set as the Authorization header), keeps the new-user reward for MainFragment and
 * posts LoginMessage.
 */
public class WeChat {
    private static WeChat instance;

    public enum Type {
        LOGIN_DEFAULT
    }

    public static WeChat getInstance() {
        if (instance == null) {
            instance = new WeChat();
        }
        return instance;
    }

    public void login(Type type) {
        WeChatSignIn.authorize(new WeChatSignIn.AuthCallback() {
            @Override
            public void onCode(String code) {
                Http.getInstance().bindWechat(code, new HttpLibResult<WeChatLogin>() {
                    @Override
                    public void success(WeChatLogin data) {
                        SPUtil.put("spSaveAppToken", data.getToken());
                        HttpLib.updateConfigHeader("Authorization", "Bearer " + data.getToken());
                        AppConfig.reward_new_people = data.getReward_new_people();
                        // bound now: LoginMessage subscribers (e.g. the return reward) check this
                        // before the user info is fetched again
                        AppConfig.LOGIN_BIND_STATE("1");
                        EventBus.getDefault().post(new LoginMessage());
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
    }

    public void shareImg(Bitmap bitmap) {
        WeChatSignIn.shareImage(bitmap);
    }

    public void shareToChat(String url, String title, String content) {
        WeChatSignIn.shareWebPage(url, title, content);
    }

    // Opens WeChat so the user can remind a friend.
    public void openWeChat(Activity activity) {
        WeChatSignIn.openApp(activity);
    }
}
