package com.fenlaza.standard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.fragment.setting.DataHolder;

import cloud.standin.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app the way a launcher does (MAIN/LAUNCHER from the manifest), prints the splash and
 * the screen it opens once the embedded server runs, and saves screenshots. The app's lesson
 * source is set to the custom host, the cloud stand-in on this machine. Not a *Test class, so
 * plain `mvn test` skips it; run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, package user and storage come before the lesson source is set and the
        // splash starts.
        Device.prepare(app);
        // the lesson source is the custom host: the cloud stand-in on this machine
        CloudServer cloud = CloudServer.launch(0);
        // Port 0 lets the system pick a free port, so the port is read back from the server. The
        // setting is saved before the splash starts so its first read sees the custom host.
        SettingHotspotActivity.saveSetting(new DataHolder.Data("127.0.0.1", String.valueOf(cloud.getListeningPort()), 2), 2, app);
        // The manifest's MAIN/LAUNCHER entry; without one this is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launching " + intent.getComponent().flattenToShortString());
        // The launcher class is only known from the manifest at run time, so it is loaded by name.
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ScreenPrinter.print(splash, "target/launch/splash.png");

        Intent next = null;
        // Each pass runs 100 ms of the main looper's clock and sleeps 20 ms of real time so the
        // server threads progress; it gives up after 30 s of real time.
        long deadline = System.currentTimeMillis() + 30000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity hands each started intent out once.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // One second of looper time lets the new screen's posted work run before it is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenPrinter.print(screen, "target/launch/screenshot.png");
        cloud.stop();
    }
}
