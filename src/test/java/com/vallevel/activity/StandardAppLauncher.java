package com.vallevel.activity;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.ScreenPrinter;
import com.vallevel.core.EQLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the standard app (Application EQLApplication) the way its launcher does: LaunchActivity_
 * with MAIN/LAUNCHER starts the embedded server and opens the login by user; prints both screens.
 * The lesson source is the cloud stand-in on this machine. Not a *Test class: run it with
 * `mvn -q test -Dtest=StandardAppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class, qualifiers = "w1024dp-h768dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandardAppLauncher {

    @Test
    public void launch() throws Exception {
        AppStart app = new AppStart();
        // Prints the launcher component, the same entry the device starts from MAIN/LAUNCHER.
        System.out.println("launching " + app.launcher(LaunchActivity_.class).getComponent().flattenToShortString());
        // The screen is drawn with native graphics at the configured landscape size of 1024 by 768
        // dp, and the picture is written under target/launch.
        ScreenPrinter.print(app.start(), "target/launch/standard.png");
        app.stop();
    }
}
