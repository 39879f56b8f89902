/*
 * Reads the display's width and height in pixels from the context's resource metrics and returns
 * them in a small holder.
 */
package com.vallevel.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the display in pixels.
 */
class DisplayHelper {

    static class DisplaySize {
        int width;
        int height;
    }

    static DisplaySize getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Each call builds a new holder, so a caller can keep or change it without touching anyone
        // else's copy.
        DisplaySize size = new DisplaySize();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }
}
