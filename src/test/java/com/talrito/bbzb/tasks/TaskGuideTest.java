/*
 * Checks the task tab's guide the first time the tab opens after signing in: two dialogs appear in
 * turn, and a tap on each one's root view either advances to the next or closes it. Closing the
 * second sets the first_guide preference, and leaving the tab and coming back must create no new
 * dialog.
 */
package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.TaskYinDaoDialog1;
import com.talrito.bbzb.views.dialog.TaskYinDaoDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 26: the task tab's two guide screens, shown once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskGuideTest {

    @Test
    public void guideShowsTwoScreensOnlyTheFirstTime() {
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        // a guest was sent to sign in, with no guide
        assertFalse(ShadowDialog.getLatestDialog() instanceof TaskYinDaoDialog1);

        Tasks.openTaskTab(main);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof TaskYinDaoDialog1 && first.isShowing());
        // Tapping the first dialog's root view replaces it with the second guide dialog.
        first.findViewById(R.id.root_view_root).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof TaskYinDaoDialog2 && second.isShowing());
        assertTrue(AppRunner.texts(second.getWindow().getDecorView()).contains("每日福利"));
        second.findViewById(R.id.root_view_root).performClick();
        assertFalse(second.isShowing());
        // The preference saved on closing is what keeps the guide from showing on later visits.
        assertTrue(SPUtil.getBoolean("first_guide", false));

        Tasks.tapTab(main, 0);
        Tasks.openTaskTab(main);
        // After going to tab 0 and back, the latest dialog is still the closed second one, so no
        // new guide was created.
        assertSame(second, ShadowDialog.getLatestDialog());
    }
}
