/*
 * Checks the new-user prompt shown at launch to a logged-out user. Closing it through goto_kan
 * reloads the user info without bringing the prompt back or starting any screen. The corner entry
 * opens the prompt again: open_view goes to the login screen, and login_view leads through a
 * sign-in to a 200-coin reward dialog, after which the corner entry is hidden.
 */
package com.talrito.bbzb.homegifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.NewPeopleDialog1;
import com.talrito.bbzb.views.dialog.PeopleLoginMoneyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** Job 15: the logged-out new-user prompt, its corner entry, and the reward shown after the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewUserPromptTest {

    @Test
    public void promptAndCornerEntryLeadToLoginWhichShowsTheNewUserReward() {
        MainActivity main = Home.launch();
        NewPeopleDialog1 prompt = Home.waitFor(NewPeopleDialog1.class);
        assertEquals("新人红包\n开\n登录领取\n先看看\n", Home.texts(prompt));
        // "先看看" closes it; the user info it reloads does not bring it back (once per home tab)
        int before = ApiServer.requests().size();
        while (AppRunner.nextStarted(main) != null) {
            // skips the screens started so far (the launch)
        }
        Home.tap(prompt.findViewById(R.id.goto_kan));
        // Waits for the user info request, then gives the app 500 ms more in which the prompt
        // could show again.
        AppRunner.idleUntil(() -> ApiServer.requests().stream().skip(before).anyMatch(r -> r.path.equals("api/user/getUserInfo")));
        Home.wait(500);
        assertNull(Home.shown(NewPeopleDialog1.class));
        assertNull(AppRunner.nextStarted(main));

        View corner = main.findViewById(R.id.main_bottom_right_click_img_root);
        assertEquals(View.VISIBLE, corner.getVisibility());
        Home.tap(corner);
        Home.tap(Home.waitFor(NewPeopleDialog1.class).findViewById(R.id.open_view));
        // open_view only starts the login screen, and no sign-in follows it here.
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted(main).getComponent().getClassName());

        Home.tap(corner);
        Home.tap(Home.waitFor(NewPeopleDialog1.class).findViewById(R.id.login_view));
        Home.signIn(main);
        assertEquals("关闭\n200金币\n领取\n", Home.texts(Home.waitFor(PeopleLoginMoneyDialog.class)));
        // After the login the corner entry is gone.
        assertEquals(View.GONE, corner.getVisibility());
    }
}
