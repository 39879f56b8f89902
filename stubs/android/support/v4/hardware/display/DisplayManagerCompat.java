// Stand-in for android.support.v4.hardware.display.DisplayManagerCompat (the old Android support library, not on Maven Central; ACRA 4.9.2's display collector calls it): hands on to androidx's.
package android.support.v4.hardware.display;

import android.content.Context;
import android.view.Display;

public class DisplayManagerCompat {
    private final androidx.core.hardware.display.DisplayManagerCompat displayManager;

    private DisplayManagerCompat(Context context) {
        displayManager = androidx.core.hardware.display.DisplayManagerCompat.getInstance(context);
    }

    /**
     * This returns a new wrapper on every call; the support library cached one per context.
     */
    public static DisplayManagerCompat getInstance(Context context) {
        return new DisplayManagerCompat(context);
    }

    public Display[] getDisplays() {
        return displayManager.getDisplays();
    }
}
