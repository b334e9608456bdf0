package com.talrito.bbzb.views.view;

import android.content.Context;
import android.content.Intent;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.activity.LoginActivity;

/**
 * Runs an action only when logged in; otherwise opens the login screen.
 */
public class AppLoginClick {

    public interface LoginClick {
        void onLoggedIn();
    }

    public static void loginClick(Context context, LoginClick loginClick) {
        if (AppConfig.APP_LOGIN()) {
            loginClick.onLoggedIn();
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
