package com.vallevel.standard.service.common;

import android.text.TextUtils;

import com.vallevel.standard.service.database.contract.SessionResponse;

/**
 * Paths and addresses of downloaded photos.
 */
public class ResourceHelper {

    /**
     * The photo's path under the web root, without a leading "/".
     */
    public static String getPhotoPath(String photo) {
        if (photo == null)
            return "";
        // Only one leading "/" is dropped: "/a.png" gives "a.png", "//a.png" gives "/a.png".
        return photo.startsWith("/") ? photo.substring(1) : photo;
    }

    /**
     * The photo's address on the local server; "" when there is no photo.
     */
    public static String getPhotoUrl(String photo) {
        // Checked here because getPhotoPath turns null into "", which would give the bare base
        // address.
        if (TextUtils.isEmpty(photo))
            return "";
        return SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), getPhotoPath(photo));
    }
}
