/*
 * Signs in for the day on the mine tab through the dialog chain: the video button, the success
 * dialog, the second reward and then the doubled reward. After login the list's status opens the
 * sign dialog by itself, with seven days and three boxes. Once all three rewards are taken, the
 * tip must be hidden, and showing the tab again must not open the dialog a second time.
 */
package com.talrito.bbzb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** Job 22: daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Test
    public void signingGoesThroughTheVideoAndBothDoubles() {
        MainActivity main = AppRunner.launch();
        MineFragment mine = Mine.open(main);
        Mine.login(mine);
        // logged in on the mine tab: the sign list loads and status "0" opens the dialog by itself
        QianDaoDialog sign = Mine.shown(QianDaoDialog.class);
        assertEquals(7, ((RecyclerView) sign.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) sign.findViewById(R.id.list_2)).getAdapter().getItemCount());
        View root = mine.getView();
        assertEquals("签到+100金币", Mine.text(root, R.id.text_tip_qiandao));

        // This button plays the video and replaces the sign dialog with the success dialog.
        Mine.tap(sign.findViewById(R.id.kanshiping_view));
        QianDaoSuccessHDialog success = Mine.shown(QianDaoSuccessHDialog.class);
        assertFalse(sign.isShowing());
        assertEquals("恭喜获得100金币", Mine.text(success, R.id.content));
        // Each later video needs a pause first, because a video within 5 s of the last one is
        // refused.
        Mine.pause();
        Mine.tap(success.findViewById(R.id.ok_button));
        DoubleJiangLiDialog again = Mine.shown(DoubleJiangLiDialog.class);
        assertEquals("100金币", Mine.text(again, R.id.reward_view));
        Mine.pause();
        Mine.tap(again.findViewById(R.id.double_view_root));
        JiangLiDialog doubled = Mine.shown(JiangLiDialog.class);
        assertEquals("100金币", Mine.text(doubled, R.id.reward_view));
        // all three claimed (status "3"): the tip goes, and showing the tab again offers no second sign-in
        AppRunner.idleUntil(() -> root.findViewById(R.id.text_tip_qiandao).getVisibility() == View.GONE);
        // The list count taken before switching tabs lets answered wait for the reload that
        // showing the tab again causes.
        long lists = Mine.count("api/sign/getSignList");
        AppRunner.tapTab(main, 0);
        AppRunner.tapTab(main, 2);
        Mine.answered("api/sign/getSignList", lists);
        // Still only one dialog in total, so the reloaded status no longer opens it.
        assertEquals(1, Mine.opened(QianDaoDialog.class));
        assertEquals(View.GONE, root.findViewById(R.id.text_tip_qiandao).getVisibility());
    }
}
