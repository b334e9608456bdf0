package com.talrito.bbzb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.dialog.QianDaoSuccessHDialog;
import com.talrito.bbzb.views.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.Collectors;

import apiserver.ApiServer;

/** The sign-in statuses: which days and boxes react, and the tip for statuses 0 to 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInRulesTest {

    @Test
    public void onlyDueDaysAndBoxesReactAndTheTipFollowsTheStatus() {
        MainActivity main = AppRunner.launch();
        ApiServer.signedBefore(Mine.token(), 2);
        MineFragment mine = Mine.open(main);
        Mine.login(mine);
        View root = mine.getView();
        QianDaoDialog first = Mine.shown(QianDaoDialog.class);
        // days 1-2 signed ("1"), day 3 due ("0": its gold moves on top), day 4 to come ("-1")
        assertEquals(View.GONE, day(first, 0).findViewById(R.id.text_num_top).getVisibility());
        assertEquals("100", Mine.text(day(first, 0), R.id.num_text));
        assertEquals("200", Mine.text(day(first, 2), R.id.text_num_top));
        assertEquals("", Mine.text(day(first, 2), R.id.num_text));
        assertEquals("250", Mine.text(day(first, 3), R.id.num_text));
        Mine.tap(day(first, 0));
        Mine.tap(day(first, 3));
        Mine.tap(box(first, 1));
        Mine.settle();
        assertTrue(first.isShowing());
        assertEquals(0, Mine.count("api/event/click"));

        // the 2-day box is due: the video, api/sign/openBoxReward, then the list opens the dialog again
        Mine.tap(box(first, 0));
        QianDaoDialog second = Mine.shown(QianDaoDialog.class);
        assertEquals("1", ApiServer.requests().stream().filter(r -> r.path.equals("api/sign/openBoxReward"))
                .findFirst().get().query.get("id"));
        Mine.tap(box(second, 0));
        Mine.settle();
        assertEquals(1, Mine.count("api/sign/openBoxReward"));

        // status 0: the tip offers the day's gold; a due day signs like the video button
        assertEquals("签到+200金币", Mine.text(root, R.id.text_tip_qiandao));
        Mine.pause();
        Mine.tap(day(second, 2));
        QianDaoSuccessHDialog success = Mine.shown(QianDaoSuccessHDialog.class);
        Mine.tap(success.findViewById(R.id.cancle_button));
        // status 1: "签到再领" plays a video for signDouble("1")
        AppRunner.idleUntil(() -> Mine.text(root, R.id.text_tip_qiandao).equals("签到再领"));
        Mine.pause();
        Mine.tap(root.findViewById(R.id.text_tip_qiandao));
        close(Mine.shown(DoubleJiangLiDialog.class));
        // status 2: "签到翻倍" plays a video for signDouble("2")
        AppRunner.idleUntil(() -> Mine.text(root, R.id.text_tip_qiandao).equals("签到翻倍"));
        Mine.pause();
        Mine.tap(root.findViewById(R.id.text_tip_qiandao));
        assertEquals("200金币", Mine.text(Mine.shown(JiangLiDialog.class), R.id.reward_view));
        // status 3: the tip is hidden
        AppRunner.idleUntil(() -> root.findViewById(R.id.text_tip_qiandao).getVisibility() == View.GONE);
        assertEquals("[1, 2]", ApiServer.requests().stream().filter(r -> r.path.equals("api/sign/signDouble"))
                .map(r -> r.query.get("type")).collect(Collectors.toList()).toString());
        assertEquals(1, Mine.count("api/sign/createSignInfo"));
    }

    private static View day(QianDaoDialog dialog, int index) {
        return ((RecyclerView) dialog.findViewById(R.id.list)).findViewHolderForAdapterPosition(index).itemView;
    }

    /** A box's image, scrolled into view first as a user would. */
    private static View box(QianDaoDialog dialog, int index) {
        RecyclerView boxes = dialog.findViewById(R.id.list_2);
        boxes.scrollToPosition(index);
        AppRunner.idle();
        return boxes.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.img);
    }

    /** Closes a reward dialog after its countdown with the close button it offers. */
    private static void close(DoubleJiangLiDialog dialog) {
        View button = dialog.findViewById(R.id.cancle_button), other = dialog.findViewById(R.id.cancle_img_2);
        AppRunner.idleUntil(() -> button.isEnabled() || other.getVisibility() == View.VISIBLE);
        Mine.tap(button.isEnabled() ? button : other);
    }
}
