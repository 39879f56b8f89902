/*
 * Handles the reply to a request tied to one selected file view. Whatever the outcome, it then
 * calls showNextPage with that same position.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

class SessionContentTagCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int position;

    SessionContentTagCallback(SessionContentV3Activity sessionContentActivity, int i) {
        this.activity = sessionContentActivity;
        this.position = i;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        this.activity.showNextPage(this.position);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        try {
            // The view's tag holds the local Recording, and its local key is copied onto the
            // server's Recording before adding it. A cast or parse error only skips the add.
            Recording recordingObj = (Recording) this.activity.selectedFileViews.get(this.position).getTag();
            String responseStr = new String(arg2);
            Recording r = CoreUtils.fromJson(responseStr, Recording.class);
            r.setLocalKey(recordingObj.getOrCreateLocalKey());
            this.activity.addItem(r);
        }
        catch (Exception ex) {
        }
        this.activity.showNextPage(this.position);
    }
}
