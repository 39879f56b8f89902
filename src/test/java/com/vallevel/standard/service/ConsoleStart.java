package com.vallevel.standard.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.vallevel.standard.service.activity.ServiceLaunchActivity;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.sdk.R;

import app.database.sqlite.AppDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the service console the way its launcher icon does (as ConsoleLauncher), serving on
 * 127.0.0.1 (HTTP and hub on free ports), carries out the service starts and stops the console
 * asks for, and stops the service and its screen again so the ports are free for the next test.
 */
public class ConsoleStart {
    public final Application app = RuntimeEnvironment.getApplication();
    public ServiceController<? extends Service> service;
    public ActivityController<? extends Activity> console;
    public Intent serviceIntent;
    /** how often the service was created */
    public int starts;
    public Intent screenIntent;

    /**
     * These settings are saved before the constructor changes them; stop puts them back.
     */
    private final String localAddress = Utils.getLocalAddress();
    private final int httpPort = Utils.getHttpPort();
    private final String settingHost = Utils.getSettingHost();
    private final String settingPort = Utils.getSettingPort();
    private final int settingModel = Utils.getSettingModel();

    public ConsoleStart() {
        resetDatabase();
        try {
            // The HTTP port and the next one up, for the hub.
            Utils.setLocalServer("127.0.0.1", ServerFixture.freePortPair());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Points the console at the same loopback address the server uses.
        settings().edit().putString("ServiceSystemSetting_LocalHost", "127.0.0.1").commit();
    }

    /**
     * Each test is a new process of the app: the server's database singleton, still open on the
     * file of an earlier test, is closed and forgotten.
     */
    private static void resetDatabase() {
        try {
            Field instance = AppDatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            AppDatabaseHelper helper = (AppDatabaseHelper) instance.get(null);
            if (helper != null)
                helper.close();
            // With the field cleared, the next getInstance opens a new helper.
            instance.set(null, null);
            // nor has it set up the server's settings yet
            HttpService.utilsInitialized = false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public SharedPreferences settings() {
        return Utils.getServiceSetting(app);
    }

    /**
     * Opens the launch screen, then the screen it starts, until the console shows the server's
     * address; the service requests (the launch screen's start, the console's restarts) are
     * carried out on the way, as the system does.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start() throws Exception {
        Activity splash = Robolectric.buildActivity(ServiceLaunchActivity.class).setup().get();
        // Runs main-looper work posted for up to one second ahead, before the service requests are
        // collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runServiceRequests();
        screenIntent = shadowOf(splash).getNextStartedActivity();
        // Built from the started intent, so this is whatever screen the launch screen opened.
        console = Robolectric.buildActivity(Class.forName(screenIntent.getComponent().getClassName())
                .asSubclass(Activity.class), screenIntent).setup();
        T screen = (T) console.get();
        await("the console to show the server", () -> {
            TextView url = screen.findViewById(R.id.webPageUrl);
            return url != null && url.getText().toString().equals(Utils.getOrigin() + "/");
        });
        return screen;
    }

    /**
     * Stops and starts the service as the app asked for it.
     */
    private void runServiceRequests() throws Exception {
        Intent intent;
        // Stops are handled before starts, so a restart (a stop and a start in the same batch)
        // creates a new service.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (service != null && intent.getComponent().getClassName().equals(service.get().getClass().getName())) {
                service.destroy();
                service = null;
                setRunning(null);
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only the HTTP service is run; other start requests are dropped.
            if (!intent.getComponent().getClassName().equals(HttpService.class.getName()))
                continue;
            if (serviceIntent == null)
                serviceIntent = intent;
            // As with the system, a start while the service runs only sends another start command;
            // starts counts creations only.
            if (service == null) {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
                setRunning(intent.getComponent());
                starts++;
            }
            service.startCommand(0, 1);
        }
    }

    /**
     * What the activity manager reports as this app's running services.
     */
    private void setRunning(ComponentName component) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        if (component != null) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = component;
            running.add(info);
        }
        // The app sees the service as running only between its creation and its destruction here.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    public void stop() {
        if (console != null)
            console.pause().stop().destroy();
        if (service != null)
            service.destroy();
        // Lets the work posted during teardown run before the settings are put back.
        shadowOf(Looper.getMainLooper()).idle();
        Utils.setLocalServer(localAddress, httpPort);
        Utils.setSettingHost(settingHost);
        Utils.setSettingPort(settingPort);
        Utils.setSettingModel(settingModel);
    }

    /**
     * Runs the main looper and the service requests until the condition holds (30 s at most).
     */
    public void await(String what, BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        runServiceRequests();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runServiceRequests();
            // Gives the server's background threads time to post their results to the main looper.
            Thread.sleep(20);
        }
    }
}
