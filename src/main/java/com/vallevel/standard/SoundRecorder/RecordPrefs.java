/*
 * Fixed recording preferences: high quality is always off, and the record type comes from a string
 * resource.
 */
package com.vallevel.standard.SoundRecorder;

import android.content.Context;

import com.vallevel.standard.activity.sdk.R;

public class RecordPrefs {

	public static boolean shouldUseHighQuality(Context context) {
        return false;
    }

    public static String getRecordType(Context context) {
        return context.getString(R.string.prefDefault_recordType);
    }

}
