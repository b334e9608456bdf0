/*
 * Checks the home tab's third floating ball, whose title and target move one step through the
 * server's icon list on each tap. After a login through the ball, the helper open taps it and
 * returns the intent that tap started. Each assertion on the title names the entry the next tap
 * will use. Three of the seven entries start no screen and only move the ball on. After the last
 * entry the ball wraps back to the first. Finally the server's list is cut to one entry, and a tab
 * switch makes the ball reload and return to that entry.
 */
package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** Job 13: ball 3, the shortcut that rotates over the server's icon list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutTest {

    @Test
    public void shortcutOpensEachIconInTurn() {
        Home home = Home.launch();
        MainFragment f = home.fragment;
        assertEquals("喝水打卡", f.main_float_gold_3_title.getText().toString());
        home.loginThrough(f.main_float_gold_3);

        // The first tap opens the first entry, and the title then moves to the second.
        assertEquals(DrinkWaterActivity.class.getName(), open(home).getComponent().getClassName());
        assertEquals("幸运转盘", f.main_float_gold_3_title.getText().toString());
        assertEquals(ZhuanPanActivity.class.getName(), open(home).getComponent().getClassName());
        assertEquals("邀请好友", f.main_float_gold_3_title.getText().toString());
        assertEquals(MyFriendActivity_new.class.getName(), open(home).getComponent().getClassName());
        assertEquals("健康资讯", f.main_float_gold_3_title.getText().toString());
        // The web entry passes its title and page address as intent extras.
        Intent web = open(home);
        assertEquals(ActiveWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("健康资讯", web.getStringExtra("title"));
        assertEquals(true, web.getStringExtra("url").endsWith("/files/news.html"));
        // the game wall and the reader are outside screens; the shortcut moves on
        assertEquals("游戏中心", f.main_float_gold_3_title.getText().toString());
        // These taps start no screen, so they use a plain tap: open would wait for a started
        // intent.
        Home.tap(f.main_float_gold_3);
        assertEquals("看小说", f.main_float_gold_3_title.getText().toString());
        Home.tap(f.main_float_gold_3);
        assertEquals("关注公众号", f.main_float_gold_3_title.getText().toString());
        Home.tap(f.main_float_gold_3);
        // The seventh entry shows a toast, and the title wraps to the first entry.
        assertTrue(Home.toasted("好像出了一点小问题～"));
        assertEquals("喝水打卡", f.main_float_gold_3_title.getText().toString());

        // the operator cuts the list to one icon while the shortcut stands on the second
        assertEquals(DrinkWaterActivity.class.getName(), open(home).getComponent().getClassName());
        assertEquals("幸运转盘", f.main_float_gold_3_title.getText().toString());
        // From now on the server returns a one-entry list, while the ball still stands at index 1.
        ApiServer.shortcuts(1);
        // Going to another tab and back makes the home tab reload its list.
        home.tab(2);
        home.tab(0); // the home tab reloads when it shows again
        // The reload is asynchronous, so the test waits until the title falls back to the only
        // entry left.
        AppRunner.idleUntil(() -> f.main_float_gold_3_title.getText().toString().equals("喝水打卡"));
        assertEquals(DrinkWaterActivity.class.getName(), open(home).getComponent().getClassName());
    }

    /** Taps ball 3 and returns the screen it starts. */
    private static Intent open(Home home) {
        Home.tap(home.fragment.main_float_gold_3);
        // A one-element array lets the lambda store the intent, and polling continues until a
        // started intent appears.
        Intent[] started = new Intent[1];
        AppRunner.idleUntil(() -> (started[0] = AppRunner.nextStarted(home.main)) != null);
        return started[0];
    }
}
