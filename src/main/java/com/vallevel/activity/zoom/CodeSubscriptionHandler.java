/*
 * Extracts a numeric Code from a hub message and shows an error dialog for it on the UI thread
 * through ZoomErrorDialogRunnable.
 */
package com.vallevel.activity.zoom;

import com.google.gson.internal.LinkedTreeMap;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class CodeSubscriptionHandler implements SubscriptionHandler1<Object> {
    final SessionContentV3Activity activity;
    @Override
    public void run(Object msg) {
        int code;
        try {
            // Code is parsed as a float and rounded, so "3" and "2.6" both give 3; a missing key,
            // a message that is not a map, or a null or unparsable value all give 0.
            if(((LinkedTreeMap<?,?>) msg).containsKey("Code"))
                code = Math.round(Float.valueOf(((LinkedTreeMap<?,?>) msg).get("Code").toString()));
            else
                code = 0;
        } catch (Exception e) {
            code = 0;
        }

        activity.runOnUiThread(new ZoomErrorDialogRunnable(this,code));
    }

    CodeSubscriptionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
