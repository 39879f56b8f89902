/*
 * Handles the server reply to a recording upload for the item at index. In either outcome it moves
 * on to the item after it through openItemAfter.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

class ResourceUploadHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int index;

    ResourceUploadHandler(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The uploaded item's tag supplies the local key, which keeps the server's Recording
            // linked to the local one. If reading the tag or parsing the JSON fails, the add is
            // skipped silently and openItemAfter still runs.
            Recording tag = (Recording)this.activity.subItems.get(this.index).getTag();
            Recording recording = CoreUtils.fromJson(new String(responseBody), Recording.class);
            recording.setLocalKey(tag.getOrCreateLocalKey());
            this.activity.addRecord(recording);
        } catch (Exception e) {
            ;
        }

        this.activity.openItemAfter(this.index);
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.openItemAfter(this.index);
    }
}
