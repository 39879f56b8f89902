package com.fenlaza.standard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.fragment.setting.DataHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloud.standin.CloudServer;

/**
 * Starts the main app the way its launcher does, with the cloud stand-in on this machine as the
 * lesson source, and goes on from screen to screen the way a user does.
 */
public class AppStart {
    public final Application app = RuntimeEnvironment.getApplication();
    public CloudServer cloud;

    public AppStart() throws Exception {
        Device.prepare(app);
        cloud = CloudServer.launch(0);
        SettingHotspotActivity.saveSetting(new DataHolder.Data("127.0.0.1", String.valueOf(cloud.getListeningPort()), 2), 2, app);
    }

    /** The launcher's screen, run until it opens the next screen, which is returned started. */
    public Activity start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(intent);
        return next(splash);
    }

    public Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return controller.get();
    }

    /** Runs the app until the screen starts another one, and starts that one. */
    public Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await("a screen started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    public void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the main looper (and the app's background work) until the condition holds, 30 s at most. */
    public void await(String what, BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    public void stop() {
        cloud.stop();
    }
}
