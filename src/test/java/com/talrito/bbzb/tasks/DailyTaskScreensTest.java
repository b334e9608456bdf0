package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
        Intent topic = open(main, tab, "看看热门话题");
        assertEquals(WebViewActivity33.class.getName(), topic.getComponent().getClassName());
        Intent novel = open(main, tab, "阅读小说");
        assertEquals(XiaoShuoWebViewActivity.class.getName(), novel.getComponent().getClassName());
        assertEquals("http://t.mokayd.com/s/RAfRErYHGS", novel.getStringExtra("url"));

        String early = health.getStringExtra("url");
        // Leaving early reports nothing. Key 0: the stay after the ad has begun when the user leaves
        ActivityController<WebViewActivity22> leaving = Robolectric.buildActivity(WebViewActivity22.class, health).setup();
        WebView leavingWeb = leaving.get().findViewById(R.id.webView);
        Tasks.pageLoaded(leavingWeb, early);
        Tasks.tapLink(leavingWeb, early + "?article=1");
        Tasks.waitSeconds(11);
        leaving.get().findViewById(R.id.back_img).performClick();
        Tasks.tapLink(leavingWeb, early + "?article=2");
        Tasks.waitSeconds(11);
        assertEquals("已完成2/3", ((TextView) leaving.get().findViewById(R.id.title_top_view)).getText().toString());
        Tasks.tapLink(leavingWeb, "https://ad.example/app");
        leave(leaving);
        Tasks.waitSeconds(11);

        // key 2: a tap on the title before any page is in the history; then the user leaves just
        // after the ad's page has loaded
        ActivityController<WebViewActivity33> topics = Robolectric.buildActivity(WebViewActivity33.class, topic).setup();
        topics.get().findViewById(R.id.title_top_view).performClick();
        WebView topicWeb = topics.get().findViewById(R.id.webView);
        String topicList = topic.getStringExtra("url");
        Tasks.pageLoaded(topicWeb, topicList);
        Tasks.waitSeconds(11);
        Tasks.tapLink(topicWeb, topicList + "?article=1");
        Tasks.waitSeconds(11);
        assertEquals("已完成2/3", ((TextView) topics.get().findViewById(R.id.title_top_view)).getText().toString());
        android.webkit.WebView inner = (android.webkit.WebView) topicWeb.getView();
        shadowOf(inner).pushEntryToHistory("https://ad.example/app");
        shadowOf(inner).getWebViewClient().onPageFinished(inner, "https://ad.example/app");
        leave(topics);
        try {
            Thread.sleep(2500); // the page's 1.5 s look at its step (wall clock) passes
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Tasks.waitSeconds(11);
        AppRunner.<com.talrito.bbzb.bean.UserInfo>call(r -> com.talrito.bbzb.http.Http.getInstance().getUserInfo(r)); // a report sent during the wait has reached the server by now
        assertEquals(0, Tasks.requests("api/task/dailyBenefitsTaskFinish").size());
        assertNull(Tasks.awardToast());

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
        // further chapters opened now count no more time: the banner is still the last step
        android.webkit.WebView novelWeb = (android.webkit.WebView) web.getView();
        for (int i = 0; i < 30; i++) {
            shadowOf(novelWeb).getWebViewClient().shouldOverrideUrlLoading(novelWeb, "http://t.mokayd.com/book/" + (i + 2));
            Tasks.waitSeconds(8);
        }
        assertEquals("已完成2/3", title.getText().toString());
        banner.getChildAt(0).performClick();
        AppRunner.idleUntil(() -> "+300".equals(Tasks.awardToast()));
        assertEquals("恭喜任务完成～", hint.getText().toString());
        page.findViewById(R.id.back_img_right).performClick();
        assertTrue(page.isFinishing());
    }

    /** The user leaves through the exit dialog's leave button, and the system destroys the screen. */
    private static void leave(ActivityController<? extends android.app.Activity> screen) {
        screen.get().findViewById(R.id.back_img_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_button).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    private static Intent open(MainActivity main, TaskFragment tab, String name) {
        Tasks.row(tab.luckTaskView, name).findViewById(R.id.root).performClick();
        AppRunner.idle();
        return AppRunner.nextStarted(main);
    }
}
