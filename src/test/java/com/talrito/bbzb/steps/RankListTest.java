/*
 * Robolectric test of the ranking screen against the local ApiServer, with other users simulated
 * by plain HTTP calls to the same server. other and walker act as separate phones with their own
 * tokens; requests and pageAsked count the app's own logged requests; drag sends a synthetic
 * vertical gesture. The single test walks through the list with the user's own row first, a praise
 * and its reward, a pull to refresh, paging to the end, and the failures that follow once the
 * user's token is logged out elsewhere.
 */
package com.talrito.bbzb.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.RankListActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;

/** Job 9: the day's step ranking, and praise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankListTest {

    /** Another phone's request to the server; returns the reply's data. */
    private static String other(String pathAndQuery, String token) throws IOException {
        // The base URL comes from the same string resource the app uses, so these calls reach the
        // same server.
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        // A null token is for api/init, which hands out a new token.
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Reads the whole body as UTF-8 and returns the data member as JSON text, so a string
        // value would come back quoted. An HTTP error status makes getInputStream throw
        // IOException.
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        }
    }

    private static String walker(int steps) throws IOException {
        // The init reply's data object holds the new phone's token.
        String token = new JsonParser().parse(other("api/init", null)).getAsJsonObject().get("token").getAsString();
        // Reports this phone's steps under its own token, so each walker is a separate user in the
        // ranking.
        other("api/rank/reportWalkNum?walk_num=" + steps, token);
        return token;
    }

    private static long requests(String path) {
        return ApiServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static long pageAsked(String page) {
        // Counts only ranking requests whose page query equals the given page.
        return ApiServer.requests().stream().filter(r -> r.path.equals("api/rank/byUserRankList") && page.equals(r.query.get("page"))).count();
    }

    private static String row(RecyclerView list, int position) {
        // The holder must already be bound. For a position not laid out it is null and this
        // throws.
        return AppRunner.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void drag(View view, float fromY, float toY) {
        // Down at fromY, then ten moves 100 ms apart, each covering a further tenth of the
        // distance, then up 2000 ms after down. From 50 to 350 px each move adds 30 px.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
        AppRunner.idle();
    }

    @Test
    public void rankingRefreshLoadMoreAndPraise() throws IOException {
        AppRunner.startServer();
        // Twenty walkers with 3000, 3100 … 4900 steps, each registered before the app starts.
        for (int i = 0; i < 20; i++) {
            walker(3000 + 100 * i); // 20 other walkers, 4900 steps the most
        }
        MainActivity main = Steps.launchAndAgree();
        MainFragment home = Steps.home(main);
        Steps.counter(10000);
        // The first reading sets today's start, so the user has 12500 - 10000 = 2500 steps.
        Steps.counter(12500);
        View rankEntry = home.getView().findViewById(R.id.today_rank_list);
        // The first tap meets the login gate. After signIn the second tap opens the ranking.
        Steps.tap(rankEntry);
        Steps.signIn();
        Steps.tap(rankEntry);
        // as on a first start, before the home's reply has stored the server's step count
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_config", 0).edit().remove("spSaveServerKeepNumber").commit();
        // The ranking is shown from the intent the home screen started.
        RankListActivity rank = AppRunner.show(RankListActivity.class, AppRunner.nextStarted(main));
        RecyclerView list = rank.findViewById(R.id.list);
        // Position 1 is bound only once the ranking reply has filled the list.
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // the user's own row first, with the steps just reported; then the ranking
        String me = "微信用户" + com.talrito.bbzb.utils.SPUtil.getString("spSaveUserId", "");
        // The row texts are name, praise count and steps, each followed by a newline. Here that is
        // 0 praises and the 2500 steps.
        assertEquals(me + "\n0\n2500\n", row(list, 0));
        // Rank 1 is the top walker with 4900 steps and no praises yet.
        assertTrue(row(list, 1), row(list, 1).matches("1\n游客\\d+\n0\n4900\n"));

        // a star praises: one more at once, then the reward and its double after a video
        ImageView star = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_zan);
        Steps.tap(star);
        // The double-reward dialog showing 20 gold means the praise went through.
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DoubleJiangLiDialog && Steps.dialogText().contains("20金币"));
        // The praise count shows 1 on the row at once.
        assertTrue(row(list, 1), row(list, 1).endsWith("\n1\n4900\n"));
        // Tapping the double option runs the video, and then the doubled reward replaces the
        // dialog.
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.double_view_root));
        AppRunner.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof DoubleJiangLiDialog) && Steps.dialogText().contains("20金币"));
        Steps.closeReward();
        // Looked up again because the row's holder may have been rebound since the first lookup.
        star = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_zan);
        Steps.tap(star); // praised already: nothing happens
        // The second tap sent no request, so one praise request in all.
        assertEquals(1, requests("api/rank/praiseRank"));

        // someone walks further; a pull reloads the first page
        walker(8000);
        // A 150 dp pull; with the test's xhdpi density of 2 that goes from 50 to 350 px.
        drag(list, 50, 50 + 150 * rank.getResources().getDisplayMetrics().density);
        // After the reload the new 8000-step walker leads with no praises.
        AppRunner.idleUntil(() -> row(list, 1).endsWith("\n0\n8000\n"));
        // The earlier leader moves to rank 2 and keeps its praise.
        assertTrue(row(list, 2), row(list, 2).endsWith("\n1\n4900\n")); // the praise is kept

        // scrolling to the end loads the next page, and then says there is no more
        float h = list.getHeight();
        // Swipes up again each round until the end-of-list footer appears.
        AppRunner.idleUntil(() -> {
            drag(list, h * 0.9f, h * 0.1f);
            return Steps.withText(rank.getWindow().getDecorView(), "--- 到底了 ---\n") != null;
        });
        // The item count after paging has run to the end.
        assertEquals(23, rank.mAdapter.getItemCount()); // own row and 22 walkers

        // logged out on another phone: a pull fails, then the next page fails, and is asked for again
        other("api/login/logOut", Steps.token());
        list.scrollToPosition(0);
        AppRunner.idle();
        // Counts taken before the failing pull, so the waits below see only new requests.
        long pulls = requests("api/rank/byUserRankList"), secondPages = pageAsked("2");
        drag(list, 50, 50 + 150 * rank.getResources().getDisplayMetrics().density);
        AppRunner.idleUntil(() -> requests("api/rank/byUserRankList") > pulls);
        // Two more page-2 requests show that the failed page is asked for again.
        AppRunner.idleUntil(() -> {
            drag(list, h * 0.9f, h * 0.1f);
            return pageAsked("2") >= secondPages + 2;
        });
        // The failed requests leave the loaded items as they were.
        assertEquals(23, rank.mAdapter.getItemCount());
    }
}
