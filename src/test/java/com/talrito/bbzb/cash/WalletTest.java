/*
 * Checks the wallet opened from the mine tab. Gold is earned and a withdrawal is made through the
 * API before the screen opens. The wallet's four figures are then compared with the server's own
 * wallet reply, and the two record tabs with what was earned and withdrawn. The withdraw link must
 * start the withdraw screen.
 */
package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Job 34: the wallet from the mine tab, its figures and its two record tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    @Test
    public void walletFromMineTab() {
        MainActivity main = Cash.loggedIn();
        String token = Cash.token();
        Cash.api(token, "api/home/createGoldReward", "id", "1", "type", "1"); // 2000 gold
        // Both changes are made before the wallet opens, so its first load must already include
        // them.
        Cash.api(token, "api/cash/createCashInfo", "id", "1"); // and 0.3 yuan withdrawn, meanwhile

        Cash.tab(main, 2);
        Cash.tap(Cash.fragment(main, MineFragment.class).getView().findViewById(R.id.goMoney_view2));
        WalletActivity wallet = Cash.next(main, WalletActivity.class);
        // The fourth figure is used as the sign that the reply has been shown.
        AppRunner.idleUntil(() -> Cash.text(wallet, R.id.num_4).length() > 0);

        // The figures are compared with the server's values as they stand, so their formatting is
        // the server's.
        Map<String, Object> held = Cash.api(token, "api/user/getMyWallet");
        assertEquals(held.get("cash"), Cash.text(wallet, R.id.num_1));
        assertEquals("0.30", Cash.text(wallet, R.id.num_2));
        assertEquals(held.get("todayCash"), Cash.text(wallet, R.id.num_3));
        assertEquals(held.get("gold"), Cash.text(wallet, R.id.num_4));

        ViewPager pager = wallet.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem()); // 零钱
        // Both tabs load their records on their own, so the test waits until both show before
        // checking amounts.
        AppRunner.idleUntil(() -> AppRunner.texts(tab(wallet, 0).getView()).contains("浮标金币\n")
                && AppRunner.texts(tab(wallet, 1).getView()).startsWith("提现\n"));
        assertTrue(AppRunner.texts(tab(wallet, 0).getView()).contains("+2000"));
        assertTrue(AppRunner.texts(tab(wallet, 1).getView()).contains("-0.3"));

        Cash.tap(wallet.findViewById(R.id.tixian_view1));
        Cash.started(wallet, TiXianMoneyActivity.class);
    }

    private static Fragment tab(WalletActivity wallet, int position) {
        // The pager adapter tags each fragment as "android:switcher:<pager id>:<position>". The
        // lookup only finds a tab that has already been added.
        return wallet.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }
}
