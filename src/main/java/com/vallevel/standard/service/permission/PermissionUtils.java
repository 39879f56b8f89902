package com.vallevel.standard.service.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener whether all of them were granted.
 */
public class PermissionUtils {
    /**
     * Tag under which the request fragment is added to the activity.
     */
    static final String FRAGMENT_TAG = "PermissionUtils";

    /**
     * On refusal only Failed is called; no settings page opens.
     */
    public static void Start(Activity activity, List<String> permissions, PermissionListener listener) {
        Start(activity, permissions, false, listener);
    }

    /**
     * Permissions already granted are not asked again; with openSettingsOnDenied the app's system
     * settings page opens when the user refuses.
     */
    public static void Start(Activity activity, List<String> permissions, boolean openSettingsOnDenied, PermissionListener listener) {
        List<String> missing = new ArrayList<>();

        if (permissions != null) {
            for (String permission : permissions) {
                if (!isObsolete(permission)
                        && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }

        // A null or empty list, or every permission already granted or obsolete, calls Success at
        // once. Below Android 6 it is also Success without asking, since runtime requests only
        // exist from there on.
        if (missing.size() == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.Success();
            return;
        }

        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.openSettingsOnDenied = openSettingsOnDenied;
        fragment.listener = listener;
        // The request itself starts in the fragment's onCreate. Allowing state loss keeps the
        // commit from throwing after the activity saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * The storage permissions that no longer grant anything on this Android version (scoped
     * storage from 11 on, media permissions from 13 on) are never granted, so they are not asked.
     */
    static boolean isObsolete(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // R is Android 11 (API 30).
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }

        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            // TIRAMISU is Android 13 (API 33).
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }

        return false;
    }

    public interface PermissionListener {
        void Failed();

        void Success();
    }
}
