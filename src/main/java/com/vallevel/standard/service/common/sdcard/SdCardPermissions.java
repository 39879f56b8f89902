package com.vallevel.standard.service.common.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.vallevel.standard.service.common.Utils;

/**
 * Who this device is for the packages (its id and tag name), and the package folder the user
 * granted through the document picker.
 */
public class SdCardPermissions {
    /**
     * Keys of the service settings; ZIP_PATH_KEY holds the tree URI of the picked folder.
     */
    public static final String ZIP_PATH_KEY = "ServiceSystemSetting_ZipPath";
    public static final String USE_ZIP_PATH_KEY = "ServiceSystemSetting_UseZipPath";

    /**
     * The id a package lists in its devices to be opened on this device.
     */
    public String getStorageBase(Context context) {
        return getDeviceId(context);
    }

    /**
     * The name a package's special tag name (type 2) is matched against: the device model.
     */
    public String getSubPath() {
        return Build.MODEL;
    }

    public String getDeviceId(Context context) {
        String deviceId = null;

        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing ANDROID_ID or a failed lookup gives "" instead of null.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The tree URI of the package folder the user picked; "" while none was picked.
     */
    public static String getSdCardPath() {
        // The settings are reached through the static Utils.context, not through a Context passed
        // in.
        return Utils.getServiceSetting(Utils.context).getString(ZIP_PATH_KEY, "");
    }

    /**
     * Opens the document picker so the user grants access to the package folder ("EQLSDCard") of
     * an SD card or USB drive; the result comes back to the activity with requestCode.
     */
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // With the persistable flag, the receiver of the result can keep the grant across restarts
        // by taking it with takePersistableUriPermission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
