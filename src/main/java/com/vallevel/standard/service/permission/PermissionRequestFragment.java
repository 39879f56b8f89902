/*
 * Performs one runtime permission request for PermissionUtils, which fills the package-visible
 * fields before adding the fragment. onCreate asks for the given permissions once. The result
 * callback removes the fragment and then tells the listener. It reports success only when every
 * result is granted; otherwise it may first open the app's settings page and then reports failure.
 */
package com.vallevel.standard.service.permission;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * A fragment without a view that makes the permission request for PermissionUtils and receives
 * its result, then removes itself.
 */
public class PermissionRequestFragment extends Fragment {
    static final int REQUEST_CODE = 0x5E1;

    String[] permissions;
    boolean openSettingsOnDenied;
    PermissionUtils.PermissionListener listener;
    /**
     * Set before asking, so onCreate asks at most once per instance.
     */
    private boolean requested;

    public PermissionRequestFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // kept over a configuration change, so the listener still hears the result
        setRetainInstance(true);

        // Without permissions, as when only the no-argument constructor ran, nothing is asked.
        if (!requested && permissions != null) {
            requested = true;
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_CODE) {
            return;
        }

        // An empty result array counts as denied.
        boolean granted = grantResults.length > 0;

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }

        // The fragment removes itself before the listener runs, whatever the outcome.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        if (listener == null) {
            return;
        }

        if (granted) {
            listener.Success();
        } else {
            // The settings page is opened before Failed() is called.
            if (openSettingsOnDenied && getActivity() != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(intent);
            }

            listener.Failed();
        }
    }
}
