package com.talrito.bbzb;

import android.view.View;

import com.talrito.bbzb.views.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (mvn -q test -Dtest=AppLauncher): starts the app from the launcher intent, runs
 * until MainActivity shows its home tab, prints that screen's texts and writes a screenshot.
 * Its name keeps it out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity main = AppRunner.launch();
        AppRunner.idleUntil(() -> main.main_tab_layout.thisSelectIndex == 0
                && main.getSupportFragmentManager().getFragments().size() > 0);
        View root = main.getWindow().getDecorView();
        File shot = AppRunner.screenshot(main, "launch");
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + " (home tab)");
        System.out.println(AppRunner.texts(root));
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
