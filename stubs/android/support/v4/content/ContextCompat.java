// Stand-in for android.support.v4.content.ContextCompat (the old Android support library, not on Maven Central; ACRA 4.9.2 calls it): hands on to androidx's.
package android.support.v4.content;

import android.content.Context;

import java.io.File;

/**
 * Unlike the support library's ContextCompat, this has only getNoBackupFilesDir.
 */
public class ContextCompat {

    public static File getNoBackupFilesDir(Context context) {
        return androidx.core.content.ContextCompat.getNoBackupFilesDir(context);
    }
}
