/*
 * Taps every card of the six-card home grid while logged out and checks what each card starts.
 * Activity starts are read from the application's queue of started activities. Calls into the
 * reader, Moku and game SDKs are caught by three Robolectric shadows that record them in static
 * fields. The native ad below the grid is closed first, and the queue is drained so that later
 * reads see only card taps. The Moku card is tapped once with its SDK start failing and once with
 * it working. The same grid is then checked on the withdrawal result screen. The shadows' counters
 * are not reset during the test, so their counts build up.
 */
package com.talrito.bbzb.homegifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.duoyou.task.openapi.DyAdApi;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.google.gson.Gson;
import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity_new;
import com.talrito.bbzb.views.activity.TiXianSuccessActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 18: the home card grid (also on the withdrawal result screen), logged out as no login gates it.
 * The reader, Moku and game SDKs are stand-ins that show nothing: shadows note what the app asks of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {HomeCardTest.ShadowReader.class, HomeCardTest.ShadowMoku.class, HomeCardTest.ShadowGames.class})
public class HomeCardTest {

    @Test
    public void eachCardOpensWhatItNames() {
        MainActivity main = Home.launch();
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView grid = main.findViewById(R.id.main_card_recycler_view);
        // card() looks up view holders by adapter position, and a position not yet laid out gives
        // null, so the test waits for all six cards.
        AppRunner.idleUntil(() -> grid.getChildCount() == 6);
        // the native ad below the cards goes when its close button is tapped
        ViewGroup ad = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get().getView().findViewById(R.id.frame_root);
        AppRunner.idleUntil(() -> ad.getChildCount() == 1);
        Home.tap(((ViewGroup) ad.getChildAt(0)).getChildAt(0));
        assertEquals(0, ad.getChildCount());
        // The stored user id, with an empty default; the SDK shadows should later receive this
        // same value.
        String user = SPUtil.getString("spSaveUserId", "");
        // Empties the queue of started activities so that each later read returns only what the
        // next tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // skips the screens started so far
        }

        Home.tap(card(grid, 0)); // turntable: the loading ad first
        // The loading dialog must be showing right after the tap, and the turntable screen is
        // expected only once the dialog has gone.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof StartLoadingAdDialog));
        AppRunner.idleUntil(() -> Home.shown(StartLoadingAdDialog.class) == null);
        assertEquals(ZhuanPanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Home.tap(card(grid, 1));
        assertEquals(MyFriendActivity_new.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Home.tap(card(grid, 2));
        // openReader is counted only by the shadow, so 1 means exactly one call.
        assertEquals(1, ShadowReader.opened);
        Home.tap(card(grid, 4));
        // The game card passes the stored user id to jumpAdList.
        assertEquals(user, ShadowGames.user);
        Home.tap(card(grid, 5)); // the orchard card is an ad: a tap does nothing
        // The queue is empty here, which also shows that the reader and game cards queued no
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moku asks for storage and phone permissions; when its SDK fails the user is told
        ShadowMoku.fail = true;
        Home.tap(card(grid, 3));
        AppRunner.allowPermissions(main);
        AppRunner.idle();
        assertEquals("功能异常，请稍后再试！", Home.toast());
        // The exception is thrown before startMokuMainActivity, so the open count stays at 0.
        assertEquals(0, ShadowMoku.opened);
        ShadowMoku.fail = false;
        Home.tap(card(grid, 3));
        // On the working tap the user id reaches startSdk and the main screen opens once.
        assertEquals(user, ShadowMoku.user);
        assertEquals(1, ShadowMoku.opened);

        // the same grid on the withdrawal result screen (as the withdrawal screen opens it)
        TIXianOverBean result = new Gson().fromJson("{\"status\":\"0\",\"time\":\"2024-01-01 10:00:00\",\"reward\":\"0.3\"}", TIXianOverBean.class);
        Activity done = AppRunner.show(TiXianSuccessActivity.class, new Intent(main, TiXianSuccessActivity.class).putExtra("obj", result));
        RecyclerView cards = done.findViewById(R.id.mainTaskCardView);
        AppRunner.idleUntil(() -> cards.getChildCount() == 6);
        Home.tap(card(cards, 3));
        // The static counter goes from 1 to 2, so the result screen's Moku card follows the same
        // path as the home card.
        assertEquals(2, ShadowMoku.opened);
    }

    private static View card(RecyclerView grid, int position) {
        // Returns the card's item view; this throws if the position has no bound view holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Implements(YmConfig.class)
    public static class ShadowReader {
        static int opened;

        @Implementation
        protected static void openReader() {
            opened++;
        }
    }

    @Implements(MokuHelper.class)
    public static class ShadowMoku {
        static boolean fail;
        static String user;
        static int opened;

        @Implementation
        protected static void startSdk(Context context, String userId, String appId, String appSecret) throws MokuException {
            // Throws before the user id is recorded, so user keeps the value from any earlier
            // successful call.
            if (fail) throw new MokuException();
            user = userId;
        }

        @Implementation
        protected static void startMokuMainActivity(Context context) {
            opened++;
        }
    }

    @Implements(DyAdApi.class)
    public static class ShadowGames {
        static String user;

        @Implementation
        protected void jumpAdList(Context context, String userId, int type) {
            user = userId;
        }
    }
}
