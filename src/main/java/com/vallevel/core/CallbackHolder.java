/*
 * Process-wide singleton that checks whether the server is reachable by sending a GET to
 * api/client/connect and reports the outcome to a boolean callback.
 */
package com.vallevel.core;

import android.content.Context;

public class CallbackHolder {
    static CallbackHolder instance;

    Context context;
    boolean connecting = false;
    boolean checked = false;

    private CallbackHolder(Context context) {
        // The application context is kept so that the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; context arguments on later calls
     * are ignored.
     */
    public static synchronized CallbackHolder getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackHolder(context);
        }

        return instance;
    }

    public void checkConnection(CallbackHolder.BooleanResultCallback onFinishCallback, boolean sync) {
        checkConnection(onFinishCallback, sync, false);
    }

    public void checkConnection(CallbackHolder.BooleanResultCallback onFinishCallback, boolean sync, boolean isOverride) {
        // Without any network, the callback gets true and no request is sent.
        if (!EQLApplication.isNetworkAvailable(context)) {
            if (onFinishCallback != null) {
                onFinishCallback.onResult(true);
            }
        } else {
            ApiRequest client = new ApiRequest(context, sync);
            // A 10 s limit and no loading monitor for this probe.
            client.setTimeout(10000);
            client.setShowLoading(false);
            // isOverride picks the override base URL instead of the context's URL; the port test
            // below switches the same way.
            String url = ((isOverride) ? EQLApplication.getInstance().getOverrideBaseUrl() : EQLApplication.getInstance().getBaseUrlForContext(context)) + "api/client/connect";

            // Retries are dropped unless CoreUtils counts the port as offline, so a normal check
            // gives up after one attempt.
            if (!CoreUtils.isOfflinePort((isOverride) ? EQLApplication.getInstance().getEffectiveHost() : EQLApplication.getInstance().getPort())) {
                client.setRetries(0, 0);
            }

            client.get(url, new ConnectResultHandler(this, onFinishCallback));
        }
    }

    public interface BooleanResultCallback {
        void onResult(boolean result);
    }
}
