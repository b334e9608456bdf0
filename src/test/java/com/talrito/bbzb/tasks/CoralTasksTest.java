package com.talrito.bbzb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 30: the coral tasks come from the coin-task SDK with an ad each; a finished install commits the task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoralTasksTest {

    @Test
    public void listedTaskIsCommittedOnceItsAppIsInstalled() {
        MainActivity main = AppRunner.launch();
        Tasks.login(main);
        TaskFragment tab = Tasks.openTaskTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.list);
        View row = Tasks.row(tab.getView(), "Task app 2");
        assertTrue(AppRunner.texts(row).contains("+100"));
        assertEquals(3, list.getAdapter().getItemCount());
        row.findViewById(R.id.nativeAdContainer).performClick();

        // the ad SDK reports the install; an app that is not there commits nothing
        Intent installed = new Intent("APP_INSTALL_SUCCEED").putExtra("packageName", "com.example.taskapp2");
        RuntimeEnvironment.getApplication().sendBroadcast(installed);
        Tasks.waitSeconds(2);
        assertEquals(3, list.getAdapter().getItemCount());

        int[] reloads = {0}; // the list is given the reloaded tasks once, not once a paired ad more
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        Tasks.install("com.example.taskapp2", "Task app 2");
        RuntimeEnvironment.getApplication().sendBroadcast(installed);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(AppRunner.texts(list).contains("Task app 2"));
        AppRunner.idle();
        assertEquals(1, reloads[0]);

        // back in the app (its screen starts again), the award shows
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        AppRunner.idleUntil(() -> "+100".equals(Tasks.awardToast()));

        // another app the SDK installs, of no listed task, commits nothing (the task done before stays done)
        ShadowToast.reset();
        Tasks.install("com.example.otherapp", "Other app");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("APP_INSTALL_SUCCEED").putExtra("packageName", "com.example.otherapp"));
        try {
            Thread.sleep(1000); // the SDK's submit runs on its own thread
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRunner.idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        Tasks.waitSeconds(2); // an award toast shows a second after it is asked for
        assertNull(Tasks.awardToast());
    }
}
