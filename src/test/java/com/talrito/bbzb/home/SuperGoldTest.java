package com.talrito.bbzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.views.dialog.GoldHappyReceiveDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiNoLoginMoreDialog;
import com.talrito.bbzb.views.dialog.SuperGoldNextDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiTwoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import apiserver.ApiServer;

/** Job 12's super gold (SuperGoldBuilder): a tap on the ad, the downloaded app installed and tried. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuperGoldTest {
    private static final String GAME = "com.demo.walkgame";

    @Test
    public void superGoldNeedsTheAdTappedItsAppInstalledAndTried() throws InterruptedException {
        Home home = Home.launch();
        View root = home.fragment.getView();
        // logged out, a packet's prompt to sign in is left with Back at once, before its native ad comes
        // (0.2 s on); the next prompt still shows the ad, and the ad's close button takes it away
        AppRunner.idleUntil(() -> slot(root, 0).hasOnClickListeners() && slot(root, 0).isEnabled());
        Home.wait(600);
        slot(root, 0).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof JiangLiNoLoginMoreDialog); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the video, task by task, up to the prompt
        }
        prompt().onBackPressed();
        Home.wait(300);
        Home.videoGap();
        Home.tap(slot(root, 0));
        JiangLiNoLoginMoreDialog prompt = prompt();
        ViewGroup ad = prompt.findViewById(R.id.frame_root);
        Home.wait(300);
        assertEquals(1, ad.getChildCount());
        Home.tap(((ViewGroup) ad.getChildAt(0)).getChildAt(0));
        assertEquals(0, ad.getChildCount());
        prompt.onBackPressed();
        Home.videoGap();

        home.loginThrough(home.fragment.main_float_gold_1);
        // the packets' list comes in its own reply after the login: the slot is tappable once it has
        AppRunner.idleUntil(() -> slot(root, 0).hasOnClickListeners() && slot(root, 0).isEnabled() && AppConfig.superGoldSurplusNum > 0);

        // the video without a tap on the ad: nothing opens
        Home.tap(slot(root, 0), Home.path("RANDOMTAG"));
        Home.tap(Home.dialog(SuperJinBiTwoDialog.class).findViewById(R.id.right_button));
        AppRunner.idleUntil(() -> Home.toasted("未点击视频"));

        // a tap on an ad that downloads nothing: the packet opens as a big one (type 2)
        Home.videoGap();
        Home.tap(slot(root, 0), Home.path("RANDOMTAG"));
        ATRewardVideoAd.userTap = () -> { };
        Home.tap(Home.dialog(SuperJinBiTwoDialog.class).findViewById(R.id.right_button));
        JiangLiDialog reward = Home.dialog(JiangLiDialog.class);
        assertTrue(Home.texts(reward).contains("800金币"));
        Home.close(reward);

        // ten minutes on, the next packet: the ad's app downloads, gets installed and tried
        ApiServer.passTime(600);
        Home.wait(600_000);
        AppRunner.idleUntil(() -> slot(root, 1).isEnabled());
        Home.videoGap();
        Home.tap(slot(root, 1), Home.path("RANDOMTAG"));
        File[] apk = new File[1];
        ATRewardVideoAd.userTap = () -> apk[0] = Home.download(GAME, false);
        Home.tap(Home.dialog(SuperJinBiTwoDialog.class).findViewById(R.id.right_button));
        SuperGoldNextDialog next = Home.dialog(SuperGoldNextDialog.class);
        TextView action = next.findViewById(R.id.share_button);
        assertEquals("立即安装", action.getText().toString());
        Home.tap(action);
        assertTrue(Home.toasted("正在下载中～"));

        Home.complete(apk[0], GAME);
        Home.focus(next);
        Home.tap(action);
        Intent installer = Home.started(home.main, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString().matches("content://com\\.talrito\\.bbzb\\.fileprovider/.*/Download/" + GAME + "\\.apk"));
        Home.install(GAME);
        Home.focus(next);
        assertEquals("立即试玩", action.getText().toString());
        Home.tap(action);
        Home.started(home.main, i -> i.getComponent() != null && GAME.equals(i.getComponent().getPackageName()));
        Home.focus(next);
        assertTrue(Home.toasted("试玩时间不足～"));
        Thread.sleep(10_100); // superGoldTime "10": seconds of play, by the wall clock
        Home.focus(next);
        GoldHappyReceiveDialog happy = Home.dialog(GoldHappyReceiveDialog.class);
        assertTrue(Home.texts(happy).contains("+2000"));
        Home.tap(happy.findViewById(R.id.share_button));
        AppRunner.idleUntil(() -> ((TextView) root.findViewById(R.id.end_jinbi_view)).getText().toString().equals("2800"));
        assertEquals("{id=1, type=2}\n{id=2, type=1}\n", Home.requests("api/video/openRedPacket"));
    }

    /** The prompt to sign in, as soon as it shows. */
    private static JiangLiNoLoginMoreDialog prompt() {
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof JiangLiNoLoginMoreDialog && ShadowDialog.getLatestDialog().isShowing());
        return (JiangLiNoLoginMoreDialog) ShadowDialog.getLatestDialog();
    }

    private static View slot(View root, int i) {
        int[] slots = {R.id.red_pack_root_root_001, R.id.red_pack_root_root_002};
        return root.findViewById(slots[i]).findViewById(R.id.back_img);
    }
}
