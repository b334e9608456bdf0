/*
 * Robolectric tests that drive the launched app against the local ApiServer and check what it
 * reports by reading the server's request log. Each test first notes the log's size and then looks
 * only at requests logged after that index, through since and sent, so earlier traffic is ignored.
 * One test shows a rewarded video, tries a second one too soon, and taps the home native ad. The
 * other sends a charging broadcast, checks a header on the requests that follow, and reads the
 * debug text copied to the clipboard for the stored ids.
 */
package com.talrito.bbzb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

/** Job 42 (ad reports) and job 43 (device headers and ids). */
@RunWith(RobolectricTestRunner.class)
public class AdReportsAndHeadersTest {

    /**
     * Returns the part of the list ApiServer.requests gives at this call from index from to its
     * end; from must not exceed the log's size, or subList throws.
     */
    private static List<ApiServer.Logged> since(int from) {
        List<ApiServer.Logged> all = ApiServer.requests();
        return all.subList(from, all.size());
    }

    /**
     * True when any request logged at or after index from has exactly this path.
     */
    private static boolean sent(int from, String path) {
        return since(from).stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void videosAndNativeAdsReportTheirEvents() {
        MainActivity main = AppRunner.launch();
        // Taken after launch, so launch's own requests fall outside every since(from) check below.
        int from = ApiServer.requests().size();
        // A one-element array lets the anonymous callback set a flag that the idleUntil lambda
        // reads, which a plain local could not do because it would have to be effectively final.
        boolean[] closed = {false};
        ADVideo.ADVideoCall call = new ADVideo.ADVideoCall() {
            public void close(ATAdInfo info) {
                closed[0] = true;
            }

            public void start(ATAdInfo info) {
            }

            public void click(ATAdInfo info) {
            }
        };
        ADVideo.getInstance(main).show(main, "排行榜翻倍", call);
        // Waits for both the close callback and the video event. The click event that carries the
        // name is then found among the same requests.
        AppRunner.idleUntil(() -> closed[0] && sent(from, "api/event/video"));
        // get() throws when no click request was logged, which fails the test before the
        // assertion.
        ApiServer.Logged start = since(from).stream().filter(r -> r.path.equals("api/event/click")).findFirst().get();
        assertEquals("排行榜翻倍", start.query.get("event_name"));

        // a second video within 5 s is refused with a toast and reports nothing
        closed[0] = false;
        // A fresh index, so only requests caused by the second attempt are checked.
        int again = ApiServer.requests().size();
        ADVideo.getInstance(main).show(main, "排行榜翻倍", call);
        AppRunner.idle();
        assertFalse(closed[0]);
        assertEquals("不能频繁观看视频，请3秒后继续", AppRunner.lastToast());
        assertFalse(sent(again, "api/event/click"));

        // a tap on the home page's native ad reports it
        ViewGroup frame = main.findViewById(R.id.frame_root);
        // The native ad view is taken as the home frame's last child, so this relies on it being
        // added after the frame's other children.
        ATNativeAdView ad = (ATNativeAdView) frame.getChildAt(frame.getChildCount() - 1);
        ad.performClick();
        // Matches on both path and event name, which sent alone cannot do.
        AppRunner.idleUntil(() -> since(from).stream().anyMatch(r -> r.path.equals("api/event/bannerEvent")
                && "首页底部信息流".equals(r.query.get("event_name"))));
    }

    @Test
    public void theDeviceStateGoesWithEveryRequestAndTheIdsAreKept() {
        MainActivity main = AppRunner.launch();
        // A battery broadcast whose status extra is charging. Every request after it is expected
        // to carry isCharge set to 1.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        AppRunner.idle();
        // Taken after the broadcast has been handled, so every request checked below was sent in
        // the charging state.
        int from = ApiServer.requests().size();
        AppRunner.tapTab(main, 2); // the mine tab loads the user
        // allMatch is true on an empty stream, so the test first waits for at least one request.
        AppRunner.idleUntil(() -> !since(from).isEmpty());
        assertTrue(since(from).stream().allMatch(r -> "1".equals(r.headers.get("isCharge"))));

        // three seconds after the start the analytics set-up keeps the device ids
        AppRunner.idleUntil(() -> !SPUtil.getString("oaid", "").isEmpty());

        main.findViewById(R.id.setting).performClick();
        SettingActivity settings = AppRunner.show(SettingActivity.class, AppRunner.nextStarted(main));
        // Five taps on the debug text are what puts the debug information on the clipboard.
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.debug_text).performClick();
        }
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String uid = SPUtil.getString("spSaveUserId", "");
        assertFalse(uid.isEmpty());
        // Each id must appear as a |key=value entry followed by a newline, so a value that is only
        // a prefix of the stored one would not pass. The copied text is the failure message.
        assertTrue(copied, copied.contains("|uid=" + uid + "\n"));
        assertTrue(copied, copied.contains("|oaid=" + SPUtil.getString("oaid", "") + "\n"));
    }
}
