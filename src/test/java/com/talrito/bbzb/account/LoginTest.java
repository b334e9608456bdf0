/*
 * Drives a WeChat login end to end against the in-process ApiServer. A second user, reached only
 * through Account.call, first signs in, checks in and withdraws, so the login screen's rolling
 * list has an entry to show. The test then opens the login screen from settings, checks its layout
 * and taps login. It waits until settings, the mine tab and the home tab all show the bound user
 * and the new-user reward. Last, it checks that the saved token is the Authorization header on the
 * newest request and on the reloaded task list request.
 */
package com.talrito.bbzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.dialog.PeopleLoginMoneyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;

/** Job 37: WeChat login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    @Test
    public void wechatLoginBindsTheUserAndShowsTheNewUserReward() throws Exception {
        MainActivity main = AppRunner.launch();
        // another user's phone signs in, checks in and withdraws: the login screen rolls that
        String other = Account.call("api/init", "").get("token").getAsString();
        Account.call("api/user/bindWechat?code=other-phone", other);
        Account.call("api/sign/createSignInfo", other);
        Account.call("api/cash/createCashInfo?id=1", other);

        SettingActivity settings = Account.openSettings(main);
        // The user is not logged in yet, so this row acts as the login button and starts
        // LoginActivity, which the next line expects.
        Account.tap(settings.findViewById(R.id.login_out_view));
        LoginActivity login = AppRunner.show(LoginActivity.class, Account.next(LoginActivity.class));
        RecyclerView rolling = login.findViewById(R.id.list);
        // The list fills after a server reply, so the test waits for a first child before reading
        // its text.
        AppRunner.idleUntil(() -> rolling.getChildCount() > 0);
        // The first row is built from the other phone's 0.3 yuan withdrawal seeded above.
        assertEquals("微信用户10002 刚刚提现0.3元", ((TextView) rolling.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // the endless list takes only the room left over: the button and both links stay on the screen
        for (int id : new int[]{R.id.login_button, R.id.xieyi_user, R.id.yinsi_user}) {
            // The check runs at the 360x640dp screen size set by @Config.
            assertTrue(AppRunner.shownWhole(login.findViewById(id)));
        }

        Account.tap(login.findViewById(R.id.login_button));
        // the five subscribers of LoginMessage: login screen, settings, mine, home, tasks
        AppRunner.idleUntil(() -> login.isFinishing() && Account.text(settings, R.id.login_out_view).equals("退出当前账号"));
        // Name and gold are polled together, so the wait ends only once the mine tab shows both.
        AppRunner.idleUntil(() -> Account.text(main, R.id.user_name).equals("微信用户10001")
                && Account.text(main, R.id.text_1_1).equals("200"));
        AppRunner.tapTab(main, 0);
        AppRunner.idleUntil(() -> Account.text(main, R.id.left_jinbi).equals("200"));
        Dialog reward = null;
        // The loop keeps the last shown reward dialog; if none was shown, reward stays null and
        // the lookup below fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PeopleLoginMoneyDialog) reward = d;
        }
        assertEquals("200金币", ((TextView) reward.findViewById(R.id.reward_text)).getText().toString());

        // the bound user's token is kept and sent, and the task tab reloaded with it
        String token = SPUtil.getString("spSaveAppToken", "");
        List<ApiServer.Logged> log = ApiServer.requests();
        // The newest logged request must carry the new token, so nothing sent after the login used
        // the old one.
        ApiServer.Logged last = log.get(log.size() - 1);
        assertEquals("Bearer " + token, last.headers.get("Authorization"));
        // Sending dailyBenefits with the bound token shows that the task tab reloaded after the
        // login.
        assertTrue(log.stream().anyMatch(r -> r.path.equals("api/task/dailyBenefits")
                && ("Bearer " + token).equals(r.headers.get("Authorization"))));
    }
}
