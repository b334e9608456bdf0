/*
 * Opens the lucky wheel from the first card on the home tab and checks its starting page: 10
 * spins, 0 gold, four marquee lines and boxes at 2, 5, 8 and 10 spins. A spin shows a double
 * offer; the spin count drops, gold rises by the amount won, and doubling brings gold to twice
 * that amount. A second spin unlocks the first box at progress 2 of 10. Opening it offers 50, its
 * double sends one openBoxDouble request, and the box then shows as open. reward strips the gold
 * suffix from a dialog's reward text.
 */
package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.count;
import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.xj.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 21: the wheel's page, a spin and its double, a box and its double. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LuckyWheelTest {

    @Test
    public void luckyWheel() {
        ZhuanPanActivity wheel = openWheel(AppRunner.launch());
        TextView spins = wheel.findViewById(R.id.cishu_view);
        TextView gold = wheel.findViewById(R.id.top_text);
        AppRunner.idleUntil(() -> spins.getText().toString().equals("10"));
        assertEquals("0", gold.getText().toString());
        MarqueeView marquee = wheel.findViewById(R.id.marqueeView);
        assertEquals(4, marquee.getChildCount());
        assertTrue(AppRunner.texts(marquee).contains("500金币"));
        View boxes = wheel.findViewById(R.id.zhuanPanBaoXiangView);
        // AppRunner.texts joins the box labels with newlines, in layout order.
        assertTrue(AppRunner.texts(boxes).contains("2次\n5次\n8次\n10次"));

        View center = wheel.findViewById(R.id.center_view);
        tap(center);
        DoubleJiangLiDialog offer = WaterSteps.dialog(DoubleJiangLiDialog.class);
        // Whatever amount the offer shows becomes the expected gold for the checks that follow.
        String won = reward(offer);
        AppRunner.idleUntil(() -> spins.getText().toString().equals("9") && gold.getText().toString().equals(won));
        tap(offer.findViewById(R.id.double_view_root));
        JiangLiDialog doubled = WaterSteps.dialog(JiangLiDialog.class);
        assertEquals(won, reward(doubled));
        // Doubling adds the same amount again: a win of 30, for example, moves gold from 30 to 60.
        String twice = String.valueOf(2 * Long.parseLong(won));
        AppRunner.idleUntil(() -> gold.getText().toString().equals(twice));
        WaterSteps.close(doubled);

        // the second spin earns the first box (2 spins)
        tap(center);
        WaterSteps.close(WaterSteps.dialog(DoubleJiangLiDialog.class));
        View box = boxes.findViewById(R.id.baoxiang_001);
        // The box gets a click listener only after the second spin, once 8 spins remain and the
        // 2-spin threshold is met.
        AppRunner.idleUntil(() -> spins.getText().toString().equals("8") && box.hasOnClickListeners());
        ProgressBar progress = boxes.findViewById(R.id.progressbar);
        assertEquals(2, progress.getProgress());
        // Progress counts spins used against the last box's threshold of 10.
        assertEquals(10, progress.getMax());
        tap(box);
        DoubleJiangLiDialog boxOffer = WaterSteps.dialog(DoubleJiangLiDialog.class);
        assertEquals("50", reward(boxOffer));
        WaterSteps.videoGap();
        tap(boxOffer.findViewById(R.id.double_view_root));
        // The doubled dialog shows the base 50 again, not 100.
        assertEquals("50", reward(WaterSteps.dialog(JiangLiDialog.class)));
        assertEquals(1, count("api/turntable/openBoxDouble"));
        // The first box's open image becomes visible once its double is done.
        AppRunner.idleUntil(() -> boxes.findViewById(R.id.baoxiang_001_open).getVisibility() == View.VISIBLE);
    }

    /** The wheel's card on the home tab, through the loading ad. */
    static ZhuanPanActivity openWheel(MainActivity main) {
        WaterSteps.homeLoaded();
        RecyclerView cards = main.findViewById(R.id.main_card_recycler_view);
        // Position 0 of the home cards is the wheel's card; WaterSteps.open then waits past the
        // loading ad for the wheel screen.
        tap(cards.findViewHolderForAdapterPosition(0).itemView);
        return WaterSteps.open(ZhuanPanActivity.class);
    }

    static String reward(Dialog dialog) {
        // Dropping the gold suffix turns "50金币" into "50", so amounts compare as plain numbers.
        return ((TextView) dialog.findViewById(R.id.reward_view)).getText().toString().replace("金币", "");
    }
}
