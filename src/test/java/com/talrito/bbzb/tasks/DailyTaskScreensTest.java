package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.WebViewActivity22;
import com.talrito.bbzb.views.activity.WebViewActivity33;
import com.talrito.bbzb.views.activity.XiaoShuoWebViewActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 27's rules: each task type and page key opens its screen; the reads come before the ad or banner click counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyTaskScreensTest {

    @Test
    public void eachTaskOpensItsScreenAndNeedsItsReadsBeforeTheAd() {
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        Intent health = open(main, tab, "阅读健康资讯");
        assertEquals(WebViewActivity22.class.getName(), health.getComponent().getClassName());
        assertEquals(WebViewActivity33.class.getName(), open(main, tab, "看看热门话题").getComponent().getClassName());
        Intent novel = open(main, tab, "阅读小说");
        assertEquals(XiaoShuoWebViewActivity.class.getName(), novel.getComponent().getClassName());
        assertEquals("http://t.mokayd.com/s/RAfRErYHGS", novel.getStringExtra("url"));

        // key 0: after two reads, opening the article's ad (a page off the news site) finishes it
        WebViewActivity22 news = AppRunner.show(WebViewActivity22.class, health);
        WebView newsWeb = news.findViewById(R.id.webView);
        TextView newsTitle = news.findViewById(R.id.title_top_view);
        String list = health.getStringExtra("url");
        Tasks.pageLoaded(newsWeb, list);
        Tasks.tapLink(newsWeb, list + "?article=1");
        Tasks.waitSeconds(11);
        news.findViewById(R.id.back_img).performClick();
        Tasks.tapLink(newsWeb, list + "?article=2");
        Tasks.waitSeconds(11);
        assertEquals("已完成2/3", newsTitle.getText().toString());
        Tasks.tapLink(newsWeb, "https://community.xw.qq.com/topic/1");
        Tasks.waitSeconds(11);
        assertNull(Tasks.awardToast()); // the news site's own pages are no ad
        Tasks.tapLink(newsWeb, "https://ad.example/app");
        Tasks.waitSeconds(11);
        AppRunner.idleUntil(() -> "+300".equals(Tasks.awardToast()));
        ShadowToast.reset();

        XiaoShuoWebViewActivity page = AppRunner.show(XiaoShuoWebViewActivity.class, novel);
        WebView web = page.findViewById(R.id.webView);
        TextView title = page.findViewById(R.id.title_top_view), hint = page.findViewById(R.id.bottom_botom_index);
        ViewGroup banner = page.findViewById(R.id.guanggao_view_root);
        banner.getChildAt(0).performClick();
        AppRunner.idle();
        assertNull(Tasks.awardToast()); // not read yet
        Tasks.tapLink(web, "http://t.mokayd.com/book/1");
        Tasks.waitSeconds(7 + 30);
        assertEquals("已完成1/3", title.getText().toString());
        Tasks.waitSeconds(30);
        assertEquals("已完成2/3", title.getText().toString());
        assertEquals("点击底部广告即完成任务～", hint.getText().toString());
        banner.getChildAt(0).performClick();
        AppRunner.idleUntil(() -> "+300".equals(Tasks.awardToast()));
        assertEquals("恭喜任务完成～", hint.getText().toString());
        page.findViewById(R.id.back_img_right).performClick();
        assertTrue(page.isFinishing());
    }

    private static Intent open(MainActivity main, TaskFragment tab, String name) {
        Tasks.row(tab.luckTaskView, name).findViewById(R.id.root).performClick();
        AppRunner.idle();
        return AppRunner.nextStarted(main);
    }
}
