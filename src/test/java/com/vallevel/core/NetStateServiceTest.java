/*
 * Logs in, waits until the home fragment's WebView has loaded from the lesson source, then finds
 * the NetStateService the app started and runs it through create and startCommand. The test then
 * removes the active network and broadcasts CONNECTIVITY_ACTION. It expects EQLApplication to
 * switch offline, the offline toast to show and the home page to reload.
 */
package com.vallevel.core;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.activity.MainActivityV4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The network-state service the app starts at launch: a lost connection puts the app offline, and
 * the main screen reloads its home page from the embedded server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateServiceTest {
    private AppStart app;
    private ServiceController<NetStateService> service;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        // service is set only once the test reaches it, so it is destroyed before app.stop only
        // when it was built.
        if (service != null)
            service.destroy();
        app.stop();
    }

    @Test
    public void aLostConnectionPutsTheAppOffline() throws Exception {
        MainActivityV4 main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        WebView home = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.mContent);
        app.await("the home page from the lesson source", () -> String.valueOf(shadowOf(home).getLastLoadedUrl()).startsWith(app.cloud.url()));
        Intent started;
        // Skips the services that were started before it; if it was never started,
        // getNextStartedService yields null and the loop fails on it.
        do {
            started = shadowOf(app.app).getNextStartedService();
        } while (!NetStateService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric records started services rather than running them, so the service is built
        // from that same intent and started by hand.
        service = Robolectric.buildService(NetStateService.class, started).create().startCommand(0, 1);
        assertFalse(EQLApplication.getInstance().isOfflineMode());

        // A null active network is the lost connection that the broadcast then reports.
        shadowOf(app.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.await("offline mode", () -> EQLApplication.getInstance().isOfflineMode());
        app.await("the offline message", () -> ShadowToast.showedToast(app.app.getString(R.string.offline_message2)));
        // the home page turns to the embedded server, which holds no school until one is downloaded
        app.await("the home page reloaded offline", () -> String.valueOf(shadowOf(home).getLastLoadedUrl()).startsWith("file:///android_asset/loading/home-error"));
    }
}
