/*
 * Robolectric tests that drive the settings screen opened from the login activity and check what
 * each lesson source writes to the "SystemSetting" preferences. Before each test, the AppStart
 * helper starts the app and returns the login activity, and after each test it stops the app. The
 * settings helper opens the screen and switches the source spinner, and each test then acts on the
 * page that loads. Waiting goes through app.await, so views are only read once the fragment or the
 * search result exists.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Surface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.CloudFragment;
import com.vallevel.fragment.setting.CustomFragment;
import com.vallevel.fragment.setting.HotspotFragment;
import com.vallevel.standard.service.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.NetworkInterface;


/**
 * The lesson-source settings, opened from the login screen after the app's start: a custom
 * address (which the embedded server takes over), a hotspot found by the UDP search (the embedded
 * server's discovery answers it) and the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class)
public class LessonSourceJobsTest {
    /**
     * A new helper is made for each test, so no state from one test's run carries into the next.
     */
    private AppStart app;
    private Activity login;

    @Before
    public void start() throws Exception {
        app = new AppStart();
        login = app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Clicks the login's settings entry, checks that the generated settings activity opened, and
     * picks a spinner index. It then waits until the fragment slot holds the expected class and
     * that fragment's view exists, because callers look up views inside it right away. The tests
     * use index 2 for CustomFragment, 1 for HotspotFragment and 0 for CloudFragment.
     */
    private FragmentActivity settings(int source, Class<?> fragment) throws Exception {
        login.findViewById(R.id.settingLayout).performClick();
        FragmentActivity settings = (FragmentActivity) app.next(login);
        assertEquals(SettingHotspotActivity_.class, settings.getClass());
        ((NiceSpinner) settings.findViewById(R.id.cloudAddressSpinner_lesson)).setSelectedIndex(source);
        app.await("the source's page", () -> fragment.isInstance(settings.getSupportFragmentManager().findFragmentById(R.id.myfragment))
                && settings.getSupportFragmentManager().findFragmentById(R.id.myfragment).getView() != null);
        return settings;
    }

    /**
     * The file the settings screen writes to; mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences saved() {
        return app.app.getSharedPreferences("SystemSetting", 0);
    }

    @Test
    public void aCustomAddressIsSavedAndShownOnTheLogin() throws Exception {
        FragmentActivity settings = settings(2, CustomFragment.class);
        app.type(settings, R.id.edit_custom, "127.0.0.1:8090");
        settings.findViewById(R.id.mIVBackButton).performClick();
        // Hands the finished settings' result back to the login, so the address label checked
        // below has been refreshed.
        app.result(settings, login);

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The saved model equals the spinner index that was chosen.
        assertEquals(2, saved().getInt("SystemSetting_Model", -1));
        assertEquals("127.0.0.1", saved().getString("SystemSetting_Host", ""));
        assertEquals("8090", saved().getString("SystemSetting_Port", ""));
        String address = ((TextView) login.findViewById(R.id.settingAddress)).getText().toString();
        // Only the label's ending is compared, so its leading text does not affect the check.
        assertTrue(address, address.endsWith(": 127.0.0.1:8090"));
        // The Utils getters must report the same values that were stored.
        assertEquals("127.0.0.1", Utils.getSettingHost());
        assertEquals("8090", Utils.getSettingPort());
    }

    @Test
    public void theHotspotSearchFindsTheEmbeddedServerAndSavesItsAddress() throws Exception {
        // the search goes to this machine (the search-address setting), not to the whole network
        saved().edit().putString("SystemSetting_SearchAddress", "127.0.0.1").commit();
        FragmentActivity settings = settings(1, HotspotFragment.class);
        settings.findViewById(R.id.find_nearhotspot).performClick();
        NiceSpinner hosts = settings.findViewById(R.id.cloudAddressSpinner_hotspot);
        // The spinner stays empty until some answer to the search arrives.
        app.await("a hotspot", () -> !hosts.getSelectedItem().isEmpty());
        String host = hosts.getSelectedItem();
        // A non-null interface means the answering host is an address of this machine.
        assertNotNull(host, NetworkInterface.getByInetAddress(InetAddress.getByName(host)));

        settings.findViewById(R.id.mIVBackButton).performClick();
        // A valid hotspot closes the screen straight from the back button.
        assertTrue(settings.isFinishing());
        assertEquals(1, saved().getInt("SystemSetting_Model", -1));
        assertEquals(host, saved().getString("SystemSetting_Host", ""));
        // The saved port is the fixed hotspot value and is never typed in.
        assertEquals("8886", saved().getString("SystemSetting_Port", ""));
    }

    @Test
    public void theCloudSavesTheRegionsHostAndAnAddressThatIsNoneIsRefused() throws Exception {
        FragmentActivity settings = settings(2, CustomFragment.class);
        // "port" is not a number, so the address cannot be parsed.
        app.type(settings, R.id.edit_custom, "127.0.0.1:port");
        settings.findViewById(R.id.mIVBackButton).performClick();
        assertEquals(settings.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // The stored port is still the embedded cloud's listening port, so nothing from the
        // refused address was written.
        assertEquals(String.valueOf(app.cloud.getListeningPort()), saved().getString("SystemSetting_Port", ""));

        ((NiceSpinner) settings.findViewById(R.id.cloudAddressSpinner_lesson)).setSelectedIndex(0);
        app.await("the cloud page", () -> settings.getSupportFragmentManager().findFragmentById(R.id.myfragment) instanceof CloudFragment);
        settings.findViewById(R.id.mIVBackButton).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(0, saved().getInt("SystemSetting_Model", -1));
        // Index 0 saves port 80 and the host of the first region name.
        assertEquals("80", saved().getString("SystemSetting_Port", ""));
        assertEquals(EQLApplication.getHostForRegion(EQLApplication.getRegionNames().get(0)), saved().getString("SystemSetting_Host", ""));
    }

    @Test
    public void aCacheClearHoldsAScreenInReversePortraitAsItIs() throws Exception {
        // The display is turned to ROTATION_270, which the check at the end expects to be held as
        // reverse portrait.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        login.findViewById(R.id.settingLayout).performClick();
        Activity settings = app.next(login);
        settings.findViewById(R.id.clearUnZipSdCardCacheBtn).performClick();
        // Runs pending main-looper work so the confirm dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // only the confirm runs, which shows the progress; the clear's end would unlock the screen
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The requested orientation must stay locked while the clear is still in progress.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, settings.getRequestedOrientation());
    }
}
