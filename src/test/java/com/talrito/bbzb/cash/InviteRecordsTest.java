/*
 * Builds invite withdrawals on the server through Cash's other-phone calls. The user has a direct
 * friend, and eleven further friends use that friend's code; after each one is activated the user
 * requests a withdrawal, making eleven records. The test opens the records list from the mine tab
 * through the friends page. It expects ten rows on the first page and eleven after a swipe, an
 * empty third page, then the end footer with no fourth request. It also fills the list by hand to
 * check the status texts, and after a logout on the server it checks that a failed pull still lets
 * the next pull ask again. pullDown and swipeUp build their gestures from raw touch events.
 */
package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.InviteMoneyBean;
import com.talrito.bbzb.views.activity.InviteMoneyListActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Job 36: the invite withdrawals, ten a page, and the texts of their statuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteRecordsTest {

    @Test
    public void recordsPageByPage() {
        MainActivity main = Cash.loggedIn();
        String token = Cash.token();
        // The user's direct friend; the eleven new users below enter this friend's invite code,
        // not the user's.
        String friend = Cash.friend(Cash.inviteCode(token));
        for (int i = 0; i < 11; i++) { // eleven 0.30 yuan withdrawals, one per friend of the friend
            Cash.activate(Cash.friend(Cash.inviteCode(friend)));
            Cash.api(token, "api/cash/createInviteCash");
        }

        Cash.tab(main, 2);
        Cash.tap(Cash.fragment(main, MineFragment.class).getView().findViewById(R.id.myfriend_view));
        MyFriendActivity_new page = Cash.next(main, MyFriendActivity_new.class);
        Cash.tap(page.findViewById(R.id.tixianjilu_text));
        InviteMoneyListActivity records = Cash.next(page, InviteMoneyListActivity.class);
        // The first request returns a page of ten rows.
        AppRunner.idleUntil(() -> records.items.size() == 10);
        String rows = AppRunner.texts(records.list);
        // The row texts are passed as the failure message, so a mismatch shows what the list held.
        assertTrue(rows, rows.contains("¥0.30\n审核中\n"));

        swipeUp(records.list);
        // The second page adds the eleventh record.
        AppRunner.idleUntil(() -> records.items.size() == 11);
        swipeUp(records.list); // page 3 is empty
        AppRunner.idleUntil(() -> Cash.requests("api/cash/byCashDetails") == 3);
        swipeUp(records.list);
        // After the empty third page the list shows its end footer, and a further swipe sends no
        // fourth request.
        assertTrue(AppRunner.texts(records.list).endsWith("--- 到底了 ---\n"));
        assertEquals(3, Cash.requests("api/cash/byCashDetails"));

        // what the other statuses read
        records.items.clear();
        records.items.addAll(Arrays.asList(new Gson().fromJson("[{money:'1.00',status:'1'},{money:'1.00',status:'2'},"
                + "{money:'1.00',status:'-1'}]", InviteMoneyBean[].class)));
        records.list.getAdapter().notifyDataSetChanged();
        AppRunner.idle();
        rows = AppRunner.texts(records.list);
        assertTrue(rows, rows.contains("已打款\n") && rows.contains("审核未通过\n") && rows.contains("提现失败\n"));

        // logged out on another phone: a pull fails, and the next pull asks again
        Cash.api(token, "api/login/logOut");
        long asked = Cash.requests("api/cash/byCashDetails");
        // The first pull is expected to fail; the loop keeps pulling until two more requests are
        // counted, which shows that pulls still reach the server after the failure.
        pullDown(records.list);
        AppRunner.idleUntil(() -> {
            pullDown(records.list);
            return Cash.requests("api/cash/byCashDetails") >= asked + 2;
        });
    }

    /** A user's pull down over the list, from its top. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs down the middle of the list from 10% to 90% of its height, for example
        // from 100 to 900 on a list 1000 pixels high.
        float x = list.getWidth() / 2f, top = list.getHeight() * 0.1f, bottom = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, bottom, 0));
        AppRunner.idle();
    }

    /** A user's swipe up over the list. */
    private static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        // On a list 1000 pixels high the finger moves from 800 to 200 in ten 60-pixel steps 10 ms
        // apart.
        float x = list.getWidth() / 2f, top = list.getHeight() * 0.2f, bottom = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, bottom - (bottom - top) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, top, 0));
        // Repeated idle passes let the fling settle and the load of the next page run.
        for (int i = 0; i < 40; i++) {
            AppRunner.idle();
        }
    }
}
