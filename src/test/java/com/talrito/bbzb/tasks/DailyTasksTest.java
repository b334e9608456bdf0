/*
 * Follows one daily benefit task from its row in the task tab into the news web screen and checks
 * each stage of its three-step progress. The hint text guides the user, and two article reads of
 * about ten seconds each raise the title to 2/3. The exit dialog's ok button keeps the screen
 * open, and a click on the banner ad finishes the task with a +200 award. Tasks fakes page loads,
 * link taps and waiting time, while AppRunner shows the screen from the intent the row started.
 */
package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.WebViewActivity;
import com.talrito.bbzb.views.dialog.WebviewOutDialog;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: a daily benefit task read to its end in the news screen (key 1), its award and the list after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyTasksTest {

    @Test
    public void newsTaskReadsTwoArticlesThenTheBannerClickFinishesIt() {
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        Tasks.row(tab.luckTaskView, "浏览今日新闻").findViewById(R.id.root).performClick();
        AppRunner.idle();
        // The row only starts an intent, so the test reads that intent back and shows the activity
        // from it itself.
        Intent intent = AppRunner.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("taskId"));
        WebViewActivity page = AppRunner.show(WebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.webView);
        TextView title = page.findViewById(R.id.title_top_view), hint = page.findViewById(R.id.bottom_botom_index);
        String news = intent.getStringExtra("url");

        Tasks.pageLoaded(web, news);
        assertEquals("点击任意一条资讯进入", hint.getText().toString());
        Tasks.tapLink(web, news + "?article=1");
        assertEquals("向上滑动1-2次屏幕，并停留10秒", hint.getText().toString());
        // Eleven simulated seconds pass the ten-second stay the hint asks for, so the first read
        // counts.
        Tasks.waitSeconds(11);
        assertEquals("已完成1/3", title.getText().toString());

        // leaving now asks first; "继续任务" stays
        page.findViewById(R.id.back_img_right).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof WebviewOutDialog && ask.isShowing());
        // Here ok_button is the choice to stay, so the page must not be finishing afterwards.
        ask.findViewById(R.id.ok_button).performClick();
        assertFalse(page.isFinishing());

        // The second read starts after back_img, as a user going back to the list would do.
        page.findViewById(R.id.back_img).performClick();
        Tasks.tapLink(web, news + "?article=2");
        Tasks.waitSeconds(11);
        assertEquals("已完成2/3", title.getText().toString());
        assertEquals("找到并点击新闻内部的广告", hint.getText().toString());

        ((ViewGroup) page.findViewById(R.id.guanggao_view_root)).getChildAt(0).performClick();
        // The award toast can appear only after asynchronous work, so the test waits for it
        // instead of asserting at once.
        AppRunner.idleUntil(() -> "+200".equals(Tasks.awardToast()));
        assertEquals("已完成3/3", title.getText().toString());
        assertEquals("恭喜任务完成～", hint.getText().toString());
        // done: the list comes back without it, and the screen closes without asking
        AppRunner.idleUntil(() -> !AppRunner.texts(tab.luckTaskView).contains("浏览今日新闻"));
        page.findViewById(R.id.back_img_right).performClick();
        assertTrue(page.isFinishing());
    }
}
