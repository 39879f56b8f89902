/*
 * Handles the upload response for the item at index; success stores the returned Recording under
 * the item's local key, and both outcomes continue with uploadNext.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

class TagResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int index;

    TagResponseHandler(SessionContentV3Activity host, int position) {
        activity = host;
        index = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.uploadNext(index);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Any exception here, such as a bad JSON body or a tag that is not a Recording, is
        // swallowed so uploadNext still runs.
        try {
            Recording metadata = (Recording) activity.mainItems.get(index).getTag();
            Recording result = CoreUtils.fromJson(new String(bytes), Recording.class);
            result.setLocalKey(metadata.getOrCreateLocalKey());
            activity.addRecord(result);
        } catch (Exception e) {
            // Ignored
        }

        activity.uploadNext(index);
    }
}
