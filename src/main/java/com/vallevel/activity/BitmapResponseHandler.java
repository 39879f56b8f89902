/*
 * Decodes the downloaded logo bytes into a Bitmap and passes it to the list activity reached
 * through the PublicSessionResponseHandler that made the request.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;

class BitmapResponseHandler implements ResponseCallback {
    final PublicSessionResponseHandler outer;

    BitmapResponseHandler(PublicSessionResponseHandler publicSessionResponseHandler) {
        outer = publicSessionResponseHandler;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] body, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] body) {
        // decodeByteArray returns null for bytes it cannot decode, so setSchoolLogo may receive
        // null, and body itself must be non-null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        outer.activity.setSchoolLogo(bitmap);
    }
}
