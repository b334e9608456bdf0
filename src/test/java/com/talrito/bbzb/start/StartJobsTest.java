/*
 * Robolectric tests for starting the app: launch and token storage, the splash path on a later
 * launch and with the server down, the bottom tabs and their login gate, an early layout pass, the
 * remote config, and the consent dialog. The tests read the ApiServer request log and SPUtil
 * storage, which the app also writes, rather than the app's internal state where they can. The two
 * tests that stop the server or change one of its switches put it back in a finally block, so
 * tests that follow see a running server with the switch at 1.
 */
package com.talrito.bbzb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.manager.AppManager;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.StartActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;
import com.talrito.bbzb.views.fragment.MainFragment;
import com.talrito.bbzb.views.fragment.MineFragment;
import com.talrito.bbzb.views.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;

/** Jobs 1-4: launch, the main shell, the remote config and the consent. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Paths of all logged requests, in log order.
     */
    private static List<String> paths() {
        return ApiServer.requests().stream().map(r -> r.path).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void launchKeepsTheTokenAndOpensMain() {
        // Taken before launch, so the slice below holds launch's own requests.
        int before = ApiServer.requests().size();
        MainActivity main = AppRunner.launch();

        String token = SPUtil.getString("spSaveAppToken", "");
        assertFalse(token.isEmpty());
        List<ApiServer.Logged> log = ApiServer.requests();
        log = log.subList(before, log.size());
        ApiServer.Logged init = log.stream().filter(r -> r.path.equals("api/init")).findFirst().get();
        ApiServer.Logged user = log.stream().filter(r -> r.path.equals("api/user/getUserInfo")).findFirst().get();
        // findFirst picks the first request of each path, so init's first request must come before
        // the first user-info request.
        assertTrue(log.indexOf(init) < log.indexOf(user));
        // The token that launch stored is the one sent as the Bearer credential.
        assertEquals("Bearer " + token, user.headers.get("Authorization"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLaterLaunchGoesThroughTheSplashAd() {
        // The first launch stores the state that makes the StartActivity built next run as a later
        // launch.
        AppRunner.launch();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the started intent once idleUntil sees one. The
        // array lets the lambda write it.
        AppRunner.idleUntil(() -> (next[0] = AppRunner.nextStarted(again)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The bottom splash image is shown on this path.
        assertEquals(View.VISIBLE, again.findViewById(R.id.start_ad_bottom_img).getVisibility());
    }

    @Test
    public void withoutTheServerTheSplashSaysWhyAndCloses() {
        // The install is marked as not the first, and the server is stopped, so the splash runs a
        // later launch with no server.
        SPUtil.put("spSaveIsFirstInstallApp", false);
        ApiServer.stop();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // After the splash finishes, 200 more idle rounds give any delayed start of another
            // screen time to appear, so the null check that follows means something.
            AppRunner.idleUntil(start::isFinishing); // not left on the splash for good
            for (int i = 0; i < 200; i++) {
                AppRunner.idle();
            }
            assertNull(AppRunner.nextStarted(start));
            assertTrue(SPUtil.getString("spSaveAppToken", "").isEmpty());
            assertFalse(AppRunner.lastToast().isEmpty());
        } finally {
            // Restarted whatever the outcome, so later tests do not run without a server.
            AppRunner.startServer();
        }
    }

    @Test
    public void tabsShowTheirScreensAndTasksWaitForLogin() {
        MainActivity main = AppRunner.launch();
        // Looked up by type, so the test does not depend on the order of the fragments in the
        // list.
        List<androidx.fragment.app.Fragment> all = main.getSupportFragmentManager().getFragments();
        androidx.fragment.app.Fragment home = all.stream().filter(f -> f instanceof MainFragment).findFirst().get();
        androidx.fragment.app.Fragment tasks = all.stream().filter(f -> f instanceof TaskFragment).findFirst().get();
        androidx.fragment.app.Fragment mine = all.stream().filter(f -> f instanceof MineFragment).findFirst().get();
        assertFalse(home.isHidden());

        AppRunner.tapTab(main, 2);
        assertFalse(mine.isHidden());
        assertTrue(home.isHidden());

        AppRunner.tapTab(main, 1); // logged out: the login gate opens the login screen instead
        // Reads the next started activity from the application's shadow, which is where the login
        // gate's start is recorded.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The selected index stays at 2, the mine tab, because the gated tab was never entered.
        assertEquals(2, main.main_tab_layout.thisSelectIndex);
        assertTrue(tasks.isHidden());
    }

    @Test
    public void aFirstLayoutWithoutASizeWaitsForTheSizedOne() {
        // Started directly because this test builds MainActivity by hand rather than through
        // AppRunner.launch.
        AppRunner.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // the window is laid out once before it has its size
        int none = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        // An exact zero width and height, with a layout at zero size, all before start, stand in
        // for the window's first unsized pass.
        main.main_tab_layout.measure(none, none);
        main.main_tab_layout.layout(0, 0, 0, 0);
        controller.start().resume().visible();
        // Waits until the bar exists and has been laid out with a real height.
        AppRunner.idleUntil(() -> main.main_tab_layout.getChildCount() > 0 && main.main_tab_layout.getChildAt(0).getHeight() > 0);
        // Three fragments of the tab types in all. A second set added during the unsized pass
        // would make this count larger.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment || f instanceof TaskFragment || f instanceof MineFragment).count());
        View bar = main.main_tab_layout.getChildAt(0);
        // The bar is 7 percent of the tab layout's height, truncated, plus one. For a height of
        // 1000 px that is 70 + 1 = 71.
        assertEquals((int) (0.07 * main.main_tab_layout.getHeight()) + 1, bar.getHeight());
        // Each tab cell is a third of the layout's width, by integer division. For 1080 px that is
        // 360.
        assertEquals(main.main_tab_layout.getWidth() / 3, ((android.view.ViewGroup) bar).getChildAt(0).getWidth());
    }

    @Test
    public void theRemoteConfigFillsTheSettingsAndItsSwitchesDecide() {
        MainActivity main = AppRunner.launch();
        // The test server's config sets qqGroup to this value, so seeing it means the config reply
        // has been applied.
        AppRunner.idleUntil(() -> "100100100".equals(AppConfig.qqGroup));
        assertEquals("3", AppConfig.taskWallDownloadTime);
        View packets = main.findViewById(R.id.red_pack_layout);
        AppRunner.idleUntil(() -> main.findViewById(R.id.red_pack_root).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, packets.getVisibility());

        // Turns the server's tab003 switch off, then asks for the config again. The finally block
        // puts the switch back to 1.
        ApiServer.setSwitch(AppManager.tab003, 0);
        try {
            AppManager.getInstance(main).appConfig();
            // The static flag follows the switch, and the red packet view hides after it.
            AppRunner.idleUntil(() -> !AppManager.tab003_bool);
            AppRunner.idleUntil(() -> packets.getVisibility() == View.GONE);
        } finally {
            ApiServer.setSwitch(AppManager.tab003, 1);
        }
    }

    @Test
    public void consentStartsStepCountingAndItsLinksOpenThePages() {
        MainActivity main = AppRunner.launch();
        // The consent dialog appears some time after launch, so the test waits for it.
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();

        TextView text = dialog.findViewById(R.id.agreement_text);
        // Exactly two clickable spans. The second opens ActiveWebView with AppConfig.yinsiWebUrl
        // as its url extra.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent page = AppRunner.nextStarted(main);
        assertEquals(ActiveWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.yinsiWebUrl, page.getStringExtra("url"));

        dialog.findViewById(R.id.submit).performClick();
        // Agreeing stores the consent flag.
        assertTrue(SPUtil.getBoolean("spSaveIsClickAgreementDialog", false));
        SensorManager sensors = (SensorManager) main.getSystemService(android.content.Context.SENSOR_SERVICE);
        // Grants pending permission requests on each round until a sensor listener is registered.
        AppRunner.idleUntil(() -> {
            AppRunner.allowPermissions(main);
            return !shadowOf(sensors).getListeners().isEmpty();
        });
        assertNotNull(sensors);
    }

    @Test
    public void refusingConsentClosesTheApp() {
        MainActivity main = AppRunner.launch();
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        // Refusing finishes the main screen and leaves the consent flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.not_submit).performClick();
        assertTrue(main.isFinishing());
        assertFalse(SPUtil.getBoolean("spSaveIsClickAgreementDialog", false));
    }
}
