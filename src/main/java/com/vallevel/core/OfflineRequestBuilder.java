package com.vallevel.core;

import android.content.Context;

/**
 * ApiRequest subclass whose retry settings depend on the offline flag passed in. True calls
 * setRetries(3, 1500) and false calls setRetries(0, 0). Both constructors apply this right after
 * the base constructor.
 */
public class OfflineRequestBuilder extends ApiRequest {

    public OfflineRequestBuilder(boolean offlineMode, Context context) {
        super(context);
        this.applyOfflineMode(offlineMode);
    }

    public OfflineRequestBuilder(boolean offlineMode, Context context,boolean isForOffileSdk) {
        super(context,isForOffileSdk);
        this.applyOfflineMode(offlineMode);
    }

    void applyOfflineMode(boolean offlineMode) {
        if (offlineMode) {
            this.setRetries(3, 1500);
        } else {
            this.setRetries(0, 0);
        }
    }
}
