// Stand-in for com.folioreader.util.AppUtil (FolioReader-Android, EPUB reader): the reader's saved settings.
package com.folioreader.util;

import android.content.Context;

import com.folioreader.Config;

public class AppUtil {

    /** The stand-in reader has no settings screen, so no settings are ever saved: null. */
    public static Config getSavedConfig(Context context) {
        return null;
    }
}
