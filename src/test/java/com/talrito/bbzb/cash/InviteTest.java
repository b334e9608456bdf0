/*
 * Checks the invite page end to end. The test builds a two-level invite chain, with a friend of
 * the user and a friend of that friend, then opens the page from the mine tab and checks its
 * counts, lists and balance. It then shows that a withdrawal is refused below the minimum and goes
 * through once the balance reaches it. It also checks that the poster asks for storage, that the
 * friend list survives a recreation, and that the invite button leads on. Every page is opened
 * through open(), which waits for the page's balance to load.
 */
package com.talrito.bbzb.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.FriendListActivity;
import com.talrito.bbzb.views.activity.IntroduceActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 35: the invite page, the 0.3 yuan minimum of its balance, its withdrawal and its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteTest {

    @Test
    public void invitesFromMineTab() {
        MainActivity main = Cash.loggedIn();
        // Each value that Cash.friend returns is passed to Cash.inviteCode in turn, so the second
        // friend joins through the first friend's code and becomes the second level.
        String friend = Cash.friend(Cash.inviteCode(Cash.token()));
        String friendsFriend = Cash.friend(Cash.inviteCode(friend));

        MyFriendActivity_new page = open(main);
        assertEquals("徒弟(1人)", Cash.text(page, R.id.first_view_001));
        assertEquals("徒孙(1人)", Cash.text(page, R.id.second_view_002));
        assertEquals("1.30元", Cash.text(page, R.id.text_jihuo));
        assertEquals("0.00元", Cash.text(page, R.id.me_header_img));
        // The counts of the two lists are fixed: 3 rows in the centre list and 6 in the bottom
        // one.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.center_list)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.bottom_list)).getAdapter().getItemCount());
        Cash.tap(page.findViewById(R.id.right_root_btn));
        // At 0.00元, tapping withdraw only shows the minimum toast.
        assertEquals("满0.3元可提现", ShadowToast.getTextOfLatestToast());

        Cash.activate(friendsFriend); // worth 0.30 to the user: just enough
        // The first page is finished, so open() gets a fresh page that loads the new balance.
        page.finish();
        MyFriendActivity_new again = open(main);
        assertEquals("0.30元", Cash.text(again, R.id.me_header_img));
        Cash.tap(again.findViewById(R.id.right_root_btn));
        // The success toast comes first, and only then does the balance go back to 0.00元. Each
        // step is waited for separately.
        AppRunner.idleUntil(() -> "提现发起成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.idleUntil(() -> Cash.text(again, R.id.me_header_img).equals("0.00元"));
        // Exactly one request was made, although withdraw was tapped twice, so the tap at 0.00元
        // sent nothing.
        assertEquals(1, Cash.requests("api/cash/createInviteCash"));

        // the poster: a user who allowed the calendar only is asked for the storage it is saved to
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Cash.tap(again.findViewById(R.id.left_root_btn));
        // The request is null if the poster button asked for nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        assertTrue(asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        Cash.tap(again.findViewById(R.id.goto_friend_list_002));
        FriendListActivity list = Cash.next(again, FriendListActivity.class);
        String rows = AppRunner.texts(list.getWindow().getDecorView());
        assertTrue(rows, rows.startsWith("〈\n我的徒孙\n") && rows.contains("有贡献的广告数3个，已贡献0.30元"));
        // the system makes the list screen again (after a rotation): its list comes back
        FriendListActivity remade = Robolectric.buildActivity(FriendListActivity.class, list.getIntent()).setup().recreate().get();
        AppRunner.idle();
        assertTrue(AppRunner.texts(remade.getWindow().getDecorView()).contains("有贡献的广告数3个，已贡献0.30元"));
        Cash.tap(again.findViewById(R.id.yaoqing_btn));
        Cash.started(again, IntroduceActivity.class);
    }

    private static MyFriendActivity_new open(MainActivity main) {
        Cash.tab(main, 2);
        Cash.tap(Cash.fragment(main, MineFragment.class).getView().findViewById(R.id.myfriend_view));
        MyFriendActivity_new page = Cash.next(main, MyFriendActivity_new.class);
        // The header is empty until the reply arrives, so callers always see loaded figures.
        AppRunner.idleUntil(() -> Cash.text(page, R.id.me_header_img).length() > 0);
        return page;
    }
}
