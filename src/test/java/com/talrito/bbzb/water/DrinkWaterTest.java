/*
 * Opens the drinking screen from a shortcut and drinks the first cup. The success screen and the
 * double offer both show 50 gold, the button switches to a countdown and the first cup is marked.
 * Doubling sends one rewardDouble request. The danmaku dialog refuses empty input, caps the text
 * at 30 characters, must fit its texts, and raises the total when a line is sent. Last, a like on
 * the first line of each danmaku list switches its star image on and then off.
 */
package com.talrito.bbzb.water;

import static com.talrito.bbzb.water.WaterSteps.count;
import static com.talrito.bbzb.water.WaterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.DrinkSuccessActivity;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.dialog.DanMuDialog;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 19: drinking a cup of water, doubling its reward, the danmaku line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are measured as drawn: a dialog too narrow cuts them
public class DrinkWaterTest {

    @Test
    public void drinkWater() {
        DrinkWaterActivity drink = WaterSteps.openByShortcut(AppRunner.launch());
        TextView button = drink.findViewById(R.id.drink_button);
        AppRunner.idleUntil(() -> button.getText().toString().equals("喝第1杯水"));
        RecyclerView cups = drink.findViewById(R.id.list_top);
        // The day's eight cups are listed before any is drunk.
        assertEquals(8, cups.getAdapter().getItemCount());

        tap(button);
        DrinkSuccessActivity success = WaterSteps.open(DrinkSuccessActivity.class);
        assertTrue(AppRunner.texts(success.getWindow().getDecorView()).contains("+50金币"));
        DoubleJiangLiDialog offer = WaterSteps.dialog(DoubleJiangLiDialog.class);
        assertEquals("50金币", ((TextView) offer.findViewById(R.id.reward_view)).getText().toString());
        // the list that follows shows the cup drunk and the wait for the next one
        AppRunner.idleUntil(() -> button.getText().toString().startsWith("等"));
        // The countdown reads 30 minutes, or 29 and some seconds if a second has already ticked;
        // on failure the message shows the actual text.
        assertTrue(button.getText().toString(), button.getText().toString().matches("等00:(29|30):\\d\\d后再喝"));
        assertEquals("1", ((DrinkWaterActivity.WaterTopAdapter) cups.getAdapter()).getData().get(0).getStatus());

        WaterSteps.videoGap();
        tap(offer.findViewById(R.id.double_view_root));
        JiangLiDialog doubled = WaterSteps.dialog(JiangLiDialog.class);
        assertEquals("50金币", ((TextView) doubled.findViewById(R.id.reward_view)).getText().toString());
        // The server counts one doubling request, while the doubled dialog still shows the base
        // 50.
        assertEquals(1, count("api/water/rewardDouble"));
        WaterSteps.close(doubled);

        // danmaku: empty is refused, at most 30 characters, a line is counted
        tap(drink.findViewById(R.id.danmu_root_view));
        DanMuDialog danmu = WaterSteps.dialog(DanMuDialog.class);
        tap(danmu.findViewById(R.id.ok_button));
        assertEquals("请输入弹幕～", ShadowToast.getTextOfLatestToast());
        EditText line = danmu.findViewById(R.id.edittext);
        // Forty characters are set, but the field keeps only 30, as the counter's 30/30 shows.
        line.setText("水".repeat(40)); // the input takes the 30 characters its counter shows
        assertEquals("30/30", ((TextView) danmu.findViewById(R.id.text_num_total)).getText().toString());
        line.setText("一起喝水");
        AppRunner.idle();
        // Under native graphics, assertTextsWhole fails if the dialog's width cuts any of its
        // texts.
        AppRunner.assertTextsWhole(danmu.getWindow().getDecorView()); // the dialog is as wide as its texts
        tap(danmu.findViewById(R.id.ok_button));
        // The screen's danmaku total must read the expected count after the line is sent.
        assertEquals("累计弹幕587", ((TextView) drink.findViewById(R.id.danmu_total_num)).getText().toString());

        // a like on a danmaku line (in both rows), and a second tap takes it back
        for (int list : new int[]{R.id.list, R.id.list_danmu_mine}) {
            RecyclerView lines = drink.findViewById(list);
            // Each list fills after a load, so the test waits for its first child before tapping.
            AppRunner.idleUntil(() -> lines.getChildCount() > 0);
            View like = lines.getChildAt(0).findViewById(R.id.like);
            like.performClick();
            // Drawables loaded from the same resource share a ConstantState, so comparing it tells
            // which star image is the background.
            assertEquals(image(drink, R.mipmap.xingxing_select_yes), like.getBackground().getConstantState());
            like.performClick();
            assertEquals(image(drink, R.mipmap.xingxing_noselect_no), like.getBackground().getConstantState());
        }
    }

    private static Drawable.ConstantState image(DrinkWaterActivity drink, int id) {
        return drink.getDrawable(id).getConstantState();
    }
}
