/*
 * Walks the mine tab as a user. Logged out, it shows placeholders and sends each overlay to login;
 * logged in, it shows the server's user info, copies the group number and invite code, and opens
 * the wallet, withdrawal, friends and settings screens. Every start goes through opens, which
 * drains earlier starts, taps, and requires exactly one new start of the given class. At the end
 * the server is stopped and the activity is made again. The page must then keep the group text
 * from the config loaded earlier, but refuse to copy a code it has no user info for.
 */
package com.talrito.bbzb.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import apiserver.ApiServer;

/** Job 24: the user's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserPageTest {

    @Test
    public void showsTheUserCopiesAndOpensTheScreens() {
        MainActivity main = AppRunner.launch();
        MineFragment mine = Mine.open(main);
        View root = mine.getView();
        // logged out: placeholders, and every overlay leads to LoginActivity
        AppRunner.idleUntil(() -> Mine.text(root, R.id.user_name).equals("点击登录"));
        assertEquals("0", Mine.text(root, R.id.text_1_1));
        assertEquals("0", Mine.text(root, R.id.text_2_1));
        // Each of the four overlays must be visible and start LoginActivity on its own.
        for (int id : new int[]{R.id.root_view_null_1, R.id.root_view_null_2, R.id.root_view_null_3, R.id.root_view_null_4}) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
            opens(root.findViewById(id), LoginActivity.class);
        }
        // the native ad at the page's foot goes when its close button is tapped
        ViewGroup ad = root.findViewById(R.id.frame_root);
        AppRunner.idleUntil(() -> ad.getChildCount() == 1);
        // Once the ad is in, the container holds one child; the first view inside it is tapped as
        // the close button, which must empty the container.
        Mine.tap(((ViewGroup) ad.getChildAt(0)).getChildAt(0));
        assertEquals(0, ad.getChildCount());

        Mine.login(mine);
        Mine.tap(Mine.shown(QianDaoDialog.class).findViewById(R.id.close_btn));
        // The page is compared with what the server returns for the same token rather than with
        // fixed numbers; only the nickname is also checked as a literal.
        Map<String, Object> user = Mine.api(Mine.token(), "api/user/getUserInfo");
        AppRunner.idleUntil(() -> Mine.text(root, R.id.user_name).equals(user.get("nickname")));
        assertEquals("微信用户10001", user.get("nickname"));
        assertEquals(user.get("gold"), Mine.text(root, R.id.text_1_1));
        assertEquals(user.get("cash"), Mine.text(root, R.id.text_2_1));
        assertEquals(View.GONE, root.findViewById(R.id.root_view_null_1).getVisibility());
        AppRunner.idleUntil(() -> ((ImageView) root.findViewById(R.id.headicon)).getDrawable() != null);

        AppRunner.idleUntil(() -> Mine.text(root, R.id.qqgroup).equals("天天趣走路QQ群号:100100100"));
        Mine.tap(root.findViewById(R.id.bottom_cope));
        assertEquals("100100100", clipboard());
        assertEquals("复制成功～", AppRunner.lastToast());
        Mine.tap(root.findViewById(R.id.cope_code));
        assertEquals("YQ10001", clipboard());

        // Three entries open WalletActivity and differ only in the type extra: 1 for the first
        // two, 2 for the third.
        assertEquals("1", opens(root.findViewById(R.id.goMoney_view), WalletActivity.class).getStringExtra("type"));
        assertEquals("1", opens(root.findViewById(R.id.myWaller_view), WalletActivity.class).getStringExtra("type"));
        assertEquals("2", opens(root.findViewById(R.id.goMoney_view2), WalletActivity.class).getStringExtra("type"));
        opens(root.findViewById(R.id.getMoney_view), TiXianMoneyActivity.class);
        opens(root.findViewById(R.id.myfriend_view), MyFriendActivity_new.class);
        opens(root.findViewById(R.id.setting), SettingActivity.class);

        // without the user info (offline when the screen is made again) there is no code to copy
        ApiServer.stop();
        // A new MainActivity is made after the server stops, so its user-info request can't
        // succeed.
        MainActivity again = AppRunner.show(MainActivity.class, new Intent(main, MainActivity.class));
        View offline = Mine.open(again).getView();
        // the config that came before this screen was made still gives it the QQ group
        assertEquals("天天趣走路QQ群号:100100100", Mine.text(offline, R.id.qqgroup));
        Mine.tap(offline.findViewById(R.id.cope_code));
        assertEquals("暂无邀请码～", AppRunner.lastToast());
    }

    /** Taps a view and returns the one screen it starts. */
    private static Intent opens(View view, Class<?> type) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier starts are not this tap's
        }
        Mine.tap(view);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A second start would show up here, so null proves that the tap started just one screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return intent;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which the copy taps set.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
