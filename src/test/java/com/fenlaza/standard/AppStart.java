package com.fenlaza.standard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vallevel.activity.LaunchActivity_;
import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.DataHolder;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.core.HttpService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
    /**
     * Keyed by instance. Every screen opened here keeps its controller, so leave and stop can
     * drive its later lifecycle steps.
     */
    private final java.util.Map<Activity, ActivityController<? extends Activity>> screens = new java.util.IdentityHashMap<>();

    /**
     * The device is prepared and the lesson source saved before any screen runs. Port 0 picks a
     * free port, which is read back.
     */
    public AppStart() throws Exception {
        Device.prepare(app);
        cloud = CloudServer.launch(0);
        SettingHotspotActivity.saveSetting(new DataHolder.Data("127.0.0.1", String.valueOf(cloud.getListeningPort()), 2), 2, app);
    }

    /**
     * The launcher's screen, run until it opens the next screen, which is returned started: the
     * main app's first launcher entry, or LaunchActivity_ when the standard app (EQLApplication
     * itself) runs.
     */
    public Activity start() throws Exception {
        // An exact class check, so a subclass of EQLApplication takes the manifest's launcher
        // entry.
        Intent intent = app.getClass() == EQLApplication.class
                ? launcher(LaunchActivity_.class)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(intent);
        return next(splash);
    }

    /** What the launcher sends for one of the app's MAIN/LAUNCHER entries. */
    public Intent launcher(Class<? extends Activity> entry) {
        // makeMainActivity sets ACTION_MAIN and CATEGORY_LAUNCHER on an explicit component.
        return Intent.makeMainActivity(new ComponentName(app, entry));
    }

    /**
     * Creates, starts and resumes the screen, and keeps its controller for leave and stop.
     */
    public Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the screen: it is paused, stopped and destroyed, and ends what it runs. */
    public void leave(Activity screen) {
        // Only for a screen from open, and only once: any other screen has no controller here and
        // this throws.
        screens.remove(screen).pause().stop().destroy();
    }

    /** Runs the app until the screen starts another one, and starts that one. */
    public Activity next(Activity from) throws Exception {
        return open(started(from));
    }

    /** Runs the app until the screen starts another one, and gives that one's intent. */
    public Intent started(Activity from) throws Exception {
        // The lambda cannot assign a local. The intent is kept as it is polled because
        // getNextStartedActivity gives it only once.
        Intent[] next = new Intent[1];
        await("a screen started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands the result of a screen that has finished to the screen that started it for a result. */
    public void result(Activity from, Activity to) throws Exception {
        // Result code and intent are final once the screen finishes, so they are read only after
        // that.
        await(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The message of the dialog shown last, once there is one. */
    public String dialog() throws Exception {
        // ProgressDialog is an AlertDialog too; a loading spinner must not count as the message
        // dialog.
        await("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // A dialog without a message gives "null".
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** From the launcher through the login screen: the screen the login opens (the main screen). */
    public Activity login(String user, String password) throws Exception {
        Activity login = start();
        type(login, R.id.usernameText, user);
        type(login, R.id.passwordText, password);
        login.findViewById(R.id.mBtnGo).performClick();
        return next(login);
    }

    /** The app's own service runs when a screen binds it, as on a device: it is created and its binder handed over. */
    public void bindable(Class<? extends Service> service) {
        Intent intent = new Intent(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service),
                Robolectric.setupService(service).onBind(intent));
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
            // Fake time moves 50 ms per pass. The real sleep lets the app's own threads and the
            // servers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The app's process ends: the cloud stand-in and the embedded server it ran in-process stop. */
    public void stop() {
        // the pages still loading finish, and the screens still open end what they run
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> screen : screens.values()) {
            // Screens already left, or destroyed by the app, are skipped, so each is destroyed
            // once.
            if (!screen.get().isDestroyed())
                screen.pause().stop().destroy();
        }
        screens.clear();
        // Screens end first, then timers, then the servers, so no ticking task is left running
        // against a stopped server.
        stopTimers();
        cloud.stop();
        try {
            // The static field holds the embedded server; it is destroyed and cleared so it does
            // not stay held once this run ends.
            Field server = EQLServiceUtils.class.getDeclaredField("httpService");
            server.setAccessible(true);
            if (server.get(null) != null)
                ((HttpService) server.get(null)).onDestroy();
            server.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's timers end with its process (a page that never finishes keeps its slow-network
     * warning ticking): each timer thread is cancelled as Timer.cancel does.
     */
    private static void stopTimers() {
        try {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // TimerThread is package-private in java.util, so it is matched by name.
                if (!thread.getClass().getName().equals("java.util.TimerThread"))
                    continue;
                Field queue = thread.getClass().getDeclaredField("queue");
                Field scheduling = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queue.setAccessible(true);
                scheduling.setAccessible(true);
                Object tasks = queue.get(thread);
                // The same lock the timer thread waits on. Clearing the flag and the queue and
                // then notifying wakes an idle thread so it sees there is no more work and ends.
                synchronized (tasks) {
                    scheduling.setBoolean(thread, false);
                    Method clear = tasks.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(tasks);
                    tasks.notify();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
