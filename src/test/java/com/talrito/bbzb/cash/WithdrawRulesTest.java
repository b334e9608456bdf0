/*
 * Checks what the withdraw button does for each status of the option the user picks. The test
 * covers the low-balance dialog, the task dialog that routes to drinking water or to the home tab,
 * a refusal from the server after logging out, and a list that never loaded. Each route that
 * leaves the screen finishes it, so fromMineTab opens a new one for the next case.
 */
package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.dialog.TiXianMoneyErrDialog;
import com.talrito.bbzb.views.dialog.TiXianTaskErrDialog;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The withdraw button's statuses ("-2", "-1" and its task routes) and a refusal from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawRulesTest {

    @Test
    public void statusesAndRefusal() {
        MainActivity main = Cash.loggedIn();
        String token = Cash.token();
        // Three friends complete the 10元 task, but the balance stays below it, so that option
        // gives "-2".
        for (int i = 0; i < 3; i++) {
            Cash.friend(Cash.inviteCode(token)); // the 10 yuan task (3 friends) is done, the balance is not there
        }
        TiXianMoneyActivity tx = fromMineTab(main);

        // Options are listed as 0.3, 1, 5, 10, 20 and 50元, so position 3 is 10元, position 1 is 1元
        // and position 4 is 20元.
        Cash.tapItem(tx, R.id.list, 3); // 10元: "-2"
        Cash.tap(tx.findViewById(R.id.tixian_button));
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(low instanceof TiXianMoneyErrDialog);
        Cash.tap(low.findViewById(R.id.ok_button));

        Cash.tapItem(tx, R.id.list, 1); // 1元: "-1", its task is drinking water (url_type 3)
        Cash.tap(tx.findViewById(R.id.tixian_button));
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof TiXianTaskErrDialog);
        assertEquals("今日喝水打卡满4次即可提现", ((TextView) task.findViewById(R.id.content)).getText().toString());
        Cash.tap(task.findViewById(R.id.ok_button));
        Cash.started(tx, DrinkWaterActivity.class);
        // Following a task closes the withdraw screen.
        assertTrue(tx.isFinishing());

        TiXianMoneyActivity tx2 = fromMineTab(main);
        Cash.tapItem(tx2, R.id.list, 4); // 20元: "-1", its task is on the home tab (url_type 2)
        Cash.tap(tx2.findViewById(R.id.tixian_button));
        Cash.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        assertTrue(tx2.isFinishing());
        // The start is delivered by hand, as the user returning to MainActivity. Tab 0 must then
        // be the one selected.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main); // back on MainActivity
        assertEquals(0, main.main_tab_layout.thisSelectIndex);

        // "1", but meanwhile the user logged out on another phone: the server's refusal shows
        Cash.api(token, "api/home/createGoldReward", "id", "1", "type", "1");
        TiXianMoneyActivity again = fromMineTab(main);
        // The test waits for the list to load before logging out. That way the withdraw request,
        // not the list, is the one refused.
        AppRunner.idleUntil(() -> Cash.text(again, R.id.total_money).length() > 0);
        Cash.api(token, "api/login/logOut");
        Cash.tap(again.findViewById(R.id.tixian_button));
        AppRunner.idleUntil(() -> "登录已失效，请重新打开应用".equals(ShadowToast.getTextOfLatestToast()));

        // the list refused too: a tap on the button does nothing
        long lists = Cash.requests("api/cash/getCashList"), sent = Cash.requests("api/cash/createCashInfo");
        TiXianMoneyActivity refused = fromMineTab(main);
        // A new list request shows that the refused page asked. Tapping before this could race the
        // reply.
        AppRunner.idleUntil(() -> Cash.requests("api/cash/getCashList") > lists);
        Cash.tap(refused.findViewById(R.id.tixian_button));
        // An unchanged count proves the button sent no withdraw request.
        assertEquals(sent, Cash.requests("api/cash/createCashInfo"));
    }

    /**
     * The helper does not wait for the list to load; each caller waits for what it needs.
     */
    private static TiXianMoneyActivity fromMineTab(MainActivity main) {
        Cash.tab(main, 2);
        Cash.tap(Cash.fragment(main, MineFragment.class).getView().findViewById(R.id.getMoney_view));
        return Cash.next(main, TiXianMoneyActivity.class);
    }
}
