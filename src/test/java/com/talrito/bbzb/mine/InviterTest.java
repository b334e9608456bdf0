/*
 * Binds an inviter through the invite dialog on the mine tab, then checks that the bound user is
 * shown both in the dialog and in the row that reopens it. The inviter is made first with direct
 * API calls, as a second phone would make him, so his token, code and nickname are known. The test
 * then logs in, closes the sign-in dialog that opens by itself, tries an empty code and then binds
 * the real one.
 */
package com.talrito.bbzb.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.InviteDialog;
import com.talrito.bbzb.views.dialog.InviteShiFuDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** Job 25: binding an inviter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are measured as drawn: a dialog too narrow cuts them
public class InviterTest {

    @Test
    public void theInviteCodeBindsTheInviterAndThenShowsHim() {
        MainActivity main = AppRunner.launch();
        // the inviter: a friend who signed in with WeChat on his own phone
        String friendToken = (String) Mine.api("", "api/init").get("token");
        Mine.api(friendToken, "api/user/bindWechat?code=friend");
        Map<String, Object> friend = Mine.api(friendToken, "api/user/getUserInfo");

        MineFragment mine = Mine.open(main);
        Mine.login(mine);
        // The sign-in dialog is closed first so that the taps below reach the page.
        Mine.tap(Mine.shown(QianDaoDialog.class).findViewById(R.id.close_btn));
        View root = mine.getView();
        AppRunner.idleUntil(() -> Mine.text(root, R.id.code_text).equals("点击填写"));
        Mine.tap(root.findViewById(R.id.invite_view));
        InviteDialog invite = Mine.shown(InviteDialog.class);
        // Tapping OK with the field empty must only show a toast, and no bind request may go out.
        Mine.tap(invite.findViewById(R.id.ok_button));
        assertEquals("请输入邀请码~", AppRunner.lastToast());
        assertEquals(0, Mine.count("api/invite/bindSuperior"));

        ((EditText) invite.findViewById(R.id.edittext_001)).setText(" " + friend.get("invite_code") + " ");
        AppRunner.idle();
        AppRunner.assertTextsWhole(invite.getWindow().getDecorView()); // the code and the 绑定 button fit in
        Mine.tap(invite.findViewById(R.id.ok_button));
        // A successful bind swaps the entry view for the bound view, so waiting on this visibility
        // marks the reply as handled.
        AppRunner.idleUntil(() -> invite.findViewById(R.id.bind_start_view_002).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, invite.findViewById(R.id.bind_start_view).getVisibility());
        assertEquals(friend.get("nickname"), Mine.text(invite, R.id.name));
        assertEquals("邀请码:" + friend.get("invite_code"), Mine.text(invite, R.id.code));
        AppRunner.idleUntil(() -> ((ImageView) invite.findViewById(R.id.icon_1)).getDrawable() != null);

        // closing reloads the user: the row shows the code and opens InviteShiFuDialog
        Mine.tap(invite.findViewById(R.id.cancle_button));
        AppRunner.idleUntil(() -> Mine.text(root, R.id.code_text).equals(friend.get("invite_code")));
        Mine.tap(root.findViewById(R.id.invite_view));
        InviteShiFuDialog master = Mine.shown(InviteShiFuDialog.class);
        assertEquals(friend.get("nickname"), Mine.text(master, R.id.name));
        assertEquals("邀请码:" + friend.get("invite_code"), Mine.text(master, R.id.code));
        // Exactly one bind went out in all, so reopening the row showed the stored inviter instead
        // of binding again.
        assertEquals(1, Mine.count("api/invite/bindSuperior"));
    }
}
