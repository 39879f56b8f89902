package com.vallevel.core;

import android.content.Context;

/**
 * An ApiRequest whose slow-network notice (repeated every 15 seconds while a request is open) is
 * switched on or off at construction.
 */
public class TimedLoadingDialog extends ApiRequest {

    public TimedLoadingDialog(boolean showLoading, Context context) {
        super(context);
        // Set at construction, after ApiRequest's own constructor has run.
        setShowLoading(showLoading);
    }
}
