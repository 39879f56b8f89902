package com.vallevel.standard.service;

import android.app.Activity;

import com.fenlaza.standard.ScreenPrinter;
import com.vallevel.standard.service.core.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the service console the way its launcher icon does (ServiceLaunchActivity starts the
 * embedded server and opens LoginWebActivity) and prints the console's screen. The server serves
 * on this machine's loopback address (the console's local-address setting). Not a *Test class:
 * run it with `mvn -q test -Dtest=ConsoleLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, qualifiers = "w1024dp-h768dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleLauncher {

    @Test
    public void launch() throws Exception {
        ConsoleStart console = new ConsoleStart();
        Activity screen = console.start();
        System.out.println("started " + console.serviceIntent.getComponent().flattenToShortString()
                + " and " + console.screenIntent.getComponent().flattenToShortString());
        // The NATIVE graphics mode is what draws real pixels into the image, at the landscape 1024
        // by 768 size set above.
        ScreenPrinter.print(screen, "target/launch/console.png");
        // Frees the ports and puts back the server settings.
        console.stop();
    }
}
