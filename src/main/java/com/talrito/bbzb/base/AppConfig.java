package com.talrito.bbzb.base;

import android.content.Intent;

import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.LoginActivity;

/**
 * Process-wide state: the login state and the values of the remote config (api/setting/appConfig)
 * and of the user info. Numeric Strings default to numbers because some are parsed before the
 * config arrives.
 */
public class AppConfig {

    // SPUtil key: a cup of water was drunk
    public static final String ISDRINK = "isDrink";

    // user agreement and privacy policy, served by the API server
    public static final String fuwuWebUrl = BaseApplication.context.getString(R.string.api_base_url) + "agreement.html";
    public static final String yinsiWebUrl = BaseApplication.context.getString(R.string.api_base_url) + "privacy.html";

    private static boolean login;

    // from the user info
    public static int timerBaoXiangNum = 0;
    public static int redPacketSurplusNum = 0;
    public static int superGoldSurplusNum = 0;
    public static String goldGreatReward = "0";
    public static int goldGreatWeight = 0;
    public static int videoNum = 0;
    public static int FRAME_WINDOW = 0;
    public static int RANDOMTAG = 0;
    public static int positionNUm = 0;
    public static String welfareStatus = "1";

    // from the remote config
    public static String frameClickRate = "0";
    public static String coralAward = "0";
    public static String videoBlackFrameCashNum = "0";
    public static String videoBlackFrameVideoNum = "0";
    public static String videoCloseCashNum = "0";
    public static String videoCloseNum = "0";
    public static String openRedPacketGold = "0";
    public static String buoyIntervalTime = "1";
    public static String redPacketIntervalTime = "1";
    public static String BIG_PACKAGE = "0";
    public static String WELFARENUM = "0";
    public static String newsOneCountdown = "10";
    public static String newsTwoCountdown = "10";
    public static String newsThreeCountdown = "10";
    public static String superGoldTime = "10";
    public static String bookCountdown = "10";
    public static String goldGreatTime = "1000";
    public static String signTaskTime = "10";
    public static String taskWallDownloadTime = "10";
    public static String taskEveryDayTitle = "";
    public static String taskEveryDayDesc = "";
    public static String inviteTopCopy = "";
    public static String signTaskTitle = "";
    public static String signTaskDesc = "";
    public static String inviteBottomCopy = "";
    public static String qqGroup = "";

    // app state
    public static String startAppMore = "";
    public static boolean click_index = false;
    public static int keepNumber = 0;
    public static String Task_Tab = "-1";
    public static int total_big_red_x = 0;
    public static int total_fubiao_x = 0;
    public static String current_dialog_task = "";
    public static String reward_new_people = "";

    public static boolean APP_LOGIN() {
        return login;
    }

    /**
     * APP_LOGIN(); when logged out it also opens LoginActivity.
     */
    public static boolean APP_LOGIN_GOTO_LOGIN() {
        if (!login) {
            BaseApplication.context.startActivity(new Intent(BaseApplication.context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return login;
    }

    // is_bind of the user info: "1" = bound to WeChat (logged in), "0" = guest
    public static void LOGIN_BIND_STATE(String isBind) {
        login = "1".equals(isBind);
    }

    public static void OUT_LOGIN() {
        login = false;
    }

    public static class EventBannerX {
    }
}
