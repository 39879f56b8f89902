package com.vallevel.standard.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.vallevel.standard.service.activity.ServiceLaunchActivity;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import com.fenlaza.standard.ScreenPrinter;

/**
 * Starts the service console the way its launcher icon does (ServiceLaunchActivity), runs the
 * service and the screen it starts, and prints the console's screen. The server serves on this
 * machine's loopback address (the console's local-address setting). Not a *Test class: run it with
 * `mvn -q test -Dtest=ConsoleLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Utils.getServiceSetting(app).edit().putString("ServiceSystemSetting_LocalHost", "127.0.0.1").commit();

        Activity splash = Robolectric.buildActivity(ServiceLaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent serviceIntent = shadowOf(splash).getNextStartedService();
        Intent screenIntent = shadowOf(splash).getNextStartedActivity();
        System.out.println("starting " + serviceIntent.getComponent().flattenToShortString()
                + " and " + screenIntent.getComponent().flattenToShortString());

        Service service = Robolectric.buildService(Class.forName(serviceIntent.getComponent().getClassName())
                .asSubclass(Service.class), serviceIntent).create().startCommand(0, 1).get();
        Activity screen = Robolectric.buildActivity(Class.forName(screenIntent.getComponent().getClassName())
                .asSubclass(Activity.class), screenIntent).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ScreenPrinter.print(screen, "target/launch/console.png");
        service.onDestroy();
    }
}
