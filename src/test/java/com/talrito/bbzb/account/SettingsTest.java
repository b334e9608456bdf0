/*
 * Walks the settings rows, first logged out to see the profile row sent to LoginActivity, then
 * after Account.login, checking the activity each row starts and, for the two web rows, the title
 * and URL taken from AppConfig. It then logs out through LoginOutDialog and checks the outcome.
 * The login flag must be false and the stored token replaced. The main screen must show the
 * logged-out name and zero balances. The logout call must carry the old token while the newest
 * request carries the new one. A reopened settings screen must offer login and show the version.
 */
package com.talrito.bbzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.NoticeActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.UserCenterActivity;
import com.talrito.bbzb.views.dialog.LoginOutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;

/** Job 38: the settings rows and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Reads the ActiveWebView intent that the last row tap started and joins its title and url
     * extras, so one assertEquals checks both.
     */
    private static String web() {
        Intent next = Account.next(ActiveWebView.class);
        return next.getStringExtra("title") + " " + next.getStringExtra("url");
    }

    @Test
    public void settingsRowsThenLogoutKeepsTheNewTokenAndZeroesTheBalances() {
        MainActivity main = AppRunner.launch();
        SettingActivity settings = Account.openSettings(main);
        // While logged out, this row starts LoginActivity rather than the profile, which the next
        // line consumes.
        Account.row(settings, "个人主页"); // behind the login gate
        Account.next(LoginActivity.class);
        Account.login(settings);

        Account.row(settings, "个人主页");
        Account.next(UserCenterActivity.class);
        Account.row(settings, "通知设置");
        Account.next(NoticeActivity.class);
        Account.row(settings, "用户协议");
        assertEquals("用户协议 " + AppConfig.fuwuWebUrl, web());
        Account.row(settings, "隐私政策");
        assertEquals("隐私协议 " + AppConfig.yinsiWebUrl, web());

        // Waiting for the reward gold first means the later zero balances show a reset, not a
        // value that had not loaded yet.
        AppRunner.idleUntil(() -> Account.text(main, R.id.left_jinbi).equals("200")); // the new-user reward
        // The bound token is read before logout so the replacement can be compared with it.
        String boundToken = SPUtil.getString("spSaveAppToken", "");
        Account.tap(settings.findViewById(R.id.login_out_view));
        LoginOutDialog dialog = (LoginOutDialog) ShadowDialog.getLatestDialog();
        Account.tap(dialog.findViewById(R.id.ok_button));
        // Settings finishes once the logout has gone through.
        AppRunner.idleUntil(settings::isFinishing);
        assertFalse(AppConfig.APP_LOGIN());
        String token = SPUtil.getString("spSaveAppToken", "");
        assertNotEquals(boundToken, token);
        AppRunner.idleUntil(() -> Account.text(main, R.id.user_name).equals("点击登录"));
        assertEquals("0", Account.text(main, R.id.text_1_1));
        assertEquals("0", Account.text(main, R.id.left_jinbi));
        List<ApiServer.Logged> log = ApiServer.requests();
        // The newest request already carries the token stored after logout.
        assertEquals("Bearer " + token, log.get(log.size() - 1).headers.get("Authorization"));
        // The logout call itself was sent with the old bound token.
        assertTrue(log.stream().anyMatch(r -> r.path.equals("api/login/logOut")
                && ("Bearer " + boundToken).equals(r.headers.get("Authorization"))));

        // logged out, the button logs in again
        SettingActivity again = Account.openSettings(main);
        assertEquals("登录", Account.text(again, R.id.login_out_view));
        Account.tap(again.findViewById(R.id.login_out_view));
        Account.next(LoginActivity.class);
        // the version row shows the app's version (the manifest's versionName)
        RecyclerView list = again.findViewById(R.id.list);
        // Adapter position 5 is the version row; the lookup needs its holder laid out, otherwise
        // it returns null and this line throws.
        TextView version = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.text_view_goto);
        assertEquals("1.0.3", version.getText().toString());
    }
}
