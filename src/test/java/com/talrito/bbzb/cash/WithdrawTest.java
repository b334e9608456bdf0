/*
 * Checks withdrawing from the home tab and the result screen. The first test opens the withdraw
 * screen and compares its total and options with the server. It withdraws the 0.3元 new-user option
 * and closes the result ad. It then checks that the reloaded page refuses a second withdrawal on
 * its own. The second test builds the result screen directly from a bean for each status. It
 * drives the poster through the storage permission and a server refusal, waiting on the screen's
 * posterIdle flag each time.
 */
package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.TiXianSuccessActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Jobs 32 (withdraw from the home tab) and 33 (the result screen and the poster). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawTest {

    @Test
    public void withdrawFromHome() {
        MainActivity main = Cash.loggedIn();
        String token = Cash.token();
        Cash.api(token, "api/home/createGoldReward", "id", "1", "type", "1"); // 2000 gold earned meanwhile
        Cash.tap(Cash.fragment(main, MainFragment.class).tixian_view_root);
        TiXianMoneyActivity tx = Cash.next(main, TiXianMoneyActivity.class);
        // The total is empty until the list reply arrives.
        AppRunner.idleUntil(() -> Cash.text(tx, R.id.total_money).length() > 0);

        // The total is the server's amount_count with "¥" in front, as the server formats it.
        assertEquals("¥" + Cash.api(token, "api/cash/getCashList").get("amount_count"), Cash.text(tx, R.id.total_money));
        String shown = AppRunner.texts(tx.getWindow().getDecorView());
        // The options appear in this order, one text per line.
        assertTrue(shown, shown.contains("0.3元\n1元\n5元\n10元\n20元\n50元"));
        assertEquals("新用户专享，仅可提现1次", Cash.text(tx, R.id.task_001));
        // Because this view is visible, the first withdrawal needs a video first.
        assertEquals(View.VISIBLE, tx.findViewById(R.id.textview_1).getVisibility()); // a video first

        Cash.tap(tx.findViewById(R.id.tixian_button));
        TiXianSuccessActivity done = Cash.next(tx, TiXianSuccessActivity.class);
        assertEquals("提交成功", Cash.text(done, R.id.success_view));
        assertEquals("0.3元", Cash.text(done, R.id.reward_view));
        // The server's wallet now shows the withdrawn 0.30.
        assertEquals("0.30", Cash.api(token, "api/user/getMyWallet").get("cashNum"));
        // the result screen's native ad goes when its close button is tapped
        ViewGroup ad = done.findViewById(R.id.frame_root);
        // The ad loads later, into a single child; that child's first view closes it.
        AppRunner.idleUntil(() -> ad.getChildCount() == 1);
        Cash.tap(((ViewGroup) ad.getChildAt(0)).getChildAt(0));
        assertEquals(0, ad.getChildCount());

        // one withdrawal a day: the reloaded page greys the button and says so without asking the server
        View button = tx.findViewById(R.id.tixian_button);
        // The page reloads after the withdrawal, and the greyed drawable marks the day's limit.
        AppRunner.idleUntil(() -> shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.tixian_btn_no_click);
        Cash.tap(button);
        assertEquals("今日提现次数已用完，明日再来～", ShadowToast.getTextOfLatestToast());
        // The count is still 1, so the greyed button made no request.
        assertEquals(1, Cash.requests("api/cash/createCashInfo"));
    }

    @Test
    public void resultAndPoster() {
        // The app is not logged in here. The result screen takes everything it shows from the
        // bean.
        MainActivity main = AppRunner.launch();
        TiXianSuccessActivity done = result(main, "0");
        assertEquals("提交成功", Cash.text(done, R.id.title_001));

        // The poster is saved to this path, and a non-zero length shows it was written.
        File poster = new File(Environment.getExternalStorageDirectory(), "a/share.jpg");
        // a user who allowed the calendar only is asked for the storage that the poster is saved to
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Cash.tap(done.findViewById(R.id.share_view_root));
        ShadowActivity.PermissionsRequest asked = shadowOf(done).getLastRequestedPermission();
        assertTrue(asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The permission is granted only if it was asked for, and share is tapped again so the
        // save can go ahead.
        if (shadowOf(done).getLastRequestedPermission() != null) {
            AppRunner.allowPermissions(done);
            Cash.tap(done.findViewById(R.id.share_view_root));
        }
        // posterIdle must also be true, so the screen has finished its poster work.
        AppRunner.idleUntil(() -> poster.length() > 0 && done.posterIdle);
        assertTrue(Cash.requests("api/invite/getInvitePoster") > 0);

        // the other two statuses
        TiXianSuccessActivity failed = result(main, "-1");
        assertEquals("提现失败", Cash.text(failed, R.id.success_view));
        // A failed withdrawal hides the timer.
        assertEquals(View.GONE, failed.findViewById(R.id.timer_root_view).getVisibility());
        assertEquals("提现成功", Cash.text(result(main, "1"), R.id.success_view));

        // the poster refused (logged out on another phone): the message shows, and share can be tapped again
        Cash.api(Cash.token(), "api/login/logOut");
        Cash.tap(failed.findViewById(R.id.share_view_root));
        // posterIdle turns true again after the refusal, so share can be tapped another time.
        AppRunner.idleUntil(() -> "登录已失效，请重新打开应用".equals(ShadowToast.getTextOfLatestToast()) && failed.posterIdle);
    }

    /** The result screen as the withdraw screen opens it. */
    private static TiXianSuccessActivity result(MainActivity main, String status) {
        // Gson accepts the unquoted names and single-quoted values. Only status differs between
        // calls.
        TIXianOverBean bean = new Gson().fromJson("{status:'" + status + "',time:'2024-01-01 10:00:00',reward:'0.3'}", TIXianOverBean.class);
        TiXianSuccessActivity done = AppRunner.show(TiXianSuccessActivity.class,
                new Intent(main, TiXianSuccessActivity.class).putExtra("obj", bean));
        // Every status shows the reward as "0.3元".
        assertEquals("0.3元", Cash.text(done, R.id.reward_view));
        return done;
    }
}
