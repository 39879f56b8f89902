/*
 * Receives hub messages as Gson maps, reads a numeric "Code" field and posts it to the UI thread
 * for SessionErrorDialogRunnable.
 */
package com.vallevel.activity;

import com.google.gson.internal.LinkedTreeMap;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class SessionHubSubscriptionHandler implements SubscriptionHandler1<Object>
{
    final SessionContentV3Activity activity;
    
    SessionHubSubscriptionHandler(final SessionContentV3Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run(final Object o) {
        int round;
        try {
            // The value goes through its string form to a float and is rounded, so 10.0 gives 10.
            // A missing key, a message that is not a map, or a value that cannot be parsed all
            // give 0.
            if (((LinkedTreeMap)o).containsKey("Code")) {
                round = Math.round(Float.valueOf(((LinkedTreeMap)o).get("Code").toString()));
            }
            else {
                round = 0;
            }
        }
        catch (Exception ex) {
            round = 0;
        }
        this.activity.runOnUiThread(new SessionErrorDialogRunnable(this, round));
    }
}
